package app.lms;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;

import app.auth.request.ProcessCodeRequest;
import app.helpers.AppUtils;
import app.helpers.UserPrefs;

/**
 * Entry to and exit from the training (LMS) area. After login (or mobile validation) a new SR is
 * sent through the training splash first; everyone else goes straight to the home screen of the
 * role: the role selector, or the hub MainActivity for roles 4, 126, 127 and 128. The drawers open
 * the training splash on demand, and the training screens leave through {@link #exit(Activity)}.
 */
public final class LmsEntryRouter {

    /** The training splash (newlms.LMSSplashActivity), opened by name so the start screens do not build on the training screens. */
    public static final String SPLASH_ACTIVITY = "com.selterix.unified_new_arch.newlms.LMSSplashActivity";
    /** Extra: the training area was opened from a drawer, so the screen below stays. */
    public static final String EXTRA_FROM_MENU = "fromMenu";

    private LmsEntryRouter() {
    }

    /**
     * After login: fetches the process-code config (the reason lists the screens offer), then opens the
     * training splash for a new SR, otherwise the home of the role; the calling screen closes.
     */
    public static void route(Activity activity) {
        try {
            new ProcessCodeRequest(false, activity.getApplicationContext(), null).execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AppUtils.isNewSr(activity)) {
            openSplash(activity, false);
        } else {
            UserPrefs.routeToHomeByRole(activity);
        }
    }

    /** As route (after the mobile number has been validated). */
    public static void launch(Activity activity) {
        route(activity);
    }

    /** As openSplash (the hub drawer's name for it). */
    public static void open(Activity activity, boolean fromMenu) {
        openSplash(activity, fromMenu);
    }

    /** Opens the training splash; from a drawer the calling screen stays below it, otherwise it closes. */
    public static void openSplash(Activity activity, boolean fromMenu) {
        Intent intent = new Intent();
        intent.setClassName(activity, SPLASH_ACTIVITY);
        intent.putExtra(EXTRA_FROM_MENU, fromMenu);
        activity.startActivity(intent);
        if (!fromMenu) {
            activity.finish();
        }
    }

    /** Leaves the training area for the home screen of the role. */
    public static void exit(Activity activity) {
        UserPrefs.routeToHomeByRole(activity);
    }
}
