package com.selterix.unified_new_arch.veldafen.bagout.models;

/**
 * The bag sent for a shortage tally (BagTallyTask): its number, status and type.
 */
public class BagOutTallyModel {

    private String bagNo;
    private String bagStatus;
    private String bagType;

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNumber(String bagNumber) {
        this.bagNo = bagNumber;
    }

    public String getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    /** The bag type, which the tally request sends as BagType. */
    public String getBagType() {
        return bagType;
    }
}
