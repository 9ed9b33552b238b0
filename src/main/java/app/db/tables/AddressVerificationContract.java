/*
 * Holds the content URI that clients use to reach AddressVerification rows through the app's
 * provider authority.
 */
package app.db.tables;

import android.net.Uri;

public class AddressVerificationContract {

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/AddressVerification");
}
