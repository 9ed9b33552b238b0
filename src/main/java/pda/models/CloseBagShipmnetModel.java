/*
 * Holds a bag being closed (its number, a bag count, a float weight and a destination id) and
 * copies the first three through Android Parcels. writeToParcel writes an int, a string and a
 * float in that order, and the Parcel constructor reads them back in the same order.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CloseBagShipmnetModel implements Parcelable {
    public int bagCount;
    public String bagNo;
    public float weight;
    public int destinationId;


    public CloseBagShipmnetModel() {
    }


    /**
     * destinationId is not read here, so an unparceled instance has destinationId 0, the int
     * default.
     */
    public CloseBagShipmnetModel(Parcel in) {
        bagCount = in.readInt();
        bagNo = in.readString();
        weight = in.readFloat();
    }

    public static final Creator<CloseBagShipmnetModel> CREATOR = new Creator<CloseBagShipmnetModel>() {
        @Override
        public CloseBagShipmnetModel createFromParcel(Parcel in) {
            return new CloseBagShipmnetModel(in);
        }

        @Override
        public CloseBagShipmnetModel[] newArray(int size) {
            return new CloseBagShipmnetModel[size];
        }
    };

    public String getBagNo() {
        return bagNo;
    }

    public float getWeight() {
        return weight;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public void setBagCount(int bagCount) {
        this.bagCount = bagCount;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /** The hub the bag is closed for; not carried through the Parcel. */
    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bagCount);
        dest.writeString(bagNo);
        // The float is written last, matching readFloat as the constructor's third read.
        dest.writeFloat(weight);
    }
}
