/*
 * Holds one shipment's in-scan row and makes it Parcelable. The row has id, status and bag
 * strings, a bag count and three float weights. writeToParcel and the Parcel constructor share one
 * order: shipingId, totalBagShipment, the volumetric, physical and chargeable weights, then
 * status, parentBagNo and childBag. totalBagShipment and chargeableWeight have no accessors and
 * are reached as public fields.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ShipmentInscanListModel implements Parcelable {
    public String shipingId,status,parentBagNo,childBag;
    public int totalBagShipment;
    /**
     * The weights are floats and are parcelled with writeFloat, so they keep float precision;
     * nothing here derives chargeableWeight from the other two.
     */
    public float volumetricWeight,physicalWeight,chargeableWeight;

    public String getChildBag() {
        return childBag;
    }

    public String getParentBagNo() {
        return parentBagNo;
    }

    public float getPhysicalWeight() {
        return physicalWeight;
    }

    public String getShipingId() {
        return shipingId;
    }

    public String getStatus() {
        return status;
    }

    public float getVolumetricWeight() {
        return volumetricWeight;
    }

    public void setChildBag(String childBag) {
        this.childBag = childBag;
    }

    public void setParentBagNo(String parentBagNo) {
        this.parentBagNo = parentBagNo;
    }

    public void setPhysicalWeight(float physicalWeight) {
        this.physicalWeight = physicalWeight;
    }

    public void setShipingId(String shipingId) {
        this.shipingId = shipingId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVolumetricWeight(float volumetricWeight) {
        this.volumetricWeight = volumetricWeight;
    }

    @Override
    public String toString() {
        return "ShipmentInscanListModel{" +
                "shipingid='" + shipingId + '\'' +
                ", total_BagShipment=" + totalBagShipment +
                ", volumetricWeight=" + volumetricWeight +
                ", physicalWeight=" + physicalWeight +
                ", chargeableWeight=" + chargeableWeight +
                ", status='" + status + '\'' +
                ", parentBagNo='" + parentBagNo + '\'' +
                ", childBag='" + childBag + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shipingId);
        dest.writeInt(totalBagShipment);
        dest.writeFloat(volumetricWeight);
        dest.writeFloat(physicalWeight);
        dest.writeFloat(chargeableWeight);
        dest.writeString(status);
        dest.writeString(parentBagNo);
        dest.writeString(childBag);
    }

    /**
     * The three weights are read back to back as floats. Because they share a type, misordering
     * them would swap values without any error; a physical weight of 2.5, for example, would land
     * in volumetricWeight.
     */
    public ShipmentInscanListModel(Parcel in) {
        shipingId = in.readString();
        totalBagShipment=in.readInt();
        volumetricWeight=in.readFloat();
        physicalWeight=in.readFloat();
        chargeableWeight=in.readFloat();
        status = in.readString();
        parentBagNo = in.readString();
        childBag = in.readString();
    }

    public static final Creator<ShipmentInscanListModel> CREATOR  = new Creator<ShipmentInscanListModel>() {
        @Override
        public ShipmentInscanListModel createFromParcel(Parcel source) {
            return new ShipmentInscanListModel(source);
        }

        @Override
        public ShipmentInscanListModel[] newArray(int size) {
            return new ShipmentInscanListModel[size];
        }
    };

    /**
     * A default instance has null strings, a bag count of 0 and all weights at 0.0.
     */
    public ShipmentInscanListModel(){}

}
