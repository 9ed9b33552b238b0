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
import app.trip.HubTripScreens;
import app.ui2.AppPreferences;
import stub.server.StubServer;

/**
 * Choosing a line-haul connection and route mode, opening its schedule, its trip
 * (shown as created, its vehicle replaced), and scanning bags out onto it.
 */
@RunWith(RobolectricTestRunner.class)
public class LhcoTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubTripScreens.signInHubOperator(RuntimeEnvironment.getApplication());
    }

    private NewLHCOActivity open() {
        NewLHCOActivity activity = Robolectric.buildActivity(NewLHCOActivity.class).setup().get();
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof LhcoLoadBagFragment));
        return activity;
    }

    @Test
    public void lineHaulConnectionAndRouteModeOpenTheSchedule() {
        NewLHCOActivity activity = open();
        LhcoLoadBagFragment fragment = (LhcoLoadBagFragment) HubTripScreens.shown(activity, R.id.container);

        // loading with nothing chosen is refused
        HubTripScreens.click(activity.findViewById(R.id.btn_Load_bags));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Please select connection type")));

        Spinner type = activity.findViewById(R.id.spn_Connection_Type);
        type.setSelection(2);
        assertTrue(HubTripScreens.await(() -> fragment.connectionList != null));
        assertEquals(2, fragment.connectionList.size());

        HubTripScreens.click(activity.findViewById(R.id.spn_Connection));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.pick(fragment, 0)));
        TextView connection = activity.findViewById(R.id.spn_Connection);
        assertEquals("BOMAND-PNQHAD LineHaul", connection.getText().toString());

        ((Spinner) activity.findViewById(R.id.spn_Rout_Mode)).setSelection(2);
        HubTripScreens.settle(500);
        HubTripScreens.click(activity.findViewById(R.id.btn_Load_bags));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof LhcoCreateScheduleFragment));
        assertEquals(3, AppPreferences.getInstance(activity).getConnectionTypeId());
        assertEquals(2, AppPreferences.getInstance(activity).getPositionId());
    }

    @Test
    public void showingTheScheduleCreatesItAndCreateOpensANewTrip() {
        NewLHCOActivity activity = open();
        LhcoLoadBagFragment fragment = (LhcoLoadBagFragment) HubTripScreens.shown(activity, R.id.container);
        ((Spinner) activity.findViewById(R.id.spn_Connection_Type)).setSelection(1);
        assertTrue(HubTripScreens.await(() -> fragment.connectionList != null));
        HubTripScreens.click(activity.findViewById(R.id.spn_Connection));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.pick(fragment, 0)));
        HubTripScreens.settle(500);
        HubTripScreens.click(activity.findViewById(R.id.btn_Load_bags));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof LhcoCreateScheduleFragment));

        HubTripScreens.click(activity.findViewById(R.id.btn_show_Schedule_LHCO));
        assertTrue(HubTripScreens.await(() -> activity.findViewById(R.id.btn_Create).isEnabled()));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "BOMAND-BOMKUR Local")));
        // the schedule's id is kept and shown
        String scheduleId = ((LhcoCreateScheduleFragment) HubTripScreens.shown(activity, R.id.container)).connectionScheduleId;
        assertTrue(scheduleId.matches("[1-9][0-9]*"));
        assertTrue(HubTripScreens.texts(activity).contains(" " + scheduleId));

        HubTripScreens.click(activity.findViewById(R.id.btn_Create));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof NewTripFragment));

        // a market-hired vehicle's trip is created on the schedule, on to scanning out
        View trip = HubTripScreens.shown(activity, R.id.container).getView();
        ((Spinner) trip.findViewById(R.id.spn_trip_type)).setSelection(2);
        HubTripScreens.settle(300);
        ((EditText) trip.findViewById(R.id.edt_vehicle_no)).setText("MH 12 AB 1234");
        ((EditText) trip.findViewById(R.id.edt_open_km)).setText("1500");
        HubTripScreens.click(trip.findViewById(R.id.btn_start_new_trip));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof LhcoScanOutFragment));
        assertTrue(server.log.toString().contains("createTrip"));
        assertEquals(scheduleId, HubTripScreens.shown(activity, R.id.container).getArguments().getString("connectionscheduleid"));
    }

    @Test
    public void aScheduleOpenedAgainShowsItsTripAsCreatedAndItsVehicleIsReplaced() {
        // a market-hired trip created on a line-haul schedule
        NewLHCOActivity activity = open();
        LhcoLoadBagFragment fragment = (LhcoLoadBagFragment) HubTripScreens.shown(activity, R.id.container);
        ((Spinner) activity.findViewById(R.id.spn_Connection_Type)).setSelection(2);
        assertTrue(HubTripScreens.await(() -> fragment.connectionList != null));
        HubTripScreens.click(activity.findViewById(R.id.spn_Connection));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.pick(fragment, 0)));
        ((Spinner) activity.findViewById(R.id.spn_Rout_Mode)).setSelection(1);
        HubTripScreens.settle(500);
        HubTripScreens.click(activity.findViewById(R.id.btn_Load_bags));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof LhcoCreateScheduleFragment));
        HubTripScreens.click(activity.findViewById(R.id.btn_show_Schedule_LHCO));
        assertTrue(HubTripScreens.await(() -> activity.findViewById(R.id.btn_Create).isEnabled()));
        HubTripScreens.click(activity.findViewById(R.id.btn_Create));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof NewTripFragment));
        View trip = HubTripScreens.shown(activity, R.id.container).getView();
        ((Spinner) trip.findViewById(R.id.spn_trip_type)).setSelection(2);
        HubTripScreens.settle(300);
        ((EditText) trip.findViewById(R.id.edt_vehicle_no)).setText("MH 12 AB 4321");
        ((EditText) trip.findViewById(R.id.edt_open_km)).setText("2300");
        HubTripScreens.click(trip.findViewById(R.id.btn_start_new_trip));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof LhcoScanOutFragment));

        // the schedule opened again shows the trip; its vehicle is replaced, and shown the next time
        for (int i = 0; i < 2; i++) activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof LhcoCreateScheduleFragment));
        HubTripScreens.click(activity.findViewById(R.id.btn_Create));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof app.quarofen.ui.LhcoTripDetailFragment));
        app.quarofen.ui.LhcoTripDetailFragment detail = (app.quarofen.ui.LhcoTripDetailFragment) HubTripScreens.shown(activity, R.id.container);
        assertEquals("MH 12 AB 4321 2300 MarketHired", detail.vehicleNoText.getText() + " " + detail.openKmText.getText() + " " + detail.tripTypeText.getText());
        // Replace is offered only once "Replace vehicle" has brought the vehicles
        assertFalse(detail.replaceButton.isShown() || detail.vehicleSpinner.isShown());
        HubTripScreens.click(detail.vehicleReplaceButton);
        assertTrue(HubTripScreens.await(() -> detail.vehicleSpinner.getCount() == 3 && detail.replaceButton.isShown()));
        detail.vehicleSpinner.setSelection(2);
        HubTripScreens.click(detail.replaceButton);
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof LhcoScanOutFragment));
        for (int i = 0; i < 2; i++) activity.getSupportFragmentManager().popBackStackImmediate();
        HubTripScreens.click(activity.findViewById(R.id.btn_Create));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "MH01MK5002")));

        // the current km may not be below the trip's opening km
        ((EditText) activity.findViewById(R.id.edt_current_km)).setText("2200");
        HubTripScreens.click(activity.findViewById(R.id.btn_Continue_with_trip));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Please enter valid km")));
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
        assertTrue(HubTripScreens.await(() -> "2".equals(pending.getText().toString())));

        EditText bag = activity.findViewById(R.id.edt_lhco_bag_no);
        bag.setText("XB-BAG-9999");
        HubTripScreens.click(activity.findViewById(R.id.btn_lhco_scan_bag));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "is not pending for this connection")));
        assertEquals("0", scanned.getText().toString());

        bag.setText("XB-BAG-1001");
        HubTripScreens.click(activity.findViewById(R.id.btn_lhco_scan_bag));
        assertTrue(HubTripScreens.await(() -> "1".equals(scanned.getText().toString())));
        assertEquals("1", pending.getText().toString());

        HubTripScreens.click(activity.findViewById(R.id.btn_lhco_confirm_connection));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof LhcoLoadBagFragment));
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
