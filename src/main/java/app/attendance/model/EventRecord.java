/*
 * Represents one row of the event log table and moves it between a Cursor, this object and the
 * table's content provider. loadFromCursor fills the fields from the current row, and save writes
 * them back as a new insert through LogTable.CONTENT_URI. Both use the same column names,
 * including "device_ius" for the device id.
 */
package app.attendance.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.db.tables.LogTable;

public class EventRecord {
	public String status, eventDateTime,eventFromTime, eventToTime, userId, deviceId,duration,latLong,eventValue;
    /**
     * Set only from the _id column in loadFromCursor; save does not write it.
     */
    public int id;
	public double distance;

    /**
     * Sets only the three given fields. The rest stay null, with id 0 and distance 0.0.
     */
    public EventRecord(String deviceId, String userId, String latLong) {
        setDeviceId(deviceId);
        setUserId(userId);
        setLatLong(latLong);
    }

    public EventRecord() {
    }

    public String getDeviceId() {
		return deviceId;
	}

	public double getDistance() {
		return distance;
	}

	public String getDuration() {
		return duration;
	}

	public String getEventDateTime() {
		return eventDateTime;
	}

	public String getEventFromTime() {
		return eventFromTime;
	}

	public String getEventToTime() {
		return eventToTime;
	}

	public String getEventValue() {
		return eventValue;
	}

	public int getId() {
		return id;
	}

	public String getLatLong() {
		return latLong;
	}

	public String getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * The cursor must sit on a row and include every column named here, since no index is checked
	 * for -1 before reading. The duration column is not read, so duration keeps whatever value it
	 * had.
	 */
	public void loadFromCursor(Cursor cursor) {
		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setDeviceId(cursor.getString(cursor.getColumnIndex("device_ius")));
        setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        setEventDateTime(cursor.getString(cursor.getColumnIndex("event_date_time")));
		setEventFromTime(cursor.getString(cursor.getColumnIndex("event_from_time")));
        setDistance(cursor.getDouble(cursor.getColumnIndex("distance")));
		setEventToTime(cursor.getString(cursor.getColumnIndex("event_to_time")));
        setEventValue(cursor.getString(cursor.getColumnIndex("event_value")));
        setStatus(cursor.getString(cursor.getColumnIndex("status")));
		setLatLong(cursor.getString(cursor.getColumnIndex("lat_long")));
	}

	/**
	 * Always inserts and never updates, so saving the same record twice stores two rows. The
	 * returned Uri is logged.
	 */
	public void save(Context context) {
		ContentValues values = new ContentValues();
        values.put("user_id", getUserId());
		values.put("device_ius", getDeviceId());
		values.put("event_date_time", getEventDateTime());
		values.put("event_from_time", getEventFromTime());
		values.put("event_to_time", getEventToTime());
        values.put("status", getStatus());
        values.put("event_value", getEventValue());
        values.put("duration", getDuration());
        // distance goes in as a double; the other values are strings and may be null.
        values.put("distance", getDistance());
        values.put("lat_long", getLatLong());
        Log.d("content values", "values = " + values.toString());
		Uri inserted = context.getContentResolver().insert(LogTable.CONTENT_URI, values);
        Log.d("uri", " VP uri = " + inserted.toString());
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setEventDateTime(String eventDateTime) {
		this.eventDateTime = eventDateTime;
	}

	public void setEventFromTime(String eventFromTime) {
		this.eventFromTime = eventFromTime;
	}

	public void setEventToTime(String eventToTime) {
		this.eventToTime = eventToTime;
	}

	public void setEventValue(String eventValue) {
		this.eventValue = eventValue;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLatLong(String latLong) {
		this.latLong = latLong;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
