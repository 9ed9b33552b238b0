package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The POD of a delivered AWB sent by savepod.
 */
public class CargoPodModel implements Parcelable {

    public String awbNo;
    /** "good" or "bad". */
    public String podType;
    public String reason;
    public ArrayList<String> imageIds;

    public CargoPodModel() {
    }

    protected CargoPodModel(Parcel in) {
        awbNo = in.readString();
        podType = in.readString();
        reason = in.readString();
        imageIds = in.createStringArrayList();
    }

    public String getParentAwb() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public String getPodQuality() {
        return podType;
    }

    public void setPodType(String podType) {
        this.podType = podType;
    }

    public String getBadPodReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ArrayList<String> getPodImages() {
        return imageIds;
    }

    public void setImageIds(ArrayList<String> imageIds) {
        this.imageIds = imageIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awbNo);
        dest.writeString(podType);
        dest.writeString(reason);
        dest.writeStringList(imageIds);
    }

    public static final Creator<CargoPodModel> CREATOR = new Creator<CargoPodModel>() {
        @Override
        public CargoPodModel createFromParcel(Parcel in) {
            return new CargoPodModel(in);
        }

        @Override
        public CargoPodModel[] newArray(int size) {
            return new CargoPodModel[size];
        }
    };
}
