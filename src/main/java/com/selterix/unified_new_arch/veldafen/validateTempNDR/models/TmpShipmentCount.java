package com.selterix.unified_new_arch.veldafen.validateTempNDR.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The temporary NDR counts of one shipment type (TmpNdrCountRequest): pending and closed counts,
 * the closed percentage, the config id and the client accounts the type covers. Without data only
 * the type is set.
 */
public class TmpShipmentCount implements Parcelable {

    private Integer pendingCount;
    private Integer closeCount;
    private String percentage;
    private String shipmentType;
    private int shipmentConfigId;
    private boolean dataAvailable;
    private ArrayList<Integer> accounts = new ArrayList<>();

    public TmpShipmentCount() {
    }

    protected TmpShipmentCount(Parcel in) {
        pendingCount = (Integer) in.readValue(Integer.class.getClassLoader());
        closeCount = (Integer) in.readValue(Integer.class.getClassLoader());
        percentage = in.readString();
        shipmentType = in.readString();
        shipmentConfigId = in.readInt();
        dataAvailable = in.readByte() != 0;
        accounts = new ArrayList<>();
        in.readList(accounts, Integer.class.getClassLoader());
    }

    public static final Creator<TmpShipmentCount> CREATOR = new Creator<TmpShipmentCount>() {
        @Override
        public TmpShipmentCount createFromParcel(Parcel in) {
            return new TmpShipmentCount(in);
        }

        @Override
        public TmpShipmentCount[] newArray(int size) {
            return new TmpShipmentCount[size];
        }
    };

    public void setPendingCount(Integer pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setCloseCount(Integer closeCount) {
        this.closeCount = closeCount;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getShipmentType() {
        return shipmentType;
    }

    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    public int getShipmentConfigId() {
        return shipmentConfigId;
    }

    public void setShipmentConfigId(int shipmentConfigId) {
        this.shipmentConfigId = shipmentConfigId;
    }

    public void setDataAvailable(boolean dataAvailable) {
        this.dataAvailable = dataAvailable;
    }

    public void setAccounts(ArrayList<Integer> accounts) {
        this.accounts = accounts;
    }

    /** The client business accounts of this type, sent with the shipment list request. */
    public ArrayList<Integer> getClientBusinessAccountIds() {
        return accounts;
    }

    /** The closed count. */
    public Integer getCloseCount() {
        return closeCount;
    }

    /** The pending count. */
    public Integer getPendingCount() {
        return pendingCount;
    }

    /** The closed percentage, as a decimal string. */
    public String getPercentage() {
        return percentage;
    }

    /** Whether the server had counts for this type. */
    public boolean isDataAvailable() {
        return dataAvailable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pendingCount);
        dest.writeValue(closeCount);
        dest.writeString(percentage);
        dest.writeString(shipmentType);
        dest.writeInt(shipmentConfigId);
        dest.writeByte((byte) (dataAvailable ? 1 : 0));
        dest.writeList(accounts);
    }
}
