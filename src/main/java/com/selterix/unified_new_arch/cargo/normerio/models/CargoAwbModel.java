package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A first mile AWB of a trip (getawbbytrip): quantity holds the MPS count, pieces the documents-scanned flag,
 * weight the status.
 */
public class CargoAwbModel implements Parcelable {

    public String awbNo;
    public String origin;
    public String destination;
    public int quantity;
    public int pieces;
    public int weight;

    public CargoAwbModel() {
    }

    protected CargoAwbModel(Parcel in) {
        awbNo = in.readString();
        origin = in.readString();
        destination = in.readString();
        quantity = in.readInt();
        pieces = in.readInt();
        weight = in.readInt();
    }

    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awbNo);
        dest.writeString(origin);
        dest.writeString(destination);
        dest.writeInt(quantity);
        dest.writeInt(pieces);
        dest.writeInt(weight);
    }

    public static final Creator<CargoAwbModel> CREATOR = new Creator<CargoAwbModel>() {
        @Override
        public CargoAwbModel createFromParcel(Parcel in) {
            return new CargoAwbModel(in);
        }

        @Override
        public CargoAwbModel[] newArray(int size) {
            return new CargoAwbModel[size];
        }
    };
}
