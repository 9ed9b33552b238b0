/*
 * Holds a response record with success and duplicate flags, a count, identifiers, names and
 * messages, and carries it between Android components as a Parcelable. writeToParcel writes
 * fourteen values in a fixed order, with booleans as single bytes. The Parcel constructor, used by
 * CREATOR, reads them back in that order. Alias getters at the end return existing String fields
 * under other names, so each one reports whatever the setter of its underlying field last stored.
 */
package pda.models.scan_tally_model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShipmentInScanResponseModel implements Parcelable
{

    public String responseCode;
    /**
     * success, duplicate, count, responseCode and bagNo have setters and are read through the
     * public fields.
     */
    public boolean success;
    public boolean duplicate;
    public String shipmentNo;
    public String message;
    public String scanType;
    public int count;
    public String bagNo;
    public String routeCode;
    public String vehicleNo;
    public String driverName;
    public String hubName;
    public String customerName;
    public String errorMessage;

    public ShipmentInScanResponseModel()
    {
    }

    public String getShipmentNo()
    {
        return shipmentNo;
    }

    public String getMessage()
    {
        return message;
    }

    public String getScanType()
    {
        return scanType;
    }

    public String getVehicleNo()
    {
        return vehicleNo;
    }

    public String getDriverName()
    {
        return driverName;
    }

    public String getHubName()
    {
        return hubName;
    }

    public String getCustomerName()
    {
        return customerName;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public String getRouteCode()
    {
        return routeCode;
    }

    public void setResponseCode(String responseCode)
    {
        this.responseCode = responseCode;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public void setDuplicate(boolean duplicate)
    {
        this.duplicate = duplicate;
    }

    public void setShipmentNo(String shipmentNo)
    {
        this.shipmentNo = shipmentNo;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setScanType(String scanType)
    {
        this.scanType = scanType;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setBagNo(String bagNo)
    {
        this.bagNo = bagNo;
    }

    public void setVehicleNo(String vehicleNo)
    {
        this.vehicleNo = vehicleNo;
    }

    public void setDriverName(String driverName)
    {
        this.driverName = driverName;
    }

    public void setHubName(String hubName)
    {
        this.hubName = hubName;
    }

    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order is responseCode, the two flag bytes, then shipmentNo through errorMessage,
        // with count as the only int. Each flag is 1 for true and 0 for false.
        dest.writeString(this.responseCode);
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeByte((byte) (this.duplicate ? 1 : 0));
        dest.writeString(this.shipmentNo);
        dest.writeString(this.message);
        dest.writeString(this.scanType);
        dest.writeInt(this.count);
        dest.writeString(this.bagNo);
        dest.writeString(this.routeCode);
        dest.writeString(this.vehicleNo);
        dest.writeString(this.driverName);
        dest.writeString(this.hubName);
        dest.writeString(this.customerName);
        dest.writeString(this.errorMessage);
    }

    public void setRouteCode(String routeCode)
    {
        this.routeCode = routeCode;
    }

    /**
     * Reads in the exact order writeToParcel writes, and any nonzero byte reads as true. Changing
     * either side alone misassigns every later field.
     */
    public ShipmentInScanResponseModel(Parcel in)
    {
        this.responseCode = in.readString();
        this.success = in.readByte() != 0;
        this.duplicate = in.readByte() != 0;
        this.shipmentNo = in.readString();
        this.message = in.readString();
        this.scanType = in.readString();
        this.count = in.readInt();
        this.bagNo = in.readString();
        this.routeCode = in.readString();
        this.vehicleNo = in.readString();
        this.driverName = in.readString();
        this.hubName = in.readString();
        this.customerName = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<ShipmentInScanResponseModel> CREATOR = new Parcelable.Creator<ShipmentInScanResponseModel>()
    {
        @Override
        public ShipmentInScanResponseModel createFromParcel(Parcel source)
        {
            return new ShipmentInScanResponseModel(source);
        }

        @Override
        public ShipmentInScanResponseModel[] newArray(int size)
        {
            return new ShipmentInScanResponseModel[size];
        }
    };

    // Readers of the fields ShipmentInScanRequest fills (see its mapping).
    public String getNotificationStatus() {
        // Returns shipmentNo, so setShipmentNo("A1") makes both this and getShipmentNo return
        // "A1".
        return shipmentNo;
    }

    public String getNotificationType() {
        // Returns message, the field getMessage reads.
        return message;
    }

    public String getPendingDays() {
        // Returns scanType as a String; no number is parsed despite the name.
        return scanType;
    }

    public String getDeliveryStatus() {
        // The getters from here to the end read routeCode, vehicleNo, driverName, hubName,
        // customerName and errorMessage in turn. These are the same fields the plainly named
        // getters above return.
        return routeCode;
    }

    public String getScanMessage() {
        return vehicleNo;
    }

    public String getServiceType() {
        return driverName;
    }

    public String getShipmentStatus() {
        return hubName;
    }

    public String getShippingId() {
        return customerName;
    }

    public String getStatus() {
        // Returns errorMessage, so the value passed to setErrorMessage is what this reports.
        return errorMessage;
    }

}
