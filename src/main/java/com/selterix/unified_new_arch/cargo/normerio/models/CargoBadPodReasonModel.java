package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bad POD reason (code: 1 when a photo is required) or a mode of booking (remarks: its id).
 */
public class CargoBadPodReasonModel implements Parcelable {

    public String reason;
    public String remarks;
    public int code;

    public CargoBadPodReasonModel() {
    }

    protected CargoBadPodReasonModel(Parcel in) {
        reason = in.readString();
        remarks = in.readString();
        code = in.readInt();
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /** The reason as the spinners show it (and as a bad POD sends it). */
    @Override
    public String toString() {
        return reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reason);
        dest.writeString(remarks);
        dest.writeInt(code);
    }

    public static final Creator<CargoBadPodReasonModel> CREATOR = new Creator<CargoBadPodReasonModel>() {
        @Override
        public CargoBadPodReasonModel createFromParcel(Parcel in) {
            return new CargoBadPodReasonModel(in);
        }

        @Override
        public CargoBadPodReasonModel[] newArray(int size) {
            return new CargoBadPodReasonModel[size];
        }
    };
}
