/*
 * Stand-in for the TSC label printer Android SDK (com.example.tscdll, a vendor jar not served here).
 * No Bluetooth printer: each call records the TSPL command it would send, and printlabel records one
 * printed label, so what would have been printed can be read from printedLabels / commands.
 */
package com.example.tscdll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TSCActivity {
    /** Every command sent, by any instance, in order. */
    public static final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    /** The commands of each printed label (from CLS/SIZE up to PRINT). */
    public static final List<List<String>> printedLabels = Collections.synchronizedList(new ArrayList<>());

    private String port;
    private final List<String> buffer = new ArrayList<>();

    public static void reset() {
        commands.clear();
        printedLabels.clear();
    }

    private String send(String command) {
        if (port == null) return "-1";
        commands.add(command);
        buffer.add(command);
        return "1";
    }

    public String openport(String address) {
        port = address;
        commands.add("OPEN " + address);
        return "1";
    }

    public String sendcommand(String command) {
        return send(command);
    }

    public String setup(int width, int height, int speed, int density, int sensor, int vertical, int offset) {
        return send("SIZE " + width + " mm, " + height + " mm\nSPEED " + speed + "\nDENSITY " + density
                + "\nSET " + (sensor == 0 ? "GAP" : "BLINE") + " " + vertical + " mm, " + offset + " mm");
    }

    public String clearbuffer() {
        return send("CLS");
    }

    public String printerfont(int x, int y, String font, int rotation, int xMul, int yMul, String text) {
        return send("TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + "," + xMul + "," + yMul + ",\"" + text + "\"");
    }

    public String barcode(int x, int y, String type, int height, int readable, int rotation, int narrow, int wide, String code) {
        return send("BARCODE " + x + "," + y + ",\"" + type + "\"," + height + "," + readable + "," + rotation + ","
                + narrow + "," + wide + ",\"" + code + "\"");
    }

    public String bar(String x, String y, String width, String height) {
        return send("BAR " + x + "," + y + "," + width + "," + height);
    }

    public String printlabel(int sets, int copies) {
        String r = send("PRINT " + sets + "," + copies);
        if (port != null) {
            printedLabels.add(new ArrayList<>(buffer));
            buffer.clear();
        }
        return r;
    }

    /** "-1" when no port is open; otherwise the status byte of a ready printer. */
    public String printer_completestatus() {
        return port == null ? "-1" : "00";
    }

    public String printerstatus() {
        return port == null ? "-1" : "00";
    }

    public String status() {
        return port == null ? "-1" : "00";
    }

    public String closeport(int timeout) {
        if (port != null) commands.add("CLOSE " + port);
        port = null;
        buffer.clear();
        return "1";
    }
}
