package app.aadhaar.capture;

/** The RD service's state, read from its RDService XML ("READY" or "NOTREADY"). */
public class RdServiceInfo {
    public String status = "";
    public String info = "";
}
