package app.trip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.auth.AuthTokenProvider;
import app.helpers.AppUtils;
import app.hub.model.HubDetailsModel;
import app.hub.model.UserProfile;
import app.ui2.AppPreferences;

/**
 * Test support of the hub's trip screens: the hub operator signed in as the login leaves it, waiting for the
 * stand-in server's answers (Volley delivers them on the main looper), clicks, picks in the
 * search dialogs and the texts a screen shows.
 */
public final class HubTripScreens {

    private HubTripScreens() {
    }

    /** Signs the hub operator HUB2001 of hub 101 in. */
    public static void signInHubOperator(Context context) {
        // AppPreferences keeps the preferences of the first context it was asked for.
        AppPreferences.instance = null;
        UserProfile user = new UserProfile();
        user.setUserId("2001");
        user.firstName = "HUB2001";
        user.email = "hub2001@courier.example";
        user.hubId = "101";
        AppUtils.saveLoggedInUser(context, user);
        HubDetailsModel hub = new HubDetailsModel();
        hub.hubId = 101;
        hub.hubName = "Mumbai Andheri Hub";
        AppUtils.saveHubDetails(context, hub);
        AppUtils.prefs(context).edit().putString(AppUtils.KEY_USER_NAME, "HUB2001").apply();
        AuthTokenProvider.saveToken("tok-2001", context);
        AppUtils.setLoggedIn(context, true);
    }

    /** Runs the main looper until done holds (or 10 s pass). */
    public static boolean await(BooleanSupplier done) {
        return app.dashboard.HubScreens.await(done);
    }

    /** Lets the answers still on their way arrive (the main looper runs for millis). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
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

    /** Picks row position of the search dialog that fragment opened (its child fragment manager). */
    public static boolean pick(Fragment fragment, int position) {
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof DialogFragment && ((DialogFragment) child).getDialog() != null) {
                RecyclerView list = ((DialogFragment) child).getDialog().findViewById(R.id.rcy_search_list);
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
                if (row == null) return false;
                click(row.itemView);
                return true;
            }
        }
        return false;
    }

    /** Every text shown in the activity's window and in the dialog on top. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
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
