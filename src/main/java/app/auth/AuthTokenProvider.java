package app.auth;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps the login token in the default shared preferences under "app_token". The login request
 * stores the token it gets for the credentials, token validation replaces it with the app token,
 * and logout stores an empty string. Callers use several names for the same store and read.
 */
public class AuthTokenProvider {

    public static final String KEY_APP_TOKEN = "app_token";

    public static void saveToken(String token, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_APP_TOKEN, token).apply();
    }

    public static void setToken(String token, Context context) {
        saveToken(token, context);
    }

    public static void saveAuthToken(String token, Context context) {
        saveToken(token, context);
    }

    /**
     * Logout passes an empty string, which is stored like any other token.
     */
    public static void clearAuthToken(String token, Context context) {
        saveToken(token, context);
    }

    /**
     * An unset token reads as the empty string.
     */
    public static String getToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_APP_TOKEN, "");
    }

    public static String getAuthToken(Context context) {
        return getToken(context);
    }
}
