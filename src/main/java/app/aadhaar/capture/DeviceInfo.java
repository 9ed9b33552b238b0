package app.aadhaar.capture;

/** The fingerprint device's identity, read from the RD service's DeviceInfo XML. */
public class DeviceInfo {
    public String dpId = "";
    public String rdsId = "";
    public String rdsVer = "";
    public String dc = "";
    public String mi = "";
    public String mc = "";
}
