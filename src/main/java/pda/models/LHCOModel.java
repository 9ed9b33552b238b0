/*
 * Holds one line-haul schedule or trip row as twenty-nine fields, twenty-seven strings and two
 * booleans, and copies them through Android Parcels. The Parcel constructor and writeToParcel
 * handle the fields in one fixed order, with the booleans as bytes at positions nineteen and
 * twenty. Several accessors are aliases: getTripId and setVendorId share vendorVehicleTripId,
 * getTripDate reads trainAvailableDate, getRemarks reads comment, getLoaderId reads coloaderId,
 * and setVendorVehicleId writes number. Getters with near-identical names, such as
 * getAlloRouteMode and getAllowRouteMode, read separate fields.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LHCOModel implements Parcelable {
    public String connectionSchedulemasterId;

    /**
     * routeAllowReason is read back by both getRouteAllowReason and getRouteModeAllowReason.
     */
    public String routeAllowReason;
    /**
     * alloRouteMode and allowRouteMode, declared further down, are two fields; getAlloRouteMode
     * and getAllowRouteMode each read only its own.
     */
    public String alloRouteMode;
    public String trainAvailableDate;
    public String name;
    /**
     * number is also the target of setVendorVehicleId, so a vehicle id set there is read back
     * through getNumber.
     */
    public String number;
    public String expectedDepartureTime;
    public String coloaderName;
    public String level;
    public String routeMode;
    public String expectedArrivalTime;
    public String cutOfTime;
    public String totalPrice;
    public String lineHaulRateId;
    public String lhTrainFlightDetailsId;
    public String coloaderId;
    /**
     * Kept as a String and parceled with writeString, unlike the int connection ids of the other
     * models in this package.
     */
    public String connectionId;
    public String allowRouteMode;
    /**
     * checked and rcReason are the only booleans, and each travels as one byte.
     */
    public boolean checked;
    public boolean rcReason;
    /**
     * vendorVehicleTripId is filled by both setVendorVehicleTripId and setVendorId, so whichever
     * ran last wins; getTripId and getVendorVehicleTripId both read it.
     */
    public String vendorVehicleTripId;
    public String tripType;
    public String opemKm;
    public String bagCount;
    public String comment;
    public String hubName;
    public String transitHrs;
    public String ctd;
    public String status;

    public LHCOModel() {
    }

    /**
     * Writes the same field as setVendorId, and getTripId then returns this value.
     */
    public void setVendorVehicleTripId(String vendorVehicleTripId) {
        this.vendorVehicleTripId = vendorVehicleTripId;
    }

    public String getAlloRouteMode() {
        return alloRouteMode;
    }

    public String getBagCount() {
        return bagCount;
    }

    public String getComment() {
        return comment;
    }

    public String getConnectionSchedulemasterId() {
        return connectionSchedulemasterId;
    }

    public String getHubName() {
        return hubName;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOpemKm() {
        return opemKm;
    }

    public String getRouteAllowReason() {
        return routeAllowReason;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTrainAvailableDate() {
        return trainAvailableDate;
    }

    public String getTripType() {
        return tripType;
    }

    public String getVendorVehicleTripId() {
        return vendorVehicleTripId;
    }

    public void setAlloRouteMode(String alloRouteMode) {
        this.alloRouteMode = alloRouteMode;
    }

    public void setBagCount(String bagCount) {
        this.bagCount = bagCount;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setConnectionSchedulemasterId(String connectionSchedulemasterId) {
        this.connectionSchedulemasterId = connectionSchedulemasterId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOpemKm(String opemKm) {
        this.opemKm = opemKm;
    }

    public void setRouteAllowReason(String routeAllowReason) {
        this.routeAllowReason = routeAllowReason;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTrainAvailableDate(String trainAvailableDate) {
        this.trainAvailableDate = trainAvailableDate;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    /** The trip's id: its vendor-vehicle trip id. */
    public String getTripId() {
        return vendorVehicleTripId;
    }

    /** The trip's date: the created date kept in trainAvailableDate. */
    public String getTripDate() {
        return trainAvailableDate;
    }

    /**
     * Returns comment, the same value as getComment and the one setComment stores.
     */
    public String getRemarks() {
        return comment;
    }

    /**
     * Returns coloaderId; no setter in this class writes it, so it holds a value only after
     * unparceling or direct field assignment.
     */
    public String getLoaderId() {
        return coloaderId;
    }

    /**
     * status is parceled last, after ctd, so reads and writes must keep it at the end.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * TripListRequest sends the trip id as VendorID and the number as VehicleID, so the vendor's id
     * and the vendor's vehicle id of a trip query are kept there.
     */
    public void setVendorId(String vendorId) {
        this.vendorVehicleTripId = vendorId;
    }

    /**
     * A value set here replaces whatever setNumber stored, since both write number.
     */
    public void setVendorVehicleId(String vendorVehicleId) {
        this.number = vendorVehicleId;
    }

    @Override
    public String toString() {
        // checked and rcReason print under the labels isChecked and isRCReason.
        return "LHCOModel{" +
                "connectionSchedulemasterID='" + connectionSchedulemasterId + '\'' +
                ", routeAllowReason='" + routeAllowReason + '\'' +
                ", alloRouteMode='" + alloRouteMode + '\'' +
                ", trainAvailableDate='" + trainAvailableDate + '\'' +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", expectedDepartureTime='" + expectedDepartureTime + '\'' +
                ", coloaderName='" + coloaderName + '\'' +
                ", level='" + level + '\'' +
                ", routeMode='" + routeMode + '\'' +
                ", expectedArrivalTime='" + expectedArrivalTime + '\'' +
                ", cutOfTime='" + cutOfTime + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", lineHaulRateId='" + lineHaulRateId + '\'' +
                ", lHTrainFlightDetailsID='" + lhTrainFlightDetailsId + '\'' +
                ", coloaderId='" + coloaderId + '\'' +
                ", connectionID='" + connectionId + '\'' +
                ", allowRouteMode='" + allowRouteMode + '\'' +
                ", isChecked=" + checked +
                ", isRCReason=" + rcReason +
                ", vendorVehicleTripId='" + vendorVehicleTripId + '\'' +
                ", tripType='" + tripType + '\'' +
                ", opemKm='" + opemKm + '\'' +
                ", bagCount='" + bagCount + '\'' +
                ", comment='" + comment + '\'' +
                ", hubName='" + hubName + '\'' +
                ", transitHrs='" + transitHrs + '\'' +
                ", ctd='" + ctd + '\'' +
                '}';
    }

    /**
     * Reads 29 values in the exact order of writeToParcel. The two booleans, checked and rcReason,
     * sit after allowRouteMode. Any field added or moved must change both methods at the same
     * position.
     */
    public LHCOModel(Parcel in) {
        // connectionSchedulemasterId comes first in the stream, matching the first writeString in
        // writeToParcel.
        connectionSchedulemasterId = in.readString();
        routeAllowReason = in.readString();
        alloRouteMode = in.readString();
        trainAvailableDate = in.readString();
        name = in.readString();
        number = in.readString();
        expectedDepartureTime = in.readString();
        coloaderName = in.readString();
        level = in.readString();
        routeMode = in.readString();
        expectedArrivalTime = in.readString();
        cutOfTime = in.readString();
        totalPrice = in.readString();
        lineHaulRateId = in.readString();
        lhTrainFlightDetailsId = in.readString();
        coloaderId = in.readString();
        connectionId = in.readString();
        allowRouteMode = in.readString();
        // Any nonzero byte gives true; writeToParcel only ever writes 1 or 0.
        checked = in.readByte() != 0;
        rcReason = in.readByte() != 0;
        vendorVehicleTripId = in.readString();
        tripType = in.readString();
        opemKm = in.readString();
        bagCount = in.readString();
        comment = in.readString();
        hubName = in.readString();
        transitHrs = in.readString();
        ctd = in.readString();
        status = in.readString();
    }

    /**
     * The platform looks up this static field by name when unparceling; createFromParcel leaves
     * all field order to the Parcel constructor.
     */
    public static final Creator<LHCOModel> CREATOR = new Creator<LHCOModel>() {
        @Override
        public LHCOModel createFromParcel(Parcel in) {
            return new LHCOModel(in);
        }

        @Override
        public LHCOModel[] newArray(int size) {
            // Returns an array of the given size, with every slot starting as null.
            return new LHCOModel[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null: writeString records the null, and readString returns null at the
        // same position.
        dest.writeString(connectionSchedulemasterId);
        dest.writeString(routeAllowReason);
        dest.writeString(alloRouteMode);
        dest.writeString(trainAvailableDate);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(expectedDepartureTime);
        dest.writeString(coloaderName);
        dest.writeString(level);
        dest.writeString(routeMode);
        dest.writeString(expectedArrivalTime);
        dest.writeString(cutOfTime);
        dest.writeString(totalPrice);
        dest.writeString(lineHaulRateId);
        dest.writeString(lhTrainFlightDetailsId);
        dest.writeString(coloaderId);
        dest.writeString(connectionId);
        dest.writeString(allowRouteMode);
        // The two bytes sit here, after allowRouteMode and before vendorVehicleTripId, matching
        // the two readByte calls in the constructor.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (rcReason ? 1 : 0));
        dest.writeString(vendorVehicleTripId);
        dest.writeString(tripType);
        dest.writeString(opemKm);
        dest.writeString(bagCount);
        dest.writeString(comment);
        dest.writeString(hubName);
        dest.writeString(transitHrs);
        dest.writeString(ctd);
        // status closes the sequence as the twenty-ninth value.
        dest.writeString(status);
    }

    /**
     * Reads allowRouteMode, not alloRouteMode; no setter in this class writes allowRouteMode.
     */
    public String getAllowRouteMode() {
        return allowRouteMode;
    }

    /**
     * Same field as getConnectionSchedulemasterId; the two names differ only in the case of one
     * letter.
     */
    public String getConnectionScheduleMasterId() {
        return connectionSchedulemasterId;
    }

    /**
     * Returns routeAllowReason, the same value as getRouteAllowReason.
     */
    public String getRouteModeAllowReason() {
        return routeAllowReason;
    }
}
