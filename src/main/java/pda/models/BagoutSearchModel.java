/*
 * Holds one bag row of a bag-out search as five public string fields and copies it across Android
 * Parcels. writeToParcel and the Parcel constructor move the same five strings in the same order.
 * CREATOR hands that constructor to the platform when an instance is unparceled.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BagoutSearchModel implements Parcelable {
    public String bagNo;
    public String bagOriginHub;
    public String bagStatus;
    public String destinationHub;
    public String bagType;

    public BagoutSearchModel() {
    }

    public String getBagNo() {
        return bagNo;
    }

    public String getBagOriginHub() {
        return bagOriginHub;
    }

    /**
     * Alias of getBagOriginHub: both read bagOriginHub, so a value set through setBagOriginHub
     * comes back from either.
     */
    public String getOriginHub() {
        return bagOriginHub;
    }

    /**
     * Reads the same field as getDestinationHub.
     */
    public String getDestinHub() {
        return destinationHub;
    }

    public String getBagStatus() {
        return bagStatus;
    }

    public String getDestinationHub() {
        return destinationHub;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public void setBagOriginHub(String bagOriginHub) {
        this.bagOriginHub = bagOriginHub;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public void setDestinationHub(String destinationHub) {
        this.destinationHub = destinationHub;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, because string concatenation turns a null reference
        // into "null".
        return "BagoutSearchModel{" +
                "bagNo='" + bagNo + '\'' +
                ", bagOriginhub='" + bagOriginHub + '\'' +
                ", bagStatus='" + bagStatus + '\'' +
                ", destinationhub='" + destinationHub + '\'' +
                ", bagType='" + bagType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (bagNo, bagOriginHub, bagStatus, destinationHub, bagType) must
        // match the reads in the Parcel constructor one for one, because a Parcel carries no field
        // names.
        dest.writeString(bagNo);
        dest.writeString(bagOriginHub);
        dest.writeString(bagStatus);
        dest.writeString(destinationHub);
        dest.writeString(bagType);
    }

    public BagoutSearchModel(Parcel in) {
        bagNo = in.readString();
        bagOriginHub = in.readString();
        bagStatus = in.readString();
        destinationHub = in.readString();
        bagType = in.readString();
    }

    public static final Creator<BagoutSearchModel> CREATOR = new Creator<BagoutSearchModel>() {
        @Override
        public BagoutSearchModel createFromParcel(Parcel in) {
            return new BagoutSearchModel(in);
        }

        @Override
        public BagoutSearchModel[] newArray(int size) {
            return new BagoutSearchModel[size];
        }
    };
}
