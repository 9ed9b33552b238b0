package app.aadhaar.capture;

/** The captured fingerprint block, read from the RD service's PidData XML. */
public class PidData {
    public String errCode = "";
    public String errInfo = "";
    public String pidData = "";
    public String sessionKey = "";
    public String hmac = "";
    public String certificateId = "";
}
