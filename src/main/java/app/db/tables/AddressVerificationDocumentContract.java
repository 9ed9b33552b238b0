/*
 * Holds the content URI for address verification documents, whose path segment is
 * addressVerificationDocumentId.
 */
package app.db.tables;

import android.net.Uri;

public class AddressVerificationDocumentContract {

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/addressVerificationDocumentId");
}
