/*
 * Holds a vehicle vendor's name, vendor id and display vehicle number as strings, and parcels them
 * in that order. getVendorId and getVehicleName are second names for getVehicleVendorId and
 * getDisplayVehicleNo and return the same fields.
 */
package pda.models.CreateDRSModel;

import android.os.Parcel;
import android.os.Parcelable;

public class VendorNameModel implements Parcelable {
    public String vendorName;
    public String vehicleVendorId;
    public String displayVehicleNo;

    public VendorNameModel(){

    }
    /**
     * Reads vendorName, vehicleVendorId and displayVehicleNo in the order writeToParcel writes
     * them. A mismatch would move values between fields, for example putting the vehicle number
     * into the vendor id.
     */
    public VendorNameModel(Parcel in) {
        vendorName = in.readString();
        vehicleVendorId = in.readString();
        displayVehicleNo = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel. newArray only allocates.
     */
    public static final Creator<VendorNameModel> CREATOR = new Creator<VendorNameModel>() {
        @Override
        public VendorNameModel createFromParcel(Parcel in) {
            return new VendorNameModel(in);
        }

        @Override
        public VendorNameModel[] newArray(int size) {
            return new VendorNameModel[size];
        }
    };

    public String getDisplayVehicleNo() {
        return displayVehicleNo;
    }

    public String getVehicleVendorId() {
        return vehicleVendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setDisplayVehicleNo(String displayVehicleNo) {
        this.displayVehicleNo = displayVehicleNo;
    }

    public void setVehicleVendorId(String vehicleVendorId) {
        this.vehicleVendorId = vehicleVendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    @Override
    public String toString() {
        return "VendorNameModel{" +
                "vendorName='" + vendorName + '\'' +
                ", vehicleVendorId='" + vehicleVendorId + '\'' +
                ", displayVehicleNo='" + displayVehicleNo + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(vendorName);
        parcel.writeString(vehicleVendorId);
        parcel.writeString(displayVehicleNo);
    }

    /**
     * Returns vehicleVendorId, so it always equals getVehicleVendorId.
     */
    public String getVendorId() {
        return vehicleVendorId;
    }

    /**
     * Returns displayVehicleNo, not the vendor name.
     */
    public String getVehicleName() {
        return displayVehicleNo;
    }
}
