/*
 * Describes one ID proof entry with a numeric id, an idName and a title, and passes it between
 * Android components as a Parcelable.
 */
package com.selterix.unified_new_arch.veldafen.handover.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HandoverIdProofModel implements android.os.Parcelable{
    public String idName, title;

    /**
     * This is a primitive int, so an instance made with the no-argument constructor has id 0 until
     * setId is called.
     */
    public int id;

    public HandoverIdProofModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**********Parcalbable Implementation************/
    public HandoverIdProofModel(Parcel in) {
        // Both strings come first and the int comes last, mirroring writeToParcel. Reading the int
        // first would take bytes belonging to idName as the number and shift every later read.
        idName = in.readString();
        title = in.readString();
        id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idName);
        dest.writeString(title);
        dest.writeInt(id);
    }


    public static final Parcelable.Creator<HandoverIdProofModel> CREATOR = new Parcelable.Creator<HandoverIdProofModel>() {
        @Override
        public HandoverIdProofModel createFromParcel(Parcel in) {
            return new HandoverIdProofModel(in);
        }

        @Override
        public HandoverIdProofModel[] newArray(int size) {
            return new HandoverIdProofModel[size];
        }
    };

}
