/*
 * Bundles what the trip code holds about one vehicle: identity, driver, connection and schedule
 * ids, stop point and hub, weights and kilometres, seal, THC and invoice numbers, overload and
 * paperwork flags, and cut-off details. It is parcelled field by field, with fifty-two values in
 * one fixed order shared by writeToParcel and the Parcel constructor, and its five booleans stored
 * as bytes. It implements LabelProvider, whose getLabel gives the vehicle number for display.
 * Several getters are second names for existing fields, such as getCurrentHubId for hubId and
 * getTouchPointHubId for stopPointHubId.
 */
package com.selterix.unified_new_arch.veldafen.tripmanagement.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

/**
 * A class contains details of a vehicle.
 */
public class VehicleModel implements Parcelable, LabelProvider {
    public String vehicleNo;
    public String connectionName;
    public String touchPoint;
    public String driverName;
    public String geofenceInTime;
    public int placementId;
    public String reason;
    public int connectionId;
    /**
     * gpsEnabled is an int flag, not a boolean. The code keeps any int it is given and parcels it
     * as an int.
     */
    public int gpsEnabled;
    public String driverPhone;
    public int tripId;
    /**
     * currentKm has no accessor here and reaches other code only through the public field, the
     * Parcel and toString.
     */
    public int currentKm;
    public int totalNoOfBags;
    /**
     * volWt and phyWt are whole numbers with setters but no getters in this class, so readers use
     * the fields directly.
     */
    public int volWt;
    public int phyWt;
    /**
     * sealNo and vehicleSealNo are distinct fields. sealNo has no accessor, while vehicleSealNo
     * has setVehicleSealNo and getVehicleSealNo.
     */
    public String sealNo;
    /**
     * isSourceHub and isDestinationHub are ints set by setIsSourceHub and setIsDestinationHub. Any
     * value, not just 0 or 1, is stored and parcelled unchanged.
     */
    public int isSourceHub;
    public int isDestinationHub;
    /**
     * stopPointId and stopPointHubId are separate ids. getTouchPointHubId returns stopPointHubId,
     * not stopPointId.
     */
    public int stopPointId;
    public int stopPointHubId;
    public String stopPointName;
    /**
     * hubId is also returned by getCurrentHubId, and hubName is the matching name set by
     * setHubName.
     */
    public int hubId;
    public String hubName;
    public int vendorId;
    public int vehicleVendorId;
    public int vehicleId;
    /**
     * Also returned by getConnectionScheduleMasterId, as an int.
     */
    public int conScheduleMasterId;
    public String thcNo;
    /**
     * Set through setInVoiceNo. No getter for invoiceNo exists in this class.
     */
    public String invoiceNo;
    public String vehicleName;
    public String vendorName;
    public String hubCode;
    public String routeMode;
    public String bagNumber;
    public String vehicleSealNo;
    public String oldVehicleNo;
    public String surfaceModeReasons;
    public int openKm;
    /**
     * The four flags from here to isRoundTrip are parcelled as single bytes, with
     * confirmAllocationReason written between the first and the second. Reads must keep that
     * interleaving.
     */
    public boolean isAllowPaperWorkConfirm;
    public String confirmAllocationReason;
    public boolean allowExceedLoad;
    public boolean isAllowExceedWeight;
    public boolean isRoundTrip;
    public int connectionType;
    /**
     * fromDate, toDate, cutOffTime and cutOffDate are plain Strings. The class does no parsing or
     * format check, so any date arithmetic needs parsing wherever it is done.
     */
    public String fromDate;
    public String toDate;
    public int cutoffId;
    public String cutoffName;
    public String cutOffTime;
    /**
     * isCutOffPresent has no accessor here and is reached through the field. It is still parcelled
     * and printed.
     */
    public boolean isCutOffPresent;

