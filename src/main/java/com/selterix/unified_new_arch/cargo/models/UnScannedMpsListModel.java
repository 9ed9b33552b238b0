/*
 * Holds an MPS number and its AWB number, mapped by Gson from the JSON keys mps and awbno, and
 * parcels both strings. Equality depends on the MPS number alone, ignoring case and the AWB
 * number. Because equals and hashCode agree, hash-based sets deduplicate entries, and
 * List.contains or remove find them.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UnScannedMpsListModel implements Parcelable {
    /**
     * Gson reads and writes this field under the key mps instead of the field name.
     */
    @SerializedName("mps")
    public String mpsNo;
    @SerializedName("awbno")
    public String awbNo;

    public String getAwbNo() {
        return awbNo;
    }

    public String getMpsNo() {
        return mpsNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public void setMpsNo(String mpsNo) {
        this.mpsNo = mpsNo;
    }

    public UnScannedMpsListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mpsNo);
        dest.writeString(this.awbNo);
    }

    public UnScannedMpsListModel(Parcel in) {
        this.mpsNo = in.readString();
        this.awbNo = in.readString();
    }

    public static final Parcelable.Creator<UnScannedMpsListModel> CREATOR = new Parcelable.Creator<UnScannedMpsListModel>() {
        @Override
        public UnScannedMpsListModel createFromParcel(Parcel source) {
            return new UnScannedMpsListModel(source);
        }

        @Override
        public UnScannedMpsListModel[] newArray(int size) {
            return new UnScannedMpsListModel[size];
        }
    };

    public UnScannedMpsListModel(String mpsNo, String awbNo) {
        this.mpsNo = mpsNo;
        this.awbNo = awbNo;
    }

    // Two entries are equal when their MPS numbers match, ignoring case
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UnScannedMpsListModel){
            // Entries whose MPS numbers are both null are equal; hashCode matches this ignoring case.
            String other = ((UnScannedMpsListModel) obj).mpsNo;
            return other == null ? mpsNo == null : other.equalsIgnoreCase(mpsNo);
        }
        // For null or any other type, the identity comparison yields false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        int h = 0;
        if (mpsNo != null) {
            for (int i = 0; i < mpsNo.length(); i++) {
                // Passing each char through upper case and then lower case gives the same hash to
                // characters that equalsIgnoreCase treats as equal. For example, ab1 and AB1 both
                // give 97, then 97*31+98=3105, then 3105*31+49=96304.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(mpsNo.charAt(i)));
            }
        }
        // A null mpsNo hashes to 0, which keeps it consistent with two null entries being equal.
        return h;
    }

}
