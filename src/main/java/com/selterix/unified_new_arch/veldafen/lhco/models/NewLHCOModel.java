/*
 * Holds one record as a flat set of public fields, each reachable directly or through a getter or
 * setter, and lets Android pass it between components by flattening it into a Parcel.
 * writeToParcel emits the 40 fields in a fixed sequence, and the Parcel constructor, reached
 * through CREATOR, reads them back in exactly that sequence, so the two lists have to change
 * together. The record also feeds list adapters through LabelProvider, where getLabel shows the
 * connection name, and toString dumps the fields for logging.
 */
package com.selterix.unified_new_arch.veldafen.lhco.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

/**
 * Fields are public and also wrapped by accessors, so callers can change them either way; nothing
 * here validates or converts a value. Each field is independent, and no method keeps related
 * fields consistent with one another.
 */
public class NewLHCOModel  implements Parcelable, LabelProvider {
    /**
     * First value written to and read from the parcel, as an int; adding or moving fields means
     * editing both writeToParcel and the Parcel constructor at the same position.
     */
    public int scheduleMasterId;
    public String routMode;
    public int connectionId;
    public String connectionName;
    public String vehicleType;
    public String vehicleNo;
    /**
     * Held as a String like closeKm; no arithmetic or parsing is done on either reading in this
     * class.
     */
    public String openKm;
    public String vendorName;
    public String tripType;
    public String tripNo;
    public String bagNo;
    public String invoiceNo;
    public int tfDetailId;
    public int coloaderId;
    public String coloaderName;
    public String tfName;
    /**
     * etd, eta and ctd are plain Strings with no format enforced here; whatever text a caller
     * stores is parcelled and printed unchanged.
     */
    public String etd;
    public String eta;
    public String ctd;
    /**
     * Accessors for this flag are isChecked() and setChecked(boolean), so the setter name drops
     * the field's "is" prefix; the same pattern applies to isTodayAvailable and isCutOffPresent.
     */
    public boolean isChecked;
    public boolean isRCReason;
    public String levelName;
    /**
     * Stored as text, so no rounding or currency handling happens in this class.
     */
    public String totalFare;
    public String rejectReason;
    public String transitTime;
    public int tfRateId;
    public boolean isTodayAvailable;
    public String effectiveDate;
    public String imagePath;
    public String closeKm;
    public String allowRouteMode;
    public String bagType;
    public String bagStatus;
    public int destinationHubId;
    public String cutOffTime;
    public int cutOffId;
    /**
     * Set separately from cutOffId, cutOffTime and cutOffDate; the flag can be true while those
     * still hold 0 or null, and the reverse.
     */
    public boolean isCutOffPresent;
    public String cutOffDate;
    public int rateId;
    public String vehicleTypeName;

