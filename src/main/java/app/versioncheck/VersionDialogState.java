package app.versioncheck;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the app-update (version check) dialog is on screen, so that other messages hold back
 * while it is.
 */
public class VersionDialogState {

    public static final String KEY_SHOWING = "key_version_dialog_showing";

    private final Context context;

    public VersionDialogState(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_SHOWING, false);
    }

    public void setShowing(boolean showing) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_SHOWING, showing).apply();
    }
}
