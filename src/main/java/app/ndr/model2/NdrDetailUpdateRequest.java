package app.ndr.model2;

/**
 * Payload for the NDR detail update; every field except the note is sent.
 */
public class NdrDetailUpdateRequest {
    public String currentNdr;
    public String correctedNdr;
    public String remark;
    public int hubId;
    public int srId;
    public String shippingId;

    public String getRemark() {
        return remark;
    }

    public String getCorrectedNdr() {
        return correctedNdr;
    }

    public String getCurrentNdr() {
        return currentNdr;
    }

    public int getHubId() {
        return hubId;
    }

    public int getSrId() {
        return srId;
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setNote(String comment) {
        // Value is not kept.
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCorrectedNdr(String correctedNdr) {
        this.correctedNdr = correctedNdr;
    }

    public void setCurrentNdr(String currentNdr) {
        this.currentNdr = currentNdr;
    }

    public void setHubId(int hubId) {
        this.hubId = hubId;
    }

    public void setIsNdrCorrect(String isNdrCorrect) {
        this.isNdrCorrect = isNdrCorrect;
    }

    /**
     * Must be non-null before the save request is built, because NdrDetailSaveNetworking compares
     * it with "1".
     */
    public String isNdrCorrect;

    public String getIsNdrCorrect() {
        return isNdrCorrect;
    }

    public void setSrId(int srId) {
        this.srId = srId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    /** The user saving the validation (not sent; the save names the editor by the stored email). */
    public int userId;
    /** The booking id of the bridge call the save belongs to (not sent). */
    public String callBookId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** The record (SR id) of the shipment, sent as the SR. */
    public void setRecordId(int recordId) {
        this.srId = recordId;
    }

    /** The shipment's NDR reason, sent as the current NDR. */
    public void setNdrReasonId(String ndrReasonId) {
        this.currentNdr = ndrReasonId;
    }

    public void setCallBookId(String callBookId) {
        this.callBookId = callBookId;
    }

    /** The caller's comment, sent as the remark. */
    public void setComment(String comment) {
        this.remark = comment;
    }

    /** The reason chosen instead of the current NDR, sent as the corrected NDR. */
    public void setCorrectNdrReasonId(String correctNdrReasonId) {
        this.correctedNdr = correctNdrReasonId;
    }
}
