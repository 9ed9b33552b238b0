package com.selterix.unified_new_arch.firstmile.elvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.trip.screens.StartPelreNexActivity;
import com.selterix.unified_new_arch.firstmile.elvavio.screens.PickupListActivity;
import com.selterix.unified_new_arch.fm_rto.FmScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import app.helpers.AppUtils;
import app.hub.model.UserProfile;
import app.trip.prefs.TripPrefs;
import stub.server.StubServer;

/** The legacy local trip is started from the vendor pickup list, with a bike typed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class LegacyLocalTripTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        Context context = RuntimeEnvironment.getApplication();
        FmScreens.signIn(context);
        // SR1002 has no bike mapped, so the number is typed in
        UserProfile user = AppUtils.getLoggedInUser(context);
        user.setUserId("1002");
        AppUtils.saveLoggedInUser(context, user);
    }

    @Test
    public void aBikeTripIsStartedWithItsKmAndOdometerPhoto() throws Exception {
        PickupListActivity pickups = Robolectric.buildActivity(PickupListActivity.class).setup().get();
        FmScreens.click(pickups.findViewById(R.id.startTripButton));
        Intent next = shadowOf(pickups).getNextStartedActivity();
        assertEquals(StartPelreNexActivity.class.getName(), next.getComponent().getClassName());
        StartPelreNexActivity trip = Robolectric.buildActivity(StartPelreNexActivity.class, next).setup().get();

        FmScreens.click(trip.findViewById(R.id.button_next_bike));
        assertTrue(FmScreens.await(() -> server.log.toString().contains("getsrmapping")
                && trip.findViewById(R.id.ll_vehicle_no).isShown()));
        // no number typed
        FmScreens.click(trip.findViewById(R.id.button_next_vehicle_no));
        assertTrue(FmScreens.shows(trip, "No vehicle number found"));
        FmScreens.confirm();
        ((EditText) trip.findViewById(R.id.edt_vehicle_no)).setText("MH02GH7777");
        FmScreens.click(trip.findViewById(R.id.button_next_vehicle_no));
        ((EditText) trip.findViewById(R.id.edt_vehicle_open_km)).setText("250");
        FmScreens.click(trip.findViewById(R.id.button_next_vehicle_km));
        assertTrue(FmScreens.shows(trip, "Take a photo of the odometer"));

        // the odometer photo the camera returns
        Field imageFile = StartPelreNexActivity.class.getDeclaredField("imageFile");
        imageFile.setAccessible(true);
        imageFile.set(trip, File.createTempFile("odo", ".jpg"));
        FmScreens.click(trip.findViewById(R.id.btn_start_trip));
        assertTrue(FmScreens.await(() -> "start".equals(TripPrefs.getFmTripStatus(trip))));
        assertEquals("Trip started", ShadowToast.getTextOfLatestToast());
        assertEquals("MH02GH7777", TripPrefs.getFmVehicleNo(trip));
        assertEquals("250", TripPrefs.getFmVehicleOpenKm(trip));
        assertEquals(PickupListActivity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneOnTheKeyboardTakesTheTypedBikeNumber() throws Exception {
        PickupListActivity pickups = Robolectric.buildActivity(PickupListActivity.class).setup().get();
        FmScreens.click(pickups.findViewById(R.id.startTripButton));
        StartPelreNexActivity trip = Robolectric.buildActivity(StartPelreNexActivity.class, shadowOf(pickups).getNextStartedActivity()).setup().get();
        FmScreens.click(trip.findViewById(R.id.button_next_bike));
        assertTrue(FmScreens.await(() -> trip.findViewById(R.id.ll_vehicle_no).isShown()));
        EditText number = trip.findViewById(R.id.edt_vehicle_no);
        number.setText("MH02GH7777");
        // Done on the keyboard instead of the Next button
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(trip.findViewById(R.id.edt_vehicle_open_km).isShown());
        ((EditText) trip.findViewById(R.id.edt_vehicle_open_km)).setText("250");
        FmScreens.click(trip.findViewById(R.id.button_next_vehicle_km));

        Field imageFile = StartPelreNexActivity.class.getDeclaredField("imageFile");
        imageFile.setAccessible(true);
        imageFile.set(trip, File.createTempFile("odo", ".jpg"));
        FmScreens.click(trip.findViewById(R.id.btn_start_trip));
        assertTrue(FmScreens.await(() -> "start".equals(TripPrefs.getFmTripStatus(trip))));
        assertEquals("MH02GH7777", TripPrefs.getFmVehicleNo(trip));
    }
}
