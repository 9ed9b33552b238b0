/*
 * Describes a shipment type by name, numeric id and description, and carries it through Parcels.
 * toString returns the description, not the name, so text rendering shows typeDescription.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ShipmentType implements Parcelable {
    public String typeName;
    public int typeId;
    /**
     * Has a setter but no getter; it is read only through the public field or toString.
     */
    public String typeDescription;

    public ShipmentType() {
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return typeDescription;
    }

    public static final Parcelable.Creator<ShipmentType> CREATOR
            = new Parcelable.Creator<ShipmentType>() {
        public ShipmentType createFromParcel(Parcel in) {
            return new ShipmentType(in);
        }

        public ShipmentType[] newArray(int size) {
            return new ShipmentType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.typeName);
        dest.writeInt(this.typeId);
        dest.writeString(this.typeDescription);
    }

    /**
     * Reads name, id and description in the order writeToParcel writes them. The int sits between
     * the two strings, so any change must be made on both sides.
     */
    public ShipmentType(Parcel in) {
        this.typeName = in.readString();
        this.typeId = in.readInt();
        this.typeDescription = in.readString();
    }
}
