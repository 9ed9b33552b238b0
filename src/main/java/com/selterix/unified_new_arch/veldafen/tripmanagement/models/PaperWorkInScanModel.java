/*
 * Describes one paperwork scan result for a bag, parsed by Gson from the JSON keys named in the
 * annotations and passed between components as a Parcel. Unlike the other models here, it parcels
 * with writeValue and readValue, which tag each value with its type so that a null string or
 * Integer survives the round trip. The constructor must read the six values in the order
 * writeToParcel writes them.
 */
package com.selterix.unified_new_arch.veldafen.tripmanagement.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaperWorkInScanModel implements Parcelable {
    @Expose
    @SerializedName(value = "ParentBagNo")
    public String parentBagNo;
    @Expose
    @SerializedName(value = "PaperNo")
    public String paperNo;
    @Expose
    @SerializedName(value = "Status")
    public String status;
    @Expose
    @SerializedName(value = "Reason")
    public String reason;
    /**
     * weight is a primitive double, so a missing JSON key leaves it at 0.0. npsCount is a boxed
     * Integer and stays null when its key is absent.
     */
    @Expose
    @SerializedName(value = "Weight")
    public double weight;
    @Expose
    @SerializedName(value = "NPSCount")
    public Integer npsCount;


    /**
     * readValue returns the tagged object or null. Each cast relies on the matching write at the
     * same position having stored that type.
     */
    public PaperWorkInScanModel(Parcel in) {
        parentBagNo = (String) in.readValue(String.class.getClassLoader());
        paperNo = (String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
        reason = (String) in.readValue(String.class.getClassLoader());
        // The cast unboxes, so this read needs a non-null Double here. writeToParcel always
        // supplies one because weight is a primitive.
        weight = (double) in.readValue(Double.class.getClassLoader());
        npsCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public PaperWorkInScanModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(parentBagNo);
        dest.writeValue(paperNo);
        dest.writeValue(status);
        dest.writeValue(reason);
        // Autoboxes the primitive weight to a Double before tagging it.
        dest.writeValue(weight);
        dest.writeValue(npsCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaperWorkInScanModel> CREATOR = new Parcelable.Creator<PaperWorkInScanModel>() {
        @Override
        public PaperWorkInScanModel createFromParcel(Parcel in) {
            return new PaperWorkInScanModel(in);
        }

        @Override
        public PaperWorkInScanModel[] newArray(int size) {
            return new PaperWorkInScanModel[size];
        }
    };

    public Integer getNpsCount() {
        return npsCount;
    }

    public String getPaperNo() {
        return paperNo;
    }
    public String getParentBagNo() {
        return parentBagNo;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    /**
     * weight and npsCount have getters only, so they are set by Gson, by the Parcel constructor or
     * through the public fields.
     */
    public double getWeight() {
        return weight;
    }

    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }

    public void setParentBagNo(String parentBagNo) {
        this.parentBagNo = parentBagNo;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
