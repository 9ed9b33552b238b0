/*
 * Holds one location as latitude and longitude strings; the request classes send each pair under
 * lattitude and longitude.
 */
package app.attendance.model;

public class LocationPoint{
	public String latitude,longitude;

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
