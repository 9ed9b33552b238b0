/*
 * Holds the result of a send-OTP request: a status code, a message, a request id and an OTP id.
 * These values cross Android component boundaries as a Parcelable. writeToParcel writes the four
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * gives the framework access to that constructor.
 */
package com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SendOTPResponse implements Parcelable {
    /**
     * Boxed so that a missing status can stay null. writeValue records that null; writeInt would
     * fail here, because a null Integer throws when it is unboxed.
     */
    public Integer status;
    public String message;
    public String requestId;
    public String otpId;

    public SendOTPResponse() {
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOtpId() {
        return otpId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeString(message);
        dest.writeString(requestId);
        dest.writeString(otpId);
    }

    /**
     * Reads the fields in exactly the order they were written: status, message, requestId, otpId.
     * If either side is reordered, every later string lands in the wrong field.
     */
    public SendOTPResponse(Parcel source){
        status = (Integer) source.readValue(Integer.class.getClassLoader());
        message = source.readString();
        requestId = source.readString();
        otpId = source.readString();
    }

    public static final Parcelable.Creator<SendOTPResponse> CREATOR = new Parcelable.Creator<SendOTPResponse>() {
        @Override
        public SendOTPResponse createFromParcel(Parcel source) {
            return new SendOTPResponse(source);
        }

        @Override
        public SendOTPResponse[] newArray(int size) {
            return new SendOTPResponse[size];
        }
    };
}
