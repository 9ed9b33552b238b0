/*
 * Carries one batch record as fifteen fields and moves it through Android Parcels: fourteen
 * strings, plus the selected flag written as one byte. The Parcel constructor and writeToParcel
 * walk the fields in the same order, so any change to one must be matched in the other. Besides
 * the plain getters and setters, a second set of getters reads the same fields under other names.
 * normalizeStatus maps a status string onto a fixed set of four values.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BatchModel implements Parcelable {
    public String batchId;
    public String originHubId;
    public String status;
    public String remarks;
    public boolean selected;
    public String operatorName;
    public String destinationHubId;
    public String vehicleNo;
    public String driverName;
    public String routeCode;
    public String sealNo;
    public String closeTime;
    public String closeDate;
    public String closedBy;
    public String weight;

    public BatchModel() {
    }

    public BatchModel(Parcel in) {
        batchId = in.readString();
        originHubId = in.readString();
        status = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        selected = in.readByte() != 0;
        operatorName = in.readString();
        destinationHubId = in.readString();
        vehicleNo = in.readString();
        driverName = in.readString();
        routeCode = in.readString();
        sealNo = in.readString();
        // remarks is read after sealNo, not next to status where it is declared, so that it
        // matches the position writeToParcel gives it.
        remarks = in.readString();
        closeTime = in.readString();
        closeDate = in.readString();
        closedBy = in.readString();
        weight = in.readString();
    }

    public static final Creator<BatchModel> CREATOR = new Creator<BatchModel>() {
        @Override
        public BatchModel createFromParcel(Parcel in) {
            return new BatchModel(in);
        }

        @Override
        public BatchModel[] newArray(int size) {
            return new BatchModel[size];
        }
    };

    // Any status other than the three known ones maps to "no_status".
    public static String normalizeStatus(String current) {
        // Switching on a String needs a non-null argument; a null current throws
        // NullPointerException before any case is tested. Matching is exact and case-sensitive, so
        // "closed" falls through to "no_status" while "Closed" returns itself.
        switch (current) {
            case "ProcessDone":
                return "ProcessDone";
            case "PartialClose":
                return "PartialClose";
            case "Closed":
                return "Closed";
        }

        return "no_status";
    }

    public String getBatchId() {
        return batchId;
    }

    public String getStatus() {
        return status;
    }

    public String getDestinationHubId() {
        return destinationHubId;
    }

    public String getOriginHubId() {
        return originHubId;
    }

    public String getWeight() {
        return weight;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getClosedBy() {
        return closedBy;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getSealNo() {
        return sealNo;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setDestinationHubId(String destinationHubId) {
        this.destinationHubId = destinationHubId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public void setOriginHubId(String originHubId) {
        this.originHubId = originHubId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setSealNo(String sealNo) {
        this.sealNo = sealNo;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setClosedBy(String closedBy) {
        this.closedBy = closedBy;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * Zero says the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(batchId);
        dest.writeString(originHubId);
        dest.writeString(status);
        // The fourth value is the selected flag as a byte; the constructor reads it with readByte
        // at the same position.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(operatorName);
        dest.writeString(destinationHubId);
        dest.writeString(vehicleNo);
        dest.writeString(driverName);
        dest.writeString(routeCode);
        dest.writeString(sealNo);
        dest.writeString(remarks);
        dest.writeString(closeTime);
        dest.writeString(closeDate);
        dest.writeString(closedBy);
        dest.writeString(weight);
    }

    // Readers of the fields BatchListRequest fills (see its mapping).
    public String getBatchStatus() {
        // getBatchStatus returns originHubId, so it yields whatever setOriginHubId last stored.
        // The same holds for each getter below, which reads the field named in its return
        // statement.
        return originHubId;
    }

    public String getBatchType() {
        return status;
    }

    public String getHighValueExp() {
        // Returns weight, the value set through setWeight.
        return weight;
    }

    public String getPendingScanTally() {
        return destinationHubId;
    }

    public String getSeizeShipment() {
        return closedBy;
    }

    public String getTotalNtsOverage() {
        // Returns routeCode, the same field getRouteCode reads.
        return routeCode;
    }

    public String getTotalOfdShipment() {
        return closeDate;
    }

    public String getTotalOverage() {
        return driverName;
    }

    public String getTotalScan() {
        // Returns vehicleNo, the value set through setVehicleNo.
        return vehicleNo;
    }

    public String getTotalShipment() {
        // Returns operatorName, the same value as getOperatorName.
        return operatorName;
    }

    public String getTotalUpdatedLater() {
        // Returns sealNo, so getTotalUpdatedLater and getSealNo give the same value.
        return sealNo;
    }

}
