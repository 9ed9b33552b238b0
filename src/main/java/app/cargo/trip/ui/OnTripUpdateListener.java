/*
 * Callback with a trip's closing SR, notes, and SO and POD counts.
 */
package app.cargo.trip.ui;

public interface OnTripUpdateListener {
	void onTripUpdated(int position, String tripClosingSrNo, String notes, int soCount, int podCount);
}
