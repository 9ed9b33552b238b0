/*
 * Holds one client row of a pickup trip: client identity, batch id, status, pickup and delivery
 * counts, and the shipments under it. Gson fills it, and it is passed as a Parcelable. Each
 * shipment is parcelled through CargoPickupChildModel.CREATOR, so the child's own read and write
 * order forms part of this layout. Children take their client-level values from this row when
 * CargoPickupChildModel.copyFromParent reads the getters here.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CargoPickupParentModel implements Parcelable {

    @SerializedName("clientname")
    public String clientName;
    @SerializedName("address")
    public String address;
    @SerializedName("batchid")
    public String batchId;
    @SerializedName("status")
    public String status;
    @SerializedName("pickupCount")
    public int pickupCount;
    @SerializedName("deliveryCount")
    public int deliveryCount;
    @SerializedName("clientid")
    public int clientId;
    @SerializedName("clientbusinessaccountid")
    public int clientBusinessAccountId;
    @SerializedName("ismpsprintdisabled")
    public int mpsPrintDisabled;
    @SerializedName("shipments")
    public ArrayList<CargoPickupChildModel> shipments;
    public boolean needsSync;

    public String getClientName() {
        return clientName;
    }

    public String getAddress() {
        return address;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getStatus() {
        return status;
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public int getPickupCount() {
        return pickupCount;
    }

    public int getMpsPrintDisabled() {
        return mpsPrintDisabled;
    }

    public static final Creator<CargoPickupParentModel> CREATOR = new Creator<CargoPickupParentModel>() {
        @Override
        public CargoPickupParentModel createFromParcel(Parcel in) {
            return new CargoPickupParentModel(in);
        }

        @Override
        public CargoPickupParentModel[] newArray(int size) {
            return new CargoPickupParentModel[size];
        }
    };

    /**
     * When shipments is null, this returns a new empty list without storing it. Items added to
     * that list never reach this object, and each call hands back a different list.
     */
    public ArrayList<CargoPickupChildModel> getShipments() {
        return shipments == null ? new ArrayList<>() : shipments;
    }

    public CargoPickupParentModel() {
    }

    public CargoPickupParentModel(Parcel in) {
        clientName = in.readString();
        address = in.readString();
        batchId = in.readString();
        status = in.readString();
        pickupCount = in.readInt();
        deliveryCount = in.readInt();
        clientId = in.readInt();
        clientBusinessAccountId = in.readInt();
        mpsPrintDisabled = in.readInt();
        // Pairs with writeTypedList. A null shipments list comes back as null, and getShipments
        // then supplies an empty list.
        shipments = in.createTypedArrayList(CargoPickupChildModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientName);
        dest.writeString(address);
        dest.writeString(batchId);
        dest.writeString(status);
        dest.writeInt(pickupCount);
        dest.writeInt(deliveryCount);
        dest.writeInt(clientId);
        dest.writeInt(clientBusinessAccountId);
        dest.writeInt(mpsPrintDisabled);
        dest.writeTypedList(shipments);
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setDeliveryCount(int deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getClientBusinessAccountId() {
        return clientBusinessAccountId;
    }

    public void setClientBusinessAccountId(int clientBusinessAccountId) {
        this.clientBusinessAccountId = clientBusinessAccountId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNeedsSync(boolean needsSync) {
        this.needsSync = needsSync;
    }

    /**
     * Prints status under the label "reason" and the counts as noOfPickups and noOfDeliveries.
     * Shipments print through ArrayList's toString, and CargoPickupChildModel declares no
     * toString, so each shipment shows in Object's default form.
     */
    @Override
    public String toString() {
        return "CargoPickupParentModel{" +
                "clientName='" + clientName + '\'' +
                ", clientId=" + clientId +
                ", address='" + address + '\'' +
                ", batchId='" + batchId + '\'' +
                ", reason='" + status + '\'' +
                ", noOfPickups=" + pickupCount +
                ", noOfDeliveries=" + deliveryCount +
                ", clientbusinessaccountid=" + clientBusinessAccountId +
                ", isMpsPrintDisabled=" + mpsPrintDisabled +
                ", shipments=" + shipments +
                ", needsSync=" + needsSync +
                '}';
    }

    /** The pickup id of a client row is its batch id. */
    public String getPickupId() {
        return batchId;
    }

    /** A client row has no AWB of its own; set only when one is given. */
    public String awbNo;

    public String getAwbNo() {
        return awbNo;
    }
}
