/* Stand-in for ML Kit (com.google.mlkit, not served on Maven Central here): the barcode scanner decodes bitmaps with ZXing. */
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
