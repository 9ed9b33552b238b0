package com.selterix.unified_new_arch.veldafen.secondarysort.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipment sorted to a rack (secondary sort): what is sent (shipping id, the zone chosen on the
 * screen, the shipment type) and what comes back (the rack, or the zone the shipment belongs to).
 */
public class SecondarySortModel implements Parcelable {

    private String shipingId;
    private String selectedZone;
    private String shipmentType;
    private String rackId;
    private String destinationZone;

    public SecondarySortModel() {
    }

    protected SecondarySortModel(Parcel in) {
        shipingId = in.readString();
        selectedZone = in.readString();
        shipmentType = in.readString();
        rackId = in.readString();
        destinationZone = in.readString();
    }

    public static final Creator<SecondarySortModel> CREATOR = new Creator<SecondarySortModel>() {
        @Override
        public SecondarySortModel createFromParcel(Parcel in) {
            return new SecondarySortModel(in);
        }

        @Override
        public SecondarySortModel[] newArray(int size) {
            return new SecondarySortModel[size];
        }
    };

    public String getShipingId() {
        return shipingId;
    }

    public void setShipingId(String shipingId) {
        this.shipingId = shipingId;
    }

    public String getSelectedZone() {
        return selectedZone;
    }

    public void setSelectedZone(String selectedZone) {
        this.selectedZone = selectedZone;
    }

    public String getShipmentType() {
        return shipmentType;
    }

    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    public String getRackId() {
        return rackId;
    }

    public void setRackId(String rackId) {
        this.rackId = rackId;
    }

    public String getDestinationZone() {
        return destinationZone;
    }

    public void setDestinationZone(String destinationZone) {
        this.destinationZone = destinationZone;
    }

    @Override
    public String toString() {
        return shipingId + " " + rackId + " " + destinationZone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shipingId);
        dest.writeString(selectedZone);
        dest.writeString(shipmentType);
        dest.writeString(rackId);
        dest.writeString(destinationZone);
    }
}
