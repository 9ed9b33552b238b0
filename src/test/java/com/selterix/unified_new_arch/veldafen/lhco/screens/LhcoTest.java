package com.selterix.unified_new_arch.veldafen.lhco.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.quarofen.ui.NewTripFragment;
import app.trip.P5Screens;
import app.ui2.AppPreferences;
import stub.server.StubServer;

/**
 * Jobs 111 to 115: choosing a line-haul connection and route mode, opening its schedule, its trip
 * (shown as created, its vehicle replaced), and scanning bags out onto it.
 */
@RunWith(RobolectricTestRunner.class)
public class LhcoTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        P5Screens.signInHubOperator(RuntimeEnvironment.getApplication());
    }

    private NewLHCOActivity open() {
        NewLHCOActivity activity = Robolectric.buildActivity(NewLHCOActivity.class).setup().get();
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof LhcoLoadBagFragment));
        return activity;
    }

    @Test
    public void lineHaulConnectionAndRouteModeOpenTheSchedule() {
        NewLHCOActivity activity = open();
        LhcoLoadBagFragment fragment = (LhcoLoadBagFragment) P5Screens.shown(activity, R.id.container);

        // loading with nothing chosen is refused
        P5Screens.click(activity.findViewById(R.id.btn_Load_bags));
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "Please select connection type")));

        Spinner type = activity.findViewById(R.id.spn_Connection_Type);
        type.setSelection(2);
        assertTrue(P5Screens.await(() -> fragment.connectionList != null));
        assertEquals(2, fragment.connectionList.size());

        P5Screens.click(activity.findViewById(R.id.spn_Connection));
        assertTrue(P5Screens.await(() -> P5Screens.pick(fragment, 0)));
        TextView connection = activity.findViewById(R.id.spn_Connection);
        assertEquals("BOMAND-PNQHAD LineHaul", connection.getText().toString());

        ((Spinner) activity.findViewById(R.id.spn_Rout_Mode)).setSelection(2);
        P5Screens.settle(500);
        P5Screens.click(activity.findViewById(R.id.btn_Load_bags));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof LhcoCreateScheduleFragment));
        assertEquals(3, AppPreferences.getInstance(activity).getConnectionTypeId());
        assertEquals(2, AppPreferences.getInstance(activity).getPositionId());
    }

    @Test
    public void showingTheScheduleCreatesItAndCreateOpensANewTrip() {
        NewLHCOActivity activity = open();
        LhcoLoadBagFragment fragment = (LhcoLoadBagFragment) P5Screens.shown(activity, R.id.container);
        ((Spinner) activity.findViewById(R.id.spn_Connection_Type)).setSelection(1);
        assertTrue(P5Screens.await(() -> fragment.connectionList != null));
        P5Screens.click(activity.findViewById(R.id.spn_Connection));
        assertTrue(P5Screens.await(() -> P5Screens.pick(fragment, 0)));
        P5Screens.settle(500);
        P5Screens.click(activity.findViewById(R.id.btn_Load_bags));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof LhcoCreateScheduleFragment));

        P5Screens.click(activity.findViewById(R.id.btn_show_Schedule_LHCO));
        assertTrue(P5Screens.await(() -> activity.findViewById(R.id.btn_Create).isEnabled()));
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "BOMAND-BOMKUR Local")));
        // the schedule's id is kept and shown
        String scheduleId = ((LhcoCreateScheduleFragment) P5Screens.shown(activity, R.id.container)).connectionScheduleId;
        assertTrue(scheduleId.matches("[1-9][0-9]*"));
        assertTrue(P5Screens.texts(activity).contains(" " + scheduleId));

        P5Screens.click(activity.findViewById(R.id.btn_Create));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof NewTripFragment));

        // job 113: a market-hired vehicle's trip is created on the schedule, on to scanning out
        View trip = P5Screens.shown(activity, R.id.container).getView();
        ((Spinner) trip.findViewById(R.id.spn_trip_type)).setSelection(2);
        P5Screens.settle(300);
        ((EditText) trip.findViewById(R.id.edt_vehicle_no)).setText("MH 12 AB 1234");
        ((EditText) trip.findViewById(R.id.edt_open_km)).setText("1500");
        P5Screens.click(trip.findViewById(R.id.btn_start_new_trip));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof LhcoScanOutFragment));
        assertTrue(server.log.toString().contains("createTrip"));
        assertEquals(scheduleId, P5Screens.shown(activity, R.id.container).getArguments().getString("connectionscheduleid"));
    }

    @Test
    public void aScheduleOpenedAgainShowsItsTripAsCreatedAndItsVehicleIsReplaced() {
        // job 114: a market-hired trip created on a line-haul schedule
        NewLHCOActivity activity = open();
        LhcoLoadBagFragment fragment = (LhcoLoadBagFragment) P5Screens.shown(activity, R.id.container);
        ((Spinner) activity.findViewById(R.id.spn_Connection_Type)).setSelection(2);
        assertTrue(P5Screens.await(() -> fragment.connectionList != null));
        P5Screens.click(activity.findViewById(R.id.spn_Connection));
        assertTrue(P5Screens.await(() -> P5Screens.pick(fragment, 0)));
        ((Spinner) activity.findViewById(R.id.spn_Rout_Mode)).setSelection(1);
        P5Screens.settle(500);
        P5Screens.click(activity.findViewById(R.id.btn_Load_bags));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof LhcoCreateScheduleFragment));
        P5Screens.click(activity.findViewById(R.id.btn_show_Schedule_LHCO));
        assertTrue(P5Screens.await(() -> activity.findViewById(R.id.btn_Create).isEnabled()));
        P5Screens.click(activity.findViewById(R.id.btn_Create));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof NewTripFragment));
        View trip = P5Screens.shown(activity, R.id.container).getView();
        ((Spinner) trip.findViewById(R.id.spn_trip_type)).setSelection(2);
        P5Screens.settle(300);
        ((EditText) trip.findViewById(R.id.edt_vehicle_no)).setText("MH 12 AB 4321");
        ((EditText) trip.findViewById(R.id.edt_open_km)).setText("2300");
        P5Screens.click(trip.findViewById(R.id.btn_start_new_trip));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof LhcoScanOutFragment));

        // the schedule opened again shows the trip; its vehicle is replaced, and shown the next time
        for (int i = 0; i < 2; i++) activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof LhcoCreateScheduleFragment));
        P5Screens.click(activity.findViewById(R.id.btn_Create));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof app.quarofen.ui.LhcoTripDetailFragment));
        app.quarofen.ui.LhcoTripDetailFragment detail = (app.quarofen.ui.LhcoTripDetailFragment) P5Screens.shown(activity, R.id.container);
        assertEquals("MH 12 AB 4321 2300 MarketHired", detail.vehicleNoText.getText() + " " + detail.openKmText.getText() + " " + detail.tripTypeText.getText());
        // Replace is offered only once "Replace vehicle" has brought the vehicles
        assertFalse(detail.replaceButton.isShown() || detail.vehicleSpinner.isShown());
        P5Screens.click(detail.vehicleReplaceButton);
        assertTrue(P5Screens.await(() -> detail.vehicleSpinner.getCount() == 3 && detail.replaceButton.isShown()));
        detail.vehicleSpinner.setSelection(2);
        P5Screens.click(detail.replaceButton);
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof LhcoScanOutFragment));
        for (int i = 0; i < 2; i++) activity.getSupportFragmentManager().popBackStackImmediate();
        P5Screens.click(activity.findViewById(R.id.btn_Create));
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "MH01MK5002")));

        // the current km may not be below the trip's opening km
        ((EditText) activity.findViewById(R.id.edt_current_km)).setText("2200");
        P5Screens.click(activity.findViewById(R.id.btn_Continue_with_trip));
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "Please enter valid km")));
    }

    @Test
    public void bagsScannedOutLeaveThePendingListAndUnknownBagsAreRefused() throws Exception {
        NewLHCOActivity activity = open();
        AppPreferences.getInstance(activity).prefs.edit().putInt("connectiontypeid", 1).commit();
        // a schedule of the local connection 301, opened as the schedule screen opens it
        String scheduleId = createSchedule(301);
        LhcoScanOutFragment scanOut = new LhcoScanOutFragment();
        Bundle args = new Bundle();
        args.putInt("connectionID", 301);
        args.putString("connectionname", "BOMAND-BOMKUR Local");
        args.putString("RoutMode", "Surface");
        args.putString("connectionscheduleid", scheduleId);
        scanOut.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, scanOut).commitNow();
        TextView pending = activity.findViewById(R.id.txt_lhco_pending_count);
        TextView scanned = activity.findViewById(R.id.txt_lhco_scanout_count);
        assertTrue(P5Screens.await(() -> "2".equals(pending.getText().toString())));

        EditText bag = activity.findViewById(R.id.edt_lhco_bag_no);
        bag.setText("XB-BAG-9999");
        P5Screens.click(activity.findViewById(R.id.btn_lhco_scan_bag));
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "is not pending for this connection")));
        assertEquals("0", scanned.getText().toString());

        bag.setText("XB-BAG-1001");
        P5Screens.click(activity.findViewById(R.id.btn_lhco_scan_bag));
        assertTrue(P5Screens.await(() -> "1".equals(scanned.getText().toString())));
        assertEquals("1", pending.getText().toString());

        P5Screens.click(activity.findViewById(R.id.btn_lhco_confirm_connection));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof LhcoLoadBagFragment));
        assertTrue(server.log.toString().contains("confirmLocalConnection"));
    }

    /** Opens a schedule of the connection on the stand-in server and gives its id. */
    private static String createSchedule(int connectionId) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("stub.port", 18080)
                + "/api/createConnectionSchedule").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.getOutputStream().write(("{\"connectionId\":" + connectionId + ",\"routeMode\":\"Surface\"}").getBytes(StandardCharsets.UTF_8));
        String body = new String(readAll(http.getInputStream()), StandardCharsets.UTF_8);
        return String.valueOf(new JSONObject(body).getJSONArray("ResponseData").getJSONObject(0).getInt("connectionschedulemaster"));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
