/* Stand-in for ML Kit (com.google.mlkit, not served on Maven Central here): the barcode scanner decodes bitmaps with ZXing. */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

public final class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }

    /** Camera frames are not decoded here (there is no camera on this machine). */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(null, rotationDegrees);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
