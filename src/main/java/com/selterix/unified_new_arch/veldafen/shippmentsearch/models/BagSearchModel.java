package com.selterix.unified_new_arch.veldafen.shippmentsearch.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bag found by the bag search of the shipment details screen: hubs, zones, group, type, status,
 * shipment count and sort sectors.
 */
public class BagSearchModel implements Parcelable {

    private String bagNo;
    private String originHubName;
    private String destinationHubName;
    private String zone;
    private String customZone;
    private String groupNo;
    private String groupName;
    private String bagType;
    private String bagStatus;
    private String shipmentCount;
    private String primarySector;
    private String secondarySector;

    public BagSearchModel() {
    }

    protected BagSearchModel(Parcel in) {
        bagNo = in.readString();
        originHubName = in.readString();
        destinationHubName = in.readString();
        zone = in.readString();
        customZone = in.readString();
        groupNo = in.readString();
        groupName = in.readString();
        bagType = in.readString();
        bagStatus = in.readString();
        shipmentCount = in.readString();
        primarySector = in.readString();
        secondarySector = in.readString();
    }

    public static final Creator<BagSearchModel> CREATOR = new Creator<BagSearchModel>() {
        @Override
        public BagSearchModel createFromParcel(Parcel in) {
            return new BagSearchModel(in);
        }

        @Override
        public BagSearchModel[] newArray(int size) {
            return new BagSearchModel[size];
        }
    };

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getOriginHubName() {
        return originHubName;
    }

    public void setOriginHubName(String originHubName) {
        this.originHubName = originHubName;
    }

    public String getDestinationHubName() {
        return destinationHubName;
    }

    public void setDestinationHubName(String destinationHubName) {
        this.destinationHubName = destinationHubName;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getCustomZone() {
        return customZone;
    }

    public void setCustomZone(String customZone) {
        this.customZone = customZone;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getBagType() {
        return bagType;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public String getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getShipmentCount() {
        return shipmentCount;
    }

    public void setShipmentCount(String shipmentCount) {
        this.shipmentCount = shipmentCount;
    }

    public String getPrimarySector() {
        return primarySector;
    }

    public void setPrimarySector(String primarySector) {
        this.primarySector = primarySector;
    }

    public String getSecondarySector() {
        return secondarySector;
    }

    public void setSecondarySector(String secondarySector) {
        this.secondarySector = secondarySector;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bagNo);
        dest.writeString(originHubName);
        dest.writeString(destinationHubName);
        dest.writeString(zone);
        dest.writeString(customZone);
        dest.writeString(groupNo);
        dest.writeString(groupName);
        dest.writeString(bagType);
        dest.writeString(bagStatus);
        dest.writeString(shipmentCount);
        dest.writeString(primarySector);
        dest.writeString(secondarySector);
    }
}
