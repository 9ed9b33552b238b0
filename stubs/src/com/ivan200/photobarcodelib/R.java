/*
 * Stand-in for the resources of the PhotoBarcodeScanner library (com.ivan200:photobarcodelib),
 * which is not served; see PhotoBarcodeScanner. The app reads only the id of the value text of
 * its QC text rows; as in a merged build, the library's id is the app's id of the same name.
 */
package com.ivan200.photobarcodelib;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int textView = com.selterix.unified_new_arch.R.id.textView;

        private id() {
        }
    }
}
