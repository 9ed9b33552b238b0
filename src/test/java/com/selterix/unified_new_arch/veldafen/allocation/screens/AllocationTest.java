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
import com.selterix.unified_new_arch.veldafen.allocation.models.ExistingTripModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.allocation.trip2.AllocationTripFragment;
import app.allocation.trip2.StartAllocationFragment;
import app.trip.P5Screens;
import stub.server.StubServer;

/**
 * Jobs 121 and 122: allocating shipments to an SR's trip and confirming them, and closing an SR's
 * trip with its closing km.
 */
@RunWith(RobolectricTestRunner.class)
public class AllocationTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        P5Screens.signInHubOperator(RuntimeEnvironment.getApplication());
    }

    /** The SR picker with the SR at position chosen. */
    private AllocationActivity pickSr(int position) {
        AllocationActivity activity = Robolectric.buildActivity(AllocationActivity.class).setup().get();
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof AllocationFragment));
        AllocationFragment picker = (AllocationFragment) P5Screens.shown(activity, R.id.container);
        assertTrue(P5Screens.await(() -> picker.deliveryUsers != null));
        P5Screens.click(activity.findViewById(R.id.txt_allocation_sr));
        assertTrue(P5Screens.await(() -> P5Screens.pick(picker, position)));
        return activity;
    }

    @Test
    public void shipmentsAllocatedToAnOpenTripAreConfirmed() {
        AllocationActivity activity = pickSr(0);
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "Open trip 9001")));
        P5Screens.click(activity.findViewById(R.id.btn_allocation_start));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof StartAllocationFragment));
        assertEquals(1001, activity.getAllocationId());
        assertTrue(activity.isTripStarted());

        ((Spinner) activity.findViewById(R.id.spn_dilevery_option)).setSelection(1);
        EditText shipment = activity.findViewById(R.id.edt_shipment);

        // a shipment the hub does not hold is refused and not listed
        shipment.setText("SHP99999");
        P5Screens.click(activity.findViewById(R.id.btn_allocate_shipment));
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "not found in hub")));

        shipment.setText("SHP10001");
        P5Screens.click(activity.findViewById(R.id.btn_allocate_shipment));
        RecyclerView list = activity.findViewById(R.id.recyclerViewShippingList);
        assertTrue(P5Screens.await(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(activity.findViewById(R.id.btn_confirm_trip).isEnabled());

        P5Screens.click(activity.findViewById(R.id.btn_confirm_trip));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        P5Screens.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(P5Screens.await(() -> server.log.toString().contains("confirmAllocation")));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof AllocationFragment));
        assertFalse(activity.isTripStarted());
    }

    @Test
    public void srWithoutATripNeedsAVehicleAndOpeningKm() {
        AllocationActivity activity = pickSr(1);
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "No open trip")));
        Spinner vehicles = activity.findViewById(R.id.spn_allocation_vehicle);
        assertTrue(P5Screens.await(() -> vehicles.getAdapter() != null && vehicles.getAdapter().getCount() == 3));

        P5Screens.click(activity.findViewById(R.id.btn_allocation_start));
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "Please select vehicle")));

        vehicles.setSelection(2);
        ((EditText) activity.findViewById(R.id.edt_allocation_open_km)).setText("2500");
        P5Screens.click(activity.findViewById(R.id.btn_allocation_start));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof StartAllocationFragment));
        assertEquals(2500, activity.getSequenceNumber());
        assertEquals("MH04EF2222", activity.getHubId());
        assertEquals(62, activity.getSlotIndex());
    }

    @Test
    public void closingKmMustBeAboveTheOpeningKmAndClosesTheTrip() {
        AllocationActivity activity = Robolectric.buildActivity(AllocationActivity.class).setup().get();
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof AllocationFragment));
        activity.setPendingReset(true);
        ExistingTripModel trip = new ExistingTripModel();
        trip.setTripId(9001);
        trip.setOpenKm(1200);
        trip.setSrId("1001");
        trip.setSrName("Ravi Kumar");
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SRDetailsFragment.newInstance("FromDialog", trip)).commitNow();
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "SR : Ravi Kumar")));

        EditText closeKm = activity.findViewById(R.id.fragment_srdetails_closekm_et);
        closeKm.setText("1100");
        P5Screens.click(activity.findViewById(R.id.fragment_srdetails_verify_btn));
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "Closing km must be greater than the opening km")));
        assertFalse(server.log.toString().contains("expose/trip/close"));

        closeKm.setText("1350");
        P5Screens.click(activity.findViewById(R.id.fragment_srdetails_verify_btn));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof AllocationTripFragment));
        assertTrue(server.log.toString().contains("expose/trip/close"));
    }
}
