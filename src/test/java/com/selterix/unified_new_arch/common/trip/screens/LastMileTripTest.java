package com.selterix.unified_new_arch.common.trip.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.P1Screens;
import com.selterix.unified_new_arch.common.extras.view.activities.P1StorageShadow;
import com.selterix.unified_new_arch.lastmile.common.screens.DashboardActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastmileShipmentListActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.P2Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;

import app.trip.prefs.TripPrefs;
import stub.server.StubServer;

/** Jobs 47-48: starting and closing the last-mile trip with a photo of the odometer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = P1StorageShadow.class)
public class LastMileTripTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
    }

    private static StartPelreNexLastMileActivity open(Intent intent) {
        StartPelreNexLastMileActivity activity = Robolectric.buildActivity(StartPelreNexLastMileActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Takes the odometer photo: the camera writes the picture where the screen asked. */
    private static void photograph(Activity activity) throws IOException {
        P1Screens.click(activity.findViewById(R.id.btn_img_capture));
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

    @Test
    public void theTripIsStartedFromTheListAndThenClosed() throws IOException {
        DashboardActivity dashboard = P2Screens.openDashboard();
        P1Screens.click(dashboard.findViewById(R.id.bt_total));
        LastmileShipmentListActivity list = Robolectric.buildActivity(LastmileShipmentListActivity.class,
                next(dashboard, LastmileShipmentListActivity.class)).setup().get();
        P1Screens.await(() -> list.startTripButton.isShown());
        P1Screens.click(list.startTripButton);

        StartPelreNexLastMileActivity start = open(next(list, StartPelreNexLastMileActivity.class));
        // the trip starts only with a photo of the odometer
        assertFalse(start.findViewById(R.id.btn_start_trip).isShown());
        photograph(start);
        P1Screens.click(start.findViewById(R.id.btn_start_trip));
        assertTrue(P1Screens.await(() -> "start".equals(TripPrefs.getLmTripStatus(start))));
        assertTrue(P1Screens.await(start::isFinishing));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("expose/trip/modifyStart")));

        StartPelreNexLastMileActivity close = open(new Intent(start, StartPelreNexLastMileActivity.class).putExtra("tripEvent", "tripClose"));
        photograph(close);
        P1Screens.click(close.findViewById(R.id.btn_close_trip));
        assertTrue(P1Screens.await(close::isFinishing));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("expose/trip/modifyClose")));
        assertEquals("", TripPrefs.getLmTripId(close) == null ? "" : TripPrefs.getLmTripId(close));
    }
}