    /**
     * Stored and parcelled like the other fields. The class does nothing to keep it in step with
     * any list, so it holds whatever value was last set.
     */
    public int indexOfVehicleList;
    public String cutOffDate;
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the wire format: the Parcel constructor reads the same 52 values with
        // the same types in the same order. Adding, removing or moving a field in one method but
        // not the other misaligns every later read.
        dest.writeString(vehicleNo);
        dest.writeString(connectionName);
        dest.writeString(touchPoint);
        dest.writeString(driverName);
        dest.writeString(geofenceInTime);
        dest.writeInt(placementId);
        dest.writeString(reason);
        dest.writeInt(connectionId);
        dest.writeInt(gpsEnabled);
        dest.writeString(driverPhone);
        dest.writeInt(tripId);
        dest.writeInt(currentKm);
        dest.writeInt(totalNoOfBags);
        dest.writeInt(volWt);
        dest.writeInt(phyWt);
        dest.writeString(sealNo);
        dest.writeInt(isSourceHub);
        dest.writeInt(isDestinationHub);
        dest.writeInt(stopPointId);
        dest.writeInt(stopPointHubId);
        dest.writeString(stopPointName);
        dest.writeInt(hubId);
        dest.writeString(hubName);
        dest.writeInt(vendorId);
        dest.writeInt(vehicleVendorId);
        dest.writeInt(vehicleId);
        dest.writeInt(conScheduleMasterId);
        dest.writeString(thcNo);
        dest.writeString(invoiceNo);
        dest.writeString(vehicleName);
        dest.writeString(vendorName);
        dest.writeString(hubCode);
        dest.writeString(routeMode);
        dest.writeString(bagNumber);
        dest.writeString(vehicleSealNo);
        dest.writeString(oldVehicleNo);
        dest.writeString(surfaceModeReasons);
        dest.writeInt(openKm);
        // Each boolean becomes one byte, 1 for true and 0 for false, and is read back with !=
        // 0x00.
        dest.writeByte((byte) (isAllowPaperWorkConfirm ? 1 : 0));
        dest.writeString(confirmAllocationReason);
        dest.writeByte((byte) (allowExceedLoad ? 1 : 0));
        dest.writeByte((byte) (isAllowExceedWeight ? 1 : 0));
        dest.writeByte((byte) (isRoundTrip ? 1 : 0));
        dest.writeInt(connectionType);
        dest.writeString(fromDate);
        dest.writeString(toDate);
        dest.writeInt(cutoffId);
        dest.writeString(cutoffName);
        dest.writeString(cutOffTime);
        dest.writeByte((byte) (isCutOffPresent ? 1 : 0));
        // indexOfVehicleList and cutOffDate come last, matching the constructor's last two reads.
        dest.writeInt(indexOfVehicleList);
        dest.writeString(cutOffDate);
    }


    public String getThcNo() {
        return thcNo;
    }

    public void setStopPointId(int stopPointId) {
        this.stopPointId = stopPointId;
    }

    public String getToDate() {
        return toDate;
    }

    public int getTotalNoOfBags() {
        return totalNoOfBags;
    }

    public void setStopPointName(String stopPointName) {
        this.stopPointName = stopPointName;
    }

    public String getTouchPoint() {
        return touchPoint;
    }

    public void setThcNo(String thcNo) {
        this.thcNo = thcNo;
    }

    public int getTripId() {
        return tripId;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTotalNoOfBags(int totalNoOfBags) {
        this.totalNoOfBags = totalNoOfBags;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setTouchPoint(String touchPoint) {
        this.touchPoint = touchPoint;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public int getVehicleVendorId() {
        return vehicleVendorId;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVehicleSealNo(String vehicleSealNo) {
        this.vehicleSealNo = vehicleSealNo;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVehicleVendorId(int vehicleVendorId) {
        this.vehicleVendorId = vehicleVendorId;
    }

    public String getSurfaceModeReasons() {
        return surfaceModeReasons;
    }

    public boolean isAllowExceedLoad() {
        return allowExceedLoad;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public boolean isAllowExceedWeight() {
        return isAllowExceedWeight;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public boolean isAllowPaperWorkConfirm() {
        return isAllowPaperWorkConfirm;
    }

    public boolean isRoundTrip() {
        return isRoundTrip;
    }

    public void setAllowExceedLoad(boolean allowExceedLoad) {
        this.allowExceedLoad = allowExceedLoad;
    }

    public void setVolWt(int volWt) {
        this.volWt = volWt;
    }

    /**
     * Writes isAllowExceedWeight, which is separate from allowExceedLoad. The two are parcelled as
     * adjacent bytes, allowExceedLoad first.
     */
    public void setAllowExceedWeight(boolean allowExceedWeight) {
        isAllowExceedWeight = allowExceedWeight;
    }

    public void setSurfaceModeReasons(String surfaceModeReasons) {
        this.surfaceModeReasons = surfaceModeReasons;
    }

    public void setAllowPaperWorkConfirm(boolean allowPaperWorkConfirm) {
        isAllowPaperWorkConfirm = allowPaperWorkConfirm;
    }

    public void setBagNumber(String bagNumber) {
        this.bagNumber = bagNumber;
    }

    public void setConScheduleMasterId(int conScheduleMasterId) {
        this.conScheduleMasterId = conScheduleMasterId;
    }

    public void setConfirmAllocationReason(String confirmAllocationReason) {
        this.confirmAllocationReason = confirmAllocationReason;
    }

    /**
     * Writes isRoundTrip, read back by isRoundTrip() and parcelled as the byte after
     * isAllowExceedWeight.
     */
    public void setIsRoundTrip(boolean roundTrip) {
        isRoundTrip = roundTrip;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    @Override
    public String getLabel() {
        // Maps a null vehicle number to an empty string so the label is never null. Any other
        // value is returned as it is.
        return vehicleNo == null ? "" : vehicleNo;
    }


    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    public String getBagNumber() {
        return bagNumber;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public int getConScheduleMasterId() {
        return conScheduleMasterId;
    }

    public void setCutOffDate(String cutOffDate) {
        this.cutOffDate = cutOffDate;
    }

    public String getConfirmAllocationReason() {
        return confirmAllocationReason;
    }

    public void setCutOffTime(String cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void setCutoffId(int cutoffId) {
        this.cutoffId = cutoffId;
    }

    public int getConnectionId() {
        return connectionId;
    }

    public void setCutoffName(String cutoffName) {
        this.cutoffName = cutoffName;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCutOffDate() {
        return cutOffDate;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getCutOffTime() {
        return cutOffTime;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public int getCutoffId() {
        return cutoffId;
    }

    public void setGeofenceInTime(String geofenceInTime) {
        this.geofenceInTime = geofenceInTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setGpsEnabled(int gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setHubId(int hubId) {
        this.hubId = hubId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public String getGeofenceInTime() {
        return geofenceInTime;
    }

    /**
     * Writes invoiceNo. The method name spells it with a capital V, so searching for setInvoiceNo
     * finds nothing.
     */
    public void setInVoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public int getGpsEnabled() {
        return gpsEnabled;
    }

    public void setIndexOfVehicleList(int indexOfVehicleList) {
        this.indexOfVehicleList = indexOfVehicleList;
    }


    public int getHubId() {
        return hubId;
    }

    /**
     * Takes an int, not a boolean, and stores it as given.
     */
    public void setIsDestinationHub(int destinationHub) {
        isDestinationHub = destinationHub;
    }

    public int getIndexOfVehicleList() {
        return indexOfVehicleList;
    }

    public void setIsSourceHub(int sourceHub) {
        isSourceHub = sourceHub;
    }

    public String getOldVehicleNo() {
        return oldVehicleNo;
    }

    public void setOldVehicleNo(String oldVehicleNo) {
        this.oldVehicleNo = oldVehicleNo;
    }

    public int getOpenKm() {
        return openKm;
    }

    public void setOpenKm(int openKm) {
        this.openKm = openKm;
    }

    public int getPlacementId() {
        return placementId;
    }

    public void setPhyWt(int phyWt) {
        this.phyWt = phyWt;
    }

    public String getReason() {
        return reason;
    }

    public void setPlacementId(int placementId) {
        this.placementId = placementId;
    }

    public String getRouteMode() {
        return routeMode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStopPointHubId() {
        return stopPointHubId;
    }

    public int getStopPointId() {
        return stopPointId;
    }

    public void setRouteMode(String routeMode) {
        this.routeMode = routeMode;
    }

    public String getStopPointName() {
        return stopPointName;
    }

    public void setStopPointHubId(int stopPointHubId) {
        this.stopPointHubId = stopPointHubId;
    }

    @Override
    public String toString() {
        // Prints all 52 fields for logging. Several labels differ from the field names in case or
        // spelling, such as "inVoiceNo" for invoiceNo and "sSurfaceModeReasons" for
        // surfaceModeReasons, so log searches need the label as printed.
        return "VehicleModel{" +
                "vehicleno='" + vehicleNo + '\'' +
                ", connectionname='" + connectionName + '\'' +
                ", touchpoint='" + touchPoint + '\'' +
                ", drivername='" + driverName + '\'' +
                ", geofenceintime='" + geofenceInTime + '\'' +
                ", placementid=" + placementId +
                ", reason='" + reason + '\'' +
                ", connectionid=" + connectionId +
                ", gpsenabled=" + gpsEnabled +
                ", driverphone='" + driverPhone + '\'' +
                ", tripId=" + tripId +
                ", currentKm=" + currentKm +
                ", totalNoOfBags=" + totalNoOfBags +
                ", volWt=" + volWt +
                ", phyWt=" + phyWt +
                ", sealNo='" + sealNo + '\'' +
                ", IsSourceHub=" + isSourceHub +
                ", IsDestinationHub=" + isDestinationHub +
                ", StopPointID=" + stopPointId +
                ", StopPointHubId=" + stopPointHubId +
                ", StopPointName='" + stopPointName + '\'' +
                ", hubid=" + hubId +
                ", hubname='" + hubName + '\'' +
                ", vendorid=" + vendorId +
                ", vehicleVendorid=" + vehicleVendorId +
                ", vehicleId=" + vehicleId +
                ", conScheduleMasterId=" + conScheduleMasterId +
                ", thcNo='" + thcNo + '\'' +
                ", inVoiceNo='" + invoiceNo + '\'' +
                ", vehicleName='" + vehicleName + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", hubCode='" + hubCode + '\'' +
                ", routemode='" + routeMode + '\'' +
                ", bagNumber='" + bagNumber + '\'' +
                ", vehicleSealNo='" + vehicleSealNo + '\'' +
                ", oldVehicleNo='" + oldVehicleNo + '\'' +
                ", sSurfaceModeReasons='" + surfaceModeReasons + '\'' +
                ", openKm=" + openKm +
                ", isAllowPaperWorkConfirm=" + isAllowPaperWorkConfirm +
                ", confirmAllocationReason='" + confirmAllocationReason + '\'' +
                ", allowExceedLoad=" + allowExceedLoad +
                ", isAllowExceedWeight=" + isAllowExceedWeight +
                ", isRoundTrip=" + isRoundTrip +
                ", connectionType=" + connectionType +
                ", fromDate='" + fromDate + '\'' +
                ", toDate='" + toDate + '\'' +
                ", cutoffID=" + cutoffId +
                ", cutoffName='" + cutoffName + '\'' +
                ", cutOffTime='" + cutOffTime + '\'' +
                ", isCutOffPresent=" + isCutOffPresent +
                ", indexOfVehicleList=" + indexOfVehicleList +
                ", cutOffDate='" + cutOffDate + '\'' +
                '}';
    }



    /**
     * The platform calls createFromParcel when unparcelling one vehicle, and newArray when it
     * needs a typed array, for example for a parcelled VehicleModel[].
     */
    public static final Parcelable.Creator<VehicleModel> CREATOR = new Parcelable.Creator<VehicleModel>() {
        @Override
        public VehicleModel createFromParcel(Parcel in) {
            return new VehicleModel(in);
        }

        @Override
        public VehicleModel[] newArray(int size) {
            return new VehicleModel[size];
        }
    };

    /**
     * Mirrors writeToParcel read for read, with strings, ints and flag bytes in exactly the
     * written positions.
     */
    public VehicleModel(Parcel in) {
        vehicleNo = in.readString();
        connectionName = in.readString();
        touchPoint = in.readString();
        driverName = in.readString();
        geofenceInTime = in.readString();
        placementId = in.readInt();
        reason = in.readString();
        connectionId = in.readInt();
        gpsEnabled = in.readInt();
        driverPhone = in.readString();
        tripId = in.readInt();
        currentKm = in.readInt();
        totalNoOfBags = in.readInt();
        volWt = in.readInt();
        phyWt = in.readInt();
        sealNo = in.readString();
        isSourceHub = in.readInt();
        isDestinationHub = in.readInt();
        stopPointId = in.readInt();
        stopPointHubId = in.readInt();
        stopPointName = in.readString();
        hubId = in.readInt();
        hubName = in.readString();
        vendorId = in.readInt();
        vehicleVendorId = in.readInt();
        vehicleId = in.readInt();
        conScheduleMasterId = in.readInt();
        thcNo = in.readString();
        invoiceNo = in.readString();
        vehicleName = in.readString();
        vendorName = in.readString();
        hubCode = in.readString();
        routeMode = in.readString();
        bagNumber = in.readString();
        vehicleSealNo = in.readString();
        oldVehicleNo = in.readString();
        surfaceModeReasons = in.readString();
        openKm = in.readInt();
        // != 0x00 treats any non-zero byte as true, matching the 1 written for true.
        isAllowPaperWorkConfirm = in.readByte() != 0x00;
        confirmAllocationReason = in.readString();
        allowExceedLoad = in.readByte() != 0x00;
        isAllowExceedWeight = in.readByte() != 0x00;
        isRoundTrip = in.readByte() != 0x00;
        connectionType = in.readInt();
        fromDate = in.readString();
        toDate = in.readString();
        cutoffId = in.readInt();
        cutoffName = in.readString();
        cutOffTime = in.readString();
        isCutOffPresent = in.readByte() != 0x00;
        indexOfVehicleList = in.readInt();
        cutOffDate = in.readString();
    }

    /**
     * Used to build a vehicle through setters. Strings start null, ints 0 and booleans false.
     */
    public VehicleModel() {
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled values.
        return 0;
    }

    public String getVehicleSealNo() {
        return vehicleSealNo;
    }

    /** The stop point of the touch point list. */
    public int getTouchPointHubId() {
        // Returns stopPointHubId, the same field that setStopPointHubId writes and
        // getStopPointHubId reads.
        return stopPointHubId;
    }

    public String getTouchPointName() {
        // Returns stopPointName, the same value as getStopPointName.
        return stopPointName;
    }

    public int getConnectionScheduleMasterId() {
        // Same int as getConScheduleMasterId.
        return conScheduleMasterId;
    }

    public int getCurrentHubId() {
        // Returns hubId, the same value as getHubId.
        return hubId;
    }
}
