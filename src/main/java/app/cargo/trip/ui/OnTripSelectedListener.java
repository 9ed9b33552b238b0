/*
 * Callback carrying the list position of the trip the user tapped.
 */
package app.cargo.trip.ui;

public interface OnTripSelectedListener {
	void onTripSelected(int position);
}
