package analytics.events;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import app.ui2.AnalyticsLogger;

/**
 * Analytics of the hub screens (VersionCheckFragment): screen views and the app version the server
 * reported, sent through the app's analytics (AnalyticsLogger).
 */
public final class CleverTapHelper {

    public static final String CATEGORY_VERSION = "Version";

    private CleverTapHelper() {
    }

    /** The app version code that the version check received. */
    public static void logVersion(Context context, int versionCode) {
        AnalyticsLogger.logEvent(CATEGORY_VERSION, "Server version", String.valueOf(versionCode), context);
    }

    /** A version check done from a screen, with the version the app runs. */
    public static void logVersionCheck(Activity activity) {
        if (activity == null) {
            return;
        }
        String version;
        try {
            version = AnalyticsLogger.getVersionName(activity);
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        AnalyticsLogger.logEvent(CATEGORY_VERSION, "Version check", version, activity);
    }

    public static void logScreen(String screenName, Activity activity) {
        AnalyticsLogger.logScreen(screenName, activity);
    }
}
