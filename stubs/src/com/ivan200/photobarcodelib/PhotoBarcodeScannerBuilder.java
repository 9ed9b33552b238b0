/*
 * Stand-in for the PhotoBarcodeScanner camera library (com.ivan200:photobarcodelib), which Maven
 * Central does not serve: it opens a camera screen that takes a picture and hands its file to the
 * picture listener. This stand-in has no camera screen: start() takes a plain picture at once and hands
 * it to the listener.
 */
package com.ivan200.photobarcodelib;

import android.app.Activity;

import java.io.File;

public class PhotoBarcodeScannerBuilder {

    /** Gets the file of the picture taken. */
    public interface PictureListener {
        void onPicture(File file);
    }

    private final Activity activity;
    private boolean takingPicture;
    private boolean previewImage = true;
    private boolean cameraLockRotate = true;
    private PictureListener pictureListener;

    public PhotoBarcodeScannerBuilder(Activity activity) {
        this.activity = activity;
    }

    public PhotoBarcodeScannerBuilder withTakingPictureMode() {
        takingPicture = true;
        return this;
    }

    public PhotoBarcodeScannerBuilder withPreviewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PhotoBarcodeScannerBuilder withCameraLockRotate(boolean cameraLockRotate) {
        this.cameraLockRotate = cameraLockRotate;
        return this;
    }

    public PhotoBarcodeScannerBuilder withPictureListener(PictureListener pictureListener) {
        this.pictureListener = pictureListener;
        return this;
    }

    public PhotoBarcodeScanner build() {
        return new PhotoBarcodeScanner(activity, takingPicture, pictureListener);
    }
}
