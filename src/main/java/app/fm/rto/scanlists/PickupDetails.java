/*
 * Mutable holder for one pickup's shipping, client and pickup ids, coordinates, two boolean flags
 * and mark section. ShipmentUpdateRequest.setParams reads every getter here to build its request
 * body, so each value set on this object ends up in that request.
 */
package app.fm.rto.scanlists;

public class PickupDetails {
    public String shippingId;
    public String clientId;
    public String pickupId;
    public double latitude;
    public double longitude;
    /**
     * Both flags default to false and are sent unchanged as IsExcessAllowed and
     * IsManifestInscanAvailable.
     */
    public boolean isExcessAllowed;
    public boolean isManifestInscanAvailable;
    /**
     * Starts as "", so the manual-inscan comparison in ShipmentUpdateRequest gets a non-null
     * string until a caller sets another value.
     */
    public String markSection="";


    public String getClientId() {
        return clientId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPickupId() {
        return pickupId;
    }

    public String getMarkSection() {
        return markSection;
    }

    public String getShippingId() {
        return shippingId;
    }

    public boolean isExcessAllowed() {
        return isExcessAllowed;
    }

    public boolean isManifestInscanAvailable() {
        return isManifestInscanAvailable;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setExcessAllowed(boolean excessAllowed) {
        isExcessAllowed = excessAllowed;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setManifestInscanAvailable(boolean manifestInscanAvailable) {
        isManifestInscanAvailable = manifestInscanAvailable;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    public void setMarkSection(String markSection) {
        this.markSection = markSection;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public void resetStatus(String shipmentStatus) {

    }
}
