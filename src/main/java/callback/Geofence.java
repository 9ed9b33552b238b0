/*
 * Accessors for an area's centre latitude, longitude, radius and active state.
 */
package callback;

public interface Geofence {
    public double getRadius();

    public double getLatitude();

    public double getLongitude();

    public boolean isActive();

}
