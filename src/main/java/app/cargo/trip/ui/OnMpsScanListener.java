/*
 * Callback for one MPS number scanned, with its row position and header.
 */
package app.cargo.trip.ui;

public interface OnMpsScanListener {
	void onMpsScanned(int position, String header, String mpsNumber);
}
