/*
 * Receives a row's scanned or typed code and remove taps.
 */
package app.elvavia.callback;

public interface ScanCallback {
    void onBarcodeScanned(int position, String code);

    void onRemoveClicked(int position);
}
