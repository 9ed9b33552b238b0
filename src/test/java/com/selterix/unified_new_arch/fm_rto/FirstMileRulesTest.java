package com.selterix.unified_new_arch.fm_rto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import app.trip.prefs.TripPrefs;
import stub.server.StubServer;

/**
 * The rules the pickup jobs rest on: which scans are refused (and which of them the app refuses
 * without asking the server), and the trip that scanning and ending the day depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FirstMileRulesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        FmScreens.signIn(RuntimeEnvironment.getApplication());
    }

    private FMTransformationActivity open() throws Exception {
        return FmScreens.openPickups();
    }

    private static void scan(FMTransformationActivity flow, String awb, String answer) {
        ((EditText) flow.findViewById(R.id.edtShipment)).setText(awb);
        FmScreens.click(flow.findViewById(R.id.ivScanManual));
        assertTrue(awb + ": " + answer, FmScreens.await(() -> FmScreens.shows(flow, answer)));
        FmScreens.confirm();
    }

    private int updatesSent() throws java.io.IOException {
        return FmScreens.requests("shipmentupdates");
    }

    @Test
    public void refusedScans() throws Exception {
        TripPrefs.setStartTrip(RuntimeEnvironment.getApplication(), true);
        FMTransformationActivity flow = open();
        FmScreens.click(flow.findViewById(R.id.btnScanShipment));

        // refused by the app itself: a shipment with an RTO instruction (from the RTO
        // notifications), an empty entry, and one already scanned
        scan(flow, "BH20000002", "Shipment is RTO notified");
        scan(flow, "", "Please enter the shipping id");
        scan(flow, "AC10000001", "( 1 / 3 )");
        scan(flow, "AC10000001", "Shipment already scanned");
        assertEquals(1, updatesSent());
        // refused by the server: an AWB that is in no pickup
        scan(flow, "AC1", "Shipment not found");
        assertEquals(2, updatesSent());
        assertTrue(FmScreens.shows(flow, "( 1 / 3 )"));
    }

    @Test
    public void scanningWaitsForATripAndPendingPickupsHoldTheEndOfTheDay() throws Exception {
        FMTransformationActivity flow = open();
        // with the hub's trips on and no trip started, scanning sends the user to start one
        FmScreens.click(flow.findViewById(R.id.btnScanShipment));
        assertEquals(R.id.taskListFragment, FmScreens.destination(flow));
        FmScreens.confirm();
        assertEquals(R.id.startTripFragment, FmScreens.destination(flow));

        // with a trip running, pickups not yet done keep the trip from being ended
        TripPrefs.setStartTrip(RuntimeEnvironment.getApplication(), true);
        FmScreens.nav(flow).navigateUp();
        FmScreens.await(() -> FmScreens.destination(flow) == R.id.taskListFragment);
        FmScreens.click(flow.findViewById(R.id.btnEndTrip));
        assertTrue(FmScreens.shows(flow, "Please upload all shipments before ending the trip."));
        assertEquals(R.id.taskListFragment, FmScreens.destination(flow));
    }
}
