/*
 * Static helpers for barcode and client checks used in shipment handling. The client helpers read
 * a comma-separated id list from default SharedPreferences, and hasTordeVanFor looks through
 * stored tasks for a matching barcode. The barcode helpers test prefixes and lengths, validate
 * AWBs for each client, and give or mask the last four characters.
 */
package app.shipment.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TordeVanModel;

import app.helpers.AppUtils;

import java.util.List;
import java.util.regex.Pattern;

public class ShipmentUtils {

    /**
     * Reads the key "client_ids" from the default shared preferences and returns an empty string
     * when it is absent.
     */
    public static String getClientIds(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("client_ids", "");
    }

    /**
     * Loads every stored task, looks up the TordeVanModel for each task's unique shipment id, and
     * returns true on the first case-insensitive barcode match; tasks with an empty barcode are
     * skipped, and no tasks means false.
     */
    public static boolean hasTordeVanFor(Context context, String currentAwbNo) {

        List<ShipmentTaskModel> shipmentTaskModels = ShipmentTaskModel.getAllTasks(context);


        for (int loop = 0; loop < shipmentTaskModels.size(); loop++) {

            TordeVanModel model =
                    TordeVanModel.loadByShipmentId(shipmentTaskModels.get(loop).getUniqueShipmentId(), context);

            if (!TextUtils.isEmpty(model.getBarcode())) {

                if (model.getBarcode().equalsIgnoreCase(currentAwbNo)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true when no client list is stored (the stored default is the empty string);
     * otherwise only an exact, case-insensitive match in the comma-separated list passes.
     */
    public static boolean isClientAllowed(Context context, String clientId) {

        String clientIds = getClientIds(context);

        if (TextUtils.isEmpty(clientIds)) {
            return true;
        }

        // split drops trailing empty strings, so a stored value of only commas such as ",," gives
        // an empty array.
        String[] ids = clientIds.split(",");

        if (ids.length == 0) {
            return true;
        }

        for (int loop = 0; loop < ids.length; loop++) {

            // Entries are not trimmed: with "12, 34" stored, "34" fails because the second entry
            // is " 34".
            if (ids[loop].equalsIgnoreCase(clientId)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Only the all-lower or all-upper prefix counts, so "Xb..." passes only by being 12 characters
     * long; any 12-character string passes regardless of content.
     */
    public static boolean isXbId(String barcode) {

        if (barcode.startsWith("xb") || barcode.startsWith("XB")) {
            return true;
        }

        if (barcode.length() == 12) {
            return true;
        }

        return false;
    }


    public static boolean isReversePrefix(String barcode) {

        // Each prefix is checked only in the exact spellings listed, so a mixed-case prefix such
        // as "Rvpm" returns false.
        if (barcode.startsWith("RVPM") || barcode.startsWith("RVPS") || barcode.startsWith("RVPL")
                || barcode.startsWith("rvpm") || barcode.startsWith("rvps") || barcode.startsWith("XB")
                || barcode.startsWith("xb") || barcode.startsWith("RVPN") || barcode.startsWith("rvpn")
                || barcode.startsWith("rvpl")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * A reverse-pickup flier barcode is valid at the 12 characters of an XB id (see isXbId).
     */
    public static boolean isValidLength(String barcode) {
        return barcode.length() == 12;
    }


    /**
     * Requires at least four characters; for "ABC12345" it returns "2345".
     */
    public static String lastFourDigits(String barcode) {

        return barcode.substring(barcode.length() - 4, barcode.length());
    }


    // Client 853 never accepts an AWB; client 777 allows alphanumeric AWBs, all others numeric ones only.
    public static boolean isValidAwb(String barcode, String clientId) {


        // The client check runs before the null check on barcode, so clientId must not be null.
        if (clientId.equalsIgnoreCase("853")) {
            return false;
        }


        if (barcode == null) {
            return false;
        }


        if (barcode.contains(" ")) {
            return false;
        }

        // For example, "1234" is rejected here whatever the client.
        if (barcode.length() < 5) {
            return false;
        }


        // Client 777 is checked with isAlphanumeric, so "AB123" passes for it; every other client
        // goes through AppUtils.isNumeric.
        if (clientId.equalsIgnoreCase("777")) {

            if (!isAlphanumeric(barcode)) {
                return false;
            }

        } else {

            if (!AppUtils.isNumeric(barcode)) {
                return false;
            }
        }


        return true;
    }

    /**
     * This method is used to check if given String is alphaNumeric
     *
     * @return true if alphaNumeric otherwise false
     */
    public static boolean isAlphanumeric(String str) {
        // The * quantifier also matches an empty string, so "" returns true.
        return Pattern.compile("^[a-zA-Z0-9]*$").matcher(str).matches();
    }


    // Replaces the last four characters with asterisks.
    public static String maskAwb(String awb) {
        // Needs at least four characters; for "12345678" the result is "1234****", keeping the
        // same length.
        int awbLength = awb.length();

        String lastFourDigits = awb.substring(awbLength - 4);
        String firstLetters = awb.substring(0, awbLength - 4);

        StringBuilder sb = new StringBuilder(firstLetters);
        for (int loop = 0; loop < 4; loop++) {
            sb.append("*");
        }

        return sb.toString();
    }

}
