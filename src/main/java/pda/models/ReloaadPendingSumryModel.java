/*
 * Holds one pending-reload summary row (a company name, a warehouse name and a shipment total kept
 * as a string) and copies it through Android Parcels in that order. The fields have getters but no
 * setters, so they are filled by direct assignment or by unparceling.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ReloaadPendingSumryModel implements Parcelable {
    public String companyName;
    public String warehouseName;
    public String totalShipment;

    public ReloaadPendingSumryModel() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; reordering either side would
     * swap the company and warehouse names.
     */
    public ReloaadPendingSumryModel(Parcel in) {
        companyName = in.readString();
        warehouseName = in.readString();
        totalShipment = in.readString();
    }

    public static final Creator<ReloaadPendingSumryModel> CREATOR = new Creator<ReloaadPendingSumryModel>() {
        @Override
        public ReloaadPendingSumryModel createFromParcel(Parcel in) {
            return new ReloaadPendingSumryModel(in);
        }

        @Override
        public ReloaadPendingSumryModel[] newArray(int size) {
            return new ReloaadPendingSumryModel[size];
        }
    };

    public String getCompanyName() {
        return companyName;
    }

    public String getTotalShipment() {
        return totalShipment;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    @Override
    public String toString() {
        // The warehouse field prints under the label warehousName.
        return "ReloaadPendingSumryModel{" +
                "companyName='" + companyName + '\'' +
                ", warehousName='" + warehouseName + '\'' +
                ", totalShipment='" + totalShipment + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyName);
        dest.writeString(warehouseName);
        dest.writeString(totalShipment);
    }
}
