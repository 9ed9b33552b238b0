/*
 * Bundles a parent bag id, a shipping id and a hub id into one Parcelable value. writeToParcel and
 * the Parcel constructor use the same order: parentBagId, shippingId, then hubId. hubId has no
 * accessor and is read or set directly as a public field.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoveShipmentModel implements Parcelable {
    public String parentBagId,shippingId;
    public int hubId;

    /**
     * Parcelling an unfilled instance writes two null strings and hub id 0, and the Parcel
     * constructor restores them the same way.
     */
    public RemoveShipmentModel() {
    }

    public String getParentBagId() {
        return parentBagId;
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setParentBagId(String parentBagId) {
        this.parentBagId = parentBagId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    @Override
    public String toString() {
        return "RemoveShipmentModel{" +
                "parentbagID='" + parentBagId + '\'' +
                ", shippingID='" + shippingId + '\'' +
                ", hubID=" + hubId +
                '}';
    }

    /**
     * Reads must follow writeToParcel's order; since both ids are strings, swapping the first two
     * reads would silently exchange the bag id and the shipping id.
     */
    public RemoveShipmentModel(Parcel in) {
        parentBagId = in.readString();
        shippingId = in.readString();
        hubId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentBagId);
        dest.writeString(shippingId);
        dest.writeInt(hubId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemoveShipmentModel> CREATOR = new Creator<RemoveShipmentModel>() {
        @Override
        public RemoveShipmentModel createFromParcel(Parcel in) {
            return new RemoveShipmentModel(in);
        }

        @Override
        public RemoveShipmentModel[] newArray(int size) {
            return new RemoveShipmentModel[size];
        }
    };
}
