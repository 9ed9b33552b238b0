package com.selterix.unified_new_arch.lastmile.common.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.auth.AuthTokenProvider;
import app.auth.request.ProcessCodeRequest;
import app.helpers.NdrReasons;
import app.helpers.AppUtils;
import stub.server.StubServer;
import app.trip.prefs.TripPrefs;

/** Helpers of the last-mile tests: the last-mile dashboard with the stand-in's shipments downloaded. */
public final class LastMileScreens {
    private LastMileScreens() {
    }

    /** Signs in SR1001 and opens the last-mile dashboard as "Last Mile" does; waits for the download. */
    public static DashboardActivity openDashboard() {
        Context app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
        // a token the stand-in issued, so that the app's settings (getmobileconfig) come down
        try {
            StubServer server = StubServer.start();
            AuthTokenProvider.saveToken(server.data.issueToken(server.data.userById("1001")), app);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // the reason lists (NdrReasons keeps the answer of the reason config; no screen of the app sends
        // ProcessCodeRequest yet, so the test sends it as the start would)
        try {
            new ProcessCodeRequest(false, app, null).execute(null);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        CoreScreens.await(() -> !NdrReasons.getSavedNdrList(app).isEmpty());
        Intent intent = new Intent(app, DashboardActivity.class).putExtra("GET_SHIPMENTS", true);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.bt_total);
        CoreScreens.await(() -> "5".equals(total.getText().toString()));
        // the app's settings (getmobileconfig) arrive as the screen opens
        CoreScreens.await(() -> AppUtils.isRevampPaymentEnabled(app));
        return activity;
    }

    /** The trip of the day has been started. */
    public static void tripStarted(Context context) {
        TripPrefs.setLmTripStatus(context, "start");
    }

    /** The dashboard with the shipments downloaded, the trip started, and the detail screen of one shipment. */
    public static DetailActivity openTrip(String awb) {
        DashboardActivity dashboard = openDashboard();
        tripStarted(dashboard);
        return openDetail(awb);
    }

    /** The stored task of a downloaded shipment. */
    public static ShipmentTaskModel task(String awb) {
        return ShipmentTaskModel.getLastMileTask(awb, RuntimeEnvironment.getApplication());
    }

    /** Opens the detail screen of a downloaded shipment as a list row does. */
    public static DetailActivity openDetail(String awb) {
        Context app = RuntimeEnvironment.getApplication();
        ShipmentTaskModel task = ShipmentTaskModel.getLastMileTask(awb, app);
        Intent intent = new Intent(app, DetailActivity.class).putExtra("SHIPMENT_TASK", task);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The phone allows what the app asks, and its GPS is on. */
    public static void phoneReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The scan dialog of an open RTO or DTO client handover, opened with its Scan shipment button. */
    public static View scanDialog(DetailActivity activity) {
        CoreScreens.click(activity.findViewById(R.id.btn_scan_shipment));
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("scanshipment")).requireView();
    }

    /** Lets the screen lay out and draw its next frame (what was shown or filled since takes its size). */
    public static void drawn() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Presses a button as the user finds it: shown with its word, and of a size a finger can touch. */
    public static void press(View screen, int id, String word) {
        drawn();
        TextView button = screen.findViewById(id);
        assertEquals(word, button.getText().toString());
        assertTrue(word, button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        CoreScreens.click(button);
    }

    /**
     * On an open RTO or DTO client handover: the shipments counted by hand, the receiver Ravi, the signature and
     * the seal's photo (the camera writes it at seal; the first one is removed with the preview's cancel, cancelSeal,
     * and taken again), then Submit, confirmed.
     */
    public static void handOver(DetailActivity activity, String count, File seal, int cancelSeal) throws IOException {
        ((EditText) activity.findViewById(R.id.edt_enter_manual)).setText(count);
        ((EditText) activity.findViewById(R.id.edt_receiver_name)).setText("Ravi");
        ShadowActivity shadow = shadowOf(activity);
        CoreScreens.click(activity.findViewById(R.id.img_signature_placeholder));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("bitmapdata", photo(new File(activity.getFilesDir(), "sign.png")).getPath()));
        sealPhoto(activity, seal);
        drawn();
        View cancel = activity.findViewById(cancelSeal);
        assertTrue(cancel.isShown() && cancel.getHeight() > 0);
        CoreScreens.click(cancel);
        sealPhoto(activity, seal);
        CoreScreens.click(activity.findViewById(R.id.btn_submit));
        CoreScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The seal's photo: the camera asked for it writes it at seal. */
    private static void sealPhoto(DetailActivity activity, File seal) throws IOException {
        CoreScreens.click(activity.findViewById(R.id.img_capture_seal));
        photo(seal);
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    }

    /** A picture as the camera or the signature pad writes it. */
    private static File photo(File to) throws IOException {
        to.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(to)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return to;
    }
}
