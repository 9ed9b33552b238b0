/*
 * Plain holder for a pickup location's name, code, coordinates and address text. The fields are
 * public as well as reachable through getters and setters. Nothing is validated, and latitude and
 * longitude stay 0.0 until set.
 */
package app.fm.rto.scanlists;

public class PickupAddress {
    public String name;
    public String code;
    public double latitude;
    public double longitude;
    public String address;

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
