/*
 * Holds a connection's name, id and destination hub id, and supplies the name as a display label
 * through LabelProvider. It copies the three fields through Android Parcels in the order name,
 * connectionId, destinationHubId, the same in writeToParcel and the Parcel constructor.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

public class ConnectionModel implements LabelProvider, Parcelable {

    public String connectionName;
    public int connectionId;
    public int destinationHubId;

    public ConnectionModel() {
    }


    public ConnectionModel(Parcel in) {
        connectionName = in.readString();
        connectionId = in.readInt();
        destinationHubId = in.readInt();
    }

    public static final Creator<ConnectionModel> CREATOR = new Creator<ConnectionModel>() {
        @Override
        public ConnectionModel createFromParcel(Parcel in) {
            return new ConnectionModel(in);
        }

        @Override
        public ConnectionModel[] newArray(int size) {
            return new ConnectionModel[size];
        }
    };

    @Override
    public String getLabel() {
        // A null name gives an empty label rather than null, so callers always get a non-null
        // string; getConnectionName still returns null in that case.
        return connectionName == null ? "" : connectionName;
    }

    public int getConnectionId() {
        return connectionId;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    @Override
    public String toString() {
        return "ConnectionModel{" +
                "connectionName='" + this.connectionName + '\'' +
                ", connectionID=" + connectionId +
                ", destinationHubId=" + destinationHubId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(connectionName);
        // Two ints follow the string; swapping them would give each id the other's value on read.
        dest.writeInt(connectionId);
        dest.writeInt(destinationHubId);
    }
}
