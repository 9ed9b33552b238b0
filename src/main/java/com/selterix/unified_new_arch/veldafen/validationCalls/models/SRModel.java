/*
 * Holds an SR entry for lists. getLabel, from LabelProvider, and toString both give
 * serviceRequestNumber, and the srId/srName accessors are other names for quantity and
 * serviceRequestNumber. Parcelling goes through CREATOR, which fills a no-argument instance field
 * by field in the order writeToParcel writes them.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

import pda.models.CreateDRSModel.DelUserNameModel;

public class SRModel implements Parcelable, LabelProvider {
    public String serviceRequestNumber;

    /**
     * Turns a missing number into an empty string, unlike toString, which returns null in that
     * case.
     */
    @Override
    public String getLabel() {
        return serviceRequestNumber==null?"": serviceRequestNumber;
    }

    public int quantity;

    public int getQuantity() {
        return quantity;
    }

    public String getServiceRequestNumber() {
        return serviceRequestNumber;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setServiceRequestNumber(String serviceRequestNumber) {
        this.serviceRequestNumber = serviceRequestNumber;
    }


    /** The SR's id, kept as the quantity (SrListRequest reads SrID into it). */
    public int getSrId() {
        return quantity;
    }

    /**
     * Overwrites quantity, so getQuantity then returns the id, and setQuantity in turn replaces
     * the id.
     */
    public void setSrId(int srId) {
        this.quantity = srId;
    }

    /** The SR's name, kept as the service request number. */
    public String getSrName() {
        return serviceRequestNumber;
    }

    public void setSrName(String srName) {
        this.serviceRequestNumber = srName;
    }

    @Override
    public String toString() {
        return serviceRequestNumber;
    }

    public static final Parcelable.Creator<SRModel> CREATOR
            = new Parcelable.Creator<SRModel>() {
        // There is no Parcel constructor, so the fields are read here, string then int, exactly as
        // writeToParcel wrote them.
        public SRModel createFromParcel(Parcel in) {
            SRModel model = new SRModel();
            model.serviceRequestNumber = in.readString();
            model.quantity = in.readInt();
            return model;
        }

        public SRModel[] newArray(int size) {
            return new SRModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceRequestNumber);
        dest.writeInt(this.quantity);
    }
}
