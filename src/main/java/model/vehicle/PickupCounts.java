/*
 * Argument type cast by the vendor-details request's buildParams, exposing count setters.
 */
package model.vehicle;

public class PickupCounts {

	public void setPickupCount(int pickupCount) {

	}

	public void setDeliveryCount(int deliveryCount) {

	}

}
