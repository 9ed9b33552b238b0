package app.aadhaar.capture;

/** The options of one fingerprint capture, as the PidOptions XML that the RD service reads. */
public class PidOptions {
    public static String fCount = "";
    public static String fType = "";
    public static String timeout = "";

    public String build() {
        return "<PidOptions ver=\"1.0\">"
                + "<Opts fCount=\"" + fCount + "\" fType=\"" + fType + "\" format=\"0\" pidVer=\"2.0\" timeout=\""
                + timeout + "\"/>"
                + "<Demo></Demo><CustOpts></CustOpts>"
                + "</PidOptions>";
    }
}
