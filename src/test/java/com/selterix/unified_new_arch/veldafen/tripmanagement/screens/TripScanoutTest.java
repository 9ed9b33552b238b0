package com.selterix.unified_new_arch.veldafen.tripmanagement.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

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

import app.trip.HubTripScreens;
import stub.server.StubServer;

/**
 * Scanning bags out onto the trip vehicle just scheduled (the pending and
 * scanned-out counts and the vehicle's load follow each bag; a bag of another connection or a
 * number that is no bag is refused), and the schedule's paperwork: a paper bag generated and the
 * cargo parent MPS in-scanned into it (and removed); then the trip confirmed with its seal and opening
 * km, once a parent MPS loaded without all its child MPS is offloaded; the vehicle then leaves the
 * scheduled list.
 */
@RunWith(RobolectricTestRunner.class)
public class TripScanoutTest {

    private StubServer server;
    private TripManagementActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubTripScreens.signInHubOperator(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(TripManagementActivity.class).setup().get();
        HubTripScreens.click(activity.findViewById(R.id.rb_network));
        ((EditText) activity.findViewById(R.id.edt_date_from)).setText("01-05-2024");
        ((EditText) activity.findViewById(R.id.edt_date_to)).setText("02-05-2024");
        HubTripScreens.click(activity.findViewById(R.id.btn_unscheduled_list));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Vehicle No : MH01AB1234")));
        RecyclerView list = activity.findViewById(R.id.fragment_trip_management_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        HubTripScreens.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_trip_management_mainLayout));
        HubTripScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.trip_management_container) instanceof TripScanoutFragment));
        // the stop point and the counts of the connection's bags (asked for twice as the screen opens)
        assertTrue(HubTripScreens.await(() -> server.log.toString().split("getTripBagsCount").length == 3));
        HubTripScreens.settle(200);
        assertTrue(HubTripScreens.await(() -> "3".equals(text(R.id.txt_pending_outscan_count_value))));
        assertEquals("0", text(R.id.txt_total_outscan_count_value));
        assertEquals("Pune Hadapsar Hub", text(R.id.txt_rout_name));
    }

    private String text(int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private void scanOut(String bagNo) {
        ((EditText) activity.findViewById(R.id.edt_bagno_outscan)).setText(bagNo);
        HubTripScreens.click(activity.findViewById(R.id.btn_scanOut));
    }

    @Test
    public void aBagIsScannedOutAndTheCountsAndLoadFollow() {
        scanOut("XB-BAG-2001");
        assertTrue(HubTripScreens.await(() -> "1".equals(text(R.id.txt_total_outscan_count_value))));
        assertEquals("2", text(R.id.txt_pending_outscan_count_value));
        assertEquals("", text(R.id.edt_bagno_outscan));

        HubTripScreens.click(activity.findViewById(R.id.img_refresh_weight));
        assertTrue(HubTripScreens.await(() -> "25.0".equals(text(R.id.tv_curr_load))));
        assertEquals("975.0", text(R.id.tv_aval_capcity));
    }

    @Test
    public void aScanOutAnsweredAfterThePhoneTurnsIsDroppedByTheScreenLeft() {
        ((EditText) activity.findViewById(R.id.edt_bagno_outscan)).setText("XB-BAG-2001");
        activity.findViewById(R.id.btn_scanOut).performClick();
        // the phone turns while the bag is on its way: the answer comes to the screen that was left
        androidx.fragment.app.FragmentActivity rebuilt = turnWhileOnItsWay("tripScanoutBag");
        // the rebuilt screen starts again from the schedule list
        assertTrue(HubTripScreens.shown(rebuilt, R.id.trip_management_container) instanceof app.trip.dialogs.ConnectionScheduleFragment);
    }

    @Test
    public void aNumberThatIsNoBagOrABagOfAnotherConnectionIsRefused() {
        scanOut("ABC123");
        assertEquals("", text(R.id.edt_bagno_outscan));
        assertFalse(server.log.toString().contains("tripScanoutBag"));

        scanOut("XB-BAG-1001");
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Bag XB-BAG-1001 is for connection BOMAND-BOMKUR Local")));
        assertEquals("0", text(R.id.txt_total_outscan_count_value));
    }

    @Test
    public void aPaperBagIsGeneratedAndAParentMpsGoesIntoIt() {
        HubTripScreens.click(activity.findViewById(R.id.btn_paperless_work));
        androidx.fragment.app.DialogFragment paperwork = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("paperWorkFragment");
        assertTrue(HubTripScreens.await(() -> server.log.toString().contains("getParentBagsByConnectionScheduleMasterId")));
        HubTripScreens.settle(200);
        android.view.View view = paperwork.getView();
        EditText bagNo = view.findViewById(R.id.edt_bag_no);

        // a paper bag number must start with PLS
        bagNo.setText("BAG7001");
        HubTripScreens.click(view.findViewById(R.id.btn_save));
        assertEquals("", bagNo.getText().toString());
        assertFalse(server.log.toString().contains("generatePaperLessWorkBagNo"));

        bagNo.setText("PLS7001");
        HubTripScreens.click(view.findViewById(R.id.btn_save));
        assertTrue(HubTripScreens.await(() -> "PLS7001".equals(((android.widget.TextView) view.findViewById(R.id.txt_bag_no_value)).getText().toString())));
        assertEquals("BagOpen", ((android.widget.TextView) view.findViewById(R.id.txt_bag_status)).getText().toString());
        assertEquals("1000.0", ((android.widget.TextView) view.findViewById(R.id.txt_vehicle_avl_capacity_value)).getText().toString());

        EditText parentMps = view.findViewById(R.id.edt_inscan);
        parentMps.setText("91610001");
        HubTripScreens.click(view.findViewById(R.id.btn_in_scan));
        assertTrue(HubTripScreens.await(() -> server.log.toString().contains("paperworkCymerix")));
        assertTrue(HubTripScreens.await(() -> parentMps.getText().toString().isEmpty()));

        // the paper bag's list now holds the parent MPS
        HubTripScreens.click(view.findViewById(R.id.btn_in_scan_list));
        assertTrue(HubTripScreens.await(() -> activity.getSupportFragmentManager().findFragmentByTag("inScanListFragment") != null));
        HubTripScreens.settle(100);
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "91610001")));

        // removed from the paper bag, it leaves the list
        android.view.View list = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("inScanListFragment")).getView();
        // the row shows the parent MPS's count of MPS and its weight
        assertEquals("2", ((android.widget.TextView) list.findViewById(R.id.tv_npsCount)).getText().toString());
        assertEquals("3.0", ((android.widget.TextView) list.findViewById(R.id.tv_weight)).getText().toString());
        HubTripScreens.click(list.findViewById(R.id.img_remove));
        assertTrue(HubTripScreens.await(() -> list.findViewById(R.id.tv_no_record_found).isShown()));
        assertTrue(server.log.toString().contains("removeParentMPS"));
    }

    @Test
    public void aRemoveAnsweredAfterThePhoneTurnsLeavesTheRebuiltListOpen() {
        android.view.View paperwork = openPaperBag();
        EditText parentMps = paperwork.findViewById(R.id.edt_inscan);
        parentMps.setText("91610001");
        HubTripScreens.click(paperwork.findViewById(R.id.btn_in_scan));
        assertTrue(HubTripScreens.await(() -> parentMps.getText().toString().isEmpty()));
        HubTripScreens.click(paperwork.findViewById(R.id.btn_in_scan_list));
        assertTrue(HubTripScreens.await(() -> activity.getSupportFragmentManager().findFragmentByTag("inScanListFragment") != null));
        HubTripScreens.settle(100);
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("inScanListFragment"))
                .getView().findViewById(R.id.img_remove).performClick();
        // the phone turns while the remove is on its way: the answer comes to the list that was left
        androidx.fragment.app.FragmentActivity rebuilt = turnWhileOnItsWay("removeParentMPS");
        assertTrue(rebuilt.getSupportFragmentManager().findFragmentByTag("inScanListFragment") != null);
    }

    /** Opens the paperwork and paper bag PLS7001 in it, ready for its parent MPS. */
    private android.view.View openPaperBag() {
        HubTripScreens.click(activity.findViewById(R.id.btn_paperless_work));
        assertTrue(HubTripScreens.await(() -> server.log.toString().contains("getParentBagsByConnectionScheduleMasterId")));
        HubTripScreens.settle(200);
        android.view.View paperwork = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("paperWorkFragment")).getView();
        ((EditText) paperwork.findViewById(R.id.edt_bag_no)).setText("PLS7001");
        HubTripScreens.click(paperwork.findViewById(R.id.btn_save));
        assertTrue(HubTripScreens.await(() -> paperwork.findViewById(R.id.edt_inscan).isShown()));
        return paperwork;
    }

    /**
     * Parent MPS 91610002 goes into the paper bag, one of its three child MPS is still at the hub:
     * the confirm screen then asks for the loaded ones to be offloaded.
     */
    private android.view.View confirmWithAChildMpsToOffload() {
        android.view.View paperwork = openPaperBag();
        ((EditText) paperwork.findViewById(R.id.edt_inscan)).setText("91610002");
        HubTripScreens.click(paperwork.findViewById(R.id.btn_in_scan));
        assertTrue(HubTripScreens.await(() -> server.log.toString().contains("paperworkCymerix")));
        android.view.View view = confirmScreen();
        ((EditText) view.findViewById(R.id.edt_Vehicle_seal_no)).setText("SEAL5001");
        ((EditText) view.findViewById(R.id.edt_open_km)).setText("1500");
        HubTripScreens.click(view.findViewById(R.id.btn_confirm_allocation));
        assertTrue(HubTripScreens.await(() -> view.findViewById(R.id.btn_offload_item).isShown()));
        return view;
    }

    /** Opens the offload list from the confirm screen and waits for its rows. */
    private android.app.Dialog openOffloadList(android.view.View confirm) {
        HubTripScreens.click(confirm.findViewById(R.id.btn_offload_item));
        android.app.Dialog offload = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AllowScanDialogFragment")).getDialog();
        assertTrue(HubTripScreens.await(() -> offload.findViewById(R.id.edtInscan) != null));
        return offload;
    }

    @Test
    public void aParentMpsLoadedWithoutAllItsChildMpsIsOffloadedBeforeTheTripIsConfirmed() {
        android.view.View view = confirmWithAChildMpsToOffload();

        // the two loaded child MPS are offloaded, one at a time; then the trip is confirmed
        for (int i = 1; i <= 2; i++) {
            final String child = "91610002-" + i, left = String.valueOf(2 - i);
            android.app.Dialog offload = openOffloadList(view);
            // the row opens on a tap, its scan field taking the focus; the answer moves the child MPS
            // from scheduled to in-scan on that row, which stays
            RecyclerView rows = offload.findViewById(R.id.recyclerView);
            HubTripScreens.click(rows.findViewHolderForAdapterPosition(0).itemView);
            assertTrue(HubTripScreens.await(() -> offload.findViewById(R.id.edtInscan).isShown()));
            ((EditText) offload.findViewById(R.id.edtInscan)).setText(child);
            HubTripScreens.click(offload.findViewById(R.id.img_scan_done));
            assertTrue(HubTripScreens.await(() -> offload.findViewById(R.id.txt_schedule) != null
                    && left.equals(((android.widget.TextView) offload.findViewById(R.id.txt_schedule)).getText().toString())));
            HubTripScreens.click(offload.findViewById(R.id.btn_close));
            HubTripScreens.settle(200);
        }
        ((EditText) view.findViewById(R.id.edt_Vehicle_seal_no)).setText("SEAL5001");
        ((EditText) view.findViewById(R.id.edt_open_km)).setText("1500");
        HubTripScreens.click(view.findViewById(R.id.btn_confirm_allocation));
        assertTrue(HubTripScreens.await(() -> !(HubTripScreens.shown(activity, R.id.trip_management_container) instanceof TripConfirmAllocationFragment)));
    }

    @Test
    public void theOffloadListClosesWhenThePhoneTurnsDuringAScan() {
        android.view.View view = confirmWithAChildMpsToOffload();
        android.app.Dialog offload = openOffloadList(view);
        RecyclerView rows = offload.findViewById(R.id.recyclerView);
        HubTripScreens.click(rows.findViewHolderForAdapterPosition(0).itemView);
        ((EditText) offload.findViewById(R.id.edtInscan)).setText("91610002-1");
        offload.findViewById(R.id.img_scan_done).performClick();
        // the phone turns while the offload is on its way: the answer comes to the list that was left,
        // and the list rebuilt without its schedule and caller closes
        androidx.fragment.app.FragmentActivity rebuilt = turnWhileOnItsWay("offloadParentChildMPSFromList");
        assertEquals(null, rebuilt.getSupportFragmentManager().findFragmentByTag("AllowScanDialogFragment"));
    }

    /** Turns the phone while a request is on its way; the screen rebuilt, once the request has reached the server. */
    private androidx.fragment.app.FragmentActivity turnWhileOnItsWay(String request) {
        activity.recreate();
        assertTrue(HubTripScreens.await(() -> server.log.toString().contains(request)));
        HubTripScreens.settle(200);
        return (androidx.fragment.app.FragmentActivity) androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
                .getInstance().getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED).iterator().next();
    }

    /** Scans a bag out and opens the confirm screen from it. */
    private android.view.View confirmScreen() {
        scanOut("XB-BAG-2001");
        assertTrue(HubTripScreens.await(() -> "1".equals(text(R.id.txt_total_outscan_count_value))));
        HubTripScreens.click(activity.findViewById(R.id.btn_confirm_allocation_new));
        HubTripScreens.click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.trip_management_container) instanceof TripConfirmAllocationFragment));
        android.view.View view = HubTripScreens.shown(activity, R.id.trip_management_container).getView();
        return view;
    }

    @Test
    public void theTripIsConfirmedWithItsSealAndOpeningKm() {
        android.view.View view = confirmScreen();
        assertTrue(HubTripScreens.await(() -> "1".equals(((android.widget.TextView) view.findViewById(R.id.txt_total_nobag)).getText().toString())));

        // without the opening km nothing is sent
        ((EditText) view.findViewById(R.id.edt_Vehicle_seal_no)).setText("SEAL5001");
        HubTripScreens.click(view.findViewById(R.id.btn_confirm_allocation));
        assertFalse(server.log.toString().contains("tripConfirmConnection"));

        ((EditText) view.findViewById(R.id.edt_open_km)).setText("1500");
        HubTripScreens.click(view.findViewById(R.id.btn_confirm_allocation));
        assertTrue(HubTripScreens.await(() -> !(HubTripScreens.shown(activity, R.id.trip_management_container) instanceof TripConfirmAllocationFragment)));
        assertTrue(server.log.toString().contains("tripConfirmConnection"));
    }
}
