/*
 * Gathers the values of one paperwork request for a bag on a trip and carries them between
 * components as a Parcel. These are the scan type, the required flag, the reason, the MPS and bag
 * numbers, the schedule, connection and stop-point details, and two overload flags. Callers fill
 * the object through setters, several of which exist under two names that write the same field, so
 * either name has the same effect. writeToParcel and the Parcel constructor share one order of
 * thirteen values, with both booleans stored as single bytes.
 */
package com.selterix.unified_new_arch.veldafen.tripmanagement.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PaperworkModel implements Parcelable {

    public static final Creator<PaperworkModel> CREATOR = new Creator<PaperworkModel>() {
        @Override
        public PaperworkModel createFromParcel(Parcel in) {
            return new PaperworkModel(in);
        }

        @Override
        public PaperworkModel[] newArray(int size) {
            return new PaperworkModel[size];
        }
    };

    public String scanType;
    /**
     * isRequired is an int flag rather than a boolean. The code stores whatever int it is given,
     * and it is 0 after the no-argument constructor.
     */
    public int isRequired;
    public String reason;
    public String paperMPSNo;
    public String bagNo;
    /**
     * Held as a String, while VehicleModel exposes its schedule master id as an int. Copying
     * across needs a conversion, for example 42 becomes "42" with String.valueOf.
     */
    public String connectionScheduleMasterId;
    public String stopPointHubName;
    public int connectionId;
    public int touchPointHubId;
    /**
     * isLoadExceeded has no accessor. It is parcelled and printed, and stays 0 unless written
     * through the public field.
     */
    public int isLoadExceeded;
    /**
     * allowExceed and isAllowExceedWeight are separate flags. setAllowExceed and setNotRequired
     * write the first; setAllowExceedWeight and setOverloadConfirmed write the second.
     */
    public boolean allowExceed;
    public boolean isAllowExceedWeight;
    /**
     * tripId is the last value written to and read from the Parcel, after the two flag bytes.
     */
    public int tripId;

    public String getBagNo() {
        return bagNo;
    }

    public int getConnectionId() {
        return connectionId;
    }

    public String getConnectionScheduleMasterId() {
        return connectionScheduleMasterId;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public String getPaperMPSNo() {
        return paperMPSNo;
    }

    public String getReason() {
        return reason;
    }

    public String getStopPointHubName() {
        return stopPointHubName;
    }

    public int getTouchPointHubId() {
        return touchPointHubId;
    }

    public int getTripId() {
        return tripId;
    }

    public void setAllowExceed(boolean allowExceed) {
        this.allowExceed = allowExceed;
    }

    public void setAllowExceedWeight(boolean allowExceedWeight) {
        isAllowExceedWeight = allowExceedWeight;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    public void setConnectionScheduleMasterId(String connectionScheduleMasterId) {
        this.connectionScheduleMasterId = connectionScheduleMasterId;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public void setPaperMPSNo(String paperMPSNo) {
        this.paperMPSNo = paperMPSNo;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public void setStopPointHubName(String stopPointHubName) {
        this.stopPointHubName = stopPointHubName;
    }

    public void setTouchPointHubId(int touchPointHubId) {
        this.touchPointHubId = touchPointHubId;
    }

    public boolean isAllowExceed() {
        return allowExceed;
    }

    public boolean isAllowExceedWeight() {
        return isAllowExceedWeight;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    /**
     * Reads in writeToParcel's order. Each flag byte becomes a boolean, with any non-zero byte
     * meaning true, so 1 gives true and 0 gives false.
     */
    public PaperworkModel(Parcel in) {
        scanType = in.readString();
        isRequired = in.readInt();
        reason = in.readString();
        paperMPSNo = in.readString();
        bagNo = in.readString();
        connectionScheduleMasterId = in.readString();
        stopPointHubName = in.readString();
        connectionId = in.readInt();
        touchPointHubId = in.readInt();
        isLoadExceeded = in.readInt();
        allowExceed = in.readByte() != 0;
        isAllowExceedWeight = in.readByte() != 0;
        tripId = in.readInt();
    }

    /**
     * Used when filling the request through setters. Strings start null, ints 0 and booleans
     * false.
     */
    public PaperworkModel() {
    }

    @Override
    public String toString() {
        return "PaperworkModel{" +
                "scanType='" + scanType + '\'' +
                ", isRequired=" + isRequired +
                ", reason='" + reason + '\'' +
                ", paperMPSNo='" + paperMPSNo + '\'' +
                ", bagNo='" + bagNo + '\'' +
                ", connectionScheduleMasterId='" + connectionScheduleMasterId + '\'' +
                ", stopPointHubName='" + stopPointHubName + '\'' +
                ", connectionId=" + connectionId +
                ", touchPointHubId=" + touchPointHubId +
                ", isLoadExceeded=" + isLoadExceeded +
                ", allowExceed=" + allowExceed +
                ", isAllowExceedWeight=" + isAllowExceedWeight +
                ", tripId=" + tripId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scanType);
        dest.writeInt(isRequired);
        dest.writeString(reason);
        dest.writeString(paperMPSNo);
        dest.writeString(bagNo);
        dest.writeString(connectionScheduleMasterId);
        dest.writeString(stopPointHubName);
        dest.writeInt(connectionId);
        dest.writeInt(touchPointHubId);
        dest.writeInt(isLoadExceeded);
        // Each boolean is stored as one byte, 1 for true and 0 for false, matching the != 0 test
        // on read. allowExceed goes first, so the reader must restore it first.
        dest.writeByte((byte) (allowExceed ? 1 : 0));
        dest.writeByte((byte) (isAllowExceedWeight ? 1 : 0));
        dest.writeInt(tripId);
    }

    /**
     * Same field as setConnectionScheduleMasterId.
     */
    public void setConnectionScheduleId(String value) {
        this.connectionScheduleMasterId = value;
    }

    /**
     * Writes scanType, which has no getter in this class. The value is read back only through the
     * field, the Parcel or toString.
     */
    public void setScanMode(String value) {
        this.scanType = value;
    }

    /**
     * Same field as setIsRequired and getIsRequired.
     */
    public void setPaperRequired(int value) {
        this.isRequired = value;
    }

    /** The parent MPS scanned into the paper bag. */
    public void setParentMpsNo(String value) {
        // Writes paperMPSNo, the field that getPaperMPSNo returns and setPaperMPSNo also writes.
        this.paperMPSNo = value;
    }

    /**
     * Writes stopPointHubName, the same field as setStopPointHubName. The touch point's numeric id
     * goes separately through setTouchPointHubId.
     */
    public void setTouchPointName(String value) {
        this.stopPointHubName = value;
    }

    /** The user confirmed loading beyond the vehicle's weight. */
    public void setOverloadConfirmed(boolean value) {
        // Same field as setAllowExceedWeight, read back by isAllowExceedWeight().
        this.isAllowExceedWeight = value;
    }

    /** Paperwork is not required for the bag: the bag may be scheduled (allowSchedule). */
    public void setNotRequired(boolean value) {
        // Writes allowExceed, the same field as setAllowExceed, read back by isAllowExceed().
        this.allowExceed = value;
    }
}
