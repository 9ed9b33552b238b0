package pda.models.stockist;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

/**
 * A stockist (melvero) of the hub, as the stockist list gives it, or a shipment of a stockist's
 * assigned or pending list. The stockist's client-vendor id is what the requests send as
 * ClientVendorId; the shipment id is sent as ShippingId, and the way it was captured as ScanType.
 */
public class StockistModel implements Parcelable, LabelProvider {
    public int clientId;
    public int clientVendorId;
    public String vendorName;
    public String clientVendorHubDetailsId;
    public String status;
    public String shippingId;
    public String scanType;
    public String netPayment;
    public String orderType;
    public String pickupInitiativeHubName;
    public String supplierName;
    public String supplierAddress;
    public String supplierPinCode;

    public StockistModel() {
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getClientVendorId() {
        return clientVendorId;
    }

    public void setClientVendorId(int clientVendorId) {
        this.clientVendorId = clientVendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getClientVendorHubDetailsId() {
        return clientVendorHubDetailsId;
    }

    public void setClientVendorHubDetailsId(String clientVendorHubDetailsId) {
        this.clientVendorHubDetailsId = clientVendorHubDetailsId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public String getNetPayment() {
        return netPayment;
    }

    public void setNetPayment(String netPayment) {
        this.netPayment = netPayment;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPickupInitiativeHubName() {
        return pickupInitiativeHubName;
    }

    public void setPickupInitiativeHubName(String pickupInitiativeHubName) {
        this.pickupInitiativeHubName = pickupInitiativeHubName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierAddress() {
        return supplierAddress;
    }

    public void setSupplierAddress(String supplierAddress) {
        this.supplierAddress = supplierAddress;
    }

    public String getSupplierPinCode() {
        return supplierPinCode;
    }

    public void setSupplierPinCode(String supplierPinCode) {
        this.supplierPinCode = supplierPinCode;
    }

    public void setShipmentId(String shipmentId) {
        this.shippingId = shipmentId;
    }

    /** How the shipment id was captured (typed or scanned): sent as ScanType. */
    public void setUploadMethod(String uploadMethod) {
        this.scanType = uploadMethod;
    }

    /** The name shown for a stockist. */
    public String getMelveroName() {
        return vendorName;
    }

    public String getClientVendorName() {
        return vendorName;
    }

    @Override
    public String getLabel() {
        return vendorName == null ? "" : vendorName;
    }

    @Override
    public String toString() {
        return "StockistModel{clientVendorId=" + clientVendorId + ", vendorName='" + vendorName + "', shippingId='" + shippingId
                + "', status='" + status + "'}";
    }

    protected StockistModel(Parcel in) {
        clientId = in.readInt();
        clientVendorId = in.readInt();
        vendorName = in.readString();
        clientVendorHubDetailsId = in.readString();
        status = in.readString();
        shippingId = in.readString();
        scanType = in.readString();
        netPayment = in.readString();
        orderType = in.readString();
        pickupInitiativeHubName = in.readString();
        supplierName = in.readString();
        supplierAddress = in.readString();
        supplierPinCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clientId);
        dest.writeInt(clientVendorId);
        dest.writeString(vendorName);
        dest.writeString(clientVendorHubDetailsId);
        dest.writeString(status);
        dest.writeString(shippingId);
        dest.writeString(scanType);
        dest.writeString(netPayment);
        dest.writeString(orderType);
        dest.writeString(pickupInitiativeHubName);
        dest.writeString(supplierName);
        dest.writeString(supplierAddress);
        dest.writeString(supplierPinCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StockistModel> CREATOR = new Creator<StockistModel>() {
        @Override
        public StockistModel createFromParcel(Parcel in) {
            return new StockistModel(in);
        }

        @Override
        public StockistModel[] newArray(int size) {
            return new StockistModel[size];
        }
    };
}
