/*
 * Carries trip, AWB, scanner, branch, user and device identifiers together with a list of MPS
 * numbers. It parcels them as six strings followed by one string list. The Parcel constructor
 * reads the same seven values in the same order. The list comes back as a new ArrayList, or as
 * null if null was written.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ScannMpsRequestModel implements Parcelable {

    public String tripId;
    public String awbNo;
    /**
     * scannerId, userId and deviceId have no accessors. They are filled and read through the
     * public fields, but they are still parcelled.
     */
    public String scannerId;
    public String branchCode;
    public String userId;
    public String deviceId;
    /**
     * mpsNos has a setter but no getter. Duplicates and null entries are stored as given.
     */
    public ArrayList<String> mpsNos;

    public String getTripId() {
        return tripId;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public void setMpsNos(ArrayList<String> mpsNos) {
        this.mpsNos = mpsNos;
    }

    public ScannMpsRequestModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tripId);
        dest.writeString(this.awbNo);
        dest.writeString(this.scannerId);
        dest.writeString(this.branchCode);
        dest.writeString(this.userId);
        dest.writeString(this.deviceId);
        dest.writeStringList(this.mpsNos);
    }

    public ScannMpsRequestModel(Parcel in) {
        this.tripId = in.readString();
        this.awbNo = in.readString();
        this.scannerId = in.readString();
        this.branchCode = in.readString();
        this.userId = in.readString();
        this.deviceId = in.readString();
        this.mpsNos = in.createStringArrayList();
    }

    public static final Creator<ScannMpsRequestModel> CREATOR = new Creator<ScannMpsRequestModel>() {
        @Override
        public ScannMpsRequestModel createFromParcel(Parcel source) {
            return new ScannMpsRequestModel(source);
        }

        @Override
        public ScannMpsRequestModel[] newArray(int size) {
            return new ScannMpsRequestModel[size];
        }
    };

    // The pickup proof screen puts the AWB number in tripId and the MPS count in branchCode
    // (PickupProofFragment.submitPickup); the proof request reads them back under these names.
    public String getAwb() {
        return tripId;
    }

    /**
     * Returns the stored string unparsed, so a caller that needs a number must convert it itself.
     */
    public String getMpsQuantity() {
        return branchCode;
    }
}
