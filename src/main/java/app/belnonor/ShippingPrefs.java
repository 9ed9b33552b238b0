/*
 * Stores the given id under the "selected_shipping_id" key in the app's default shared
 * preferences, using commit so the write is finished before the method returns.
 */
package app.belnonor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ShippingPrefs {
    public static void saveShippingId(Context context, String id) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("selected_shipping_id", id);
        edit.commit();
    }
}
