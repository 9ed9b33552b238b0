/*
 * Request body for a shipment status update. Gson serializes it to JSON using the SerializedName
 * keys, and it is passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order with matching types. Strings go
 * through writeString, and the two Integer fields through writeValue, so nulls round-trip. Most
 * fields have no accessor and are set directly, since they are public.
 */
package com.selterix.unified_new_arch.firstmile.stockistpickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MelveroShipmentRequestModel implements Parcelable {

    @Expose
    @SerializedName("ClientVendorId")
    public String clientVendorId;
    @Expose
    @SerializedName("ShippingID")
    public String shippingId;
    @Expose
    @SerializedName("Status")
    public String status;

    @Expose
    @SerializedName("ShipmentStatus")
    public String shipmentStatus;
    @Expose
    @SerializedName("UserProcess")
    public String userProcess;
    @Expose
    @SerializedName("ProcessCode")
    public String processCode;
    @Expose
    @SerializedName("ClientID")
    public Integer clientId;
    @Expose
    @SerializedName("ReasonCode")
    public String reasonCode;
    @Expose
    @SerializedName("LastModifedDate")
    public String lastModifiedDate;
    @Expose
    @SerializedName("CurrentHubID")
    public Integer currentHubId;
    @Expose
    @SerializedName("LastModifiedBy")
    public String lastModifiedBy;
    @Expose
    @SerializedName("Comments")
    public String comments;
    @Expose
    @SerializedName("StatusMarkedFrom")
    public String statusMarkedFrom;
    /**
     * The extra parentheses around the name change nothing; the JSON key is still "BelbeViaID".
     */
    @Expose
    @SerializedName(("BelbeViaID"))
    public String belbeViaId;

    /**
     * The Android parcel machinery uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<MelveroShipmentRequestModel> CREATOR = new Parcelable
            .Creator<MelveroShipmentRequestModel>() {
        @Override
        public MelveroShipmentRequestModel createFromParcel(Parcel parcel) {
            return new MelveroShipmentRequestModel(parcel);
        }

        @Override
        public MelveroShipmentRequestModel[] newArray(int i) {
            // The array is returned with every element null. The framework fills it.
            return new MelveroShipmentRequestModel[i];
        }
    };

    public MelveroShipmentRequestModel() {
    }

    public String getClientVendorId() {
        return clientVendorId;
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setClientVendorId(String clientVendorId) {
        this.clientVendorId = clientVendorId;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public String toString() {
        // This yields Object's default text, the class name plus hash code, not any field values.
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the read order in the Parcel constructor. Reordering or
        // inserting a field in one place without the other shifts every later read onto the wrong
        // value.
        parcel.writeString(clientVendorId);
        parcel.writeString(shippingId);
        parcel.writeString(status);
        parcel.writeString(shipmentStatus);
        parcel.writeString(userProcess);
        parcel.writeString(processCode);
        // clientId and currentHubId are Integers written with writeValue, so either may be null.
        parcel.writeValue(clientId);
        parcel.writeString(reasonCode);
        parcel.writeString(lastModifiedDate);
        parcel.writeValue(currentHubId);
        parcel.writeString(lastModifiedBy);
        parcel.writeString(comments);
        parcel.writeString(statusMarkedFrom);
        parcel.writeString(belbeViaId);
    }

    /**
     * Reads fields in exactly the sequence writeToParcel wrote them. A new field must be added at
     * the same position in both methods.
     */
    public MelveroShipmentRequestModel(Parcel parcel) {
        clientVendorId = parcel.readString();
        shippingId = parcel.readString();
        status = parcel.readString();
        shipmentStatus = parcel.readString();
        userProcess = parcel.readString();
        processCode = parcel.readString();
        // readValue returns Object, so the cast restores the Integer. Integer's class loader is
        // enough because the value was written with writeValue.
        clientId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        reasonCode = parcel.readString();
        lastModifiedDate = parcel.readString();
        currentHubId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        lastModifiedBy = parcel.readString();
        comments = parcel.readString();
        statusMarkedFrom = parcel.readString();
        belbeViaId = parcel.readString();
    }
}
