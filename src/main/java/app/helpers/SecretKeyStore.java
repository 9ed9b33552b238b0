/*
 * Reads and writes one string in the default SharedPreferences under a fixed key; the getter
 * returns an empty string when nothing is stored, and the setter saves asynchronously with apply.
 */
package app.helpers;

import android.content.Context;
import android.preference.PreferenceManager;

public class SecretKeyStore {

    public static String getRazorPaySecretKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("razor_pay_secret_key", "");
    }

    public static void setRazorPaySecretKey(Context context, String secretKey) {
         PreferenceManager.getDefaultSharedPreferences(context).edit().putString("razor_pay_secret_key", secretKey).apply();
    }
}
