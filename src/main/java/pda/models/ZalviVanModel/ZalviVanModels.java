/*
 * Holds one connection entry, with hub, bag and shipment details, a destination and two double
 * weights, and makes it both Parcelable and a LabelProvider. writeToParcel and the Parcel
 * constructor share one order: the local-connection flag byte first, then ten strings, then the
 * physical and volumetric weights. getLabel supplies connectionName as the label text. When
 * parcelled, the nullable Boolean flag becomes a plain true or false.
 */
package pda.models.ZalviVanModel;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

public class ZalviVanModels implements Parcelable, LabelProvider {

    /**
     * This is a Boolean object, so it can be null. A null value is written as 0 and read back as
     * false, so a parcel round trip turns null into false.
     */
    public Boolean isLocalConnection;

    public String connectionName;

    public String connectionId;

    public String routeMode;

    public String hubId;

    public String hubName;

    /**
     * noOfBags, totShipments and hubId are kept and parcelled as strings, not numbers, so callers
     * must parse them for arithmetic.
     */
    public String noOfBags;

    public String bagNo;

    public String totShipments;

    /**
     * finalDestination and destId have no accessors and are reached as public fields, but they are
     * still parcelled and printed.
     */
    public String finalDestination;

    public String destId;

    public double phyWeight;

    public double volWeight;


    /**
     * This unboxes the Boolean field, so it throws NullPointerException while isLocalConnection is
     * null, as it is on an instance built with the no-argument constructor.
     */
    public boolean isLocalConnection() {
        return isLocalConnection;
    }

    public void setLocalConnection(Boolean localConnection) {
        isLocalConnection = localConnection;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getRouteMode() {
        return routeMode;
    }

    public void setRouteMode(String routeMode) {
        this.routeMode = routeMode;
    }

    public String getHubId() {
        return hubId;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public String getHubName() {
        return hubName;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public String getNoOfBags() {
        return noOfBags;
    }

    public void setNoOfBags(String noOfBags) {
        this.noOfBags = noOfBags;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getTotShipments() {
        return totShipments;
    }

    public void setTotShipments(String totShipments) {
        this.totShipments = totShipments;
    }

    public double getPhyWeight() {
        return phyWeight;
    }

    public void setPhyWeight(double phyWeight) {
        this.phyWeight = phyWeight;
    }

    public double getVolWeight() {
        return volWeight;
    }

    public void setVolWeight(double volWeight) {
        this.volWeight = volWeight;
    }

    @Override
    public String toString() {
        return "ZalviVanModels{" +
                "isLocalConnection=" + isLocalConnection +
                ", connectionName='" + connectionName + '\'' +
                ", connectionId='" + connectionId + '\'' +
                ", routeMode='" + routeMode + '\'' +
                ", hubId='" + hubId + '\'' +
                ", hubName='" + hubName + '\'' +
                ", noOfBags='" + noOfBags + '\'' +
                ", bagNo='" + bagNo + '\'' +
                ", totShipments='" + totShipments + '\'' +
                ", finalDestination='" + finalDestination + '\'' +
                ", destId='" + destId + '\'' +
                ", phyWeight=" + phyWeight +
                ", volWeight=" + volWeight +
                '}';
    }

    /**
     * Returns an empty string instead of null when connectionName is unset, so this method never
     * returns null.
     */
    @Override
    public String getLabel() {
        return (connectionName == null) ? "" : connectionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boolean.TRUE.equals avoids unboxing, so a null flag writes 0 instead of throwing.
        dest.writeByte(Boolean.TRUE.equals(this.isLocalConnection) ? (byte) 1 : (byte) 0);
        dest.writeString(this.connectionName);
        dest.writeString(this.connectionId);
        dest.writeString(this.routeMode);
        dest.writeString(this.hubId);
        dest.writeString(this.hubName);
        dest.writeString(this.noOfBags);
        dest.writeString(this.bagNo);
        dest.writeString(this.totShipments);
        dest.writeString(this.finalDestination);
        dest.writeString(this.destId);
        dest.writeDouble(this.phyWeight);
        dest.writeDouble(this.volWeight);
    }

    public ZalviVanModels() {
    }

    /**
     * Reads follow writeToParcel's order, flag byte first and the two doubles last; dropping or
     * reordering a string read would shift every later value, including the weights.
     */
    public ZalviVanModels(Parcel in) {
        this.isLocalConnection = in.readByte() != 0;
        this.connectionName = in.readString();
        this.connectionId = in.readString();
        this.routeMode = in.readString();
        this.hubId = in.readString();
        this.hubName = in.readString();
        this.noOfBags = in.readString();
        this.bagNo = in.readString();
        this.totShipments = in.readString();
        this.finalDestination = in.readString();
        this.destId = in.readString();
        this.phyWeight = in.readDouble();
        this.volWeight = in.readDouble();
    }

    public static final Parcelable.Creator<ZalviVanModels> CREATOR = new Parcelable.Creator<ZalviVanModels>() {
        @Override
        public ZalviVanModels createFromParcel(Parcel source) {
            return new ZalviVanModels(source);
        }

        @Override
        public ZalviVanModels[] newArray(int size) {
            return new ZalviVanModels[size];
        }
    };
}
