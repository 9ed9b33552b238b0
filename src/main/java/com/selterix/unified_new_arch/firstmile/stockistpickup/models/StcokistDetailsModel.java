/*
 * Vendor (stockist) details read from JSON by Gson and passed between Android components as a
 * Parcelable. toString returns only vendorName, so anything that renders the object as text shows
 * the vendor name. The three Integer fields are parcelled as a presence byte followed by an
 * optional int. For example, clientVendorId 42 is written as byte 1 then int 42, while a null is
 * written as byte 0 alone. The Parcel constructor mirrors writeToParcel field for field and must
 * stay in the same order.
 */
package com.selterix.unified_new_arch.firstmile.stockistpickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StcokistDetailsModel implements Parcelable {

    @Expose
    @SerializedName("VendorName")
    public String vendorName;
    @Expose
    @SerializedName("VendorAddress")
    public String vendorAddress;
    @Expose
    @SerializedName("VendorCity")
    public String vendorCity;
    @Expose
    @SerializedName("VendorState")
    public String vendorState;
    @Expose
    @SerializedName("VendorPhoneNo")
    public String vendorPhoneNo;
    @Expose
    @SerializedName("VendorEmail")
    public String vendorEmail;
    @Expose
    @SerializedName("VendorPincode")
    public Integer vendorPincode;
    @Expose
    @SerializedName("ClientVendorId")
    public Integer clientVendorId;
    @Expose
    @SerializedName("ClientWarehouseId")
    public Integer clientWarehouseId;

    /**
     * The Android parcel machinery uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<StcokistDetailsModel> CREATOR = new Parcelable.Creator<StcokistDetailsModel>() {
        @Override
        public StcokistDetailsModel createFromParcel(Parcel parcel) {
            return new StcokistDetailsModel(parcel);
        }

        @Override
        public StcokistDetailsModel[] newArray(int i) {
            return new StcokistDetailsModel[i];
        }
    };

    public StcokistDetailsModel() {
    }

    public Integer getClientVendorId() {
        return clientVendorId;
    }

    public Integer getClientWarehouseId() {
        return clientWarehouseId;
    }

    public void setClientVendorId(Integer clientVendorId) {
        this.clientVendorId = clientVendorId;
    }

    public void setClientWarehouseId(Integer clientWarehouseId) {
        this.clientWarehouseId = clientWarehouseId;
    }

    public void setVendorAddress(String vendorAddress) {
        this.vendorAddress = vendorAddress;
    }

    public void setVendorCity(String vendorCity) {
        this.vendorCity = vendorCity;
    }

    public void setVendorEmail(String vendorEmail) {
        this.vendorEmail = vendorEmail;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVendorPhoneNo(String vendorPhoneNo) {
        this.vendorPhoneNo = vendorPhoneNo;
    }

    public void setVendorPincode(Integer vendorPincode) {
        this.vendorPincode = vendorPincode;
    }

    public void setVendorState(String vendorState) {
        this.vendorState = vendorState;
    }

    @Override
    public String toString() {
        // Returns null when vendorName was never set.
        return vendorName;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The six Strings are written first in a fixed order, and the Parcel constructor reads
        // them back in that same order.
        parcel.writeString(vendorName);
        parcel.writeString(vendorAddress);
        parcel.writeString(vendorCity);
        parcel.writeString(vendorState);
        parcel.writeString(vendorPhoneNo);
        parcel.writeString(vendorEmail);
        // The 0 byte marks null and no int follows. This keeps the reader from consuming an int
        // that was never written.
        if (vendorPincode == null) {
            parcel.writeByte((byte) 0);
        } else {
            // The 1 byte marks a value and is followed by the unboxed int. For example, a pincode
            // of 560001 is written as byte 1 then int 560001.
            parcel.writeByte((byte) 1);
            parcel.writeInt(vendorPincode);
        }
        if (clientVendorId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(clientVendorId);
        }
        if (clientWarehouseId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(clientWarehouseId);
        }
    }

    /**
     * Reads the Strings in write order, then each nullable Integer by its presence byte. Any
     * mismatch with writeToParcel misaligns every later read.
     */
    public StcokistDetailsModel(Parcel parcel) {
        vendorName = parcel.readString();
        vendorAddress = parcel.readString();
        vendorCity = parcel.readString();
        vendorState = parcel.readString();
        vendorPhoneNo = parcel.readString();
        vendorEmail = parcel.readString();
        // Only a 0 byte yields null. Any other byte value reads the next int.
        if(parcel.readByte() == 0) {
            vendorPincode = null;
        } else {
            vendorPincode = parcel.readInt();
        }
        // The same presence-byte check as for the pincode, applied to clientVendorId.
        if(parcel.readByte() == 0) {
            clientVendorId = null;
        } else {
            clientVendorId = parcel.readInt();
        }
        // The last field in the parcel is clientWarehouseId, read with the same presence-byte
        // rule.
        if(parcel.readByte() == 0) {
            clientWarehouseId = null;
        } else {
            clientWarehouseId = parcel.readInt();
        }
    }
}
