/*
 * Holds one reload in-scan summary row as eight strings and copies them through Android Parcels.
 * The strings are company and warehouse names, total shipments, shipping id, pickup id, srName,
 * client name and warehouse id. writeToParcel and the Parcel constructor use that same order.
 * Setters exist for the company name, warehouse name, total shipments and warehouse id; the other
 * four fields are set by direct assignment or by unparceling.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ReloadInscanSummeryModel implements Parcelable {
    public String companyName;
    public String wareHouseName;
    public String totalShipments;
    public String shippingId;
    public String pickupId;
    public String srName;
    public String clientName;
    public String whId;

    public ReloadInscanSummeryModel() {
    }


    public ReloadInscanSummeryModel(Parcel in) {
        companyName = in.readString();
        wareHouseName = in.readString();
        // Kept as a String, so a numeric total arrives as text.
        totalShipments = in.readString();
        shippingId = in.readString();
        pickupId = in.readString();
        srName = in.readString();
        clientName = in.readString();
        // whId is the last of eight reads, matching the last writeString.
        whId = in.readString();
    }

    public static final Creator<ReloadInscanSummeryModel> CREATOR = new Creator<ReloadInscanSummeryModel>() {
        @Override
        public ReloadInscanSummeryModel createFromParcel(Parcel in) {
            return new ReloadInscanSummeryModel(in);
        }

        @Override
        public ReloadInscanSummeryModel[] newArray(int size) {
            return new ReloadInscanSummeryModel[size];
        }
    };

    public String getCompanyName() {
        return companyName;
    }

    public String getTotalShipments() {
        return totalShipments;
    }

    public String getWareHouseName() {
        return wareHouseName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTotalShipments(String totalShipments) {
        this.totalShipments = totalShipments;
    }

    public void setWareHouseName(String wareHouseName) {
        this.wareHouseName = wareHouseName;
    }

    public void setWhId(String whId) {
        this.whId = whId;
    }

    @Override
    public String toString() {
        // The labels ttotalShipments, shippingID and whID differ from the field spelling, which
        // matters when searching logs.
        return "ReloadInscanSummeryModel{" +
                "companyName='" + companyName + '\'' +
                ", wareHouseName='" + wareHouseName + '\'' +
                ", ttotalShipments='" + totalShipments + '\'' +
                ", shippingID='" + shippingId + '\'' +
                ", pickupId='" + pickupId + '\'' +
                ", srName='" + srName + '\'' +
                ", clientName='" + clientName + '\'' +
                ", whID='" + whId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All eight values are strings, so a null in any field passes through as null rather than
        // failing.
        dest.writeString(companyName);
        dest.writeString(wareHouseName);
        dest.writeString(totalShipments);
        dest.writeString(shippingId);
        dest.writeString(pickupId);
        dest.writeString(srName);
        dest.writeString(clientName);
        dest.writeString(whId);
    }
}
