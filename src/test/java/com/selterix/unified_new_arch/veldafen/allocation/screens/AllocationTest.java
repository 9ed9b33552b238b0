package com.selterix.unified_new_arch.veldafen.allocation.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.allocation.trip2.AllocationTripFragment;
import app.allocation.trip2.StartAllocationFragment;
import app.trip.HubTripScreens;
import stub.server.StubServer;

/**
 * Allocating shipments to an SR's trip and confirming them, and closing with its
 * closing km an SR's trip that the SR has closed.
 */
@RunWith(RobolectricTestRunner.class)
public class AllocationTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubTripScreens.signInHubOperator(RuntimeEnvironment.getApplication());
    }

    /** The SR picker with the SR at position chosen. */
    private AllocationActivity pickSr(int position) {
        AllocationActivity activity = Robolectric.buildActivity(AllocationActivity.class).setup().get();
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof AllocationFragment));
        AllocationFragment picker = (AllocationFragment) HubTripScreens.shown(activity, R.id.container);
        assertTrue(HubTripScreens.await(() -> picker.deliveryUsers != null));
        HubTripScreens.click(activity.findViewById(R.id.txt_allocation_sr));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.pick(picker, position)));
        return activity;
    }

    @Test
    public void shipmentsAllocatedToAnOpenTripAreConfirmed() {
        AllocationActivity activity = pickSr(0);
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Open trip 9001")));
        HubTripScreens.click(activity.findViewById(R.id.btn_allocation_start));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof StartAllocationFragment));
        assertEquals(1001, activity.getAllocationId());
        assertTrue(activity.isTripStarted());

        ((Spinner) activity.findViewById(R.id.spn_dilevery_option)).setSelection(1);
        EditText shipment = activity.findViewById(R.id.edt_shipment);

        // a shipment the hub does not hold is refused and not listed
        shipment.setText("SHP99999");
        HubTripScreens.click(activity.findViewById(R.id.btn_allocate_shipment));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "not found in hub")));

        shipment.setText("SHP10001");
        HubTripScreens.click(activity.findViewById(R.id.btn_allocate_shipment));
        RecyclerView list = activity.findViewById(R.id.recyclerViewShippingList);
        assertTrue(HubTripScreens.await(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(activity.findViewById(R.id.btn_confirm_trip).isEnabled());

        HubTripScreens.click(activity.findViewById(R.id.btn_confirm_trip));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        HubTripScreens.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(HubTripScreens.await(() -> server.log.toString().contains("confirmAllocation")));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof AllocationFragment));
        assertFalse(activity.isTripStarted());
    }

    @Test
    public void srWithoutATripNeedsAVehicleAndOpeningKm() {
        AllocationActivity activity = pickSr(1);
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "No open trip")));
        Spinner vehicles = activity.findViewById(R.id.spn_allocation_vehicle);
        assertTrue(HubTripScreens.await(() -> vehicles.getAdapter() != null && vehicles.getAdapter().getCount() == 3));

        HubTripScreens.click(activity.findViewById(R.id.btn_allocation_start));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Please select vehicle")));

        vehicles.setSelection(2);
        ((EditText) activity.findViewById(R.id.edt_allocation_open_km)).setText("2500");
        HubTripScreens.click(activity.findViewById(R.id.btn_allocation_start));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof StartAllocationFragment));
        assertEquals(2500, activity.getSequenceNumber());
        assertEquals("MH04EF2222", activity.getHubId());
        assertEquals(62, activity.getSlotIndex());
    }

    /** What the SR's phone sends for his last-mile trip (TripRequest), as if he had done it earlier. */
    private static void srTrip(String action) throws Exception {
        URL url = new URL("http://127.0.0.1:" + Integer.getInteger("stub.port", 18080) + "/expose/trip/" + action);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(java.net.Proxy.NO_PROXY);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"sruserid\":\"1001\",\"tripid\":\"LMT1001\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void aTripTheSrClosedIsClosedWithClosingKmAboveTheOpeningKm() throws Exception {
        srTrip("modifyStart");
        srTrip("modifyClose");
        // confirming an allocation to his trip finds it closed by the SR: its details open
        AllocationActivity activity = pickSr(0);
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Open trip 9001")));
        HubTripScreens.click(activity.findViewById(R.id.btn_allocation_start));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof StartAllocationFragment));
        ((Spinner) activity.findViewById(R.id.spn_dilevery_option)).setSelection(1);
        ((EditText) activity.findViewById(R.id.edt_shipment)).setText("SHP10001");
        HubTripScreens.click(activity.findViewById(R.id.btn_allocate_shipment));
        assertTrue(HubTripScreens.await(() -> activity.findViewById(R.id.btn_confirm_trip).isEnabled()));
        HubTripScreens.click(activity.findViewById(R.id.btn_confirm_trip));
        HubTripScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof SRDetailsFragment));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "SR : Kumar Ravi (1001)")));

        EditText closeKm = activity.findViewById(R.id.fragment_srdetails_closekm_et);
        closeKm.setText("1100");
        HubTripScreens.click(activity.findViewById(R.id.fragment_srdetails_verify_btn));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Closing km must be greater than the opening km")));
        assertFalse(server.log.toString().contains("expose/trip/close"));

        closeKm.setText("1350");
        HubTripScreens.click(activity.findViewById(R.id.fragment_srdetails_verify_btn));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof AllocationTripFragment));
        assertTrue(server.log.toString().contains("expose/trip/close"));
    }
}
