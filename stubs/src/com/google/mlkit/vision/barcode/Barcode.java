/* Stand-in for ML Kit (com.google.mlkit, not served on Maven Central here): the barcode scanner decodes bitmaps with ZXing. */
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

public class Barcode {
    private final String rawValue;
    private final Rect boundingBox;

    public Barcode(String rawValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        return rawValue;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
