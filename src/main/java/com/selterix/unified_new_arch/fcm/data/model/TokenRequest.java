/*
 * Carries a user's mobile token to an API together with the user id and two app keys, with Gson
 * mapping each field to its lowercase key. It is also Parcelable, writing and reading the four
 * strings in one fixed order. toString prints every field, token included, under the JSON key
 * names.
 */
package com.selterix.unified_new_arch.fcm.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Token Request model for API.
 */

@SuppressWarnings("CanBeFinal")
public class TokenRequest implements Serializable, Parcelable {

    public static final Creator<TokenRequest> CREATOR = new Creator<TokenRequest>() {
        @Override
        public TokenRequest createFromParcel(Parcel in) {
            return new TokenRequest(in);
        }

        @Override
        public TokenRequest[] newArray(int size) {
            return new TokenRequest[size];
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
    @SerializedName("mobiletoken")
    public String mobileToken;

    /**
     * Reads must follow the order of writeToParcel exactly; swapping two would put values into the
     * wrong fields without any error.
     */
    public TokenRequest(Parcel in) {
        userId = in.readString();
        projectAppKey = in.readString();
        mobileAppKey = in.readString();
        mobileToken = in.readString();
    }

    public TokenRequest(String userId, String projectAppKey, String mobileAppKey, String mobileToken) {
        this.userId = userId;
        this.projectAppKey = projectAppKey;
        this.mobileAppKey = mobileAppKey;
        this.mobileToken = mobileToken;
    }

    @Override
    public String toString() {
        return "TokenRequest{" +
                "userid='" + userId + '\'' +
                ", projectappkey='" + projectAppKey + '\'' +
                ", mobileappkey='" + mobileAppKey + '\'' +
                ", mobiletoken='" + mobileToken + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null.
        dest.writeString(userId);
        dest.writeString(projectAppKey);
        dest.writeString(mobileAppKey);
        dest.writeString(mobileToken);
    }
}
