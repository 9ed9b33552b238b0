/*
 * Logs a start breadcrumb to Crashlytics and, when a context is given, attaches the logged-in
 * user's name, ID, hub, phone, database version and app version as custom keys for crash reports.
 */
package app.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SessionLogger {
    public static void logSessionInfo(Context context) {
        FirebaseCrashlytics.getInstance().log("start logging");
        if (context != null) {
            // Name parts are joined only when non-null; e.g. a null first name and last name "B"
            // gives " B", with a leading space.
            String loginName = "";
            if (CommonUtils.getLoggedInUser(context).getFirstName() != null) {
                loginName = CommonUtils.getLoggedInUser(context).getFirstName();
            }

            if (CommonUtils.getLoggedInUser(context).getLastName() != null) {
                loginName = loginName + " " + CommonUtils.getLoggedInUser(context).getLastName();
            }

            FirebaseCrashlytics.getInstance().setCustomKey("SrName", loginName);

            FirebaseCrashlytics.getInstance().setCustomKey("SrID", CommonUtils.getLoggedInUser(context).getSrId());
            FirebaseCrashlytics.getInstance().setCustomKey("HubID", CommonUtils.getLoggedInUser(context).getHubId());
            FirebaseCrashlytics.getInstance().setCustomKey("HubName", CommonUtils.getLoggedInUser(context).getHubName());
            FirebaseCrashlytics.getInstance().setCustomKey("SrPhoneNumber", CommonUtils.getLoggedInUser(context).getPhoneNumber());
            FirebaseCrashlytics.getInstance().setCustomKey("FreshInstallDateime", "");
            FirebaseCrashlytics.getInstance().setCustomKey("DB_VERSION", String.valueOf(BuildSettings.DATABASE_VERSION));

            // A missing package entry only prints the stack trace; the keys set before this point
            // stay in place.
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("APP_VERSION", CommonUtils.getAppVersionName(context));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }
}
