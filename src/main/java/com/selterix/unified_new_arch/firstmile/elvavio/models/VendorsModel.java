/*
 * Represents a vendor record that can be built from JSON, shown as a list label through
 * LabelProvider, stored in the vendors list table and passed in a Parcel. fromJson assigns a
 * time-based id and copies the name, address and pincode. save upserts on vendor_name and reports
 * whether a new row was inserted.
 */
package com.selterix.unified_new_arch.firstmile.elvavio.models;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.db.tables.VendorsListTable;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.adapters.LabelProvider;

public class VendorsModel implements Parcelable, LabelProvider {

    public final static Creator<VendorsModel> CREATOR = new Creator<VendorsModel>() {
        @Override
        public VendorsModel createFromParcel(Parcel in) {
            return new VendorsModel(in);
        }

        @Override
        public VendorsModel[] newArray(int size) {
            return new VendorsModel[size];
        }
    };

    public String vendorId;
    public String vendorName;
    public String vendorAddress;
    public String pincode;

    public VendorsModel() {
    }

    public VendorsModel(Parcel in) {
        vendorId = in.readString();
        vendorName = in.readString();
        vendorAddress = in.readString();
        pincode = in.readString();
    }

    /**
     * vendorId comes from the current time in milliseconds, not from the JSON, so two objects
     * parsed in the same millisecond share an id. optString yields "" for a missing name or
     * address.
     */
    public static VendorsModel fromJson(String obj) throws JSONException {
        VendorsModel vendorModel = new VendorsModel();
        JSONObject dsJsonObject = new JSONObject(obj);
        vendorModel.setVendorId(String.valueOf(Calendar.getInstance().getTimeInMillis()));
        vendorModel.setVendorName(dsJsonObject.optString("pickuplocationname"));
        vendorModel.setVendorAddress(dsJsonObject.optString("address"));
        // isNull is true for a missing key or JSON null, and both give "". Otherwise optInt
        // converts the value, so 123456 and "123456" both give "123456". "012345" becomes "12345",
        // and text that is not a number gives "0".
        if (dsJsonObject.isNull("pincode")) {
            vendorModel.setPincode("");
        } else {
            vendorModel.setPincode(String.valueOf(dsJsonObject.optInt("pincode")));
        }
        return vendorModel;
    }

    /**
     * Joins name and address with one space, drops the address when it is null, and returns ""
     * when the name is null. A model from fromJson with an empty name and address "A" gives " A".
     */
    @Override
    public String getLabel() {

        if (getVendorName() != null) {

            if (getVendorAddress() != null) {
                return getVendorName() + " " + getVendorAddress();
            } else {
                return getVendorName();
            }
        } else

            return "";

    }

    public String getPincode() {
        return pincode;
    }

    public String getVendorAddress() {
        return vendorAddress;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    /**
     * Matches on vendor_name, not vendor_id. When a row has the same name, it is overwritten,
     * including its vendor_id, and save returns false. When no row matches, the values are
     * inserted and save returns true. String.valueOf turns a null name into the text "null" for
     * the selection.
     */
    public boolean save(Context ct) {
        final ContentValues values = new ContentValues();
        values.put("vendor_id", getVendorId());
        values.put("vendor_name", getVendorName());
        values.put("vendor_address", getVendorAddress());
        values.put("pincode", getPincode());
        int count = ct.getContentResolver().update(VendorsListTable.contentUri,
                values,
                "vendor_name = ? ",
                new String[]{String.valueOf(getVendorName())});
        if (count < 1) {
            ct.getContentResolver().insert(VendorsListTable.contentUri, values);
            return true;
        }
        return false;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setVendorAddress(String vendorAddress) {
        this.vendorAddress = vendorAddress;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * Returns only vendorName, which may be null; getLabel is the method that adds the address.
     */
    @Override
    public String toString() {
        return vendorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in the same order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vendorId);
        dest.writeString(vendorName);
        dest.writeString(vendorAddress);
        dest.writeString(pincode);
    }
}
