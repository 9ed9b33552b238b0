/*
 * Holds a caller id and a DID number as two mutable strings and lets them be passed between
 * Android components as a Parcelable.
 */
package com.selterix.unified_new_arch.lastmile.delivery.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BelnonorDIDNumberModel implements Parcelable{

	public String callerId;
	public String didNumber;

	public String getCallerId() {
		return callerId;
	}

	public String getDidNumber() {
		return didNumber;
	}

	public void setCallerId(String callerId) {
		this.callerId = callerId;
	}

	public void setDidNumber(String didNumber) {
		this.didNumber = didNumber;
	}
	public BelnonorDIDNumberModel() {

	}

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<BelnonorDIDNumberModel> CREATOR = new Parcelable.Creator<BelnonorDIDNumberModel>() {
        public BelnonorDIDNumberModel createFromParcel(Parcel in) {
            return new BelnonorDIDNumberModel(in);
        }

        public BelnonorDIDNumberModel[] newArray(int size) {
            return new BelnonorDIDNumberModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * didNumber is written before callerId, and the Parcel constructor reads them in that same
     * order; swapping either side would give each field the other's value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(didNumber);
        dest.writeString(callerId);
    }

    public BelnonorDIDNumberModel(Parcel in) {
        didNumber = in.readString();
        callerId = in.readString();
    }
}
