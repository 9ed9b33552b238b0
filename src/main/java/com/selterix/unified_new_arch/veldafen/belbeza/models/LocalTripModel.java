/*
 * Holds one trip's vehicle number, trip id, closing kilometre reading, vendor, connection name,
 * photo URL and scheduled master id, and moves them between Android components as a Parcelable.
 * writeToParcel flattens the seven fields in a fixed order, and CREATOR rebuilds an object through
 * the Parcel constructor, which reads them back in that same order. getLabel supplies the text a
 * LabelProvider consumer displays.
 */
package com.selterix.unified_new_arch.veldafen.belbeza.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

public class LocalTripModel implements Parcelable, LabelProvider {

	public String vehicleNo;
	public int tripId;
	public int closeKm;
	public String vendorName;
	public String connectionName;
	public String photoUrl;
	public int connectionScheduledMasterId;

	public LocalTripModel() {
		super();
	}

	/**
	 * Reads must follow the exact type and order of writeToParcel; adding, removing or reordering
	 * a field on only one side shifts every later value.
	 */
	public LocalTripModel(Parcel in) {
		vehicleNo = in.readString();
		tripId = in.readInt();
		closeKm = in.readInt();
		vendorName = in.readString();
		connectionName = in.readString();
		photoUrl = in.readString();
		connectionScheduledMasterId = in.readInt();
	}

	public static final Creator<LocalTripModel> CREATOR = new Creator<LocalTripModel>() {
		@Override
		public LocalTripModel createFromParcel(Parcel in) {
			return new LocalTripModel(in);
		}

		@Override
		public LocalTripModel[] newArray(int size) {
			return new LocalTripModel[size];
		}
	};

	@Override
	public String getLabel() {
		// A missing vehicle number gives an empty label rather than null, so label consumers never
		// get null.
		return vehicleNo == null ? "" : vehicleNo;
	}

	public int getCloseKm() {
		return closeKm;
	}

	public String getConnectionName() {
		return connectionName;
	}

	/**
	 * connectionScheduledMasterId has no setter, so it is filled only through the public field or
	 * the Parcel constructor.
	 */
	public int getConnectionScheduledMasterId() {
		return connectionScheduledMasterId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public int getTripId() {
		return tripId;
	}

	public String getVehicleNo() {
		return vehicleNo;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setCloseKm(int closeKm) {
		this.closeKm = closeKm;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setTripId(int tripId) {
		this.tripId = tripId;
	}

	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	@Override
	public String toString() {
		return "LocalTripModel{" +
				"vehicleNo='" + vehicleNo + '\'' +
				", tripId=" + tripId +
				", closekm=" + closeKm +
				", vendorName='" + vendorName + '\'' +
				", connectionName='" + connectionName + '\'' +
				", photoUrl='" + photoUrl + '\'' +
				", connectionScheduledMasterId=" + connectionScheduledMasterId +
				'}';
	}

	@Override
	public int describeContents() {
		// Zero means the parcelled contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the read order in the Parcel constructor.
		dest.writeString(vehicleNo);
		dest.writeInt(tripId);
		dest.writeInt(closeKm);
		dest.writeString(vendorName);
		dest.writeString(connectionName);
		dest.writeString(photoUrl);
		dest.writeInt(connectionScheduledMasterId);
	}


}
