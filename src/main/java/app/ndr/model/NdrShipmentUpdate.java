/*
 * Holds one shipment's call outcome for saving: TmpNdrSaveRequest.setParams reads each getter and
 * writes it under the JSON key noted beside the matching field, and ShipmentEventListener.onUpdate
 * passes instances together with a list position. All fields are public and also have setters, so
 * either route changes the same value. Boxed types let a field stay null, and JSONObject.put with
 * a null value removes that key, so unset fields are left out of the request body.
 */
package app.ndr.model;

public class NdrShipmentUpdate {

    public String shippingId;                  // ShippingId
    public Integer hubId;                      // HubId
    public Integer srId;                       // SRId
    public String tmpNdr;                      // TmpNDR
    public String permanentNdr;                // PermanentNDR
    public String lastModifiedBy;              // LastModifiedBy
    /**
     * Kept as the raw string that is sent; this class does no parsing or formatting of it.
     */
    public String futureDate;                  // Futuredate
    public Boolean isAuthenticNdr;             // Is_Authentic_NDR
    public Boolean isCodeResend;               // Is_Code_Resend
    public String execNdrCodeComment;          // ExecNDRCodeComment
    public String disputeStatusCode;           // DisputeStatusCode
    public String disputeComment;              // DisputeComment

    /**
     * The only field with a starting value, so it is sent as false unless a caller sets it, while
     * every other field starts null and is omitted until set.
     */
    public Boolean isManualDialed = false;     // isManualDialed

    public void setSrId(Integer srId) {
        this.srId = srId;
    }

    public Boolean getIsAuthenticNdr() {
        return isAuthenticNdr;
    }

    public Boolean getIsCodeResend() {
        return isCodeResend;
    }

    public String getDisputeComment() {
        return disputeComment;
    }

    public String getDisputeStatusCode() {
        return disputeStatusCode;
    }

    public String getFutureDate() {
        return futureDate;
    }

    public Integer getHubId() {
        return hubId;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public Boolean getIsManualDialed() {
        return isManualDialed;
    }

    public String getExecNdrCodeComment() {
        return execNdrCodeComment;
    }

    public String getPermanentNdr() {
        return permanentNdr;
    }

    public String getShippingId() {
        return shippingId;
    }

    public String getTmpNdr() {
        return tmpNdr;
    }

    public Integer getSrId() {
        return srId;
    }

    public void setIsAuthenticNdr(Boolean isAuthenticNdr) {
        this.isAuthenticNdr = isAuthenticNdr;
    }

    // Does nothing; the value is ignored
    public void setPlaceholder(String p){}

    public void setIsCodeResend(Boolean isCodeResend) {
        this.isCodeResend = isCodeResend;
    }

    public void setDisputeComment(String disputeComment) {
        this.disputeComment = disputeComment;
    }

    public void setDisputeStatusCode(String disputeStatusCode) {
        this.disputeStatusCode = disputeStatusCode;
    }

    public void setFutureDate(String futureDate) {
        this.futureDate = futureDate;
    }

    public void setHubId(Integer hubId) {
        this.hubId = hubId;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * Passing null here drops isManualDialed from the request body just as for the other fields,
     * losing its false default.
     */
    public void setIsManualDialed(Boolean isManualDialed) {
        this.isManualDialed = isManualDialed;
    }

    public void setExecNdrCodeComment(String execNdrCodeComment) {
        this.execNdrCodeComment = execNdrCodeComment;
    }

    public void setPermanentNdr(String permanentNdr) {
        this.permanentNdr = permanentNdr;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public void setTmpNdr(String tmpNdr) {
        this.tmpNdr = tmpNdr;
    }
}
