package com.selterix.unified_new_arch.fm_rto.startTrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.FmScreens;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.endTrip.EndTripFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.fm.starttrip.ui.StartTripPresenter;
import app.trip.flow.EndTripPresenter;
import app.trip.prefs.TripPrefs;
import app.trip.HubTripScreens;
import stub.server.StubServer;

/** Starting and ending the first-mile trip from the pickup task list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FirstMileTripTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        FmScreens.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StartTripPresenter.photoFile = null;
        EndTripPresenter.photoFile = null;
    }

    @Test
    public void aTripIsStartedWithItsBikeKmAndPhoto() throws Exception {
        FMTransformationActivity flow = FmScreens.openPickups();
        FmScreens.click(flow.findViewById(R.id.btnStartTrip));
        assertEquals(R.id.startTripFragment, FmScreens.destination(flow));
        StartTripFragmentForFm fragment = (StartTripFragmentForFm) FmScreens.shown(flow);

        // activating with no vehicle picked is refused
        FmScreens.click(flow.findViewById(R.id.btnActivateTrip));
        assertTrue(FmScreens.shows(flow, "Please select the vehicle number"));

        ((Spinner) flow.findViewById(R.id.spnVehicleType)).setSelection(1);
        assertTrue(FmScreens.await(() -> server.log.toString().contains("getsrmapping") && fragment.bikeList != null));
        FmScreens.click(flow.findViewById(R.id.spnVehicleNo));
        assertTrue(FmScreens.await(() -> HubTripScreens.pick(fragment, 1)));
        assertEquals("MH02CD5678", ((TextView) flow.findViewById(R.id.spnVehicleNo)).getText().toString());
        ((EditText) flow.findViewById(R.id.edtOpeningKms)).setText("120");
        // the odometer photo the camera screen returns
        StartTripPresenter.photoFile = File.createTempFile("odo", ".jpg");
        fragment.onActivityResult(100, Activity.RESULT_OK, null);

        FmScreens.click(flow.findViewById(R.id.btnActivateTrip));
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.taskListFragment));
        assertTrue(server.log.toString().contains("createLocalTrip"));
        assertTrue(TripPrefs.isStartTrip(flow));
        assertEquals("MH02CD5678", TripPrefs.getFmVehicleNo(flow));
        assertEquals("120", TripPrefs.getFmVehicleOpenKm(flow));
    }

    @Test
    public void theTripIsEndedWithItsClosingKmAndPhoto() throws Exception {
        FMTransformationActivity flow = endTripScreen();
        EndTripFragment fragment = (EndTripFragment) FmScreens.shown(flow);
        // one camera: the unused photo and remove controls are not shown
        assertFalse(flow.findViewById(R.id.imgCapturedProof).isShown() || flow.findViewById(R.id.imgCloseCapturedProof).isShown());

        // a closing reading below the opening one is refused
        ((EditText) flow.findViewById(R.id.edtClosingKms)).setText("90");
        FmScreens.click(flow.findViewById(R.id.btnEndTrip));
        assertTrue(FmScreens.shows(flow, "Closing km must be greater than the opening km 120"));

        ((EditText) flow.findViewById(R.id.edtClosingKms)).setText("164");
        EndTripPresenter.photoFile = File.createTempFile("odo", ".jpg");
        fragment.onActivityResult(100, Activity.RESULT_OK, null);
        // the photo's remove control shows the remove picture
        ImageView remove = FmScreens.row(flow, R.id.rvEndTripImages, 0).findViewById(R.id.imgCloseCapturedProof);
        assertEquals(android.R.drawable.ic_menu_delete, shadowOf(remove.getDrawable()).getCreatedFromResId());
        FmScreens.click(flow.findViewById(R.id.btnEndTrip));
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.taskListFragment));
        assertFalse(TripPrefs.isStartTrip(flow));
        assertTrue(server.log.toString().contains("createLocalTrip"));
        assertEquals("Trip closed successfully", ShadowToast.getTextOfLatestToast());
        // the trip's vehicle and readings are cleared
        assertEquals(null, TripPrefs.getFmVehicleNo(flow));
        // and the list, once the pickups are downloaded again (the server flags the sent ones for
        // deletion), holds none of them
        downloaded(2);
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "No tasks") && !FmScreens.shows(flow, "Sharma Traders")));
    }

    @Test
    public void aLongClosingReadingIsCheckedLikeAnyOther() throws Exception {
        FMTransformationActivity flow = endTripScreen();

        // an eleven-digit reading (past the int range) passes the km checks; the photo is asked for next
        ((EditText) flow.findViewById(R.id.edtClosingKms)).setText("12345678901");
        FmScreens.click(flow.findViewById(R.id.btnEndTrip));
        assertTrue(FmScreens.shows(flow, "Please take at least 1 images"));
        assertEquals(R.id.endTripFragment, FmScreens.destination(flow));
    }

    /**
     * SR1001's pickups were all sent earlier in the trip, as the sync sends them (pending ones block the
     * end), and a bike trip started at 120 km is open on the server too: the end-trip screen, opened from
     * the task list.
     */
    private FMTransformationActivity endTripScreen() throws Exception {
        for (String pickup : new String[] {"PK1001", "PK1002", "PK1003", "PK1004"}) {
            post("expose/common/api/pickup/submit", "{\"PickupId\":\"" + pickup + "\"}");
        }
        post("createLocalTrip", "{\"tripstate\":\"start\"}");
        TripPrefs.setStartTrip(RuntimeEnvironment.getApplication(), true);
        TripPrefs.setFmTripStatus(RuntimeEnvironment.getApplication(), "start");
        TripPrefs.saveFmVehicle(RuntimeEnvironment.getApplication(), "bike", "MH02AB1234", "120");
        FMTransformationActivity flow = Robolectric.buildActivity(FMTransformationActivity.class).setup().get();
        // once downloaded, the sent pickups (flagged for deletion) are not listed
        downloaded(1);
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "No tasks") && !FmScreens.shows(flow, "Sharma Traders")));
        FmScreens.click(flow.findViewById(R.id.btnEndTrip));
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.endTripFragment));
        return flow;
    }

    /**
     * Runs the main looper without a pause, so that the list follows each change of the tasks, until the
     * pickups have been downloaded n times (the RTO notifications follow each download).
     */
    private void downloaded(int n) throws java.io.IOException {
        long end = System.currentTimeMillis() + 10000;
        while ((FmScreens.requests("getRtoNotifiedShipments") < n || FmScreens.busy()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Sends a request to the stand-in server, as an earlier step of the trip sent it. */
    private static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("stub.port", 18080) + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        c.disconnect();
    }
}
