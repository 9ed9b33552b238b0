/*
 * Stores tracked locations keyed by shipping id in the table behind LocationTable.CONTENT_URI and
 * maps its rows to objects. fromCursor reads one row, while loadUnsynced and findByShippingId run
 * a query and close the cursor. save updates the row for a shipping id, or inserts one when none
 * exists. loadUnsynced filters on the is_sync column, where "0" marks a row not yet synced.
 */
package app.attendance.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;

import app.db.tables.LocationTable;

public class LocationRecord {
	public String latLon;
	public String accuracy;
	public String shippingId;
	public String addressType;
	public String network;
	public String provider;
	public boolean isGeofencingEnabled;
	public boolean isSynced;
	public double distance;

	/**
	 * shipping_id, accuracy, lat_lon, network and provider must be present in the cursor. The
	 * other four columns are optional and leave their defaults when absent.
	 */
	public static LocationRecord fromCursor(Cursor cursor){
		LocationRecord locationRecord = new LocationRecord();
		locationRecord.setShippingId(cursor.getString(cursor
				.getColumnIndex("shipping_id")));
		locationRecord.setAccuracy(cursor.getString(cursor
				.getColumnIndex("accuracy")));
		locationRecord.setLatLon(cursor.getString(cursor
				.getColumnIndex("lat_lon")));
		locationRecord.setNetwork(cursor.getString(cursor
				.getColumnIndex("network")));
		locationRecord.setProvider(cursor.getString(cursor
				.getColumnIndex("provider")));
		if (cursor.getColumnIndex("Distance") != -1){
			locationRecord.setDistance(cursor.getDouble(cursor
					.getColumnIndex("Distance")));
		}
		// AddressType is copied only when present and non-empty; otherwise addressType stays null.
		if(cursor.getColumnIndex("AddressType") !=-1 && !TextUtils.isEmpty(cursor.getString(cursor
				.getColumnIndex("AddressType")))){
			locationRecord.setAddressType(cursor.getString(cursor
					.getColumnIndex("AddressType")));
		}
		// A flag is true only when the text is exactly "1"; "0", "true" or any other text gives
		// false. A missing or empty column leaves the flag false.
		if (cursor.getColumnIndex("is_sync") != -1 && !TextUtils.isEmpty(cursor.getString(cursor
				.getColumnIndex("is_sync")))) {
			locationRecord.setSynced(cursor.getString(cursor
					.getColumnIndex("is_sync")).equals("1"));
		}
		if(cursor.getColumnIndex("is_geofencing_enabled") != -1 && !TextUtils.isEmpty(cursor.getString(cursor
				.getColumnIndex("is_geofencing_enabled")))){
			locationRecord.setGeofencingEnabled(cursor.getString(cursor
					.getColumnIndex("is_geofencing_enabled")).equals("1"));
		}
		return locationRecord;
	}

	public static ArrayList<LocationRecord> loadUnsynced(Context context) {
		ArrayList<LocationRecord> locationRecords = new ArrayList<>();
		// Only rows whose is_sync equals "0" match, so rows where it is NULL are left out. A null
		// cursor or no match gives an empty list, never null.
		Cursor cursor = context.getContentResolver().query(LocationTable.CONTENT_URI,
				null, "is_sync = ? "
				,new String[]{"0"}, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						locationRecords.add(LocationRecord.fromCursor(cursor));
					}
					cursor.close();
				}
		return locationRecords;
	}

	public static void save(LocationRecord locationRecord, Context context) {
		ContentValues values = new ContentValues();
		values.put("lat_lon", locationRecord.getLatLon());
		values.put("accuracy", locationRecord.getAccuracy());
		values.put("shipping_id",
				locationRecord.getShippingId());
		values.put("provider", locationRecord.getProvider());
		values.put("network", locationRecord.getNetwork());
		values.put("Distance",locationRecord.getDistance());
		values.put("AddressType",locationRecord.getAddressType());
		// Both flags go in as booleans, and fromCursor reads them back as text and compares them
		// against "1".
		values.put("is_sync",locationRecord.isSynced());
		values.put("is_geofencing_enabled",locationRecord.isGeofencingEnabled());
		// Upsert by shipping id: this updates every row with that id and inserts only when no row
		// changed. Saving the same id twice therefore does not add a second row.
		int no = context.getContentResolver().update(LocationTable.CONTENT_URI, values,
				"shipping_id = ? ", new String[]{locationRecord.getShippingId()});
		if (no == 0)
				context.getContentResolver().insert(LocationTable.CONTENT_URI, values);
	}
	/**
	 * Returns the first row for the id, or null when none matches or the query returns no cursor.
	 * The cursor is closed either way.
	 */
	public static LocationRecord findByShippingId(String shippingId, Context context) {
		LocationRecord locationRecord = null;
					Cursor cursor = context.getContentResolver().query(LocationTable.CONTENT_URI,
							null, "shipping_id = ? ", new String[]{shippingId}, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				locationRecord = LocationRecord.fromCursor(cursor);
			}
			cursor.close();
		}
		return locationRecord;
	}
	public String getAccuracy() {
		return accuracy;
	}

	public String getAddressType() {
		return addressType;
	}

	public double getDistance() {
		return distance;
	}

	public String getLatLon() {
		return latLon;
	}

	public String getNetwork() {
		return network;
	}

	public String getProvider() {
		return provider;
	}

	public String getShippingId() {
		return shippingId;
	}

	public boolean isGeofencingEnabled() {
		return isGeofencingEnabled;
	}

	public boolean isSynced() {
		return isSynced;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setGeofencingEnabled(boolean geofencingEnabled) {
		isGeofencingEnabled = geofencingEnabled;
	}

	public void setLatLon(String latLon) {
		this.latLon = latLon;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setShippingId(String shippingId) {
		this.shippingId = shippingId;
	}

	@Override
	public String toString() {
		// Labels provider as serviceType and network as networkConnectivity. isSynced, geofencing,
		// distance and addressType are not included.
		return "latLong=\'" + latLon + "'| serviceType=\'" + provider + "'| networkConnectivity=\'" + network +
				"'| accuracy=\'" + accuracy + "'| shippingID=\'" + shippingId;
	}

	public void setSynced(boolean synced) {
		isSynced = synced;
	}
}
