/*
 * Lets the scan dialog's owner learn when the close button dismisses it.
 */
package app.trip.dialogs;

public interface ScanDialogListener {
    void onDone();
}
