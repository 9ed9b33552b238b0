/*
 * Callbacks for an item scanned with its numbers and status, or removed.
 */
package app.cargo.trip.ui;

public interface OnItemActionListener {
	void onItemScanned(int position, String mawbNo, String mpsNo, String status);
	void onItemRemoved(int position);
}
