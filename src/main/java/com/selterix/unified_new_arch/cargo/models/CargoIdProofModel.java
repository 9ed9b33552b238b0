/*
 * Holds an identity-proof entry: a proof name and a proof id, which Gson maps from the JSON keys
 * "name" and "id", plus a document number. The three strings are parceled in the order proofName,
 * documentNumber, proofId, which differs from the declaration order. The constructor and
 * writeToParcel must therefore be kept in step with each other rather than with the field order.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CargoIdProofModel   implements Parcelable {



    @SerializedName("name")
    public String proofName;
    @SerializedName("id")
    public String proofId;
    /**
     * This field has no SerializedName, so Gson uses documentNumber itself as the JSON key.
     */
    public String documentNumber;

    public String getProofId() {
        return proofId;
    }

    public String getProofName() {
        return proofName;
    }

    public void setProofId(String proofId) {
        this.proofId = proofId;
    }

    public void setProofName(String proofName) {
        this.proofName = proofName;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public CargoIdProofModel(){}

    /**
     * All three values are strings, so a mismatch with writeToParcel's order would silently swap
     * values instead of failing.
     */
    public CargoIdProofModel(Parcel in) {
        proofName = in.readString();
        documentNumber = in.readString();
        proofId = in.readString();

    }

    public static final Creator<CargoIdProofModel> CREATOR = new Creator<CargoIdProofModel>() {
        @Override
        public CargoIdProofModel createFromParcel(Parcel in) {
            return new CargoIdProofModel(in);
        }

        @Override
        public CargoIdProofModel[] newArray(int size) {
            return new CargoIdProofModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes proofName, documentNumber, proofId; the Parcel constructor reads them back in this
     * same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(proofName);
        dest.writeString(documentNumber);
        dest.writeString(proofId);

    }
}
