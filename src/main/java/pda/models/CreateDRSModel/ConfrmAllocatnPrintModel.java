/*
 * Holds five text values (delivery user, opening km, vehicle type, vehicle vendor and print
 * source) and passes them between Android components as a Parcelable. The Parcel constructor reads
 * the fields in the same order that writeToParcel writes them, so the two must change together.
 * Several accessor pairs share one field. setDeliverUserId and setDeliveryUserId both write
 * deliverUserId, setTripType writes vehicleType, setPrintOption writes printFrom and setVendorId
 * writes vehicleVendorId, so the call made last decides the value.
 */
package pda.models.CreateDRSModel;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfrmAllocatnPrintModel implements Parcelable {
    public String deliverUserId;
    public String openKM;
    public String vehicleType;
    public String vehicleVendorId;
    public String printFrom;

    /**
     * Leaves every field null. A null string is written to the parcel as null and read back as
     * null, so an unset value stays unset after a parcel round trip.
     */
    public ConfrmAllocatnPrintModel(){

    }
    /**
     * Reads the five strings in writeToParcel's order. If a field is added, removed or moved in
     * only one of the two places, every later value lands in the wrong field.
     */
    public ConfrmAllocatnPrintModel(Parcel in) {
        deliverUserId = in.readString();
        openKM = in.readString();
        vehicleType = in.readString();
        vehicleVendorId = in.readString();
        printFrom = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel. newArray only allocates, so
     * its slots start null.
     */
    public static final Creator<ConfrmAllocatnPrintModel> CREATOR = new Creator<ConfrmAllocatnPrintModel>() {
        @Override
        public ConfrmAllocatnPrintModel createFromParcel(Parcel in) {
            return new ConfrmAllocatnPrintModel(in);
        }

        @Override
        public ConfrmAllocatnPrintModel[] newArray(int size) {
            return new ConfrmAllocatnPrintModel[size];
        }
    };

    public String getDeliverUserId() {
        return deliverUserId;
    }

    public void setDeliverUserId(String DeliverUserId) {
        this.deliverUserId = DeliverUserId;
    }

    public String getOpenKM() {
        return openKM;
    }

    public void setOpenKM(String OpenKM) {
        this.openKM = OpenKM;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleVendorId() {
        return vehicleVendorId;
    }

    public void setVehicleVendorId(String VehicleVendorId) {
        this.vehicleVendorId = VehicleVendorId;
    }

    public String getPrintFrom() {
        return printFrom;
    }

    public void setPrintFrom(String printFrom) {
        this.printFrom = printFrom;
    }

    @Override
    public String toString() {
        return "ConfrmAllocatnPrintModel{" +
                "deliverUserId='" + deliverUserId + '\'' +
                ", openKM='" + openKM + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", vehicleVendorId='" + vehicleVendorId + '\'' +
                ", printFrom='" + printFrom + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(deliverUserId);
        parcel.writeString(openKM);
        parcel.writeString(vehicleType);
        parcel.writeString(vehicleVendorId);
        parcel.writeString(printFrom);
    }

    /**
     * Second name for getDeliverUserId. It reads the same field, so both always agree.
     */
    public String getDeliveryUserId() {
        return deliverUserId;
    }

    public void setDeliveryUserId(String value) {
        this.deliverUserId = value;
    }

    public String getOpenKm() {
        return openKM;
    }

    public void setOpenKm(String value) {
        this.openKM = value;
    }

    /** Where the run sheet is printed from. */
    public void setPrintOption(String value) {
        this.printFrom = value;
    }

    /** The trip type picked (bike or vehicle) is the vehicle type sent. */
    public void setTripType(String value) {
        this.vehicleType = value;
    }

    /**
     * Writes the same field as setVehicleVendorId.
     */
    public void setVendorId(String value) {
        this.vehicleVendorId = value;
    }
}
