/*
 * Gson model holding the client vendor and client warehouse ids that the pickup and pending
 * shipment requests send.
 */
package model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarehouseVendor {
	/**
	 * A boxed Integer, so it can be null, in which case JSONObject.put leaves the key out of a
	 * request body.
	 */
	@Expose
	@SerializedName("clientvendorid")
	public Integer clientVendorId;
	@Expose
	@SerializedName("clientwarehouseid")
	public Integer clientWarehouseId;

	
	public Integer getClientVendorId() {
		return clientVendorId;
	}

	public Integer getClientWarehouseId() {
		return clientWarehouseId;
	}

	public void setPickupUserId(Integer userId) {

	}

	public void setClientVendorId(Integer clientVendorId) {
		this.clientVendorId = clientVendorId;
	}

	public void setClientWarehouseId(Integer clientWarehouseId) {
		this.clientWarehouseId = clientWarehouseId;
	}

	public void setHubId(Integer hubId) {

	}
}
