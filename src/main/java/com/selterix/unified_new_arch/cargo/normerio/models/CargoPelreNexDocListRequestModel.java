package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filter of the close-trip document list: docNo carries the allocation type, docType the shipment status.
 */
public class CargoPelreNexDocListRequestModel implements Parcelable {

    public String docNo;
    public String docType;

    public CargoPelreNexDocListRequestModel() {
    }

    protected CargoPelreNexDocListRequestModel(Parcel in) {
        docNo = in.readString();
        docType = in.readString();
    }

    public String getDocNo() {
        return docNo;
    }

    public void setModeType(String docNo) {
        this.docNo = docNo;
    }

    public void setTripType(String docNo) {
        this.docNo = docNo;
    }

    public String getDocType() {
        return docType;
    }

    public void setReqType(String docType) {
        this.docType = docType;
    }

    public void setStatus(String docType) {
        this.docType = docType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(docNo);
        dest.writeString(docType);
    }

    public static final Creator<CargoPelreNexDocListRequestModel> CREATOR = new Creator<CargoPelreNexDocListRequestModel>() {
        @Override
        public CargoPelreNexDocListRequestModel createFromParcel(Parcel in) {
            return new CargoPelreNexDocListRequestModel(in);
        }

        @Override
        public CargoPelreNexDocListRequestModel[] newArray(int size) {
            return new CargoPelreNexDocListRequestModel[size];
        }
    };
}
