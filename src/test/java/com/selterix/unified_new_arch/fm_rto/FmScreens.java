package com.selterix.unified_new_arch.fm_rto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;

import app.vendor.shipment.db.SqliteTaskStore;
import stub.server.StubServer;

import app.auth.AuthTokenProvider;
import app.auth.request.ProcessCodeRequest;
import app.helpers.NdrReasons;
import app.helpers.AppUtils;
import app.helpers.UserPrefs;
import app.hub.model.HubDetailsModel;
import app.hub.model.UserProfile;

/**
 * Test support of the first-mile screens: the signed-in first-mile user (SR1001 of hub 101 of the stand-in
 * server), waiting for the stand-in's answers, clicks, the texts a screen shows and the fragment
 * the first-mile navigation host shows.
 */
public final class FmScreens {

    private FmScreens() {
    }

    /** Signs SR1001 in as the login leaves it, with the vendor pickup work chosen. */
    public static void signIn(Context context) {
        UserProfile user = new UserProfile();
        user.setUserId("1001");
        user.firstName = "Ravi";
        user.email = "sr1001@courier.example";
        user.hubId = "101";
        AppUtils.saveLoggedInUser(context, user);
        HubDetailsModel hub = new HubDetailsModel();
        hub.hubId = 101;
        hub.hubName = "Mumbai Andheri Hub";
        AppUtils.saveHubDetails(context, hub);
        AppUtils.prefs(context).edit().putString(AppUtils.KEY_USER_NAME, "SR1001").apply();
        AuthTokenProvider.saveToken("tok-1001", context);
        AppUtils.setLoggedIn(context, true);
        UserPrefs.setShipmentType(context, "ElvaVio");
    }

    /**
     * Fetches the reason config (the no-OTP, NPR, undelivered reasons) with the app's own
     * ProcessCodeRequest, which keeps it for NdrReasons. No screen of the app sends that request
     * yet, so the tests that show reasons run it first.
     */
    public static void loadReasons(Context context) throws JSONException {
        new ProcessCodeRequest(false, context, null).execute(null);
        await(() -> !NdrReasons.getSavedNdrList(context).isEmpty());
    }

    /**
     * Opens the first-mile work as the vendor pickup card does and waits until the pickups are
     * synced and the RTO notifications that follow the sync are in (no progress dialog left), so
     * that no answer comes in the middle of a test.
     */
    public static FMTransformationActivity openPickups() throws java.io.IOException {
        StubServer server = StubServer.start();
        FMTransformationActivity flow = Robolectric.buildActivity(FMTransformationActivity.class).setup().get();
        boolean settled = await(() -> new SqliteTaskStore().getNonRtoDtoTasks(flow).size() == 4
                && server.log.toString().contains("getRtoNotifiedShipments") && !busy());
        if (!settled) throw new AssertionError("pickups not synced: " + server.log);
        return flow;
    }

    /**
     * Hands back all the returns in one drop: the two vendor groups scanned, each
     * group's OTP verified, the vendor's signature taken, and the drop submitted.
     */
    public static void dropAllReturns(FMTransformationActivity flow) throws java.io.IOException {
        click(flow.findViewById(R.id.btnScanShipment));
        String[][] scans = {{"RT60000001", "( 1 / 2 )"}, {"RT60000002", "( 2 / 2 )"}, {"DT70000001", "another vendor"}};
        for (String[] scan : scans) {
            ((EditText) flow.findViewById(R.id.edtShipment)).setText(scan[0]);
            click(flow.findViewById(R.id.ivScanManual));
            assertTrue(scan[0], await(() -> shows(flow, scan[1])));
        }
        confirm();
        click(flow.findViewById(R.id.btnMarkComplete));
        confirm();
        click(flow.findViewById(R.id.btnProceed));
        confirm();
        click(flow.findViewById(R.id.btnSendOTP));
        assertTrue(await(() -> destination(flow) == R.id.dropScanSummaryFragment));
        RecyclerView vendors = shown(flow).requireView().findViewById(R.id.rvVendorPhoneNoList);
        vendors.measure(0, 0);
        vendors.layout(0, 0, 1000, 2000);
        for (int i = 0; i < 2; i++) {
            View vendor = vendors.findViewHolderForAdapterPosition(i).itemView;
            ((EditText) vendor.findViewById(R.id.edtOTP)).setText("4321");
            click(vendor.findViewById(R.id.btnVerify));
            assertEquals("OTP verified", ShadowToast.getTextOfLatestToast());
        }
        click(flow.findViewById(R.id.btnProceed));
        assertTrue(shows(flow, "Please take the signature"));
        File signature = File.createTempFile("sign", ".png");
        shown(flow).onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("bitmapdata", signature.getPath()));
        click(flow.findViewById(R.id.btnProceed));
        confirm();
        assertTrue(await(() -> destination(flow) == R.id.rtoTaskListFragment));
    }

    /** How many requests the stand-in server has had to an address. */
    public static int requests(String path) throws java.io.IOException {
        int n = 0;
        for (String request : new ArrayList<>(StubServer.start().log)) {
            if (request.contains(path)) n++;
        }
        return n;
    }

    /** Whether a progress dialog is showing. */
    public static boolean busy() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof android.app.ProgressDialog) return true;
        }
        return false;
    }

    /** Runs the main looper until done holds (or 10 s pass). */
    public static boolean await(BooleanSupplier done) {
        return com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens.await(done);
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the alert dialog on top (a progress dialog is passed over). */
    public static void confirm() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (!dialog.isShowing() || dialog instanceof android.app.ProgressDialog) continue;
            if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                click(((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                return;
            }
            if (dialog instanceof android.app.AlertDialog) {
                click(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                return;
            }
        }
        throw new AssertionError("no alert dialog shown");
    }

    /** The row at position of the list, laid out as on a phone. */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static NavController nav(Activity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    public static int destination(Activity activity) {
        return nav(activity).getCurrentDestination().getId();
    }

    /** The fragment the navigation host shows. */
    public static Fragment shown(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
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
