package com.selterix.unified_new_arch.veldafen.belbeza.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.StorageManagerShadow;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.trip.HubTripScreens;
import stub.server.StubServer;

/**
 * Closing a local trip: its vehicle picked from the open trips, the closing km and the
 * odometer photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StorageManagerShadow.class)
public class LocalTripCloseTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubTripScreens.signInHubOperator(RuntimeEnvironment.getApplication());
    }

    @Test
    public void openTripIsClosedWithItsKmAndPhoto() throws Exception {
        BelbeZaActivity activity = Robolectric.buildActivity(BelbeZaActivity.class).setup().get();
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof BelbeZaFragment));
        BelbeZaFragment fragment = (BelbeZaFragment) HubTripScreens.shown(activity, R.id.container);

        // closing with no vehicle picked is refused
        HubTripScreens.click(activity.findViewById(R.id.btn_close_trip));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Please select vehicle")));

        assertTrue(HubTripScreens.await(() -> server.log.toString().contains("getLocalTripsForClose")));
        HubTripScreens.click(activity.findViewById(R.id.spn_vehicle));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.pick(fragment, 0)));
        assertEquals("MH03GH2222", ((TextView) activity.findViewById(R.id.spn_vehicle)).getText().toString());
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Vendor Name : City Carriers")));

        ((EditText) activity.findViewById(R.id.edt_open_km)).setText("455");
        // the odometer photo that the hub asks for, taken with the camera button the screen shows
        assertTrue(activity.findViewById(R.id.btn_img_capture).isShown());
        HubTripScreens.click(activity.findViewById(R.id.btn_img_capture));
        ShadowActivity shadow = shadowOf(activity);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        photo.createNewFile();
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(activity.findViewById(R.id.img_cancel).isShown());
        HubTripScreens.click(activity.findViewById(R.id.btn_close_trip));
        // uploaded, and the close carries its address
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Trip 7001 closed with odometer photo https://")));
        assertTrue(server.log.toString().contains("closeLocalTrip"));
        // the list is loaded again without the closed trip
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) != fragment));
        assertTrue(HubTripScreens.await(() -> !HubTripScreens.shows(activity, "MH03GH2222")));
    }

    @Test
    public void tripOfAHubThatAsksNoOdometerPhotoIsClosedWithItsKm() {
        server.data.hub(101).captureOdoImage = false;
        BelbeZaActivity activity = Robolectric.buildActivity(BelbeZaActivity.class).setup().get();
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof BelbeZaFragment));
        BelbeZaFragment fragment = (BelbeZaFragment) HubTripScreens.shown(activity, R.id.container);
        assertTrue(HubTripScreens.await(() -> server.log.toString().contains("getLocalTripsForClose")));
        HubTripScreens.click(activity.findViewById(R.id.spn_vehicle));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.pick(fragment, 0)));

        ((EditText) activity.findViewById(R.id.edt_open_km)).setText("455");
        HubTripScreens.click(activity.findViewById(R.id.btn_close_trip));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Trip 7001 closed")));
        assertTrue(server.log.toString().contains("closeLocalTrip"));
    }
}
