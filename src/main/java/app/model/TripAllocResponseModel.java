/*
 * Holds one trip allocation response deserialized by Gson, with each field bound to its JSON key
 * by @SerializedName, so renaming a field is safe but changing an annotation value breaks the
 * mapping. Keys missing from the JSON leave the field at its Java default: null for strings and
 * lists, 0 or false for primitives. Besides plain getters, toTripDetail repackages the trip fields
 * into a TripDetailModel, and isClosed tests the status text.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import com.selterix.unified_new_arch.cargo.models.CargoPickupFilterModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupParentModel;
import com.selterix.unified_new_arch.cargo.models.TripDetailModel;

import java.util.ArrayList;

public class TripAllocResponseModel {

    @SerializedName("LastSyncTime")
    public String lastSyncTime;

    @SerializedName("isallownewtrip")
    public boolean isNewTripAllowed;

    @SerializedName("tripstartdate")
    public String tripStartDate;

    @SerializedName("tripid")
    public int tripId;

    @SerializedName("drsid")
    public String deliveryId;

    @SerializedName("prsid")
    public String pickupId;

    @SerializedName("tripstatus")
    public String tripStatus;

    @SerializedName("srid")
    public int srId;

    @SerializedName("vehiclenumber")
    public String vehicleNumber;

    @SerializedName("srname")
    public String srName;

    /**
     * Plain int, so an absent or null "FTCcashLimit" gives 0 rather than no limit.
     */
    @SerializedName("FTCcashLimit")
    public int ftcCashLimit;

    @SerializedName("tmstripid")
    public int tmsTripId;

    /**
     * Null, not empty, when the response has no "filter" key; getFilters returns the same list
     * object.
     */
    @SerializedName("filter")
    public ArrayList<CargoPickupFilterModel> filtersList;

    @SerializedName("clientShipments")
    public ArrayList<CargoPickupParentModel> clientsList;

    public TripAllocResponseModel() {
    }

    public ArrayList<CargoPickupParentModel> getClients() {
        return clientsList;
    }

    public ArrayList<CargoPickupFilterModel> getFilters() {
        return filtersList;
    }

    /**
     * @return The lastSyncTime
     */
    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public int getTmsTripId() {
        return tmsTripId;
    }

    /**
     * Passes fields positionally in the order name, vehicle, tripId, tmsTripId, start date,
     * status, pickup id, delivery id, cash limit; that order must match the TripDetailModel
     * constructor.
     */
    public TripDetailModel toTripDetail() {
        return new TripDetailModel(srName, vehicleNumber, tripId, tmsTripId, tripStartDate, tripStatus, pickupId, deliveryId, ftcCashLimit);
    }

    /**
     * @return The tripId
     */
    public int getTripId() {
        return tripId;
    }

    /**
     * Case-insensitive, so "Closed" and "CLOSED" both count. tripStatus must be non-null here, or
     * equalsIgnoreCase throws NullPointerException.
     */
    public boolean isClosed(){
        return tripStatus.equalsIgnoreCase("closed");
    }

    @Override
    public String toString() {
        // The two lists appear through their own toString, so output length grows with the number
        // of clients and filters.
        return "TripAllocResponseModel{" +
                "lastSyncTime='" + lastSyncTime + '\'' +
                ", isNewTripAllowed=" + isNewTripAllowed +
                ", tripId=" + tripId +
                ", tmsTripId=" + tmsTripId +
                ", tripStatus='" + tripStatus + '\'' +
                ", tripStartDate='" + tripStartDate + '\'' +
                ", srId=" + srId +
                ", srName='" + srName + '\'' +
                ", pickupId='" + pickupId + '\'' +
                ", deliveryId='" + deliveryId + '\'' +
                ", vehicleNumber='" + vehicleNumber + '\'' +
                ", ftcCashLimit=" + ftcCashLimit +
                ", filtersList=" + filtersList +
                ", clientsList=" + clientsList +
                '}';
    }
}
