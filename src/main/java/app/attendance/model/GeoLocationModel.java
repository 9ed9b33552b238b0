/*
 * Carries one geographic point tied to a shipping id and an address type, with coordinates kept as
 * strings, a computed distance and a validity flag that callers fill in. Fields are public and are
 * also reachable through plain getters and setters. toString prints the id, distance, type and
 * coordinates for logging but leaves out the valid flag.
 */
package app.attendance.model;

public class GeoLocationModel {

    public String shippingId;

    public String addressType;

    /**
     * Latitude and longitude stay as text, so callers must parse them before doing any arithmetic
     * with them.
     */
    public String latitude;

    public String longitude;

    public double distance;

    public boolean valid;

    public String getAddressType() {
        return addressType;
    }

    public double getDistance() {
        return distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getShippingId() {
        return shippingId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    @Override
    public String toString() {
        return "GeoLocationModel{" +
                "shippingID='" + shippingId + '\'' +
                ", distance=" + distance +
                ", addressType='" + addressType + '\'' +
                ", lat='" + latitude + '\'' +
                ", lng='" + longitude + '\'' +
                '}';
    }
}
