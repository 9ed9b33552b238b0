/*
 * Holds the acknowledgement sent for a push notification: user id, two app keys, the notification
 * id and a nullable push flag. Gson maps each field to the lowercase key in its SerializedName.
 * The class can also travel in a Parcel, where writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.selterix.unified_new_arch.fcm.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("CanBeFinal")
public class PushAckRequestModel implements Serializable, Parcelable {

    /**
     * Parcelable requires this static CREATOR, which rebuilds objects through the Parcel
     * constructor.
     */
    public static final Creator<PushAckRequestModel> CREATOR =
            new Creator<PushAckRequestModel>() {
                @Override
                public PushAckRequestModel createFromParcel(Parcel in) {
                    return new PushAckRequestModel(in);
                }

                @Override
                public PushAckRequestModel[] newArray(int size) {
                    return new PushAckRequestModel[size];
                }
            };
    @Expose
    @SerializedName("userid")
    public String userId;

    @Expose
    @SerializedName("projectappkey")
    public String projectAppKey;

    @Expose
    @SerializedName("mobileappkey")
    public String mobileAppKey;

    @Expose
    @SerializedName("notificationid")
    public String notificationId;

    @Expose
    @SerializedName("ismobilepush")
    public Boolean isMobilePush;

    public PushAckRequestModel(Parcel in) {
        userId = in.readString();
        projectAppKey = in.readString();
        mobileAppKey = in.readString();
        notificationId = in.readString();
        byte tmpIsMobilePush = in.readByte();
        // The byte encodes three states: 0 is null, 1 is true and 2 is false. For example,
        // Boolean.FALSE is written as 2 and read back as 2 == 1, which is false.
        isMobilePush = tmpIsMobilePush == 0 ? null : tmpIsMobilePush == 1;
    }

    public PushAckRequestModel(String userId, String projectAppKey, String mobileAppKey, String notificationId, Boolean isMobilePush) {
        this.userId = userId;
        this.projectAppKey = projectAppKey;
        this.mobileAppKey = mobileAppKey;
        this.notificationId = notificationId;
        this.isMobilePush = isMobilePush;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(projectAppKey);
        dest.writeString(mobileAppKey);
        dest.writeString(notificationId);
        dest.writeByte((byte) (isMobilePush == null ? 0 : isMobilePush ? 1 : 2));
    }
}
