/*
 * Carries one row of an offload item list. Gson fills its six annotated fields from a JSON reply,
 * and app code fills the five other fields through setters or direct field writes. The class is
 * also Parcelable: writeToParcel and the Parcel constructor share one fixed order of eleven
 * values, which lets the row be passed in an Intent or Bundle. toString prints every field for
 * logging, using JSON-style labels rather than the Java names.
 */
package com.selterix.unified_new_arch.veldafen.tripmanagement.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOffloadItemListModel implements Parcelable {
    @Expose
    @SerializedName(value = "ParentBagNo")
    public String parentBagNo;
    @Expose
    @SerializedName(value = "ParentMPS")
    public String parentMPS;
    @Expose
    @SerializedName(value = "DestinationHubName")
    public String destinationHubName;
    /**
     * Counts stay Strings, so arithmetic needs parsing first. For example, "3" passed to
     * Integer.parseInt gives 3, while null or non-numeric text throws NumberFormatException.
     */
    @Expose
    @SerializedName(value = "NPSCount")
    public String npsCount;
    @Expose
    @SerializedName(value = "Scheduled")
    public String scheduled;
    @Expose
    @SerializedName(value = "Inscan")
    public String inscan;

    public int connectionScheduleMasterId;

    /**
     * currentHubId and tripSheetNo have no accessors here and are set through the public fields.
     * currentHubId is a String in this class, while BagDetailModel keeps its hub id as an int.
     */
    public String currentHubId;
    public String parentMPSSuccess;
    public String tripSheetNo;
    public String shippingId;

    /**
     * Mirrors writeToParcel: six strings, one int, then four strings. The single int sits in the
     * middle, so any field added before it must go in at the same position in both methods, or
     * every later read shifts.
     */
    public GetOffloadItemListModel(Parcel in) {
        parentBagNo = in.readString();
        parentMPS = in.readString();
        destinationHubName = in.readString();
        npsCount = in.readString();
        scheduled = in.readString();
        inscan = in.readString();
        connectionScheduleMasterId = in.readInt();
        currentHubId = in.readString();
        parentMPSSuccess = in.readString();
        tripSheetNo = in.readString();
        shippingId = in.readString();
    }

    /**
     * Gson can build instances through this no-argument constructor, leaving absent strings null
     * and the int at 0.
     */
    public GetOffloadItemListModel() {
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray gives the typed array the
     * platform asks for when unparcelling several rows.
     */
    public static final Creator<GetOffloadItemListModel> CREATOR = new Creator<GetOffloadItemListModel>() {
        @Override
        public GetOffloadItemListModel createFromParcel(Parcel in) {
            return new GetOffloadItemListModel(in);
        }

        @Override
        public GetOffloadItemListModel[] newArray(int size) {
            return new GetOffloadItemListModel[size];
        }
    };

    public int getConnectionScheduleMasterId() {
        return connectionScheduleMasterId;
    }

    public String getDestinationHubName() {
        return destinationHubName;
    }

    public String getInscan() {
        return inscan;
    }

    public String getNpsCount() {
        return npsCount;
    }

    public String getParentBagNo() {
        return parentBagNo;
    }

    public String getParentMPS() {
        return parentMPS;
    }

    public String getParentMPSSuccess() {
        return parentMPSSuccess;
    }

    public String getScheduled() {
        return scheduled;
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setConnectionScheduleMasterId(int connectionScheduleMasterId) {
        this.connectionScheduleMasterId = connectionScheduleMasterId;
    }

    public void setDestinationHubName(String destinationHubName) {
        this.destinationHubName = destinationHubName;
    }

    public void setInscan(String inscan) {
        this.inscan = inscan;
    }

    public void setNpsCount(String npsCount) {
        this.npsCount = npsCount;
    }

    public void setParentBagNo(String parentBagNo) {
        this.parentBagNo = parentBagNo;
    }

    public void setParentMPS(String parentMPS) {
        this.parentMPS = parentMPS;
    }

    public void setParentMPSSuccess(String parentMPSSuccess) {
        this.parentMPSSuccess = parentMPSSuccess;
    }

    public void setScheduled(String scheduled) {
        this.scheduled = scheduled;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    @Override
    public String toString() {
        // Labels follow the JSON keys, for example "NPSCount" for npsCount, so log searches should
        // use the printed label.
        return "GetOffloadItemListModel{" +
                "parentBagNo='" + parentBagNo + '\'' +
                ", ParentMPS='" + parentMPS + '\'' +
                ", DestinationHubName='" + destinationHubName + '\'' +
                ", NPSCount='" + npsCount + '\'' +
                ", Scheduled='" + scheduled + '\'' +
                ", Inscan='" + inscan + '\'' +
                ", ConnectionScheduleMasterID=" + connectionScheduleMasterId +
                ", CurrentHubId='" + currentHubId + '\'' +
                ", ParentMPSSuccess='" + parentMPSSuccess + '\'' +
                ", TripSheetNo='" + tripSheetNo + '\'' +
                ", ShippingID='" + shippingId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentBagNo);
        dest.writeString(parentMPS);
        dest.writeString(destinationHubName);
        dest.writeString(npsCount);
        dest.writeString(scheduled);
        dest.writeString(inscan);
        dest.writeInt(connectionScheduleMasterId);
        dest.writeString(currentHubId);
        dest.writeString(parentMPSSuccess);
        dest.writeString(tripSheetNo);
        dest.writeString(shippingId);
    }
}
