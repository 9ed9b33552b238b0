package com.selterix.unified_new_arch.veldafen.tripmanagement.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A child MPS of a cargo parent MPS, as CargoMpsDetailsRequest reads it from getCargoParentMPSDetails;
 * its shipping id is the child MPS number shown in the trip scan-out list.
 */
public class CargoMPSModel implements Parcelable {
    public String parentMps;
    public String shippingId;
    public String status;
    public String serviceType;
    public int originHubId;
    public int currentHubId;
    public String shipmentStatus;
    public int finalDestinationId;
    public String notificationType;
    public String chargeableWeight;
    public String bagNo;
    public String createdDate;
    public String lastModifiedDate;

    public CargoMPSModel() {
    }

    public String getParentMps() {
        return parentMps;
    }

    public void setParentMPS(String parentMps) {
        this.parentMps = parentMps;
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public int getOriginHubId() {
        return originHubId;
    }

    public void setOriginHubId(int originHubId) {
        this.originHubId = originHubId;
    }

    public int getCurrentHubId() {
        return currentHubId;
    }

    public void setCurrentHubId(int currentHubId) {
        this.currentHubId = currentHubId;
    }

    public String getShipmentStatus() {
        return shipmentStatus;
    }

    public void setShipmentStatus(String shipmentStatus) {
        this.shipmentStatus = shipmentStatus;
    }

    public int getFinalDestinationId() {
        return finalDestinationId;
    }

    public void setFinalDestinationId(int finalDestinationId) {
        this.finalDestinationId = finalDestinationId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getChargeableWeight() {
        return chargeableWeight;
    }

    public void setChargeableWeight(String chargeableWeight) {
        this.chargeableWeight = chargeableWeight;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /** The child MPS number: the shipping id. */
    public String getChildMps() {
        return shippingId;
    }

    protected CargoMPSModel(Parcel in) {
        parentMps = in.readString();
        shippingId = in.readString();
        status = in.readString();
        serviceType = in.readString();
        originHubId = in.readInt();
        currentHubId = in.readInt();
        shipmentStatus = in.readString();
        finalDestinationId = in.readInt();
        notificationType = in.readString();
        chargeableWeight = in.readString();
        bagNo = in.readString();
        createdDate = in.readString();
        lastModifiedDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentMps);
        dest.writeString(shippingId);
        dest.writeString(status);
        dest.writeString(serviceType);
        dest.writeInt(originHubId);
        dest.writeInt(currentHubId);
        dest.writeString(shipmentStatus);
        dest.writeInt(finalDestinationId);
        dest.writeString(notificationType);
        dest.writeString(chargeableWeight);
        dest.writeString(bagNo);
        dest.writeString(createdDate);
        dest.writeString(lastModifiedDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CargoMPSModel> CREATOR = new Creator<CargoMPSModel>() {
        @Override
        public CargoMPSModel createFromParcel(Parcel in) {
            return new CargoMPSModel(in);
        }

        @Override
        public CargoMPSModel[] newArray(int size) {
            return new CargoMPSModel[size];
        }
    };
}
