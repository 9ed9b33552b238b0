/*
 * Holds the fields of one attendance record or query as a mutable bean with public fields and only
 * some getters and setters. String fields start as empty strings, so their getters return "" until
 * set, while reason, city and zone start as null. Fields with no setter here, such as status,
 * hubId, latitude or isDelivered, are written through the public fields directly. No method checks
 * or converts a value, and each getter or setter touches exactly one field.
 */
package app.attendance.model;

import com.selterix.unified_new_arch.lastmile.tordevan.models.QcModelSync;

import java.util.ArrayList;

public class AttendanceForm {
	/**
	 * All of these start as "" rather than null, but a setter given null still stores null.
	 */
	public String userId = "", srid = "", employeeTypeId = "", emailAddress = "", hubId = "", outFlag = "", fromDate = "",
	toDate = "", status = "", userType = "", employeeName = "", vehicleNumber = "",deviceId = "",networkType = "",
	accuracy = "",latLong= "",provider = "",shippingId = "", eventTime = "", remarks = "", mobileNumber = "";
	/**
	 * Flags without an initialiser also default to false, so every flag starts false.
	 */
	public boolean isPresent,isOnLeave, isBreak, isHalfDay, isCheckedIn = false, isVerified = false, isRemote = false, isSynced = false, isActive = false,isFlagged = false, isDelivered = false, isOvertime = false ;
	/**
	 * Both default to 0.0. They are separate from the latLong string, and nothing here keeps the
	 * two in step.
	 */
	public double longitude,latitude;
	public String reason;
	/**
	 * Starts as an empty list, so getLocations returns null only if setLocations is given null.
	 */
	public ArrayList<QcModelSync> locations = new ArrayList<QcModelSync>();
	/**
	 * Both default to 0 until set.
	 */
	public int pageNumber,pageSize;
	public String sessionToken = "";
	public String location = "",attendanceDate = "";
	/**
	 * No setter in this class writes city or zone, so getCity and getZone return null unless the
	 * public fields are assigned.
	 */
	public String city,zone;

	public double getLongitude() {
		return longitude;
	}
	public int getPageSize() {
		return pageSize;
	}

	public String getUserId() {
		return userId;
	}

	public String getEmployeeTypeId() {
		return employeeTypeId;
	}

	public String getOutFlag() {
		return outFlag;
	}

	public String getHubId() {
		return hubId;
	}

	public boolean isDelivered() {
		return isDelivered;
	}

	public boolean isBreak() {
		return isBreak;
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean isOvertime() {
		return isOvertime;
	}

	public boolean isSynced() {
		return isSynced;
	}

	public boolean isCheckedIn() {
		return isCheckedIn;
	}

	public boolean isOnLeave() {
		return isOnLeave;
	}

	public boolean isHalfDay() {
		return isHalfDay;
	}

	public boolean isPresent() {
		return isPresent;
	}

	public boolean isVerified() {
		return isVerified;
	}

	public boolean isRemote() {
		return isRemote;
	}

	public boolean isFlagged() {
		return isFlagged;
	}

	public void setBreak(boolean aBreak) {
		isBreak = aBreak;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public void setAttendanceDate(String attendanceDate) {
		this.attendanceDate = attendanceDate;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setOvertime(boolean overtime) {
		isOvertime = overtime;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * latLong is a plain string set only through the public field; it is not derived from latitude
	 * and longitude.
	 */
	public String getLatLong() {
		return latLong;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getAttendanceDate() {
		return attendanceDate;
	}
	public void setOnLeave(boolean onLeave) {
		isOnLeave = onLeave;
	}

	public String getUserType() {
		return userType;
	}

	public void setHalfDay(boolean halfDay) {
		isHalfDay = halfDay;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes on either side are shared.
	 */
	public void setLocations(ArrayList<QcModelSync> locations) {
		this.locations = locations;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public double getLatitude() {
		return latitude;
	}

	public void clearRemarks(String remarks) {
		// no-op
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getCity() {
		return city;
	}


	public String getReason() {
		return reason;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public void clearPageNumber(int pageNumber) {
		// no-op
	}

	/**
	 * Returns the single location string, which is independent of the locations list.
	 */
	public String getLocation() {
		return location;
	}

	public void setSrid(String srid) {
		this.srid = srid;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setShippingId(String shippingId) {
		this.shippingId = shippingId;
	}
	/**
	 * Returns the live list, so adding to it changes this form.
	 */
	public ArrayList<QcModelSync> getLocations() {
		return locations;
	}

	public void setVerified(boolean verified) {
		isVerified = verified;
	}

	public String getZone() {
		return zone;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getProvider() {
		return provider;
	}

	public void setFlagged(boolean flagged) {
		isFlagged = flagged;
	}

	public String getFromDate() {
		return fromDate;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getStatus() {
		return status;
	}

	/** The status sent as the delivery status of a submitted task (the form's status). */
	public String getDeliveryStatus() {
		return status;
	}

	public String getEmployeeName() {
		return employeeName;
	}
	public String getToDate() {
		return toDate;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public String getEventTime() {
		return eventTime;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public String getSrid() {
		return srid;
	}

	public String getShippingId() {
		return shippingId;
	}
}
