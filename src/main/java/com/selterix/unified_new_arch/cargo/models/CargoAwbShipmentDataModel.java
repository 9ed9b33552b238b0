package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the AWB shipping details (getawbshippingdetails "data"); the setters are fed from server keys by position, see CargoAwbShippingDetailsRequest.
 */
public class CargoAwbShipmentDataModel implements Parcelable {

    public String awbNumber;
    public int packageCount;
    public int pieceNumber;
    public int weight;
    public String consigneeName;
    public int quantity;
    public double declaredValue;
    public String destination;
    public int volume;
    public String itemDescription;
    public int totalBoxes;
    public int totalItems;

    public CargoAwbShipmentDataModel() {
    }

    public String getAwbNumber() {
        return awbNumber;
    }

    public void setAwbNumber(String awbNumber) {
        this.awbNumber = awbNumber;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    public int getPieceNumber() {
        return pieceNumber;
    }

    public void setPieceNumber(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getDeclaredValue() {
        return declaredValue;
    }

    public void setDeclaredValue(double declaredValue) {
        this.declaredValue = declaredValue;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public int getTotalBoxes() {
        return totalBoxes;
    }

    public void setTotalBoxes(int totalBoxes) {
        this.totalBoxes = totalBoxes;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected CargoAwbShipmentDataModel(Parcel in) {
        awbNumber = in.readString();
        packageCount = in.readInt();
        pieceNumber = in.readInt();
        weight = in.readInt();
        consigneeName = in.readString();
        quantity = in.readInt();
        declaredValue = in.readDouble();
        destination = in.readString();
        volume = in.readInt();
        itemDescription = in.readString();
        totalBoxes = in.readInt();
        totalItems = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awbNumber);
        dest.writeInt(packageCount);
        dest.writeInt(pieceNumber);
        dest.writeInt(weight);
        dest.writeString(consigneeName);
        dest.writeInt(quantity);
        dest.writeDouble(declaredValue);
        dest.writeString(destination);
        dest.writeInt(volume);
        dest.writeString(itemDescription);
        dest.writeInt(totalBoxes);
        dest.writeInt(totalItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CargoAwbShipmentDataModel> CREATOR = new Creator<CargoAwbShipmentDataModel>() {
        @Override
        public CargoAwbShipmentDataModel createFromParcel(Parcel in) {
            return new CargoAwbShipmentDataModel(in);
        }

        @Override
        public CargoAwbShipmentDataModel[] newArray(int size) {
            return new CargoAwbShipmentDataModel[size];
        }
    };
}
