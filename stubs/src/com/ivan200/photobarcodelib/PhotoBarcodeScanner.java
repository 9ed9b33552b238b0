/* Stand-in for the PhotoBarcodeScanner camera library (not served by Maven Central); see PhotoBarcodeScannerBuilder. */
package com.ivan200.photobarcodelib;

import android.app.Activity;

public class PhotoBarcodeScanner {

    private final Activity activity;
    private final boolean takingPicture;
    private final PhotoBarcodeScannerBuilder.PictureListener pictureListener;

    PhotoBarcodeScanner(Activity activity, boolean takingPicture, PhotoBarcodeScannerBuilder.PictureListener pictureListener) {
        this.activity = activity;
        this.takingPicture = takingPicture;
        this.pictureListener = pictureListener;
    }

    /** Opens the camera; the stand-in has none, so no picture is taken. */
    public void start() {
    }
}
