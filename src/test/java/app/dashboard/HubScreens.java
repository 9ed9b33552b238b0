package app.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import com.android.volley.RequestQueue;

import app.attendance.api.RequestQueueManager;
import app.auth.AuthTokenProvider;
import app.helpers.AppUtils;
import app.helpers.UserPrefs;
import app.hub.model.HubDetailsModel;
import app.hub.model.UserProfile;
import app.ui2.AppPreferences;
import stub.server.StubServer;

/**
 * Test support of the hub screens: the hub operator HUB2001 of hub 101 signed in as the login leaves
 * him (with the hub modules his login gives), waiting for the stand-in server's answers (Volley
 * delivers them on the main looper), clicking and reading what the screen shows.
 */
public final class HubScreens {

    private HubScreens() {
    }

    /** Signs the hub operator in with the given hub modules (screen names of the login answer). */
    public static void signInHubOperator(Context context, String... screens) {
        watchRequests(context);
        enableClicks();
        forgetSnackbars();
        AppPreferences.instance = null;
        UserProfile user = new UserProfile();
        user.setUserId("2001");
        user.firstName = "Sunil";
        user.lastName = "Patil";
        user.email = "hub2001@courier.example";
        user.hubId = "101";
        user.setMobileNumber("9876500003");
        AppUtils.saveLoggedInUser(context, user);
        HubDetailsModel hub = new HubDetailsModel();
        hub.hubId = 101;
        hub.hubName = "Mumbai Andheri Hub";
        AppUtils.saveHubDetails(context, hub);
        AppUtils.prefs(context).edit().putString(AppUtils.KEY_USER_NAME, "HUB2001").apply();
        AppPreferences.getInstance(context).prefs.edit().putString("hub_id", "101").putString("hub_name", "Mumbai Andheri Hub").commit();
        AuthTokenProvider.saveToken("tok-2001", context);
        AppUtils.setLoggedIn(context, true);
        UserPrefs.setDashboardScreens(context, new LinkedHashSet<>(Arrays.asList(screens)));
    }

    /**
     * Lets butterknife's bound clicks through again. Its click guard (a static flag) turns itself
     * back on by a message on the main looper; a test that ends before that message runs (a click
     * that threw, or no idle after it) leaves it off, because Robolectric drops the main looper's
     * messages between tests, and every bound click of the later tests in the JVM is then ignored.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the material snackbar queue afresh. Its manager is a static singleton that shows the
     * next snackbar only once the current one times out (a message on the main looper) or is
     * dismissed; a snackbar still current when an earlier test ended keeps the later tests'
     * snackbars waiting, because Robolectric drops that message between tests.
     */
    public static void forgetSnackbars() {
        try {
            java.lang.reflect.Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in's own answer to a path, for a test that changes it for a while. */
    @SuppressWarnings("unchecked")
    public static StubServer.Route ownRoute(StubServer server, String path) throws Exception {
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        return ((Map<String, StubServer.Route>) routes.get(server)).get(path);
    }

    /** Runs the main looper until done holds (or 10 s pass). */
    public static boolean await(BooleanSupplier done) {
        return await(done, 10000);
    }

    /**
     * Lets the answers still on their way arrive (until every request the app queued since
     * watchRequests is answered): a spinner choice reports its selection twice under Robolectric,
     * so the list it loads comes twice, and a later answer would otherwise reset what the test
     * chose after the first one.
     */
    public static void settle() {
        await(ON_THEIR_WAY::isEmpty);
    }

    /** The app's requests queued and not yet answered (Volley finishes one after its answer is handled). */
    private static final Set<Object> ON_THEIR_WAY = Collections.synchronizedSet(new HashSet<>());
    private static RequestQueue watched;

    /** Follows the requests that the app queues from now on (the sign-in helpers call it). */
    public static void watchRequests(Context context) {
        RequestQueue queue = RequestQueueManager.getInstance(context).getRequestQueue();
        if (queue == watched) return;
        watched = queue;
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) ON_THEIR_WAY.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) ON_THEIR_WAY.remove(request);
        });
    }

    /** Runs the main looper until done holds (or the given milliseconds pass). */
    public static boolean await(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        // the looper's clock moves on too (a snackbar on screen makes way for the next after 2 s), at least
        // millis of it however slow the machine
        for (long i = 0; i * 100 < millis || System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /**
     * Whether the text shows within 3 s of the app's clock: a snackbar that waits behind the one
     * on screen shows once that one is gone.
     */
    public static boolean showsSoon(Activity activity, String text) {
        for (int i = 0; i < 30; i++) {
            if (shows(activity, text)) return true;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return shows(activity, text);
    }

    /** Clicks a view as the user does (and lets butterknife's click guard reset). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment in the activity's container view. */
    public static Fragment shown(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** Every text shown in the activity's window and in the dialogs still open. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    /** Whether the screen shows text (a whole text or a part of one). */
    public static boolean shows(Activity activity, String text) {
        for (String shown : texts(activity)) {
            if (shown.contains(text)) return true;
        }
        return false;
    }

    /** The text of a text view of the activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
