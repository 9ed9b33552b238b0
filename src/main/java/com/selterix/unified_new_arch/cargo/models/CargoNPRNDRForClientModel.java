/*
 * Holds per-client NPR and NDR details: five strings, two attempt counters and a resolved flag.
 * The Parcelable layout is the five strings, then the two ints, then the flag as a single byte.
 * The Parcel constructor and writeToParcel share that order.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CargoNPRNDRForClientModel   implements Parcelable {

    public String nprNumber;
    public String clientCode;
    public String clientName;
    public String ndrNumber;
    public String remarks;
    /**
     * Plain ints; no code here checks that attemptCount is non-negative or stays within
     * maxAttempts.
     */
    public int    attemptCount;
    public int    maxAttempts;
    /**
     * A primitive, so it defaults to false and cannot be null, unlike the Boolean flags in
     * CargoIRNModel.
     */
    public boolean resolved;


    public int getMaxAttempts() {
        return maxAttempts;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getNprNumber() {
        return nprNumber;
    }

    public String getClientName() {
        return clientName;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getNdrNumber() {
        return ndrNumber;
    }

    public boolean getResolved() {
       return resolved;
    }

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setNprNumber(String nprNumber) {
        this.nprNumber = nprNumber;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setNdrNumber(String ndrNumber) {
        this.ndrNumber = ndrNumber;
    }

    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }

    /**
     * Default constructor; strings start null, both counters start at 0 and resolved starts false.
     */
    public CargoNPRNDRForClientModel(){}
    public CargoNPRNDRForClientModel(Parcel in) {
        nprNumber = in.readString();
        clientCode = in.readString();
        clientName = in.readString();
        ndrNumber = in.readString();
        remarks = in.readString();
        attemptCount = in.readInt();
        maxAttempts = in.readInt();
        // Any nonzero byte reads as true, although writeToParcel only writes 1 or 0.
        resolved = in.readByte() != 0;
    }

    public static final Creator<CargoNPRNDRForClientModel> CREATOR = new Creator<CargoNPRNDRForClientModel>() {
        @Override
        public CargoNPRNDRForClientModel createFromParcel(Parcel in) {
            return new CargoNPRNDRForClientModel(in);
        }

        @Override
        public CargoNPRNDRForClientModel[] newArray(int size) {
            return new CargoNPRNDRForClientModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nprNumber);
        dest.writeString(clientCode);
        dest.writeString(clientName);
        dest.writeString(ndrNumber);
        dest.writeString(remarks);
        dest.writeInt(attemptCount);
        dest.writeInt(maxAttempts);
        // One byte for the boolean: true becomes 1 and false becomes 0, decoded by the
        // constructor's nonzero test.
        dest.writeByte((byte) (resolved ? 1 : 0));
    }
}
