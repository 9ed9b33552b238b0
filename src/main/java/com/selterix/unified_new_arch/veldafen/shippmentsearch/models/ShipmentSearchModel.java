package com.selterix.unified_new_arch.veldafen.shippmentsearch.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipment found by the RTO, DTO and route searches. The return (RTO or DTO) address, name and
 * pin code are one set of fields, read under the names of either search.
 */
public class ShipmentSearchModel implements Parcelable {

    private String shippingId;
    private String clientName;
    private String address;
    private String name;
    private String pincode;
    private String originHub;
    private String destinationHub;
    private String customerName;
    private String customerAddress;
    private String status;
    private String zoneName;
    private String destinationName;
    private String flyerBarcode;
    private String serviceType;

    public ShipmentSearchModel() {
    }

    protected ShipmentSearchModel(Parcel in) {
        shippingId = in.readString();
        clientName = in.readString();
        address = in.readString();
        name = in.readString();
        pincode = in.readString();
        originHub = in.readString();
        destinationHub = in.readString();
        customerName = in.readString();
        customerAddress = in.readString();
        status = in.readString();
        zoneName = in.readString();
        destinationName = in.readString();
        flyerBarcode = in.readString();
        serviceType = in.readString();
    }

    public static final Creator<ShipmentSearchModel> CREATOR = new Creator<ShipmentSearchModel>() {
        @Override
        public ShipmentSearchModel createFromParcel(Parcel in) {
            return new ShipmentSearchModel(in);
        }

        @Override
        public ShipmentSearchModel[] newArray(int size) {
            return new ShipmentSearchModel[size];
        }
    };

    public String getShippingId() {
        return shippingId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getOriginHub() {
        return originHub;
    }

    public void setOriginHub(String originHub) {
        this.originHub = originHub;
    }

    public String getDestinationHub() {
        return destinationHub;
    }

    public void setDestinationHub(String destinationHub) {
        this.destinationHub = destinationHub;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getFlyerBarcode() {
        return flyerBarcode;
    }

    public void setFlyerBarcode(String flyerBarcode) {
        this.flyerBarcode = flyerBarcode;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /** The shipping id. */
    public String getShipmentId() {
        return shippingId;
    }

    /** The return address of an RTO. */
    public String getRtoAddress() {
        return address;
    }

    /** The return name of an RTO. */
    public String getRtoName() {
        return name;
    }

    /** The return pin code of an RTO. */
    public String getRtoPincode() {
        return pincode;
    }

    /** The pickup address of a DTO. */
    public String getDtoAddress() {
        return address;
    }

    /** The pickup name of a DTO. */
    public String getDtoName() {
        return name;
    }

    /** The pickup pin code of a DTO. */
    public String getDtoPinCode() {
        return pincode;
    }

    /** The shipment status. */
    public String getShipmentStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shippingId);
        dest.writeString(clientName);
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(pincode);
        dest.writeString(originHub);
        dest.writeString(destinationHub);
        dest.writeString(customerName);
        dest.writeString(customerAddress);
        dest.writeString(status);
        dest.writeString(zoneName);
        dest.writeString(destinationName);
        dest.writeString(flyerBarcode);
        dest.writeString(serviceType);
    }
}
