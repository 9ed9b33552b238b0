package analytics.events;

import android.content.Context;
import android.os.Bundle;

import app.helpers.AnalyticsHelper;

/**
 * Screen and version events of the hub screens, sent through the app's analytics
 * (AnalyticsHelper). A null context (a fragment already detached) logs nothing.
 */
public class CleverTapHelper {

    public static void logVersion(Context context, int versionCode) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("version", versionCode);
        AnalyticsHelper.logEvent(context, "app_version", bundle);
    }

    public static void logVersionCheck(Context context) {
        if (context == null) {
            return;
        }
        AnalyticsHelper.logEvent(context, "version_check", new Bundle());
    }

    public static void logScreen(String screenName, Context context) {
        if (context == null) {
            return;
        }
        AnalyticsHelper.trackScreen(context, screenName);
    }
}
