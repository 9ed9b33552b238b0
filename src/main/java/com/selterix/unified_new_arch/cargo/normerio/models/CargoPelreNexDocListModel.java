package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A document (AWB) scanned at trip close: docNo the AWB, docType the client, damaged the MPS count,
 * count the total and podCount the physical invoices, remark the POD quality.
 */
public class CargoPelreNexDocListModel implements Parcelable {

    public String docNo;
    public String docType;
    public int damaged;
    public int count;
    public int podCount;
    public String remark;
    public ArrayList<CargoPodImage> podImages;

    public CargoPelreNexDocListModel() {
    }

    protected CargoPelreNexDocListModel(Parcel in) {
        docNo = in.readString();
        docType = in.readString();
        damaged = in.readInt();
        count = in.readInt();
        podCount = in.readInt();
        remark = in.readString();
        podImages = in.createTypedArrayList(CargoPodImage.CREATOR);
    }

    public String getAwbNumber() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public String getClientName() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setDamaged(int damaged) {
        this.damaged = damaged;
    }

    public int getTotalInvoices() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPhysicalInvoices() {
        return podCount;
    }

    public void setPodCount(int podCount) {
        this.podCount = podCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<CargoPodImage> getPodImages() {
        return podImages;
    }

    public void setPodImages(ArrayList<CargoPodImage> podImages) {
        this.podImages = podImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(docNo);
        dest.writeString(docType);
        dest.writeInt(damaged);
        dest.writeInt(count);
        dest.writeInt(podCount);
        dest.writeString(remark);
        dest.writeTypedList(podImages);
    }

    public static final Creator<CargoPelreNexDocListModel> CREATOR = new Creator<CargoPelreNexDocListModel>() {
        @Override
        public CargoPelreNexDocListModel createFromParcel(Parcel in) {
            return new CargoPelreNexDocListModel(in);
        }

        @Override
        public CargoPelreNexDocListModel[] newArray(int size) {
            return new CargoPelreNexDocListModel[size];
        }
    };
}
