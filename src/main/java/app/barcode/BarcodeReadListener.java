package app.barcode;

/**
 * Implement this to receive each barcode value the scanner reads.
 */
public interface BarcodeReadListener {
    /**
     * Called when a barcode value has been read from an image frame.
     *
     * @param qrValue value read from the preview frame
     */
    void onBarcodeDetected(String qrValue);

}
