package app.cargo.trip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.NormeRioActivity;
import com.selterix.unified_new_arch.cargo.normerio.pelreNex.CargoPelreNexActivity;
import com.selterix.unified_new_arch.cargo.normerio.startTrip.CargoStartTripActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.normerio.CargoHubScreens;
import com.selterix.unified_new_arch.common.extras.view.activities.StorageManagerShadow;
import stub.server.CargoHubRoutes;
import stub.server.StubServer;

/**
 * Choosing to start or close a cargo trip, picking the SR trip of the day and
 * scanning its first mile documents; the start itself needs the odometer reading and its photo,
 * which is kept as taken when no location is known.
 */
@RunWith(RobolectricTestRunner.class)
// the dialogs' lines are counted with real fonts (one graphics mode for the class: a second one would start a second stand-in)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StorageManagerShadow.class)
public class CargoTripStartTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        CargoHubScreens.signIn(RuntimeEnvironment.getApplication(), "2102", "HUB2102", 102, "Pune Hadapsar Hub");
    }

    @Test
    public void choosingStartOrCloseOpensThatScreen() {
        NormeRioActivity activity = Robolectric.buildActivity(NormeRioActivity.class).setup().get();

        CargoHubScreens.click(activity.findViewById(R.id.second_fragment));
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(CargoStartTripActivity.class.getName(), start.getComponent().getClassName());

        CargoHubScreens.click(activity.findViewById(R.id.btnPelreNex));
        Intent close = shadowOf(activity).getNextStartedActivity();
        assertEquals(CargoPelreNexActivity.class.getName(), close.getComponent().getClassName());
    }

    @Test
    public void srTripOfTheDayOpensWithItsFirstAndLastMileTabs() {
        CargoStartTripActivity activity = Robolectric.buildActivity(CargoStartTripActivity.class).setup().get();
        Spinner srs = activity.findViewById(R.id.spin_txt);
        assertTrue(CargoHubScreens.await(() -> srs.getAdapter() != null));
        // the placeholder and the hub's two SRs
        assertEquals(3, srs.getAdapter().getCount());

        // searching with no SR chosen is refused before anything is sent
        CargoHubScreens.click(activity.findViewById(R.id.button_search));
        assertTrue(CargoHubScreens.shows(activity, "Please select an SR"));
        assertFalse(server.log.toString().contains("getsrtrip"));

        srs.setSelection(1);
        CargoHubScreens.click(activity.findViewById(R.id.button_search));
        RecyclerView trips = activity.findViewById(R.id.recyclerView_trip_list);
        assertTrue(CargoHubScreens.await(() -> trips.getAdapter() != null && trips.getAdapter().getItemCount() == 1));
        assertTrue(CargoHubScreens.shows(activity, "Total Trips: 1"));

        trips.measure(0, 0);
        trips.layout(0, 0, 1000, 1000);
        CargoHubScreens.click(trips.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(CargoHubScreens.await(() -> activity.findViewById(R.id.pager_mile) != null));
        assertTrue(CargoHubScreens.shows(activity, "CT601"));
        ViewPager pager = activity.findViewById(R.id.pager_mile);
        assertTrue(CargoHubScreens.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        assertEquals("First Mile", pager.getAdapter().getPageTitle(0));
        assertEquals("Last Mile", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void leavingTheScreenBeforeItsSrListArrivesKeepsTheAppRunning() {
        org.robolectric.android.controller.ActivityController<CargoStartTripActivity> screen =
                Robolectric.buildActivity(CargoStartTripActivity.class).create().start();
        // the user goes back at once: the SR list asked for on the way in comes to a closed screen
        screen.get().finish();
        screen.pause().stop().destroy();
        assertTrue(CargoHubScreens.await(() -> server.log.toString().contains("getsrmob")));
        app.dashboard.HubScreens.settle();
    }

    @Test
    public void firstMileDocumentScanCountsOnlyTheTripsAwbs() {
        CargoStartTripActivity activity = openTrip();
        EditText scan = activity.findViewById(R.id.etxt_searchFm);
        assertNotNull(scan);
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Total: 2")));

        scan.setText("FM9999");
        CargoHubScreens.click(activity.findViewById(R.id.imgScan));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "AWB FM9999 is not in this trip")));

        scan.setText("FM1001");
        CargoHubScreens.click(activity.findViewById(R.id.imgScan));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Scanned: 1")));
        assertTrue(CargoHubScreens.shows(activity, "Remaining:1"));
    }

    @Test
    public void lastMileTabLoadsItsMpsAndFtcAndScansAnMps() {
        CargoStartTripActivity activity = openTrip();
        assertTrue(CargoHubScreens.await(() -> lastMile(activity) != null && lastMile(activity).getView() != null));
        android.view.View page = lastMile(activity).getView();
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Total : 1")));
        android.widget.TextView mpsTotal = page.findViewById(R.id.txtTotalMpsLm);
        assertTrue(CargoHubScreens.await(() -> "Total: 3".contentEquals(mpsTotal.getText())));

        ((EditText) page.findViewById(R.id.etxtSearchMpsAwb)).setText("LM2001001");
        CargoHubScreens.click(page.findViewById(R.id.imgScanMps));
        assertTrue(CargoHubScreens.await(() -> stub.server.CargoHubRoutes.writes("startclosempsscan").size() == 1));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "MPS scanned successfully")));
    }

    @Test
    public void startingTheTripNeedsTheOdometerReadingAndItsPhoto() throws Exception {
        CargoStartTripActivity activity = openTrip();
        app.cargo.trip.start2.StartTripFragment dialog = openStartDialog(activity);
        android.view.View form = dialog.getView();
        assertTrue(CargoHubScreens.shows(activity, "MH12AB1234"));

        CargoHubScreens.click(form.findViewById(R.id.btn_start_trip));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please enter the odometer reading")));
        // what the keyboard types goes through the field's number input: a comma is refused
        EditText reading = form.findViewById(R.id.edt_odo_reading);
        reading.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("12,040", 1);
        assertEquals("12040", reading.getText().toString());
        CargoHubScreens.click(form.findViewById(R.id.btn_start_trip));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please capture the image first")));
        assertTrue(CargoHubRoutes.writes("starttrip").isEmpty());

        // the camera writes the odometer photo
        CargoHubScreens.takePhoto(activity, form.findViewById(R.id.btn_camera_ODO), () -> dialog.imageFile);
        CargoHubScreens.click(form.findViewById(R.id.btn_start_trip));
        assertTrue(CargoHubScreens.await(() -> "started".equals(CargoHubRoutes.tripStatus(601))));
        assertTrue(CargoHubRoutes.writes("starttrip").get(0).contains("\"startodoreading\":12040"));
        assertTrue(CargoHubScreens.await(() -> "Trip Started Successfully".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theOdometerPhotoIsKeptWhenNoLocationIsKnown() throws Exception {
        CargoStartTripActivity activity = openTrip();
        app.cargo.trip.start2.StartTripFragment dialog = openStartDialog(activity);
        CargoHubScreens.click(dialog.getView().findViewById(R.id.btn_camera_ODO));
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // the camera writes a grey picture; the phone knows no location
        dialog.imageFile.getParentFile().mkdirs();
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(android.graphics.Color.GRAY);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(dialog.imageFile)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new Intent());

        int kept = android.graphics.BitmapFactory.decodeFile(dialog.imageFile.getPath()).getPixel(20, 15);
        assertTrue(Math.abs(android.graphics.Color.red(kept) - android.graphics.Color.red(android.graphics.Color.GRAY)) < 8);
    }

    @Test
    public void theStartDialogsPhotoCancelShowsOnlyAfterAPhotoAndRemovesIt() throws Exception {
        CargoStartTripActivity activity = openTrip();
        app.cargo.trip.start2.StartTripFragment dialog = openStartDialog(activity);
        CargoHubScreens.checkPhotoCancel(activity, dialog.getView(), () -> dialog.imageFile);
    }

    @Test
    public void theStartDialogIsWideEnoughForItsWords() {
        android.view.View form = openStartDialog(openTrip()).getView();
        CargoHubScreens.checkOneLineEach(form, R.id.tv_trip_vehicle_no, R.id.btn_camera_ODO, R.id.btn_start_trip);
    }

    @Test
    public void aLastMileAwbWithoutItsDocumentIsMarkedShort() {
        CargoStartTripActivity activity = openTrip();
        assertTrue(CargoHubScreens.await(() -> lastMile(activity) != null && lastMile(activity).getView() != null));
        RecyclerView awbs = lastMile(activity).getView().findViewById(R.id.recyclerView_AWB);
        assertTrue(CargoHubScreens.await(() -> awbs.getAdapter() != null && awbs.getAdapter().getItemCount() == 2));
        awbs.measure(0, 0);
        awbs.layout(0, 0, 1000, 1000);
        android.view.View row = awbs.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(CargoHubScreens.shows(activity, "LM2002"));
        CargoHubScreens.click(row.findViewById(R.id.btnShort));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "AWB document marked short")));
        assertTrue(CargoHubRoutes.writes("awbdocumentshort").get(0).contains("LM2002"));
        awbs.layout(0, 0, 1000, 1000);
        assertEquals(android.view.View.GONE, awbs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnShort).getVisibility());
    }

    @Test
    public void aReloadWithNoLastMileAwbsShowsNoRowsOfTheLastList() throws Exception {
        CargoStartTripActivity activity = openTrip();
        assertTrue(CargoHubScreens.await(() -> lastMile(activity) != null && lastMile(activity).getView() != null));
        android.view.View page = lastMile(activity).getView();
        RecyclerView awbs = page.findViewById(R.id.recyclerView_AWB);
        assertTrue(CargoHubScreens.await(() -> awbs.getAdapter() != null && awbs.getAdapter().getItemCount() == 2));
        // the trip's AWBs as the stand-in gives them, with no last mile AWB left (its own route is put back after)
        StubServer stand = StubServer.start();
        String path = "api/cargotripmanagement/external/mobile/getawbbytrip";
        StubServer.Route awbByTrip = app.dashboard.HubScreens.ownRoute(stand, path);
        stand.route(path, request -> {
            org.json.JSONObject answer = new org.json.JSONObject(String.valueOf(awbByTrip.handle(request)));
            answer.getJSONObject("data").put("lastmileawb", new org.json.JSONArray()).put("lastmiletotalawb", 0).put("lastmilescannedawb", 0);
            return answer;
        });
        try {
            ((EditText) page.findViewById(R.id.etxt_searchLm)).setText("LM2001");
            CargoHubScreens.click(page.findViewById(R.id.imgScanLm));
            android.widget.TextView total = page.findViewById(R.id.txtTotalAwbLm);
            assertTrue(CargoHubScreens.await(() -> "Total: 0".contentEquals(total.getText())));
            assertEquals(0, awbs.getAdapter().getItemCount());
        } finally {
            stand.route(path, awbByTrip);
        }
    }

    @Test
    public void leavingTheTripBeforeItsScansAreAnsweredKeepsTheAppRunning() {
        org.robolectric.android.controller.ActivityController<CargoStartTripActivity> screen =
                Robolectric.buildActivity(CargoStartTripActivity.class);
        CargoStartTripActivity activity = openTrip(screen);
        assertTrue(CargoHubScreens.await(() -> lastMile(activity) != null && lastMile(activity).getView() != null));
        android.view.View page = lastMile(activity).getView();
        ((EditText) activity.findViewById(R.id.etxt_searchFm)).setText("FM1001");
        activity.findViewById(R.id.imgScan).performClick();
        ((EditText) page.findViewById(R.id.etxtSearchMpsAwb)).setText("LM2001001");
        page.findViewById(R.id.imgScanMps).performClick();
        // the user leaves at once: the scans' answers come to a closed screen
        activity.finish();
        screen.pause().stop().destroy();
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("startclosempsscan").size() == 1));
        app.dashboard.HubScreens.settle();
    }

    /** The start-trip dialog that the trip's Start trip opens. */
    private static app.cargo.trip.start2.StartTripFragment openStartDialog(CargoStartTripActivity activity) {
        CargoHubScreens.click(activity.findViewById(R.id.btn_start_trip));
        assertTrue(CargoHubScreens.await(() -> startDialog(activity) != null && startDialog(activity).getView() != null));
        return startDialog(activity);
    }

    private static app.cargo.trip.start2.StartTripFragment startDialog(CargoStartTripActivity activity) {
        androidx.fragment.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag("CallingFromStartTrip");
        return f instanceof app.cargo.trip.start2.StartTripFragment ? (app.cargo.trip.start2.StartTripFragment) f : null;
    }

    private static app.cargo.lastmile.ui.LastMileFragment lastMile(CargoStartTripActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof app.cargo.lastmile.ui.LastMileFragment) return (app.cargo.lastmile.ui.LastMileFragment) child;
            }
        }
        return null;
    }

    /** From the start screen to the details of SR 3001's trip. */
    private CargoStartTripActivity openTrip() {
        return openTrip(Robolectric.buildActivity(CargoStartTripActivity.class));
    }

    private CargoStartTripActivity openTrip(org.robolectric.android.controller.ActivityController<CargoStartTripActivity> screen) {
        CargoStartTripActivity activity = screen.setup().get();
        RecyclerView trips = tripsOf(activity);
        CargoHubScreens.click(trips.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(CargoHubScreens.await(() -> activity.findViewById(R.id.etxt_searchFm) != null));
        return activity;
    }

    /** SR 3001's trips, searched for and laid out. */
    private static RecyclerView tripsOf(CargoStartTripActivity activity) {
        Spinner srs = activity.findViewById(R.id.spin_txt);
        assertTrue(CargoHubScreens.await(() -> srs.getAdapter() != null));
        srs.setSelection(1);
        CargoHubScreens.click(activity.findViewById(R.id.button_search));
        RecyclerView trips = activity.findViewById(R.id.recyclerView_trip_list);
        assertTrue(CargoHubScreens.await(() -> trips.getAdapter() != null && trips.getAdapter().getItemCount() == 1));
        trips.measure(0, 0);
        trips.layout(0, 0, 1000, 1000);
        return trips;
    }

    @Test
    public void leavingTheTripDetailsBeforeItsAwbsArriveKeepsTheAppRunning() {
        CargoStartTripActivity activity = Robolectric.buildActivity(CargoStartTripActivity.class).setup().get();
        RecyclerView trips = tripsOf(activity);
        // the user opens the trip and goes back at once: its AWBs come to a closed screen
        trips.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(CargoHubScreens.await(() -> server.log.toString().contains("getawbbytrip")));
        app.dashboard.HubScreens.settle();
    }
}
