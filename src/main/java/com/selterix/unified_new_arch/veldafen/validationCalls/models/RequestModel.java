package com.selterix.unified_new_arch.veldafen.validationCalls.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Holder of the request models of the validation call screens. ShipmentListModel is the filter or
 * shipping id sent for a shipment list or shipment details. It is the nested class that the file
 * RequestModel$ShipmentListModel.java spells out as a top-level class. A class nested in
 * RequestModel itself would share that file's binary name (the two could not both compile), so
 * RequestModel holds it as a member type inherited from RequestModels.
 */
public class RequestModel implements RequestModels {
}

interface RequestModels {

    public static class ShipmentListModel implements Parcelable {
        public String awbNumber;
        public int shipmentCount, requestId;
        public String reference;
        public ArrayList<Integer> shipmentIds;
        public String remarks, status;

        public ShipmentListModel() {
        }

        public String getReference() {
            return reference;
        }

        public ArrayList<Integer> getShipmentIds() {
            return shipmentIds;
        }

        public String getAwbNumber() {
            return awbNumber;
        }

        public int getShipmentCount() {
            return shipmentCount;
        }

        public String getStatus() {
            return status;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public void setShipmentIds(ArrayList<Integer> shipmentIds) {
            this.shipmentIds = shipmentIds;
        }

        public void setAwbNumber(String awbNumber) {
            this.awbNumber = awbNumber;
        }

        public void setShipmentCount(int shipmentCount) {
            this.shipmentCount = shipmentCount;
        }


        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /** The shipping id looked up; the details request reads it back as the status. */
        public void setShippingId(String shippingId) {
            this.status = shippingId;
        }

        public static final Creator<ShipmentListModel> CREATOR
                = new Creator<ShipmentListModel>() {
            public ShipmentListModel createFromParcel(Parcel in) {
                return new ShipmentListModel(in);
            }

            public ShipmentListModel[] newArray(int size) {
                return new ShipmentListModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // requestId leads even though nothing here sets it. Any change in this order must be
            // mirrored exactly in the Parcel constructor, because values are read back by position
            // only.
            dest.writeInt(this.requestId);
            dest.writeInt(this.shipmentCount);
            // writeList stores the Integer elements generically. A null list writes only a length
            // marker.
            dest.writeList(this.shipmentIds);
            dest.writeString(this.awbNumber);
            dest.writeString(this.remarks);
            dest.writeString(this.status);
            dest.writeString(this.reference);
        }

        public ShipmentListModel(Parcel in) {
            this.requestId = in.readInt();
            this.shipmentCount = in.readInt();
            // readList appends into an existing list, so the list must be created before the read. A
            // null list that was written comes back as an empty list, not null.
            this.shipmentIds = new ArrayList<>();
            // The Integer class loader resolves the boxed elements written by writeList.
            in.readList(this.shipmentIds, Integer.class.getClassLoader());
            this.awbNumber = in.readString();
            this.remarks = in.readString();
            this.status = in.readString();
            this.reference = in.readString();
        }
    }
}
