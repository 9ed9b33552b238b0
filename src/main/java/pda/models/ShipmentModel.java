package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipment scanned on a hub screen: its id (sent as ShippingID), its packing barcode, the
 * delivery user it is allocated to and its status. The shipment id and the shipping id are the
 * same number, and so are the delivery user ids under their two names.
 */
public class ShipmentModel implements Parcelable {
    public String shippingId;
    public String packingBarcode;
    public String deliveryUserId;
    public String status;

    public ShipmentModel() {
    }

    protected ShipmentModel(Parcel in) {
        shippingId = in.readString();
        packingBarcode = in.readString();
        deliveryUserId = in.readString();
        status = in.readString();
    }

    public static final Creator<ShipmentModel> CREATOR = new Creator<ShipmentModel>() {
        @Override
        public ShipmentModel createFromParcel(Parcel in) {
            return new ShipmentModel(in);
        }

        @Override
        public ShipmentModel[] newArray(int size) {
            return new ShipmentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shippingId);
        dest.writeString(packingBarcode);
        dest.writeString(deliveryUserId);
        dest.writeString(status);
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public String getShipmentId() {
        return shippingId;
    }

    public void setShipmentId(String shipmentId) {
        this.shippingId = shipmentId;
    }

    public String getPackingBarcode() {
        return packingBarcode;
    }

    public void setPackingBarcode(String packingBarcode) {
        this.packingBarcode = packingBarcode;
    }

    public String getDeliveryUserId() {
        return deliveryUserId;
    }

    public void setDeliveryUserId(String deliveryUserId) {
        this.deliveryUserId = deliveryUserId;
    }

    public void setDelUserId(String delUserId) {
        this.deliveryUserId = delUserId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ShipmentModel{shippingId='" + shippingId + "', packingBarcode='" + packingBarcode
                + "', deliveryUserId='" + deliveryUserId + "', status='" + status + "'}";
    }
}
