/*
 * Holds the content URI for Kyc rows under the app's provider authority.
 */
package app.db.tables;

import android.net.Uri;

public class KycContract {

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/Kyc");
}
