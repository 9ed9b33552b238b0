package app.model;

/**
 * The IRN check request of one invoice (checkvalidirn): AWB, client, the IRN code and the action
 * asked for (sent as "gstaction"; the screen hands it over as the remarks of the row).
 */
public class IrnDetails {

    public String awbNo;
    public String clientId;
    public String irnCode;
    public String gstAction;

    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getIrnCode() {
        return irnCode;
    }

    public void setIrn(String irnCode) {
        this.irnCode = irnCode;
    }

    public String getGstAction() {
        return gstAction;
    }

    public void setRemarks(String gstAction) {
        this.gstAction = gstAction;
    }
}
