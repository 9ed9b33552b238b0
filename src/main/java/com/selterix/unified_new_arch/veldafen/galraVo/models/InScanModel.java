/*
 * Holds a bag number with its status, two int ids, seal number, loading hub and two flags, and
 * carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same order and types, and CREATOR rebuilds instances from that stream.
 */
package com.selterix.unified_new_arch.veldafen.galraVo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class InScanModel implements Parcelable {
    public String bagNo;
    public String status;
    public int finalDestinationId;
    public int connScheduleMasterId;
    public boolean isClose;
    public String vehicleSealNo;
    public String loadingHub;
    public boolean isConfirm;

    /**
     * Reads in the order writeToParcel writes: two Strings, two ints, a byte flag, two Strings and
     * a byte flag; reordering either side shifts all later values.
     */
    public InScanModel(Parcel in) {
        bagNo = in.readString();
        status = in.readString();
        finalDestinationId = in.readInt();
        connScheduleMasterId = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        isClose = in.readByte() != 0;
        vehicleSealNo = in.readString();
        loadingHub = in.readString();
        isConfirm = in.readByte() != 0;
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    public void setConfirm(boolean confirm) {
        isConfirm = confirm;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }

    public int getConnScheduleMasterId() {
        return connScheduleMasterId;
    }

    public void setConnScheduleMasterId(int connScheduleMasterId) {
        this.connScheduleMasterId = connScheduleMasterId;
    }

    public int getFinalDestinationId() {
        return finalDestinationId;
    }

    public void setFinalDestinationId(int finalDestinationId) {
        this.finalDestinationId = finalDestinationId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVehicleSealNo() {
        return vehicleSealNo;
    }

    public void setVehicleSealNo(String vehicleSealNo) {
        this.vehicleSealNo = vehicleSealNo;
    }

    public String getLoadingHub() {
        return loadingHub;
    }

    public void setLoadingHub(String loadingHub) {
        this.loadingHub = loadingHub;
    }

    /**
     * Some printed keys differ from the field names, for example bagNo prints as bagno and
     * finalDestinationId as finalDestinationID.
     */
    @Override
    public String toString() {
        return "InScanModel{" +
                "bagno='" + bagNo + '\'' +
                ", status='" + status + '\'' +
                ", finalDestinationID=" + finalDestinationId +
                ", connScheduleMasterId=" + connScheduleMasterId +
                ", isClose=" + isClose +
                ", vehicleSealNo='" + vehicleSealNo + '\'' +
                ", loadingHub='" + loadingHub + '\'' +
                ", isConfirm=" + isConfirm +
                '}';
    }

    /**
     * Leaves the fields at Java defaults: null Strings, 0 ids and false flags.
     */
    public InScanModel() {
    }

    /**
     * The platform finds this creator by its name; newArray returns an array of nulls.
     */
    public static final Creator<InScanModel> CREATOR = new Creator<InScanModel>() {
        @Override
        public InScanModel createFromParcel(Parcel in) {
            return new InScanModel(in);
        }

        @Override
        public InScanModel[] newArray(int size) {
            return new InScanModel[size];

        }

    };

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * Writes each of the eight fields once; null Strings are allowed and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bagNo);
        dest.writeString(status);
        dest.writeInt(finalDestinationId);
        dest.writeInt(connScheduleMasterId);
        dest.writeByte((byte) (isClose ? 1 : 0));
        dest.writeString(vehicleSealNo);
        dest.writeString(loadingHub);
        dest.writeByte((byte) (isConfirm ? 1 : 0));
    }
}
