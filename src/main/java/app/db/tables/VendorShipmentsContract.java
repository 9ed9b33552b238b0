/*
 * Holds the content URI for vendor_shipments rows under the app's provider authority.
 */
package app.db.tables;

import android.net.Uri;

public class VendorShipmentsContract {


    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/vendor_shipments");
}
