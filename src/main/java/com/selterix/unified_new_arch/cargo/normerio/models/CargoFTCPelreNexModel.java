package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed cash memo of an FTC AWB uploaded at trip close.
 */
public class CargoFTCPelreNexModel implements Parcelable {

    /** The AWB. */
    public String pickupId;
    public String imageUrl;

    public CargoFTCPelreNexModel() {
    }

    protected CargoFTCPelreNexModel(Parcel in) {
        pickupId = in.readString();
        imageUrl = in.readString();
    }

    public String getAwb() {
        return pickupId;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    public String getCashMemoUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pickupId);
        dest.writeString(imageUrl);
    }

    public static final Creator<CargoFTCPelreNexModel> CREATOR = new Creator<CargoFTCPelreNexModel>() {
        @Override
        public CargoFTCPelreNexModel createFromParcel(Parcel in) {
            return new CargoFTCPelreNexModel(in);
        }

        @Override
        public CargoFTCPelreNexModel[] newArray(int size) {
            return new CargoFTCPelreNexModel[size];
        }
    };
}
