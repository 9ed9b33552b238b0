/*
 * Holds one parent AWB record, made Parcelable together with its whole child tree. The record has
 * key and value strings, origin and destination, route, status text, piece counts and a list of
 * ChildMPSModel children. writeToParcel and the Parcel constructor walk the same ten fields in the
 * same order, with the child list parcelled through ChildMPSModel.CREATOR, so a field added to one
 * must be added to the other at the same position. The getters at the end return the same fields
 * as getParentAWB, getOriginName, getDestinationHub and getChildMPSLists under other names.
 */
package com.selterix.unified_new_arch.cargo.printSticker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParentAWBModel implements Parcelable {
    public String key;
    public String statusText;
    public String value;
    public String parentAWB;
    public String originName;
    public String destinationHub;
    /**
     * Kept as text, separate from the int pieceCount; in this class only the Parcel code and
     * toString read or write it.
     */
    public String noOfPieces;
    public ArrayList<ChildMPSModel> childMPSLists;
    public String routeCode;
    public int pieceCount;

    public String getStatusText() {
        return statusText;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes to it show up in this
     * model.
     */
    public ArrayList<ChildMPSModel> getChildMPSLists() {
        return childMPSLists;
    }

    public int getPieceCount() {
        return pieceCount;
    }

    public String getDestinationHub() {
        return destinationHub;
    }

    public String getKey() {
        return key;
    }

    public String getOriginName() {
        return originName;
    }

    public String getParentAWB() {
        return parentAWB;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public String getValue() {
        return value;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setChildMPSLists(ArrayList<ChildMPSModel> childMPSLists) {
        this.childMPSLists = childMPSLists;
    }

    public void setPieceCount(int pieceCount) {
        this.pieceCount = pieceCount;
    }

    public void setDestinationHub(String destinationHub) {
        this.destinationHub = destinationHub;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public void setParentAWB(String parentAWB) {
        this.parentAWB = parentAWB;
    }


    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Covers key, value, AWB, origin, destination, piece text and the children, printed
        // through ChildMPSModel.toString; route, status and pieceCount are left out.
        return "ParentAWBModel{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", parentAWB='" + parentAWB + '\'' +
                ", originName='" + originName + '\'' +
                ", destinationHub='" + destinationHub + '\'' +
                ", noofPieces='" + noOfPieces + '\'' +
                ", childMPSLists=" + childMPSLists +
                '}';
    }

    // Implementing Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeString(this.parentAWB);
        dest.writeString(this.originName);
        dest.writeString(this.destinationHub);
        dest.writeString(this.noOfPieces);
        // writeTypedList writes the size and then each child through its own writeToParcel. A null
        // list is written as size -1, so it reads back as null, not as an empty list.
        dest.writeTypedList(this.childMPSLists);
        dest.writeString(this.routeCode);
        dest.writeString(this.statusText);
        dest.writeInt(this.pieceCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParentAWBModel> CREATOR = new Creator<ParentAWBModel>() {
        @Override
        public ParentAWBModel createFromParcel(Parcel in) {
            return new ParentAWBModel(in);
        }

        @Override
        public ParentAWBModel[] newArray(int size) {
            return new ParentAWBModel[size];
        }
    };

    public ParentAWBModel(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.parentAWB = in.readString();
        this.originName = in.readString();
        this.destinationHub = in.readString();
        this.noOfPieces = in.readString();
        // This must stay in this slot, between noOfPieces and routeCode, to line up with
        // writeTypedList in writeToParcel.
        this.childMPSLists = in.createTypedArrayList(ChildMPSModel.CREATOR);
        this.routeCode = in.readString();
        this.statusText = in.readString();
        this.pieceCount = in.readInt();
    }

    public ParentAWBModel() {
    }

    // Names the sticker screen reads the AWB lookup under.
    public ArrayList<ChildMPSModel> getChildMpsList() {
        return childMPSLists;
    }

    public String getAwbNo() {
        return parentAWB;
    }

    public String getOriginHub() {
        return originName;
    }

    public String getDestHub() {
        return destinationHub;
    }
}
