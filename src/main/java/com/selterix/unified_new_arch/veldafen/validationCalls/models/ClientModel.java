/*
 * Carries a client's numeric id and name through Parcels, with toString giving the name so the
 * object can be shown directly as text.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientModel implements Parcelable {
    public int clientId;
    public String clientName;

    public ClientModel() {
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    /**
     * Returns clientName unchanged, so an object whose name was never set renders as null.
     */
    @Override
    public String toString() {
        return clientName;
    }

    public static final Parcelable.Creator<ClientModel> CREATOR
            = new Parcelable.Creator<ClientModel>() {
        public ClientModel createFromParcel(Parcel in) {
            return new ClientModel(in);
        }

        public ClientModel[] newArray(int size) {
            return new ClientModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clientId);
        dest.writeString(this.clientName);
    }

    /**
     * The int must be read before the string because writeToParcel writes the id first.
     */
    public ClientModel(Parcel in) {
        this.clientId = in.readInt();
        this.clientName = in.readString();
    }
}
