/*
 * Callback for a cargo row selected with its srNumber, or cancelled.
 */
package app.cargo.trip.ui;

public interface OnCargoActionListener {
	void onCargoSelected(int position, String srNumber);
	void onCargoCancelled(int position);
}
