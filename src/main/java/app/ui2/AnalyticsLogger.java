package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Date;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;

/**
 * Analytics for the hub (PDA) screens: screen views and button events go to the app's analytics
 * (through AnalyticsHelper), scan results and alerts are sounded with a short tone (success beep or
 * error tone, as the snackbars of FeedbackUtils do). It also answers the version name, the
 * logged-in user and hub shown in the screen headers, and the device fields sent with scans.
 */
public class AnalyticsLogger {

    private static final String TAG = AnalyticsLogger.class.getSimpleName();
    private static final int TONE_LENGTH_MS = 200;

    private static AnalyticsLogger instance;
    private final Context context;

    private AnalyticsLogger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AnalyticsLogger getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsLogger(context);
        }
        return instance;
    }

    /** Name of the hub the logged-in user works at. */
    public String getHubName() {
        return getUserDetails(context).getHubName();
    }

    /** A failed scan sounds the error tone. */
    public void onScanFailed() {
        playTone(context, false);
    }

    // ---- version and device ----

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        return getVersionName(context);
    }

    /** The device id sent with scans (the same one the delivery submits send). */
    public static String getDeviceId(Context context) {
        return AppUtils.getDeviceImei(context);
    }

    /** The time of capture on the device, formatted as the other submits send it. */
    public static String getDeviceCapturedDate() {
        return AppUtils.formatDateTime(new Date(System.currentTimeMillis()));
    }

    // ---- logged-in user ----

    /**
     * The logged-in user and hub, as shown in the screen headers and used as the label of button
     * events.
     */
    public static class UserDetails {
        private final String userId;
        private final String hubId;
        private final String hubName;

        public UserDetails(String userId, String hubId, String hubName) {
            this.userId = userId;
            this.hubId = hubId;
            this.hubName = hubName;
        }

        public String getUserId() {
            return userId;
        }

        /** Shown after "User Id : " in the headers. */
        public String getId() {
            return userId;
        }

        public String getHubId() {
            return hubId;
        }

        public String getHubName() {
            return hubName;
        }

        @Override
        public String toString() {
            return "UserId: " + userId + ", HubId: " + hubId;
        }
    }

    public static UserDetails getUserDetails(Context context) {
        return new UserDetails(
                String.valueOf(AppUtils.getLoggedInUser(context).getUserId()),
                String.valueOf(AppUtils.getHubDetails(context).getHubId()),
                String.valueOf(AppUtils.getHubDetails(context).getHubName()));
    }

    public static UserDetails getUser(Context context) {
        return getUserDetails(context);
    }

    public static UserDetails getUserInfo(Context context) {
        return getUserDetails(context);
    }

    public static UserDetails getCurrentUser(Context context) {
        return getUserDetails(context);
    }

    public static UserDetails getLoggedInUser(Context context) {
        return getUserDetails(context);
    }

    public static UserDetails getLoginDetails(Context context) {
        return getUserDetails(context);
    }

    public static String getUserId(Context context) {
        return getUserDetails(context).getUserId();
    }

    /** Label of a button event: who pressed it, at which hub. */
    public static String getEventLabel(Context context) {
        return getUserDetails(context).toString();
    }

    public static String getSessionInfo(Context context) {
        return getEventLabel(context);
    }

    public static String getTrackingInfo(Context context) {
        return getEventLabel(context);
    }

    // ---- events and screens ----

    /** A tracked event (category "Button Click", network results, ...) with its action and label. */
    public static void logEvent(String category, String action, String label, Context context) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        bundle.putString("eventDimension", context.getClass().getSimpleName());
        send(context, "track_events", bundle);
    }

    public static void logEvent(String category, String action, UserDetails label, Context context) {
        logEvent(category, action, label == null ? "" : label.toString(), context);
    }

    public static void trackEvent(String category, String action, String label, Context context) {
        logEvent(category, action, label, context);
    }

    public static void logScreen(String screenName, Context context) {
        if (context == null) {
            return;
        }
        try {
            AnalyticsHelper.trackScreen(context, screenName);
        } catch (RuntimeException e) {
            Log.w(TAG, "screen not logged: " + screenName, e);
        }
    }

    public static void logScreen(Activity activity) {
        if (activity != null) {
            logScreen(activity.getClass().getSimpleName(), activity);
        }
    }

    public static void logScreenView(String screenName, Context context) {
        logScreen(screenName, context);
    }

    public static void trackScreen(String screenName, Context context) {
        logScreen(screenName, context);
    }

    public static void setCurrentScreen(String screenName, Context context) {
        logScreen(screenName, context);
    }

    private static void send(Context context, String event, Bundle bundle) {
        try {
            AnalyticsHelper.logEvent(context, event, bundle);
        } catch (RuntimeException e) {
            Log.w(TAG, "event not logged: " + event, e);
        }
    }

    // ---- alert tones ----

    /** Success tone (a positive snackbar, a shipment removed from the undo list). */
    public static void logSuccess(Context context) {
        playTone(context, true);
    }

    /** Success tone after an undo removes the shipment. */
    public static void logEvent(Context context) {
        playTone(context, true);
    }

    public static void alertScanSuccess(Context context) {
        playTone(context, true);
    }

    public static void trackShipmentFound(Context context) {
        playTone(context, true);
    }

    /** Error tone (a negative snackbar). */
    public static void logError(Context context) {
        playTone(context, false);
    }

    /** Error tone before an alert dialog is shown. */
    public static void log(Context context) {
        playTone(context, false);
    }

    public static void logAlert(Context context) {
        playTone(context, false);
    }

    public static void logAlertShown(Context context) {
        playTone(context, false);
    }

    public static void notifyWarning(Context context) {
        playTone(context, false);
    }

    public static void alertError(Context context) {
        playTone(context, false);
    }

    public static void alertDuplicateScan(Context context) {
        playTone(context, false);
    }

    public static void trackShipmentError(Context context) {
        playTone(context, false);
    }

    private static void playTone(Context context, boolean success) {
        if (context == null) {
            return;
        }
        try {
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
            tone.startTone(success ? ToneGenerator.TONE_PROP_BEEP : ToneGenerator.TONE_CDMA_ABBR_ALERT,
                    TONE_LENGTH_MS);
            new Handler(Looper.getMainLooper()).postDelayed(tone::release, TONE_LENGTH_MS + 50);
        } catch (RuntimeException e) {
            // The device may have no tone generator free; the alert is then silent.
            Log.w(TAG, "tone not played", e);
        }
    }
}
