/*
 * Holds one floor record (id, name, code, count, area) as public fields and lets it pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same five fields in the same order (id, name, area, code, count) because a Parcel carries no
 * field names. The setters at the end write into the same fields as the plain setters, so a
 * request builder can fill them under its own names.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class UnionFloorModel implements Parcelable {
    public String floorName;
    public String floorCode;
    public int floorCount;
    public int floorId;
    public Double floorArea;

    public String getFloorName() {
        return floorName;
    }

    public String getFloorCode() {
        return floorCode;
    }

    public int getFloorId() {
        return floorId;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setFloorCode(String floorCode) {
        this.floorCode = floorCode;
    }


    public void setFloorCount(int floorCount) {
        this.floorCount = floorCount;
    }


    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    // Implementing Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.floorId);
        dest.writeString(this.floorName);
        // A null area is written as 0 here, so after a round trip a null floorArea comes back as
        // 0.0 rather than null.
        dest.writeDouble(this.floorArea != null ? this.floorArea : 0d);
        dest.writeString(this.floorCode);
        dest.writeInt(this.floorCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UnionFloorModel> CREATOR = new Creator<UnionFloorModel>() {
        @Override
        public UnionFloorModel createFromParcel(Parcel in) {
            return new UnionFloorModel(in);
        }

        @Override
        public UnionFloorModel[] newArray(int size) {
            return new UnionFloorModel[size];
        }
    };

    public UnionFloorModel(Parcel in) {
        this.floorId = in.readInt();
        this.floorName = in.readString();
        this.floorArea = in.readDouble();
        this.floorCode = in.readString();
        this.floorCount = in.readInt();
    }

    public UnionFloorModel() {
    }

    // The union-charges request sends floorId as "floorno", floorCode as "batchid" and floorName as
    // "awbno" (SaveUnionChargesRequest).
    public void setFloorNo(int floorNo) {
        this.floorId = floorNo;
    }

    public void setPickupId(String pickupId) {
        this.floorCode = pickupId;
    }

    public void setChildAwbNo(String awbNo) {
        this.floorName = awbNo;
    }

    /**
     * This writes the same field as setChildAwbNo, so whichever of the two runs last decides the
     * stored name.
     */
    public void setParentAwbNo(String awbNo) {
        this.floorName = awbNo;
    }
}
