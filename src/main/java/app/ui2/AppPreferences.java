/*
 * Wraps the app's default SharedPreferences behind one lazily created shared instance. It reads
 * and writes a few ids and strings, plus the user id stored inside a JSON profile. Getters fall
 * back to 0 for ints and "" for strings when a key is absent. Each setter commits at once and logs
 * the value under the tag "position".
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class AppPreferences {
    public static AppPreferences instance;
    public final SharedPreferences prefs;

    public AppPreferences(
            Context context
    ) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPreferences getInstance(
            Context context
    ) {
        // Only the first call's context is used to open the preferences; later calls return the
        // same instance and ignore their argument.
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public int getConnectionTypeId() {
        return prefs.getInt("connectiontypeid", 0);
    }

    public String getEmail() {
        return prefs.getString("email", "");
    }

    public int getDestinationId() {
        return prefs.getInt("destinationid", 0);
    }

    public String getHubId() {
        return prefs.getString("hub_id", "");
    }

    public String getHubName() {
        return prefs.getString("hub_name", "");
    }

    public String getInvoiceId() {
        return prefs.getString("inviceid", "");
    }

    public int getPositionId() {
        return prefs.getInt("position_id", 0);
    }

    /** The logged-in user's id, from the profile that AppUtils saves under "logged_in_user"; empty when none. */
    public String getUserId() {
        try {
            // A missing profile falls back to "{}", which parses to an object without userId, so
            // optString returns ""; a stored profile that is not valid JSON lands in the catch and
            // also yields "".
            return new org.json.JSONObject(prefs.getString("logged_in_user", "{}")).optString("userId", "");
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    public String getUsername() {
        return prefs.getString("username", "");
    }

    public void setConnectionTypeId(int value) {
        // commit writes synchronously on the calling thread, so the value can be read back as soon
        // as the call returns.
        prefs.edit().putInt("connectiontypeid", value).commit();
        Log.d("position", value + "");
    }

    public void setDestinationId(int value) {
        prefs.edit().putInt("destinationid", value).commit();
        Log.d("position", value + "");
    }

    public void setInvoiceId(String value) {
        prefs.edit().putString("inviceid", value).commit();
        Log.d("position", value);
    }

    public void setPositionId(int value) {
        prefs.edit().putInt("position_id", value).commit();
        Log.d("position", value + "");
    }

    /** As getUserId. */
    public String getLoggedInUserId() {
        return getUserId();
    }
}
