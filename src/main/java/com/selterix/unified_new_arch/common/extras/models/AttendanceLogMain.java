/*
 * Holds an attendance-log response as Gson maps it: a numeric result code, a message, and the list
 * of AttendanceModel entries under the key data.
 */
package com.selterix.unified_new_arch.common.extras.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.attendance.model.AttendanceModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceLogMain implements Parcelable {


    @Expose
    @SerializedName("resultCode")
    public Integer resultCode;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("data")
    public List<AttendanceModel> dataItems = null;

    public List<AttendanceModel> getDataItems() {
        return dataItems;
    }

    /**
     * A leading byte marks whether resultCode is present: 0 means null and nothing follows, any
     * other value means an int follows. This lets a null Integer survive the parcel, and the order
     * must match writeToParcel.
     */
    public AttendanceLogMain(Parcel in) {
        if (in.readByte() == 0) {
            resultCode = null;
        } else {
            resultCode = in.readInt();
        }
        message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 alone for a null resultCode, or 1 followed by the int, so the reader knows
        // whether to read an int.
        if (resultCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(resultCode);
        }
        dest.writeString(message);
    }

    public static final Creator<AttendanceLogMain> CREATOR = new Creator<AttendanceLogMain>() {
        @Override
        public AttendanceLogMain createFromParcel(Parcel in) {
            return new AttendanceLogMain(in);
        }

        @Override
        public AttendanceLogMain[] newArray(int size) {
            return new AttendanceLogMain[size];
        }
    };
}
