/*
 * Holds the details of one shipment (trip, vehicle, consignee, shipper, pincodes, payment and
 * status text) and carries them between Android components as a Parcelable. getHubCode,
 * getOrderNo, getBarcode, getPackageType and getPaymentMode turn both null and the text "null"
 * into an empty string, while the other getters return fields as stored. Alias getters at the end
 * read existing fields under other names without that cleaning. writeToParcel writes all 25 fields
 * in one fixed order, and the Parcel constructor, used by CREATOR, reads them back in the same
 * order.
 */
package pda.models.scan_tally_model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingDetails implements Parcelable
{
    public String deliveryMode;
    /**
     * Pincodes are ints, so an unset pincode reads as 0.
     */
    public int destinationPincode;
    public int originPincode;
    /**
     * Starts as "" for the no-arg constructor. The Parcel constructor replaces it with whatever
     * was written, which can be null.
     */
    public String rateCardType = "";
    public String returnStatus;
    /**
     * Starts as "" just like rateCardType, and is replaced in the same way when unparcelled.
     */
    public String statusCode = "";
    public String orderNo;
    public String hubCode;
    public int tripId;
    public String vehicleNo;
    public String driverName;
    public int pieceCount;
    public boolean express;
    public boolean cod;
    public String consigneeName;
    public String consigneeAddress;
    public String routeCode;
    public String shipperName;
    public String packageType;
    public String serviceType;
    public boolean insured;
    public String paymentMode;
    public String deliveryNote;
    public String barcode;
    public String remark;

    public ShippingDetails()
    {
    }

    public void setShipperName(String shipperName)
    {
        this.shipperName = shipperName;
    }

    public void setDriverName(String driverName)
    {
        this.driverName = driverName;
    }

    public void setPaymentMode(String paymentMode)
    {
        this.paymentMode = paymentMode;
    }

    public void setVehicleNo(String vehicleNo)
    {
        this.vehicleNo = vehicleNo;
    }

    public void setCod(boolean cod)
    {
        this.cod = cod;
    }

    public void setDeliveryNote(String deliveryNote)
    {
        this.deliveryNote = deliveryNote;
    }

    public String getServiceType()
    {
        return serviceType;
    }

    public String getHubCode()
    {
        // Null is tested first so equalsIgnoreCase never runs on null. Null, "null" or "NULL"
        // gives "", and "HB01" comes back unchanged.
        return hubCode == null ? "" : hubCode.equalsIgnoreCase("null") ? "" : hubCode;
    }

    public int getTripId()
    {
        return tripId;
    }

    public int getPieceCount()
    {
        return pieceCount;
    }

    public String getOrderNo()
    {
        // Same rule as getHubCode: null or "null" in any case gives "".
        return orderNo == null ? "" : orderNo.equalsIgnoreCase("null") ? "" : orderNo;
    }

    /**
     * Both a null field and the text "null" are mapped to an empty string.
     */
    public String getBarcode()
    {
        return barcode == null ? "" : barcode.equalsIgnoreCase("null") ? "" : barcode;
    }

    public String getPackageType()
    {
        // Same rule as getHubCode. getNotificationType reads this field raw and can return null or
        // "null".
        return packageType == null ? "" : packageType.equalsIgnoreCase("null") ? "" : packageType;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getShipperName()
    {
        return shipperName;
    }

    public String getDriverName()
    {
        return driverName;
    }

    /**
     * Like getBarcode, this maps both a null field and the text "null" to "".
     */
    public String getPaymentMode()
    {
        return paymentMode == null ? "" : paymentMode.equalsIgnoreCase("null") ? "" : paymentMode;
    }

    public String getVehicleNo()
    {
        return vehicleNo;
    }

    public String getDeliveryNote()
    {
        return deliveryNote;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public void setHubCode(String hubCode)
    {
        this.hubCode = hubCode;
    }

    public void setTripId(int tripId)
    {
        this.tripId = tripId;
    }

    public void setPieceCount(int pieceCount)
    {
        this.pieceCount = pieceCount;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public void setConsigneeAddress(String consigneeAddress)
    {
        this.consigneeAddress = consigneeAddress;
    }

    public void setBarcode(String barcode)
    {
        this.barcode = barcode;
    }

    public void setPackageType(String packageType)
    {
        this.packageType = packageType;
    }

    public void setConsigneeName(String consigneeName)
    {
        this.consigneeName = consigneeName;
    }

    public void setRouteCode(String routeCode)
    {
        this.routeCode = routeCode;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setExpress(boolean express)
    {
        this.express = express;
    }

    @Override
    public int describeContents()
    {
        // 0 declares that no file descriptors are among the parcelled values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This sequence runs from tripId to hubCode, with booleans as one byte each and 1 for
        // true. The constructor reads the same 25 values in this order, so both sides must change
        // together.
        dest.writeInt(this.tripId);
        dest.writeString(this.vehicleNo);
        dest.writeString(this.driverName);
        dest.writeInt(this.pieceCount);
        dest.writeByte((byte) (this.express ? 1 : 0));
        dest.writeByte((byte) (this.cod ? 1 : 0));
        dest.writeString(this.consigneeName);
        dest.writeString(this.consigneeAddress);
        dest.writeString(this.routeCode);
        dest.writeString(this.shipperName);
        dest.writeString(this.packageType);
        dest.writeString(this.serviceType);
        dest.writeByte((byte) (this.insured ? 1 : 0));
        dest.writeString(this.paymentMode);
        dest.writeString(this.deliveryNote);
        dest.writeString(this.barcode);
        dest.writeString(this.remark);
        dest.writeString(deliveryMode);
        dest.writeInt(destinationPincode);
        dest.writeInt(originPincode);
        dest.writeString(rateCardType);
        dest.writeString(returnStatus);
        dest.writeString(statusCode);
        dest.writeString(orderNo);
        dest.writeString(hubCode);
    }


    /**
     * Every field is overwritten here, including rateCardType and statusCode, so their "" defaults
     * do not survive when a null was parcelled.
     */
    public ShippingDetails(Parcel in)
    {
        this.tripId = in.readInt();
        this.vehicleNo = in.readString();
        this.driverName = in.readString();
        this.pieceCount = in.readInt();
        this.express = in.readByte() != 0;
        this.cod = in.readByte() != 0;
        this.consigneeName = in.readString();
        this.consigneeAddress = in.readString();
        this.routeCode = in.readString();
        this.shipperName = in.readString();
        this.packageType = in.readString();
        this.serviceType = in.readString();
        this.insured = in.readByte() != 0;
        this.paymentMode = in.readString();
        this.deliveryNote = in.readString();
        this.barcode = in.readString();
        this.remark = in.readString();
        deliveryMode = in.readString();
        destinationPincode = in.readInt();
        originPincode = in.readInt();
        rateCardType = in.readString();
        returnStatus = in.readString();
        statusCode = in.readString();
        orderNo = in.readString();
        hubCode = in.readString();
    }

    public static final Parcelable.Creator<ShippingDetails> CREATOR = new Parcelable.Creator<ShippingDetails>()
    {
        @Override
        public ShippingDetails createFromParcel(Parcel source)
        {
            return new ShippingDetails(source);
        }

        @Override
        public ShippingDetails[] newArray(int size)
        {
            return new ShippingDetails[size];
        }
    };

    // Readers of the fields ScanTallyRequest fills (see its mapping).
    public String getStatus() {
        // Returns vehicleNo, the field setVehicleNo writes.
        return vehicleNo;
    }

    public String getShipmentStatus() {
        // Returns driverName, the field setDriverName writes.
        return driverName;
    }

    public String getNotificationType() {
        // Returns packageType as stored, without the mapping getPackageType applies. A stored
        // "null" comes back as "null" here but as "" from getPackageType.
        return packageType;
    }

    public String getNotificationStatus() {
        // Returns barcode raw; getBarcode is the cleaned view of the same field.
        return barcode;
    }

    public String getReattemptDate() {
        // Returns remark as stored; no date is parsed.
        return remark;
    }

    public String getDeliveryStatus() {
        // Returns deliveryNote, the field setDeliveryNote writes.
        return deliveryNote;
    }


    public String getDeliveryMode() {
        return deliveryMode;
    }

    public int getDestinationPincode() {
        return destinationPincode;
    }

    public int getOriginPincode() {
        return originPincode;
    }

    public String getRateCardType() {
        // Can be null after unparcelling, even though the field starts as "".
        return rateCardType;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
