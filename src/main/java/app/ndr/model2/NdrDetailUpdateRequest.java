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
}
