/*
 * Holds one AWB entry: an int age, a number, consignee, origin, status, remarks, and the id, AWB
 * id, batch id and invoice date of its e-way bill. The ten fields are flattened to a Parcel and
 * rebuilt in one fixed order. Because of that, LanvaRelAWBModel can write lists of these entries
 * with this class's CREATOR.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Single AWB entry with an age and descriptive strings. It is used for both the expired and the
 * live lists in LanvaRelAWBModel.
 */
public class ExpiredAWBList implements Parcelable {

    public  int age;
    public String awbNo;
    public String consignee;
    public String origin;
    public String status;
    public String remarks;
    /** Id, AWB, batch and invoice date of the e-way bill, as the AWB scan reply gives them. */
    public int id;
    public String awbId;
    public String batchId;
    public String invoiceDate;

    /**
     * Reads an int, five strings, an int, then three strings. The slots mix ints and strings, so a
     * reordered read misreads the bytes themselves and shifts every later field. It does more than
     * swap two values.
     */
    public ExpiredAWBList(Parcel in) {
        age = in.readInt();
        awbNo = in.readString();
        consignee = in.readString();
        origin = in.readString();
        status = in.readString();
        remarks = in.readString();
        id = in.readInt();
        awbId = in.readString();
        batchId = in.readString();
        invoiceDate = in.readString();
    }

    public static final Creator<ExpiredAWBList> CREATOR = new Creator<ExpiredAWBList>() {
        @Override
        public ExpiredAWBList createFromParcel(Parcel in) {
            return new ExpiredAWBList(in);
        }

        @Override
        public ExpiredAWBList[] newArray(int size) {
            return new ExpiredAWBList[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Ints start at 0 and strings at null. Null strings round-trip as null through writeString and
     * readString.
     */
    public ExpiredAWBList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor field for field. A field added here must be read at the same
     * position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(age);
        dest.writeString(awbNo);
        dest.writeString(consignee);
        dest.writeString(origin);
        dest.writeString(status);
        dest.writeString(remarks);
        dest.writeInt(id);
        dest.writeString(awbId);
        dest.writeString(batchId);
        dest.writeString(invoiceDate);
    }

    public void setAwbId(String awbId) {
        this.awbId = awbId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setId(int id) {
        this.id = id;
    }
}
