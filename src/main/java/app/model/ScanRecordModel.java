/*
 * Mutable record of one scan, holding five String codes (AWB, status, hub, client, route) as
 * public fields with getters and setters and no validation.
 */
package app.model;

public class ScanRecordModel {

    public String awbNumber;
    public String statusCode;
    public String hubCode;
    public String clientCode;
    public String routeCode;

    /**
     * Leaves every field null; callers fill it through the setters or the public fields.
     */
    public ScanRecordModel() {
    }

    public String getStatusCode() {
        return awbNumber;
    }

    public void setStatusCode(String statusCode) {
        this.awbNumber = statusCode;
    }

    public String getAwbNumber() {
        return statusCode;
    }

    public void setAwbNumber(String awbnumber) {
        this.statusCode = awbnumber;
    }

    public String getHubCode() {
        return hubCode;
    }

    public void setHubCode(String hubcode) {
        this.hubCode = hubcode;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientcode) {
        this.clientCode = clientcode;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routecode) {
        this.routeCode = routecode;
    }
}
