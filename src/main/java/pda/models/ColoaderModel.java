/*
 * Holds one coloader entry for a connection and copies all eleven fields through Android Parcels.
 * The fields are a connection id, route mode, coloader id and name, schedule status, current hub,
 * the scheduleFromLhco flag, invoice number, comment, bag number and connection schedule id.
 * writeToParcel and the Parcel constructor use the same order: the int first, then five strings,
 * the flag as a byte, then four strings. Getters and setters cover only the connection id, route
 * mode, coloader id and coloader name; the other fields are reached directly.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ColoaderModel implements Parcelable {
    public int connectionId;
    public String routeMode;
    public String coloaderId;
    public String coloaderName;
    public String scheduleStatus;
    public String currentHubId;
    public boolean scheduleFromLhco;
    public String invoiceNo;
    public String comment;
    public String bagNo;
    public String connectionScheduleId;

    public ColoaderModel() {
    }


    public ColoaderModel(Parcel in) {
        // connectionId is the one int and comes first, so the writer must start with writeInt to
        // match.
        connectionId = in.readInt();
        routeMode = in.readString();
        coloaderId = in.readString();
        coloaderName = in.readString();
        scheduleStatus = in.readString();
        currentHubId = in.readString();
        // The flag is decoded from one byte, with any nonzero value meaning true.
        scheduleFromLhco = in.readByte() != 0;
        invoiceNo = in.readString();
        comment = in.readString();
        bagNo = in.readString();
        connectionScheduleId = in.readString();
    }

    public static final Creator<ColoaderModel> CREATOR = new Creator<ColoaderModel>() {
        @Override
        public ColoaderModel createFromParcel(Parcel in) {
            return new ColoaderModel(in);
        }

        @Override
        public ColoaderModel[] newArray(int size) {
            return new ColoaderModel[size];
        }
    };

    public String getColoaderId() {
        return coloaderId;
    }

    public String getColoaderName() {
        return coloaderName;
    }

    public int getConnectionId() {
        return connectionId;
    }

    public String getRouteMode() {
        return routeMode;
    }

    public void setColoaderId(String coloaderId) {
        this.coloaderId = coloaderId;
    }

    public void setColoaderName(String coloaderName) {
        this.coloaderName = coloaderName;
    }

    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    public void setRouteMode(String routeMode) {
        this.routeMode = routeMode;
    }

    @Override
    public String toString() {
        // The labels here differ in spelling from the field names, so text searched in logs must
        // use these labels, for example coloderID rather than coloaderId.
        return "ColoaderModel{" +
                "connectionID=" + connectionId +
                ", routeMode='" + routeMode + '\'' +
                ", coloderID='" + coloaderId + '\'' +
                ", coloderName='" + coloaderName + '\'' +
                ", scheduleStatus='" + scheduleStatus + '\'' +
                ", currentHubID='" + currentHubId + '\'' +
                ", scheduleFromLHCO=" + scheduleFromLhco +
                ", invoiceNo='" + invoiceNo + '\'' +
                ", comment='" + comment + '\'' +
                ", bagNo='" + bagNo + '\'' +
                ", connectionScheduleID='" + connectionScheduleId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(connectionId);
        dest.writeString(routeMode);
        dest.writeString(coloaderId);
        dest.writeString(coloaderName);
        dest.writeString(scheduleStatus);
        dest.writeString(currentHubId);
        // Written as 1 or 0 between currentHubId and invoiceNo, the slot where the constructor
        // calls readByte.
        dest.writeByte((byte) (scheduleFromLhco ? 1 : 0));
        dest.writeString(invoiceNo);
        dest.writeString(comment);
        dest.writeString(bagNo);
        dest.writeString(connectionScheduleId);
    }
}
