/* Stand-in for the PhotoBarcodeScanner camera library (not served by Maven Central); see PhotoBarcodeScannerBuilder. */
package com.ivan200.photobarcodelib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoBarcodeScanner {

    private final Activity activity;
    private final boolean takingPicture;
    private final PhotoBarcodeScannerBuilder.PictureListener pictureListener;

    PhotoBarcodeScanner(Activity activity, boolean takingPicture, PhotoBarcodeScannerBuilder.PictureListener pictureListener) {
        this.activity = activity;
        this.takingPicture = takingPicture;
        this.pictureListener = pictureListener;
    }

    /**
     * Opens the camera. The stand-in has no camera screen: in picture mode it takes a plain grey picture at once,
     * writes it to the app's cache folder and hands the file to the picture listener, as the camera screen does
     * when its shutter is pressed.
     */
    public void start() {
        if (!takingPicture || pictureListener == null) return;
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> pictureListener.onPicture(file));
    }
}
