package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A vendor, a vendor's vehicle or a vehicle number of the PDA trip screens, and the vehicle sent
 * when a trip starts. The lists come from VendorListRequest (vendor id and name),
 * VehicleListRequest (vehicle id and name) and VehicleNoListRequest (display text and number).
 * The vendor's id arrives as VehicleVendorID, and a vehicle's id is sent back as its
 * vendor-vehicle id, so each pair of names reads and writes the same field.
 */
public class VendorVehicleModel implements Parcelable {
    public String vendorId;
    public String vendorName;
    public String vehicleId;
    public String vehicleName;
    public String vehicleNo;
    public String tripType;
    public String tripTypeName;
    public String openKm;
    public String amount;
    public String comment;
    public String reason;
    public String tripId;
    public String tripDate;
    public String status;
    public String remarks;
    public String loaderId;

    public VendorVehicleModel() {
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /** VehicleVendorID of the vendor master: the vendor's id. */
    public String getVehicleVendorId() {
        return vendorId;
    }

    public void setVehicleVendorId(String vehicleVendorId) {
        this.vendorId = vehicleVendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /** The vendor's vehicle picked for the trip: the vehicle's id. */
    public String getVendorVehicleId() {
        return vehicleId;
    }

    public void setVendorVehicleId(String vendorVehicleId) {
        this.vehicleId = vendorVehicleId;
    }

    /** The text shown for the entry: the vehicle's name, or a vehicle number's display text. */
    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getName() {
        return vehicleName;
    }

    public void setDisplayVehicleNo(String displayVehicleNo) {
        this.vehicleName = displayVehicleNo;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNo = vehicleNumber;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getTripTypeName() {
        return tripTypeName;
    }

    public void setTripTypeName(String tripTypeName) {
        this.tripTypeName = tripTypeName;
    }

    public String getOpenKm() {
        return openKm;
    }

    public void setOpenKm(String openKm) {
        this.openKm = openKm;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getTripDate() {
        return tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLoaderId() {
        return loaderId;
    }

    public void setLoaderId(String loaderId) {
        this.loaderId = loaderId;
    }

    @Override
    public String toString() {
        return "VendorVehicleModel{vendorId='" + vendorId + "', vendorName='" + vendorName + "', vehicleId='"
                + vehicleId + "', vehicleName='" + vehicleName + "', vehicleNo='" + vehicleNo + "'}";
    }

    protected VendorVehicleModel(Parcel in) {
        vendorId = in.readString();
        vendorName = in.readString();
        vehicleId = in.readString();
        vehicleName = in.readString();
        vehicleNo = in.readString();
        tripType = in.readString();
        tripTypeName = in.readString();
        openKm = in.readString();
        amount = in.readString();
        comment = in.readString();
        reason = in.readString();
        tripId = in.readString();
        tripDate = in.readString();
        status = in.readString();
        remarks = in.readString();
        loaderId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vendorId);
        dest.writeString(vendorName);
        dest.writeString(vehicleId);
        dest.writeString(vehicleName);
        dest.writeString(vehicleNo);
        dest.writeString(tripType);
        dest.writeString(tripTypeName);
        dest.writeString(openKm);
        dest.writeString(amount);
        dest.writeString(comment);
        dest.writeString(reason);
        dest.writeString(tripId);
        dest.writeString(tripDate);
        dest.writeString(status);
        dest.writeString(remarks);
        dest.writeString(loaderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VendorVehicleModel> CREATOR = new Creator<VendorVehicleModel>() {
        @Override
        public VendorVehicleModel createFromParcel(Parcel in) {
            return new VendorVehicleModel(in);
        }

        @Override
        public VendorVehicleModel[] newArray(int size) {
            return new VendorVehicleModel[size];
        }
    };
}
