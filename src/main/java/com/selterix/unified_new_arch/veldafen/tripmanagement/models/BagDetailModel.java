/*
 * Holds one bag's number, status, group ids and current hub, and lets that record move between
 * Android components as a Parcel. writeToParcel and the Parcel constructor are a pair that must
 * move the six fields in the same order and with the same types, because Parcel data carries no
 * field names. The platform calls CREATOR to rebuild instances from a Parcel. Each accessor reads
 * or writes a public field directly, so setting a value through a setter and setting the field
 * itself change the same state.
 */
package com.selterix.unified_new_arch.veldafen.tripmanagement.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BagDetailModel implements Parcelable {

    public String bagNo;
    public String bagStatus;
    public int multiShipmentGroupId;
    /**
     * currentHubId has no accessor in this class and is reached only through the public field, yet
     * it is still parcelled and printed like the rest.
     */
    public int currentHubId;
    public String multiPartGroupId;
    public String currentHubName;

    public static final Creator<BagDetailModel> CREATOR = new Creator<BagDetailModel>() {
        @Override
        public BagDetailModel createFromParcel(Parcel in) {
            return new BagDetailModel(in);
        }

        @Override
        public BagDetailModel[] newArray(int size) {
            return new BagDetailModel[size];
        }
    };

    public String getBagNo() {
        return bagNo;
    }

    public String getBagStatus() {
        return bagStatus;
    }

    public String getCurrentHubName() {
        return currentHubName;
    }

    public String getMultiPartGroupId() {
        return multiPartGroupId;
    }

    public int getMultiShipmentGroupId() {
        return multiShipmentGroupId;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public void setCurrentHubName(String currentHubName) {
        this.currentHubName = currentHubName;
    }

    public void setMultiPartGroupId(String multiPartGroupId) {
        this.multiPartGroupId = multiPartGroupId;
    }

    public void setMultiShipmentGroupId(int multiShipmentGroupId) {
        this.multiShipmentGroupId = multiShipmentGroupId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, two ints, then two
     * strings. Swapping the two int reads would silently exchange multiShipmentGroupId and
     * currentHubId.
     */
    public BagDetailModel(Parcel in) {
        bagNo = in.readString();
        bagStatus = in.readString();
        multiShipmentGroupId = in.readInt();
        currentHubId = in.readInt();
        multiPartGroupId = in.readString();
        currentHubName = in.readString();
    }

    /**
     * Strings start null and ints start at 0 until setters or direct field writes fill them.
     */
    public BagDetailModel() {
    }

    @Override
    public String toString() {
        return "BagDetailModel{" +
                "bagNo='" + bagNo + '\'' +
                ", bagStatus='" + bagStatus + '\'' +
                ", multiShipmentGroupId=" + multiShipmentGroupId +
                ", currentHubId=" + currentHubId +
                ", multiPartGroupId='" + multiPartGroupId + '\'' +
                ", currentHubName='" + currentHubName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bagNo);
        dest.writeString(bagStatus);
        dest.writeInt(multiShipmentGroupId);
        dest.writeInt(currentHubId);
        dest.writeString(multiPartGroupId);
        dest.writeString(currentHubName);
    }

    /**
     * Returns the same field as getMultiPartGroupId, so both names give the same value.
     */
    public String getMpsGroupId() {
        return multiPartGroupId;
    }
}
