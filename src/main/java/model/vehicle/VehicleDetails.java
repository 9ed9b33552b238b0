/*
 * Gson model for one vehicle's type, number, sign URL, opening km and client vendor id, with plain
 * getters and setters over public fields. @SerializedName sets each field's JSON key, and @Expose
 * keeps the field when Gson is built to exclude unexposed fields.
 */
package model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleDetails {
    @Expose
    @SerializedName("VehicleType")
    public String vehicleType;

    @Expose
    @SerializedName("VehicleNumber")
    public String vehicleNumber;
    @Expose
    @SerializedName("signURL")
    public String signUrl;
    /**
     * A reply without OpenKm or clientVendorId leaves that field at 0, since both are primitive
     * ints.
     */
    @Expose
    @SerializedName("OpenKm")
    public int openKm;

    @Expose
    @SerializedName("clientVendorId")
    public int clientVendorId;

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public int getOpenKm() {
        return openKm;
    }

    public void setSignedFlag(int signedFlag) {

    }

    public void setVehicleIndex(int vehicleIndex) {

    }

    public int getClientVendorId() {
        return clientVendorId;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public void setOpenKm(int openKm) {
        this.openKm = openKm;
    }

    public void setClientVendorId(int clientVendorId) {
        this.clientVendorId = clientVendorId;
    }


}
