/*
 * Stand-in for the Croperino camera/crop library (com.mikelau:croperino, not served on Maven Central
 * here): only prepareCamera, which opens the camera app for a photo as the library does.
 */
package com.mikelau.croperino;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class Croperino {
    /** The library's CroperinoConfig.REQUEST_TAKE_PHOTO. */
    public static final int REQUEST_TAKE_PHOTO = 1;

    private Croperino() {
    }

    /** Starts the camera app, which saves the photo to the cache file named by the extra output. */
    public static void prepareCamera(Activity activity) {
        File photo = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "croperino_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }
}
