/*
 * Describes one batch: its id, hub, two status fields, elapsed time, creation date, batch time,
 * and AWB and MPS total and scanned counts. Every one of these is held as a string. The eleven
 * strings are parceled in declaration order. Four extra getters give second names to existing
 * fields: getElapsedTime, getCreationDate, getStatus and getDateTime. Note that getStatus returns
 * currentBatchStatus, while batchStatus is read through getBatchStatus.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LanvaRelTallyModel implements Parcelable {
    public String batchId;
    public String timeElapsed;
    /**
     * The four counts are text, so any caller doing arithmetic must parse them first.
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    public String totAWBCount;
    public String totMPSCount;
    public String scanMPSCount;
    public String scanAWBCount;
    public String hubId;
    public String batchStatus;
    public String createdDate;
    /**
     * This is kept separately from batchStatus, and each of the two is parceled in its own slot.
     */
    public String currentBatchStatus;
    public String batchTime;

    public String getBatchId() {
        return batchId;
    }

    public String getBatchStatus() {
        return batchStatus;
    }

    public String getBatchTime() {
        return batchTime;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCurrentBatchStatus() {
        return currentBatchStatus;
    }

    /**
     * Reads all eleven strings in the order writeToParcel writes them. Since every slot is a
     * string, a misordered read moves values between fields without any error.
     */
    public LanvaRelTallyModel(Parcel in) {
        batchId = in.readString();
        timeElapsed = in.readString();
        totAWBCount = in.readString();
        totMPSCount = in.readString();
        scanMPSCount = in.readString();
        scanAWBCount = in.readString();
        hubId = in.readString();
        batchStatus = in.readString();
        createdDate = in.readString();
        currentBatchStatus = in.readString();
        batchTime = in.readString();
    }

    public static final Creator<LanvaRelTallyModel> CREATOR = new Creator<LanvaRelTallyModel>() {
        @Override
        public LanvaRelTallyModel createFromParcel(Parcel in) {
            return new LanvaRelTallyModel(in);
        }

        @Override
        public LanvaRelTallyModel[] newArray(int size) {
            return new LanvaRelTallyModel[size];
        }
    };

    public String getTimeElapsed() {
        return timeElapsed;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBatchStatus(String batchStatus) {
        this.batchStatus = batchStatus;
    }

    public void setBatchTime(String batchTime) {
        this.batchTime = batchTime;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCurrentBatchStatus(String currentBatchStatus) {
        this.currentBatchStatus = currentBatchStatus;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setScanAWBCount(String scanAWBCount) {
        this.scanAWBCount = scanAWBCount;
    }

    public void setScanMPSCount(String scanMPSCount) {
        this.scanMPSCount = scanMPSCount;
    }

    public void setTimeElapsed(String timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    public void setTotAWBCount(String totAWBCount) {
        this.totAWBCount = totAWBCount;
    }

    public void setTotMPSCount(String totMPSCount) {
        this.totMPSCount = totMPSCount;
    }

    /**
     * All fields start null.
     */
    public LanvaRelTallyModel() {
    }

    /**
     * Quotes every field. An unset value prints as 'null', for example batchId='null'.
     */
    @Override
    public String toString() {
        return "LanvaRelTallyModel{" +
                "batchId='" + batchId + '\'' +
                ", timeElapsed='" + timeElapsed + '\'' +
                ", totAWBCount='" + totAWBCount + '\'' +
                ", totMPSCount='" + totMPSCount + '\'' +
                ", scanMPSCount='" + scanMPSCount + '\'' +
                ", scanAWBCount='" + scanAWBCount + '\'' +
                ", hubId='" + hubId + '\'' +
                ", batchStatus='" + batchStatus + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", currentBatchStatus='" + currentBatchStatus + '\'' +
                ", batchTime='" + batchTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven strings in declaration order, the same order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(batchId);
        dest.writeString(timeElapsed);
        dest.writeString(totAWBCount);
        dest.writeString(totMPSCount);
        dest.writeString(scanMPSCount);
        dest.writeString(scanAWBCount);
        dest.writeString(hubId);
        dest.writeString(batchStatus);
        dest.writeString(createdDate);
        dest.writeString(currentBatchStatus);
        dest.writeString(batchTime);
    }

    /**
     * Returns timeElapsed, the same value as getTimeElapsed.
     */
    public String getElapsedTime() {
        return timeElapsed;
    }

    /**
     * Returns createdDate, the same value as getCreatedDate.
     */
    public String getCreationDate() {
        return createdDate;
    }

    /**
     * Returns currentBatchStatus. It does not return batchStatus, which has its own getter.
     */
    public String getStatus() {
        return currentBatchStatus;
    }

    /**
     * Returns batchTime, the same value as getBatchTime.
     */
    public String getDateTime() {
        return batchTime;
    }
}
