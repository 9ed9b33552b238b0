/*
 * Holds one scan-tally row with counts, location, shipment, pickup and status values, and passes
 * it between Android components as a Parcelable. Several getters clean text on the way out:
 * getWeight and getVolume turn null, "null" or "NaN" into "0", and getLocation turns null or
 * "null" into "". getReference and getRouteName only test for "null". Alias accessors near the end
 * read or write existing fields under other names, so setBatchId and setRemarks share one field.
 * writeToParcel and the Parcel constructor, used by CREATOR, share one fixed order of 51 values
 * covering every field except scanDate.
 */
package pda.models.scan_tally_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ScanTallyDetails implements Parcelable
{
    public String userName;
    public String amount;
    public String captureDate;
    public int captureUserId;
    public String categoryCode;
    public String cityName;
    public String deliveryType;
    public String newPickupBatchId;
    public String newPickupShipmentStatus;
    public String oldPickupBatchStatus;
    public String oldShipmentNumber;
    public String partnerId;
    public String pickupMode;
    public String rateCardType;
    /**
     * Written by both setShipmentId and setShippingId; the later call wins.
     */
    public String shipmentId;
    /**
     * Written by both setUserRole and setCaptureUserRole; the later call wins.
     */
    public String userRole;
    public String zone;
    public boolean deliveredAtLeastOnce;
    public boolean needUpdateLater;
    public boolean ofd;
    public String area;
    public String categoryDescription;
    public boolean highValue;
    public boolean overage;
    public int pendingDays;
    public boolean seized;
    public String statusCode;
    public String statusDescription;
    public boolean updatedLater;
    public int         tallyId;
    public int         scannedCount;
    public int         expectedCount;

    public String      gender;
    /**
     * Read raw by getServiceType and through the "null" filter by getRouteName.
     */
    public String      routeName;
    /**
     * Also written by setBatchId.
     */
    public String      remarks;
    public String      cartonNo;
    /**
     * Shared with getShipmentStatus and setShipmentStatus.
     */
    public String      binNo;
    public String      location;
    public String      reference;
    public String      unit;
    public String      status;

    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR has scanDate null whatever the
     * source held.
     */
    public Date        scanDate;

    public boolean     scanned;
    public boolean     verified;
    public boolean     flagged;
    public boolean     locked;
    public boolean     delivered;
    /**
     * Held as text so values such as "null" or "NaN" can be stored; getWeight and getVolume report
     * "0" for these.
     */
    public String     weight;
    public String     volume;

    public boolean     partial;
    public boolean     completed;
    public boolean     permit;

    /**
     * Leaves counts at 0, flags false, and every String and scanDate null. reference and routeName
     * must be set before getReference or getRouteName is called.
     */
    public ScanTallyDetails()
    {
    }

    public void setReference(String reference)
    {
        this.reference = reference;
    }

    public void setExpectedCount(int expectedCount)
    {
        this.expectedCount = expectedCount;
    }

    public void setTallyId(int tallyId)
    {
        this.tallyId = tallyId;
    }

    public void setFlagged(boolean flagged)
    {
        this.flagged = flagged;
    }

    public void setDelivered(boolean delivered)
    {
        this.delivered = delivered;
    }

    public void setVolume(String volume)
    {
        this.volume = volume;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public void setPartial(boolean partial)
    {
        this.partial = partial;
    }

    public void setWeight(String weight)
    {
        this.weight = weight;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public void setScanned(boolean scanned)
    {
        this.scanned = scanned;
    }

    public void setCompleted(boolean completed)
    {
        this.completed = completed;
    }

    public void setRouteName(String routeName)
    {
        this.routeName = routeName;
    }

    public void setBinNo(String binNo)
    {
        this.binNo = binNo;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public void setCartonNo(String cartonNo)
    {
        this.cartonNo = cartonNo;
    }

    public void setVerified(boolean verified)
    {
        this.verified = verified;

    }
    public void setPermit(boolean permit)
    {
        this.permit = permit;
    }

    public String getStatus()
    {
        return status;
    }

    public Date getScanDate()
    {
        return scanDate;
    }

    public int getScannedCount()
    {
        return scannedCount;
    }

    public String getReference()
    {
        // Requires reference to be non-null, because equalsIgnoreCase is called on it; a null
        // field throws NullPointerException. The text "null" in any case, such as "NULL", gives
        // "", and any other value is returned unchanged.
        return reference.equalsIgnoreCase("null") ? "" : reference;
    }

    public int getExpectedCount()
    {
        return expectedCount;
    }

    public int getTallyId()
    {
        return tallyId;
    }

    public String getVolume()
    {
        // Null is checked first so the equalsIgnoreCase calls below never run on null.
        if (volume == null) return  "0";
        // The check ignores case, so "NaN", "nan" and "NULL" all give "0", while "2.5" is returned
        // as "2.5".
        if (volume.equalsIgnoreCase("null") || volume.equalsIgnoreCase("NaN") ) return  "0";
        return volume;
    }

    public String getLocation() {
        // Both null and "null" in any case give "", so callers can display the result without a
        // check.
        if (location == null) return  "";
        if (location.equalsIgnoreCase("null")) return  "";
        return location;
    }

    public String getWeight()
    {
        // Same rules as getVolume: null, or "null" or "NaN" in any case, becomes "0".
        if (weight == null) return  "0";
        if (weight.equalsIgnoreCase("null") || weight.equalsIgnoreCase("NaN") ) return  "0";
        return weight;
    }

    public String getUnit()
    {
        return unit;
    }

    public String getRouteName()
    {
        // Same precondition as getReference: routeName must be non-null. getServiceType reads this
        // field without the filter, so it can return "null" where this method returns "".
        return routeName.equalsIgnoreCase("null") ? "" : routeName;
    }

    public String getBinNo()
    {
        return binNo;
    }

    public String getGender()
    {
        return gender;
    }

    public String getCartonNo()
    {
        return cartonNo;
    }

    public boolean isFlagged()
    {
        return flagged;
    }

    public boolean isDelivered()
    {
        return delivered;
    }

    public boolean isPartial()
    {
        return partial;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public boolean isScanned()
    {
        return scanned;
    }

    public boolean isCompleted()
    {
        return completed;
    }

    public boolean isVerified()
    {
        return verified;
    }
    public boolean isPermit()
    {
        return permit;
    }

    @Override
    public int describeContents()
    {
        // 0 declares that none of the parcelled values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This sequence is the layout the constructor depends on. It runs three ints, nine
        // Strings, five flag bytes, weight and volume, three more flags, then the remaining fields
        // ending with userName. Each boolean takes one byte: 1 for true, 0 for false.
        dest.writeInt(this.tallyId);
        dest.writeInt(this.scannedCount);
        dest.writeInt(this.expectedCount);
        dest.writeString(this.gender);
        dest.writeString(this.routeName);
        dest.writeString(this.remarks);
        dest.writeString(this.cartonNo);
        dest.writeString(this.binNo);
        dest.writeString(this.location);
        dest.writeString(this.reference);
        dest.writeString(this.unit);
        dest.writeString(this.status);
        dest.writeByte((byte) (this.scanned ? 1 : 0));
        dest.writeByte((byte) (this.verified ? 1 : 0));
        dest.writeByte((byte) (this.flagged ? 1 : 0));
        dest.writeByte((byte) (this.locked ? 1 : 0));
        dest.writeByte((byte) (this.delivered ? 1 : 0));
        dest.writeString(this.weight);
        dest.writeString(this.volume);
        dest.writeByte((byte) (this.partial ? 1 : 0));
        dest.writeByte((byte) (this.completed ? 1 : 0));
        dest.writeByte((byte) (this.permit ? 1 : 0));
        dest.writeString(amount);
        dest.writeString(captureDate);
        dest.writeInt(captureUserId);
        dest.writeString(categoryCode);
        dest.writeString(cityName);
        dest.writeString(deliveryType);
        dest.writeString(newPickupBatchId);
        dest.writeString(newPickupShipmentStatus);
        dest.writeString(oldPickupBatchStatus);
        dest.writeString(oldShipmentNumber);
        dest.writeString(partnerId);
        dest.writeString(pickupMode);
        dest.writeString(rateCardType);
        dest.writeString(shipmentId);
        dest.writeString(userRole);
        dest.writeString(zone);
        dest.writeByte((byte) (deliveredAtLeastOnce ? 1 : 0));
        dest.writeByte((byte) (needUpdateLater ? 1 : 0));
        dest.writeByte((byte) (ofd ? 1 : 0));
        dest.writeString(area);
        dest.writeString(categoryDescription);
        dest.writeByte((byte) (highValue ? 1 : 0));
        dest.writeByte((byte) (overage ? 1 : 0));
        dest.writeInt(pendingDays);
        dest.writeByte((byte) (seized ? 1 : 0));
        dest.writeString(statusCode);
        dest.writeString(statusDescription);
        dest.writeByte((byte) (updatedLater ? 1 : 0));
        dest.writeString(userName);
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setScannedCount(int scannedCount)
    {
        this.scannedCount = scannedCount;
    }

    public ScanTallyDetails(Parcel in)
    {
        // Mirrors writeToParcel position by position, and any nonzero byte reads as true. A new
        // field needs a write and a read at the same position, or every later value lands in the
        // wrong field.
        this.tallyId = in.readInt();
        this.scannedCount = in.readInt();
        this.expectedCount = in.readInt();
        this.gender = in.readString();
        this.routeName = in.readString();
        this.remarks = in.readString();
        this.cartonNo = in.readString();
        this.binNo = in.readString();
        this.location = in.readString();
        this.reference = in.readString();
        this.unit = in.readString();
        this.status = in.readString();
        this.scanned = in.readByte() != 0;
        this.verified = in.readByte() != 0;
        this.flagged = in.readByte() != 0;
        this.locked = in.readByte() != 0;
        this.delivered = in.readByte() != 0;
        this.weight = in.readString();
        this.volume = in.readString();
        this.partial = in.readByte() != 0;
        this.completed = in.readByte() != 0;
        this.permit = in.readByte() != 0;
        amount = in.readString();
        captureDate = in.readString();
        captureUserId = in.readInt();
        categoryCode = in.readString();
        cityName = in.readString();
        deliveryType = in.readString();
        newPickupBatchId = in.readString();
        newPickupShipmentStatus = in.readString();
        oldPickupBatchStatus = in.readString();
        oldShipmentNumber = in.readString();
        partnerId = in.readString();
        pickupMode = in.readString();
        rateCardType = in.readString();
        shipmentId = in.readString();
        userRole = in.readString();
        zone = in.readString();
        deliveredAtLeastOnce = in.readByte() != 0;
        needUpdateLater = in.readByte() != 0;
        ofd = in.readByte() != 0;
        area = in.readString();
        categoryDescription = in.readString();
        highValue = in.readByte() != 0;
        overage = in.readByte() != 0;
        pendingDays = in.readInt();
        seized = in.readByte() != 0;
        statusCode = in.readString();
        statusDescription = in.readString();
        updatedLater = in.readByte() != 0;
        userName = in.readString();
    }

    public static final Parcelable.Creator<ScanTallyDetails> CREATOR = new Parcelable.Creator<ScanTallyDetails>()
    {
        @Override
        public ScanTallyDetails createFromParcel(Parcel source)
        {
            return new ScanTallyDetails(source);
        }

        @Override
        public ScanTallyDetails[] newArray(int size)
        {
            return new ScanTallyDetails[size];
        }
    };

    // Readers and writers of the fields ScanTallyRequest fills (see its mapping).
    public String getServiceType() {
        // Returns routeName as stored, without the "null" filter that getRouteName applies.
        return routeName;
    }

    public String getShipmentStatus() {
        // Returns binNo, the same field getBinNo returns.
        return binNo;
    }

    public void setShipmentStatus(String value) {
        // Overwrites binNo, the value setBinNo also sets.
        this.binNo = value;
    }

    public void setBatchId(String value) {
        // Stores into remarks, replacing any text set through setRemarks.
        this.remarks = value;
    }


    public String getAmount() {
        return amount;
    }

    public String getCaptureDate() {
        return captureDate;
    }

    public int getCaptureUserId() {
        return captureUserId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getNewPickupBatchId() {
        return newPickupBatchId;
    }

    public String getNewPickupShipmentStatus() {
        return newPickupShipmentStatus;
    }

    public String getOldPickupBatchStatus() {
        return oldPickupBatchStatus;
    }

    public String getOldShipmentNumber() {
        return oldShipmentNumber;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPickupMode() {
        return pickupMode;
    }

    public String getRateCardType() {
        return rateCardType;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getZone() {
        return zone;
    }

    public boolean isDeliveredAtLeastOnce() {
        return deliveredAtLeastOnce;
    }

    public boolean isNeedUpdateLater() {
        return needUpdateLater;
    }

    public boolean isOfd() {
        return ofd;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public void setDeliveredAtLeastOnce(boolean deliveredAtLeastOnce) {
        this.deliveredAtLeastOnce = deliveredAtLeastOnce;
    }

    public void setHighValue(boolean highValue) {
        this.highValue = highValue;
    }

    public void setNeedUpdateLater(boolean needUpdateLater) {
        this.needUpdateLater = needUpdateLater;
    }

    public void setOfd(boolean ofd) {
        this.ofd = ofd;
    }

    public void setOverage(boolean overage) {
        this.overage = overage;
    }

    public void setPendingDays(int pendingDays) {
        this.pendingDays = pendingDays;
    }

    public void setSeized(boolean seized) {
        this.seized = seized;
    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    /** The server's ShippingID is the shipment id. */
    public void setShippingId(String shippingId) {
        // Same field as setShipmentId, so calling both leaves the later value.
        this.shipmentId = shippingId;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public void setUpdatedLater(boolean updatedLater) {
        this.updatedLater = updatedLater;
    }

    public void setUserRole(String value) {
        this.userRole = value;
    }

    /** The role of the user who captured the scan: the user role. */
    public void setCaptureUserRole(String value) {
        // Same field as setUserRole.
        this.userRole = value;
    }

    public void setUserName(String value) {
        this.userName = value;
    }
}
