/*
 * Static helpers for Firebase push: a Play Services check that can prompt the user, mapping of a
 * message's data map to a NotificationDataModel, auto-init and token clearing, and a server key
 * chosen by AppFlags.isEnabled.
 */
package push.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.selterix.unified_new_arch.fcm.data.model.NotificationDataModel;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import app.helpers.AppFlags;

import java.util.Map;

public final class FcmUtils {

    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        // 0 means available (ConnectionResult.SUCCESS). Any other code returns false, after
        // showing a resolution dialog with request code 9000 when Play Services reports the user
        // can fix it.
        if (result != 0) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result, 9000).show();
            } else {
                Log.e("FCM_UTILS", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    public static NotificationDataModel buildNotificationModel(Context context, Map<String, String> data) {
        // Each value is looked up by its data key, and an absent key passes null. The
        // second-to-last argument is always true. is_background is true only for the text "true"
        // in any case, so an absent key gives false.
        return new NotificationDataModel(
                data.get("title"),
                data.get("body"),
                data.get("userid"),
                data.get("notification_id"),
                data.get("notification_type"),
                data.get("channel_id"),
                data.get("image_url"),
                data.get("video_url"),
                data.get("shipping_id"),
                data.get("priority"),
                Boolean.parseBoolean("true"),
                Boolean.parseBoolean(data.get("is_background")));
    }

    public static boolean enableAutoInit() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // Always returns true once the flag is set.
        return true;
    }

    /**
     * Whether the device can register for push now: a user is logged in and Play Services is
     * usable (checked without showing any dialog).
     */
    public static boolean needsRegistration(Context context) {
        return app.helpers.AppUtils.isLoggedIn(context)
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    /** Drops the current push token, so that the next registration asks for a fresh one. */
    public static void clearRegistration() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (java.io.IOException e) {
            // The IOException is only logged, so callers cannot tell whether the token was
            // dropped.
            Log.e("FCM_UTILS", "clearRegistration: " + e);
        }
    }

    public static String getServerKey() {
        // The same AppFlags.isEnabled switch picks the authkey in the trip save request.
        if(AppFlags.isEnabled)
            return "YOUR_PRIMARY_SERVER_KEY";
        else
            return "YOUR_SECONDARY_SERVER_KEY";
    }
}
