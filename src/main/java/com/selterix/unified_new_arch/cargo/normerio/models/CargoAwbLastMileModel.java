package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A last mile AWB of a trip (getawbbytrip, FTC lists): attempts holds the MPS count, pieces the
 * documents-scanned flag, remark the signed cash memo of an FTC AWB.
 */
public class CargoAwbLastMileModel implements Parcelable {

    public String awbNo;
    public boolean delivered;
    public String origin;
    public String destination;
    public int attempts;
    public int pieces;
    public int weight;
    public String remark;

    public CargoAwbLastMileModel() {
    }

    protected CargoAwbLastMileModel(Parcel in) {
        awbNo = in.readString();
        delivered = in.readByte() != 0;
        origin = in.readString();
        destination = in.readString();
        attempts = in.readInt();
        pieces = in.readInt();
        weight = in.readInt();
        remark = in.readString();
    }

    public String getAwbNo() {
        return awbNo;
    }

    public String getAwbNumber() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public void setAwb(String awbNo) {
        this.awbNo = awbNo;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getRemark() {
        return remark;
    }

    public void setFtcSignedCashMemo(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awbNo);
        dest.writeByte((byte) (delivered ? 1 : 0));
        dest.writeString(origin);
        dest.writeString(destination);
        dest.writeInt(attempts);
        dest.writeInt(pieces);
        dest.writeInt(weight);
        dest.writeString(remark);
    }

    public static final Creator<CargoAwbLastMileModel> CREATOR = new Creator<CargoAwbLastMileModel>() {
        @Override
        public CargoAwbLastMileModel createFromParcel(Parcel in) {
            return new CargoAwbLastMileModel(in);
        }

        @Override
        public CargoAwbLastMileModel[] newArray(int size) {
            return new CargoAwbLastMileModel[size];
        }
    };
}