    public int getTfDetailId() {
        return tfDetailId;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getTfName() {
        return tfName;
    }

    public String getTransitTime() {
        return transitTime;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getTripType() {
        return tripType;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getTripNo() {
        return tripNo;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public String getVendorName() {
        return vendorName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isCutOffPresent() {
        return isCutOffPresent;
    }

    public boolean isRCReason() {
        return isRCReason;
    }

    public boolean isTodayAvailable() {
        return isTodayAvailable;
    }

    public void setAllowRouteMode(String allowRouteMode) {
        this.allowRouteMode = allowRouteMode;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    /**
     * Assigns without a "this." prefix because the parameter name "checked" differs from the field
     * name.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCloseKm(String closeKm) {
        this.closeKm = closeKm;
    }

    public void setColoaderId(int coloaderId) {
        this.coloaderId = coloaderId;
    }

    public void setColoaderName(String coloaderName) {
        this.coloaderName = coloaderName;
    }

    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public void setCtd(String ctd) {
        this.ctd = ctd;
    }

    @Override
    public String getLabel() {
        // Maps a null connectionName to "" so adapters calling getLabel never receive null; for
        // example a record built with the no-arg constructor yields "" rather than null.
        return connectionName == null ? "" : connectionName;
    }

    public void setCutOffDate(String cutOffDate) {
        this.cutOffDate = cutOffDate;
    }

    public String getAllowRouteMode() {
        return allowRouteMode;
    }

    public void setCutOffId(int cutOffId) {
        this.cutOffId = cutOffId;
    }

    public String getBagNo() {
        return bagNo;
    }

    /**
     * Only writes the flag; cutOffId, cutOffTime and cutOffDate are left untouched.
     */
    public void setCutOffPresent(boolean cutOffPresent) {
        isCutOffPresent = cutOffPresent;
    }

    public String getBagStatus() {
        return bagStatus;
    }

    public void setCutOffTime(String cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public String getBagType() {
        return bagType;
    }

    public void setDestinationHubId(int destinationHubId) {
        this.destinationHubId = destinationHubId;
    }

    public String getCloseKm() {
        return closeKm;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public int getColoaderId() {
        return coloaderId;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getColoaderName() {
        return coloaderName;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    public int getConnectionId() {
        return connectionId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getCtd() {
        return ctd;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCutOffDate() {
        return cutOffDate;
    }

    public void setOpenKm(String openKm) {
        this.openKm = openKm;
    }

    public int getCutOffId() {
        return cutOffId;
    }

    public void setRateId(int rateId) {
        this.rateId = rateId;
    }

    public String getCutOffTime() {
        return cutOffTime;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public int getDestinationHubId() {
        return destinationHubId;
    }

    public void setRoutMode(String routMode) {
        this.routMode = routMode;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setScheduleMasterId(int scheduleMasterId) {
        this.scheduleMasterId = scheduleMasterId;
    }

    public String getEta() {
        return eta;
    }

    public void setTfRateId(int tfRateId) {
        this.tfRateId = tfRateId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setTfDetailId(int tfDetailId) {
        this.tfDetailId = tfDetailId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setTfName(String tfName) {
        this.tfName = tfName;
    }

    public String getOpenKm() {
        return openKm;
    }

    /**
     * Only writes the flag; no date check against effectiveDate happens here.
     */
    public void setTodayAvailable(boolean todayAvailable) {
        isTodayAvailable = todayAvailable;
    }

    public int getRateId() {
        return rateId;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setTransitTime(String transitTime) {
        this.transitTime = transitTime;
    }

    public String getRoutMode() {
        return routMode;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public int getScheduleMasterId() {
        return scheduleMasterId;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public int getTfRateId() {
        return tfRateId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    @Override
    public String toString() {
        // Several labels differ from the field names, for example "connectionID" for connectionId
        // and "TFRateId" for tfRateId, so text searches in logs must use the labels as printed.
        // Null Strings appear as null inside the quotes.
        return "NewLHCOModel{" +
                "scheduleMasterId=" + scheduleMasterId +
                ", routMode='" + routMode + '\'' +
                ", connectionID=" + connectionId +
                ", connectionName='" + connectionName + '\'' +
                ", VehicleType='" + vehicleType + '\'' +
                ", VehicleNo='" + vehicleNo + '\'' +
                ", Openkm='" + openKm + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", tripType='" + tripType + '\'' +
                ", tripno='" + tripNo + '\'' +
                ", bagNo='" + bagNo + '\'' +
                ", invoiceNo='" + invoiceNo + '\'' +
                ", tfDetailId=" + tfDetailId +
                ", coloaderID=" + coloaderId +
                ", coloaderName='" + coloaderName + '\'' +
                ", tfName='" + tfName + '\'' +
                ", etd='" + etd + '\'' +
                ", eta='" + eta + '\'' +
                ", ctd='" + ctd + '\'' +
                ", isChecked=" + isChecked +
                ", isRCReason=" + isRCReason +
                ", levelName='" + levelName + '\'' +
                ", totalFare='" + totalFare + '\'' +
                ", rejectReason='" + rejectReason + '\'' +
                ", transitTime='" + transitTime + '\'' +
                ", TFRateId=" + tfRateId +
                ", isTodayAvilable=" + isTodayAvailable +
                ", effectiveDate='" + effectiveDate + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", closeKm='" + closeKm + '\'' +
                ", allowRouteMode='" + allowRouteMode + '\'' +
                ", bagType='" + bagType + '\'' +
                ", bagStatus='" + bagStatus + '\'' +
                ", destinationHubId=" + destinationHubId +
                ", cutOffTime='" + cutOffTime + '\'' +
                ", cutOffId=" + cutOffId +
                ", isCutOffPresent=" + isCutOffPresent +
                ", cutOffDate='" + cutOffDate + '\'' +
                ", rateId=" + rateId +
                ", vehicleTypeName='" + vehicleTypeName + '\'' +
                '}';
    }

    /**
     * Reads the 40 values in the same order and with the same types that writeToParcel wrote them;
     * Parcel keeps no field names, so a read out of step shifts every later field onto the wrong
     * data.
     */
    public NewLHCOModel(Parcel in) {
        // Ints and Strings alternate exactly as in writeToParcel: scheduleMasterId is the first
        // int, then routMode the first String, then connectionId.
        this.scheduleMasterId = in.readInt();
        this.routMode = in.readString();
        this.connectionId = in.readInt();
        this.connectionName = in.readString();
        this.vehicleType = in.readString();
        this.vehicleNo = in.readString();
        this.openKm = in.readString();
        this.vendorName = in.readString();
        this.tripType = in.readString();
        this.tripNo = in.readString();
        this.bagNo = in.readString();
        this.invoiceNo = in.readString();
        this.tfDetailId = in.readInt();
        this.coloaderId = in.readInt();
        this.coloaderName = in.readString();
        this.tfName = in.readString();
        this.etd = in.readString();
        this.eta = in.readString();
        this.ctd = in.readString();
        // Booleans travel as single bytes; any nonzero byte reads as true, matching the 1 or 0
        // that writeToParcel stores.
        this.isChecked = in.readByte() != 0;
        this.isRCReason = in.readByte() != 0;
        this.levelName = in.readString();
        this.totalFare = in.readString();
        this.rejectReason = in.readString();
        this.transitTime = in.readString();
        this.tfRateId = in.readInt();
        // Sits between tfRateId and effectiveDate in both methods; moving it on one side only
        // would turn the following String reads into garbage.
        this.isTodayAvailable = in.readByte() != 0;
        this.effectiveDate = in.readString();
        this.imagePath = in.readString();
        this.closeKm = in.readString();
        this.allowRouteMode = in.readString();
        this.bagType = in.readString();
        this.bagStatus = in.readString();
        this.destinationHubId = in.readInt();
        this.cutOffTime = in.readString();
        this.cutOffId = in.readInt();
        // The fourth and last boolean byte, placed after cutOffId and before cutOffDate on both
        // sides.
        this.isCutOffPresent = in.readByte() != 0;
        this.cutOffDate = in.readString();
        this.rateId = in.readInt();
        // The last value read, matching the last value written; trailing data beyond it in the
        // parcel is not consumed here.
        this.vehicleTypeName = in.readString();

    }

    /**
     * The flags argument is not used; every field is written the same way whatever the caller
     * passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a read at the same position in the Parcel constructor, for 40 values
        // in all, ints via writeInt, text via writeString and flags via writeByte.
        dest.writeInt(this.scheduleMasterId);
        dest.writeString(this.routMode);
        dest.writeInt(this.connectionId);
        dest.writeString(this.connectionName);
        dest.writeString(this.vehicleType);
        dest.writeString(this.vehicleNo);
        dest.writeString(this.openKm);
        dest.writeString(this.vendorName);
        dest.writeString(this.tripType);
        dest.writeString(this.tripNo);
        dest.writeString(this.bagNo);
        dest.writeString(this.invoiceNo);
        dest.writeInt(this.tfDetailId);
        dest.writeInt(this.coloaderId);
        dest.writeString(this.coloaderName);
        dest.writeString(this.tfName);
        dest.writeString(this.etd);
        dest.writeString(this.eta);
        dest.writeString(this.ctd);
        // Encodes true as 1 and false as 0 in one byte, which the constructor decodes with
        // readByte() != 0.
        dest.writeByte((byte) (this.isChecked ? 1 : 0));
        dest.writeByte((byte) (this.isRCReason ? 1 : 0));
        dest.writeString(this.levelName);
        dest.writeString(this.totalFare);
        dest.writeString(this.rejectReason);
        dest.writeString(this.transitTime);
        dest.writeInt(this.tfRateId);
        dest.writeByte((byte) (this.isTodayAvailable ? 1 : 0));
        dest.writeString(this.effectiveDate);
        dest.writeString(this.imagePath);
        dest.writeString(this.closeKm);
        dest.writeString(this.allowRouteMode);
        dest.writeString(this.bagType);
        dest.writeString(this.bagStatus);
        // destinationHubId goes out as an int between bagStatus and cutOffTime; keep that slot if
        // fields are inserted nearby.
        dest.writeInt(this.destinationHubId);
        dest.writeString(this.cutOffTime);
        dest.writeInt(this.cutOffId);
        dest.writeByte((byte) (this.isCutOffPresent ? 1 : 0));
        dest.writeString(this.cutOffDate);
        dest.writeInt(this.rateId);
        // Final write; a new field added after vehicleTypeName has to be read after it in the
        // constructor too.
        dest.writeString(this.vehicleTypeName);
    }

    /**
     * Leaves every int at 0, every String at null and every boolean at false until setters or
     * direct field writes fill them in.
     */
    public NewLHCOModel() {
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcelled content holds no special objects such as file
        // descriptors.
        return 0;
    }

    /**
     * Android locates this static field by name when unparcelling, so it has to stay public,
     * static and named CREATOR.
     */
    public static final Creator<NewLHCOModel> CREATOR = new Creator<NewLHCOModel>() {
        @Override
        public NewLHCOModel createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which performs the ordered field reads.
            return new NewLHCOModel(source);
        }

        @Override
        public NewLHCOModel[] newArray(int size) {
            // Returns an array whose slots are all null; callers fill it with createFromParcel
            // results.
            return new NewLHCOModel[size];
        }
    };
}
