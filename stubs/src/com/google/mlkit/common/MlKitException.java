/* Stand-in for ML Kit (com.google.mlkit, not served on Maven Central here): the barcode scanner decodes bitmaps with ZXing. */
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public MlKitException(String message, int errorCode) {
        super(message);
    }
}
