package com.selterix.unified_new_arch.common.trip.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.extras.view.activities.StorageManagerShadow;
import com.selterix.unified_new_arch.fm_rto.FmScreens;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.DashboardActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastmileShipmentListActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastMileScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import app.trip.prefs.TripPrefs;
import stub.server.StubServer;

/**
 * Starting the last-mile trip with a photo of the odometer (back asks first), and closing it once
 * the day's work is done and synced (the returns too), which shows Close Trip on the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = StorageManagerShadow.class)
public class LastMileTripTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        // the phone: the permissions the app asks for allowed, and its GPS on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static StartPelreNexLastMileActivity open(Intent intent) {
        StartPelreNexLastMileActivity activity = Robolectric.buildActivity(StartPelreNexLastMileActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Takes the odometer photo: the camera writes the picture where the screen asked. */
    private static void photograph(Activity activity) throws IOException {
        assertTrue(((android.widget.ImageView) activity.findViewById(R.id.btn_img_capture)).getDrawable() != null);
        CoreScreens.click(activity.findViewById(R.id.btn_img_capture));
        ShadowActivity shadow = shadowOf(activity);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** A delivery or a reverse pickup not done, with a reason that takes no photo (the first, or a pickup's second). */
    private static void notDone(DetailActivity detail, boolean rvp) {
        ((Spinner) detail.findViewById(rvp ? R.id.spn_collection_status : R.id.spn_del_status)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        if (rvp) ((Spinner) detail.findViewById(R.id.spn_undelivered_reason)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        CoreScreens.click(detail.findViewById(rvp ? R.id.btn_submit : R.id.btn_del_submit));
        if (rvp) FmScreens.confirm();
    }

    /** The list of all the tasks, opened from the dashboard's "Total" count. */
    private static LastmileShipmentListActivity list(DashboardActivity dashboard) {
        CoreScreens.click(dashboard.findViewById(R.id.bt_total));
        return Robolectric.buildActivity(LastmileShipmentListActivity.class, next(dashboard, LastmileShipmentListActivity.class)).setup().get();
    }

    @Test
    public void backOnTheStartScreenAsksBeforeTheTripDetailsAreReset() {
        LastmileShipmentListActivity list = list(LastMileScreens.openDashboard());
        CoreScreens.await(() -> list.startTripButton.isShown());
        CoreScreens.click(list.startTripButton);
        StartPelreNexLastMileActivity start = open(next(list, StartPelreNexLastMileActivity.class));

        start.onBackPressed();
        assertTrue(FmScreens.texts(start).contains("Trip details will be reset. Do you want to go back?"));
        CoreScreens.click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(start.isFinishing());
        start.onBackPressed();
        FmScreens.confirm();
        assertTrue(start.isFinishing());
    }

    @Test
    public void theTripIsStartedFromTheListAndClosedOnceTheDayIsDone() throws IOException {
        DashboardActivity dashboard = LastMileScreens.openDashboard();
        LastmileShipmentListActivity list = list(dashboard);
        CoreScreens.await(() -> list.startTripButton.isShown());
        CoreScreens.click(list.startTripButton);

        StartPelreNexLastMileActivity start = open(next(list, StartPelreNexLastMileActivity.class));
        // the trip starts only with a photo of the odometer
        assertFalse(start.findViewById(R.id.btn_start_trip).isShown());
        photograph(start);
        CoreScreens.click(start.findViewById(R.id.btn_start_trip));
        assertTrue(CoreScreens.await(() -> "start".equals(TripPrefs.getLmTripStatus(start))));
        assertTrue(CoreScreens.await(start::isFinishing));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("expose/trip/modifyStart")));

        // the day: the deliveries and reverse pickups not done, with their reasons; the returns handed back
        for (String awb : new String[] {"12345678901", "12345678902", "12345678903"}) {
            DetailActivity detail = LastMileScreens.openDetail(awb);
            notDone(detail, awb.endsWith("3"));
            assertTrue(awb, CoreScreens.await(detail::isFinishing));
        }
        // two reverse pickups at one customer: the courier takes each in turn from the customer's list
        DetailActivity both = LastMileScreens.openDetail("12345678905");
        for (int i = 0; i < 2; i++) {
            RecyclerView siblings = both.findViewById(R.id.rcy_sibiling_awb);
            siblings.measure(0, 0);
            siblings.layout(0, 0, 1000, 2000);
            CoreScreens.click(siblings.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.parentView));
            notDone(both, true);
        }
        LastmileShipmentListActivity day = list(dashboard);
        CoreScreens.click(day.rtoDtoButton);
        FMTransformationActivity returns = Robolectric.buildActivity(FMTransformationActivity.class, next(day, FMTransformationActivity.class)).setup().get();
        assertTrue(CoreScreens.await(() -> FmScreens.shows(returns, "Bright Home Warehouse") && !FmScreens.busy()));
        FmScreens.dropAllReturns(returns);

        // all synced: Close Trip shows, and leads to the close screen
        LastmileShipmentListActivity done = list(dashboard);
        assertTrue(CoreScreens.await(() -> done.pelreNexButton.isShown()));
        CoreScreens.click(done.pelreNexButton);
        // (screens started earlier, such as the list a trip start reopens, may come before it)
        Intent[] closing = new Intent[1];
        assertTrue(CoreScreens.await(() -> (closing[0] = next(done, StartPelreNexLastMileActivity.class)) != null));
        StartPelreNexLastMileActivity close = open(closing[0]);
        photograph(close);
        CoreScreens.click(close.findViewById(R.id.btn_close_trip));
        assertTrue(CoreScreens.await(close::isFinishing));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("expose/trip/modifyClose")));
        assertEquals("", TripPrefs.getLmTripId(close) == null ? "" : TripPrefs.getLmTripId(close));
    }
}
