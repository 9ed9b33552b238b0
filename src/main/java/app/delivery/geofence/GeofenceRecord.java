/*
 * Carries one geofence row between the database and callers. GeofenceTable.toContentValues reads
 * it for inserts and updates, and fromCursor fills it from a query row. Booleans are stored as
 * integers, and the radius stays a string throughout.
 */
package app.delivery.geofence;

/**
 * Data model reflecting columns of Geofence table.
 */

public class GeofenceRecord {
    public String shipmentId;
    public String geofenceRadius;
    /**
     * Both are written into columns declared TEXT and read back with Cursor.getDouble.
     */
    public double latitude, longitude;
    /**
     * Persisted as 1 for true and 0 for false; any other stored integer reads back as false.
     */
    public boolean insideGeofence;
    public String nonGeofenceReasonId;
    public String nonGeofenceReasonComment;
    public boolean srGeofenceFeedback;

    public String getGeofenceRadius() {
        return geofenceRadius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNonGeofenceReasonComment() {
        return nonGeofenceReasonComment;
    }

    public String getNonGeofenceReasonId() {
        return nonGeofenceReasonId;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public boolean isInsideGeofence() {
        return insideGeofence;
    }

    public boolean isSrGeofenceFeedback() {
        return srGeofenceFeedback;
    }

    public void setGeofenceRadius(String geofenceRadius) {
        this.geofenceRadius = geofenceRadius;
    }

    public void setInsideGeofence(boolean insideGeofence) {
        this.insideGeofence = insideGeofence;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNonGeofenceReasonComment(String nonGeofenceReasonComment) {
        this.nonGeofenceReasonComment = nonGeofenceReasonComment;
    }

    public void setNonGeofenceReasonId(String nonGeofenceReasonId) {
        this.nonGeofenceReasonId = nonGeofenceReasonId;
    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public void setSrGeofenceFeedback(boolean srGeofenceFeedback) {
        this.srGeofenceFeedback = srGeofenceFeedback;
    }
}
