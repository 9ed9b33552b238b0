/*
 * Removes every character except ASCII letters, digits, underscore and hyphen, so "AB 12/3"
 * becomes "AB123", and logs the value before and after.
 */
package app.vendor.scan;

import android.util.Log;

public class ShippingIdSanitizer {
    public static String sanitizeShippingId(String str) {
        Log.d("process", "processShippingID: before " + str);
        String replaceAll = str.replaceAll("[^A-Za-z0-9_-]", "");
        Log.d("process", "processShippingID: after " + replaceAll);
        return replaceAll;
    }
}
