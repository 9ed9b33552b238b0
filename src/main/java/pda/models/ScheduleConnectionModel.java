/*
 * Holds one connection schedule entry and passes it between Android components as a Parcelable.
 * The entry has id, name, route mode, date, invoice and status strings plus one flag.
 * writeToParcel writes fourteen fields and the Parcel constructor reads them back in the same
 * order; connectionId, vendorId and routeModeId come last even though they are declared first.
 * Several fields have two accessors with different spellings that share one field, so a value set
 * through either spelling is seen by both.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleConnectionModel implements Parcelable {
    /**
     * These three ids sit at the end of the parcel layout, not the start, so a new field must go
     * at the same position in both writeToParcel and the Parcel constructor.
     */
    public String connectionId;
    public String vendorId;
    public String routeModeId;

    public String connectionScheduleId;
    public String invoiceNo;
    public String connectionName;
    public String routMode;
    /**
     * coloderName is also written by setColoaderCode, and coloderId by setColoaderId, besides
     * their own setters; whichever call runs last wins.
     */
    public String coloderName;
    public String date;
    public String coloderId;
    public String scheduleStatus;
    /**
     * This flag is carried as a single byte, 1 or 0, and read back as true for any nonzero byte.
     */
    public boolean scheduleFromLhco;
    public String allowRoutMode;
    public String routeModeReason;

    /**
     * Reads follow writeToParcel's order. Reading connectionId first would put the
     * connectionScheduleId string into connectionId and shift every value after it one slot.
     */
    public ScheduleConnectionModel(Parcel in) {
        connectionScheduleId = in.readString();
        invoiceNo = in.readString();
        connectionName = in.readString();
        routMode = in.readString();
        coloderName = in.readString();
        date = in.readString();
        coloderId = in.readString();
        scheduleStatus = in.readString();
        scheduleFromLhco = in.readByte() != 0;
        allowRoutMode = in.readString();
        routeModeReason = in.readString();
        connectionId = in.readString();
        vendorId = in.readString();
        routeModeId = in.readString();
    }

    public static final Creator<ScheduleConnectionModel> CREATOR = new Creator<ScheduleConnectionModel>() {
        @Override
        public ScheduleConnectionModel createFromParcel(Parcel in) {
            return new ScheduleConnectionModel(in);
        }

        @Override
        public ScheduleConnectionModel[] newArray(int size) {
            return new ScheduleConnectionModel[size];
        }
    };

    public String getAllowRoutMode() {
        return allowRoutMode;
    }

    public String getColoderId() {
        return coloderId;
    }

    public String getConnectionScheduleId() {
        return connectionScheduleId;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public String getDate() {
        return date;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    /**
     * getRoutMode and getRouteMode both return routMode, so either spelling gives the same value.
     */
    public String getRoutMode() {
        return routMode;
    }

    public String getRouteModeReason() {
        return routeModeReason;
    }

    public void setAllowRoutMode(String allowRoutMode) {
        this.allowRoutMode = allowRoutMode;
    }

    public void setColoderId(String coloderId) {
        this.coloderId = coloderId;
    }

    public void setColoderName(String coloderName) {
        this.coloderName = coloderName;
    }

    public void setConnectionScheduleId(String connectionScheduleId) {
        this.connectionScheduleId = connectionScheduleId;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setRoutMode(String routMode) {
        this.routMode = routMode;
    }

    public void setRouteModeReason(String routeModeReason) {
        this.routeModeReason = routeModeReason;
    }

    /**
     * connectionId, vendorId and routeModeId are not included, so output from this method does not
     * show them.
     */
    @Override
    public String toString() {
        return "ScheduleConnectionModel{" +
                "connectionScheduleID='" + connectionScheduleId + '\'' +
                ", invoiceNo='" + invoiceNo + '\'' +
                ", connectionname='" + connectionName + '\'' +
                ", routMode='" + routMode + '\'' +
                ", colodername='" + coloderName + '\'' +
                ", date='" + date + '\'' +
                ", coloderid='" + coloderId + '\'' +
                ", scheduleStatus='" + scheduleStatus + '\'' +
                ", scheduleFromLHCO=" + scheduleFromLhco +
                ", allowRoutMode='" + allowRoutMode + '\'' +
                ", routeModeReason='" + routeModeReason + '\'' +
                '}';
    }

    /**
     * All strings start null and scheduleFromLhco false until they are set.
     */
    public ScheduleConnectionModel(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(connectionScheduleId);
        dest.writeString(invoiceNo);
        dest.writeString(connectionName);
        dest.writeString(routMode);
        dest.writeString(coloderName);
        dest.writeString(date);
        dest.writeString(coloderId);
        dest.writeString(scheduleStatus);
        dest.writeByte((byte) (scheduleFromLhco ? 1 : 0));
        dest.writeString(allowRoutMode);
        dest.writeString(routeModeReason);
        dest.writeString(connectionId);
        dest.writeString(vendorId);
        dest.writeString(routeModeId);
    }

    /**
     * This reads the same routMode field as getRoutMode; setRouteMode below likewise overwrites
     * whatever setRoutMode stored.
     */
    public String getRouteMode() {
        return routMode;
    }

    public void setRouteMode(String value) {
        this.routMode = value;
    }

    /**
     * This writes the same coloderId field as setColoderId, so getColoderId returns whichever
     * value was set last.
     */
    public void setColoaderId(String value) {
        this.coloderId = value;
    }

    /** The co-loader picked for the schedule. */
    public void setColoaderCode(String value) {
        // The value is stored in coloderName, the field setColoderName also writes, and it is
        // parcelled in that slot.
        this.coloderName = value;
    }

    public void setConnectionId(String value) {
        this.connectionId = value;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setVendorId(String value) {
        this.vendorId = value;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getRouteModeId() {
        return routeModeId;
    }

    public void setRouteModeId(String value) {
        this.routeModeId = value;
    }
}
