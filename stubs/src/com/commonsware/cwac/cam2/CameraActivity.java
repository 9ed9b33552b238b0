/* Stand-in for CWAC-Cam2's CameraActivity (com.commonsware.cwac:cam2, not served by Maven Central):
 * only the IntentBuilder calls the app makes. The built Intent asks the system camera for a photo
 * written to the given file (MediaStore.ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT). */
package com.commonsware.cwac.cam2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class CameraActivity {

    public static class IntentBuilder {
        private final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        public IntentBuilder(Context context) {
        }

        public IntentBuilder skipConfirm() {
            intent.putExtra("cwac_cam2_skip_confirm", true);
            return this;
        }

        public IntentBuilder facing(Facing facing) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", facing == Facing.FRONT ? 1 : 0);
            return this;
        }

        public IntentBuilder to(File file) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            return this;
        }

        public IntentBuilder debug() {
            return this;
        }

        public IntentBuilder zoomStyle(ZoomStyle style) {
            return this;
        }

        public IntentBuilder updateMediaStore() {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
