/*
 * Holds one call-book entry as two strings that can pass between Android components as a
 * Parcelable. The code/name accessors and the pilot-number/booking-id accessors are two views of
 * the same two fields, so setting one pair overwrites the other. writeToParcel and the Parcel
 * constructor move the fields in the same order, code then name.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CallBookModel implements Parcelable {
    public String callBookCode;
    public String callBookName;

    public CallBookModel() {
    }

    public String getCallBookName() {
        return callBookName;
    }

    public String getCallBookCode() {
        return callBookCode;
    }

    public void setCallBookName(String callBookName) {
        this.callBookName = callBookName;
    }

    public void setCallBookCode(String callBookCode) {
        this.callBookCode = callBookCode;
    }

    /** The number to call (the call bridge's PilotNumber), kept as the code. */
    public String getPhoneNumber() {
        return callBookCode;
    }

    /**
     * Writes callBookCode, so getCallBookCode and getPhoneNumber both return the value passed
     * here.
     */
    public void setPilotNumber(String pilotNumber) {
        this.callBookCode = pilotNumber;
    }

    /** The booking id of the call (the call bridge's BookingId), kept as the name. */
    public String getCallBookId() {
        return callBookName;
    }

    /**
     * Overwrites callBookName; setCallBookName and this setter replace each other's value.
     */
    public void setBookingId(String bookingId) {
        this.callBookName = bookingId;
    }

    public static final Parcelable.Creator<CallBookModel> CREATOR
            = new Parcelable.Creator<CallBookModel>() {
        public CallBookModel createFromParcel(Parcel in) {
            return new CallBookModel(in);
        }

        public CallBookModel[] newArray(int size) {
            return new CallBookModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callBookCode);
        dest.writeString(this.callBookName);
    }

    /**
     * Reads in the order writeToParcel wrote, code then name; reordering either side swaps the two
     * strings.
     */
    public CallBookModel(Parcel in) {
        this.callBookCode = in.readString();
        this.callBookName = in.readString();
    }
}
