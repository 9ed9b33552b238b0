package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The MPS scanned at trip close: inbounded count and the AWBs.
 */
public class PelreNexScannedMpsModel implements Parcelable {

    public int inbounded;
    public ArrayList<PelreNexAwbModel> awbList;

    public PelreNexScannedMpsModel() {
    }

    protected PelreNexScannedMpsModel(Parcel in) {
        inbounded = in.readInt();
        awbList = in.createTypedArrayList(PelreNexAwbModel.CREATOR);
    }

    public int getTotalCount() {
        return inbounded;
    }

    public void setInbounded(int inbounded) {
        this.inbounded = inbounded;
    }

    public ArrayList<PelreNexAwbModel> getAwbList() {
        return awbList;
    }

    public ArrayList<PelreNexAwbModel> getScannedMpsList() {
        return awbList;
    }

    public void setAwbList(ArrayList<PelreNexAwbModel> awbList) {
        this.awbList = awbList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(inbounded);
        dest.writeTypedList(awbList);
    }

    public static final Creator<PelreNexScannedMpsModel> CREATOR = new Creator<PelreNexScannedMpsModel>() {
        @Override
        public PelreNexScannedMpsModel createFromParcel(Parcel in) {
            return new PelreNexScannedMpsModel(in);
        }

        @Override
        public PelreNexScannedMpsModel[] newArray(int size) {
            return new PelreNexScannedMpsModel[size];
        }
    };
}
