/*
 * Single callback telling a listener that the underlying data has changed.
 */
package app.cargo.trip.ui;

public interface OnDataChangedListener {
	void onDataChanged();
}
