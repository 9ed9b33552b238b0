/*
 * Holds one parent cargo record as eight strings plus a list of PrintParentMPSDetailModel
 * children, and moves them through a Parcel so the record can travel in a Bundle between screens.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order, and CREATOR hands
 * unparcelling to that constructor. A second set of accessors at the end reads and writes the same
 * eight slots under other names, so a value set through one name comes back through its paired
 * name too.
 */
package com.selterix.unified_new_arch.veldafen.cargopickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CargoParentMPSModel implements Parcelable {
    public String parentNumber,hubCode;
    public String cargoType;
    public String awbNo;
    public String cargoId;
    public String weight, volume, pieceCount;
    /**
     * Stays null until setDetails, setPrintParentMPSDetails or unparcelling fills it; a null list
     * is still null after a parcel round trip.
     */
    public ArrayList<PrintParentMPSDetailModel> details = null;

    public String getParentNumber() {
        return parentNumber;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public String getCargoId() {
        return cargoId;
    }

    public ArrayList<PrintParentMPSDetailModel> getDetails() {
        return details;
    }



    public String getPieceCount() {
        return pieceCount;
    }

    public String getWeight() {
        return weight;
    }

    public String getVolume() {
        return volume;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setParentNumber(String parentNumber) {
        this.parentNumber = parentNumber;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public void setCargoId(String cargoId) {
        this.cargoId = cargoId;
    }

    public void setDetails(ArrayList<PrintParentMPSDetailModel> details) {
        this.details = details;
    }

    public void setPieceCount(String pieceCount) {
        this.pieceCount = pieceCount;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setHubCode(String hubCode) {
        this.hubCode = hubCode;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    /**
     * Leaves every field null; the setters fill it afterwards.
     */
    public CargoParentMPSModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order; since every slot is a string,
        // swapping two writes would not fail but would move values between fields, for example the
        // hub code into the cargo type.
        dest.writeString(this.parentNumber);
        dest.writeString(this.hubCode);
        dest.writeString(this.cargoType);
        dest.writeString(this.awbNo);
        dest.writeString(this.cargoId);
        dest.writeString(this.weight);
        dest.writeString(this.volume);
        dest.writeString(this.pieceCount);
        // Written last, as a count followed by each child's own parcel form; a null list is
        // written as a negative count.
        dest.writeTypedList(this.details);
    }

    public CargoParentMPSModel(Parcel in) {
        this.parentNumber = in.readString();
        this.hubCode = in.readString();
        this.cargoType = in.readString();
        this.awbNo = in.readString();
        this.cargoId = in.readString();
        this.weight = in.readString();
        this.volume = in.readString();
        this.pieceCount = in.readString();
        // Returns null when the count written was negative, so a null details list stays null.
        this.details = in.createTypedArrayList(PrintParentMPSDetailModel.CREATOR);
    }

    /**
     * Lets Parcel and Bundle rebuild the model; createFromParcel defers to the Parcel constructor,
     * and newArray sizes arrays of this type.
     */
    public static final Creator<CargoParentMPSModel> CREATOR = new Creator<CargoParentMPSModel>() {
        @Override
        public CargoParentMPSModel createFromParcel(Parcel source) {
            return new CargoParentMPSModel(source);
        }

        @Override
        public CargoParentMPSModel[] newArray(int size) {
            return new CargoParentMPSModel[size];
        }
    };

    // The parent MPS list (CargoParentMpsListRequest) fills the model under the names below and the
    // e-way bill screen reads them back after the model is parcelled; each name is kept in one of
    // the parcelled slots.
    public void setParentMps(String parentMps) { this.parentNumber = parentMps; }
    public String getParentMps() { return parentNumber; }
    /**
     * hubCode has no getter under its own name, so getOriginHubId is the only way to read it back.
     */
    public void setOriginHubId(String originHubId) { this.hubCode = originHubId; }
    public String getOriginHubId() { return hubCode; }
    public void setRouteMode(String routeMode) { this.cargoType = routeMode; }
    public String getRouteMode() { return cargoType; }
    public void setSellerName(String sellerName) { this.awbNo = sellerName; }
    public String getSellerName() { return awbNo; }
    public void setFinalDestinationId(String finalDestinationId) { this.cargoId = finalDestinationId; }
    public String getFinalDestinationId() { return cargoId; }
    /**
     * Shares the weight slot: after setSellerAddress("A"), getWeight() also returns "A", and a
     * later setWeight overwrites the address.
     */
    public void setSellerAddress(String sellerAddress) { this.weight = sellerAddress; }
    public String getSellerAddress() { return weight; }
    public void setIseWayBillSrNumberPresent(String present) { this.volume = present; }
    public String getIseWayBillSrNumberPresent() { return volume; }
    public void setNpsCount(String npsCount) { this.pieceCount = npsCount; }
    public String getNpsCount() { return pieceCount; }
    /**
     * Same field as setDetails and getDetails; getChildMpsList returns that list itself.
     */
    public void setPrintParentMPSDetails(ArrayList<PrintParentMPSDetailModel> details) { this.details = details; }
    public ArrayList<PrintParentMPSDetailModel> getChildMpsList() { return details; }
}
