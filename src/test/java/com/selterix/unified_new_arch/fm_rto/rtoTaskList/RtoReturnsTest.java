package com.selterix.unified_new_arch.fm_rto.rtoTaskList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.FmScreens;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.sync2.SyncManager;
import app.trip.prefs.TripPrefs;
import app.trip.prefs.TripStateUtils;
import app.vendor.shipment.db.SqliteTaskStore;
import stub.server.FirstMileRoutes;
import stub.server.StubServer;

/**
 * The returns (RTO/DTO) to hand back, scanned for a vendor drop, delivery reasons
 * saved for a part-scanned group, scans undone, the handover OTPs asked for the vendor groups,
 * the drop submitted, and a return closed undelivered. LastMileRoutes' shipment list carries
 * FirstMileRoutes.rtoDrops().
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class RtoReturnsTest {

    private StubServer server;
    private FMTransformationActivity flow;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        SyncManager.syncing = false; // a sync left running by an earlier test would hold this one back
        FmScreens.signIn(RuntimeEnvironment.getApplication());
        FmScreens.loadReasons(RuntimeEnvironment.getApplication());
        TripStateUtils.setRtoDto(RuntimeEnvironment.getApplication(), true);
        TripPrefs.setStartTrip(RuntimeEnvironment.getApplication(), true);
        flow = Robolectric.buildActivity(FMTransformationActivity.class).setup().get();
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "Bright Home Warehouse") && !FmScreens.busy()));
    }

    @After
    public void tearDown() {
        SyncManager.syncing = false;
    }

    private void scan(String awb, String answer) {
        ((EditText) flow.findViewById(R.id.edtShipment)).setText(awb);
        FmScreens.click(flow.findViewById(R.id.ivScanManual));
        assertTrue(awb, FmScreens.await(() -> FmScreens.shows(flow, answer)));
    }

    /** The last-mile dashboard counts the vendor groups' returns as done (each group one task among the seven). */
    private static void theDashboardCountsTheReturnsDone(String groups) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertTrue(FmScreens.await(() -> groups.equals(((TextView) dashboard.findViewById(R.id.bt_completed)).getText().toString())));
        assertEquals("7", ((TextView) dashboard.findViewById(R.id.bt_total)).getText().toString());
    }

    @Test
    public void theReturnsToHandBackAreListed() {
        assertEquals(R.id.rtoTaskListFragment, FmScreens.destination(flow));
        assertTrue(server.log.toString().contains("expose/GetUserShipment/listv3"));
        assertTrue(FmScreens.shows(flow, "Sharma Traders"));
        assertTrue(FmScreens.shows(flow, "RTO"));
        assertTrue(FmScreens.shows(flow, "DTO"));
    }

    @Test
    public void scannedReturnsAreGroupedByVendorAndTheirOtpsAsked() {
        FmScreens.click(flow.findViewById(R.id.btnScanShipment));
        assertEquals(R.id.scanShipmentsForVPFragment, FmScreens.destination(flow));
        // a shipment that is not to be returned
        scan("ZZ1", "Shipment not found");
        FmScreens.confirm();
        scan("RT60000001", "( 1 / 2 )");
        scan("RT60000002", "( 2 / 2 )");
        FmScreens.click(flow.findViewById(R.id.btnMarkComplete));
        FmScreens.confirm();
        assertEquals(R.id.rtoTelsaLixFragment, FmScreens.destination(flow));
        assertTrue(FmScreens.shows(flow, "Sharma Traders"));

        FmScreens.click(flow.findViewById(R.id.btnProceed));
        FmScreens.confirm();
        assertEquals(R.id.rtoDtoSendOtpFragment, FmScreens.destination(flow));
        FmScreens.click(flow.findViewById(R.id.btnSendOTP));
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.dropScanSummaryFragment));
        assertTrue(server.log.toString().contains("whhandoverCode/forRTO/transformation"));
        assertTrue(FmScreens.shows(flow, "Sharma Traders"));
        // each count stands beside the words that say what it is
        assertTrue(FmScreens.await(() -> "Total quantity to deliver: 2".equals(countRow(R.id.tvTotalQtyDeliverValue))));
        assertEquals("Delivered quantity: 2", countRow(R.id.tvDeliveredQtyValue));
        assertEquals("Not delivered: 0", countRow(R.id.tvNotDeliveredValue));
        // the button that submits says so; the controls that do nothing are not shown
        assertEquals("Submit", ((TextView) flow.findViewById(R.id.btnProceed)).getText().toString());
        assertFalse(flow.findViewById(R.id.btnCompleteClose).isShown() || flow.findViewById(R.id.imgCamera).isShown());
        // the signature control shows the sign picture
        assertEquals(android.R.drawable.ic_menu_edit,
                shadowOf(((ImageView) flow.findViewById(R.id.ivSignature)).getDrawable()).getCreatedFromResId());
    }

    /** The texts of the row that holds a count, as they read from left to right. */
    private String countRow(int count) {
        ViewGroup row = (ViewGroup) flow.findViewById(count).getParent();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView && row.getChildAt(i).isShown()) {
                text.append(text.length() == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
            }
        }
        return text.toString();
    }

    /** Scans the given returns and marks the scan complete: the scanned groups are shown. */
    private void scanForDrop(String... awbs) {
        FmScreens.click(flow.findViewById(R.id.btnScanShipment));
        for (int i = 0; i < awbs.length; i++) {
            scan(awbs[i], "( " + (i + 1) + " / 2 )");
        }
        FmScreens.click(flow.findViewById(R.id.btnMarkComplete));
        FmScreens.confirm();
        assertEquals(R.id.rtoTelsaLixFragment, FmScreens.destination(flow));
    }

    @Test
    public void aDeliveryReasonIsSavedForThePartlyScannedGroup() {
        scanForDrop("RT60000001");
        FmScreens.click(flow.findViewById(R.id.btnProceed));
        FmScreens.confirm();
        assertEquals(R.id.rtoScanSaveProceedFragment, FmScreens.destination(flow));
        // a reason is needed
        FmScreens.click(flow.findViewById(R.id.btnRtoSave));
        assertTrue(FmScreens.shows(flow, "Please select"));
        FmScreens.confirm();

        ((Spinner) flow.findViewById(R.id.spnReason)).setSelection(1);
        FmScreens.await(() -> FmScreens.shows(flow, "Delivered to vendor"));
        FmScreens.click(flow.findViewById(R.id.btnRtoSave));
        FmScreens.confirm();
        assertTrue(FmScreens.await(() -> !FmScreens.busy()
                && "Delivered to vendor".equals(new SqliteTaskStore().getShipmentById(flow, "RT60000001").getNdr())));
        FmScreens.click(flow.findViewById(R.id.btnRtoProceed));
        FmScreens.confirm();
        assertEquals(R.id.rtoDtoSendOtpFragment, FmScreens.destination(flow));
    }

    @Test
    public void aScannedReturnIsUndone() {
        scanForDrop("RT60000001", "RT60000002");
        assertTrue(FmScreens.shows(flow, "( 2 / 2 )"));
        FmScreens.click(flow.findViewById(R.id.clRtoRalveLin));
        assertEquals(R.id.rtoRalveLinFragment, FmScreens.destination(flow));
        ((EditText) flow.findViewById(R.id.edtShipment)).setText("RT60000002");
        FmScreens.click(flow.findViewById(R.id.ivScanManual));
        FmScreens.click(flow.findViewById(R.id.btnRemoveShipmentScan));
        FmScreens.confirm();
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.rtoTelsaLixFragment));
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "( 1 / 2 )")));
    }

    /** The counts of the task list's Pending and Completed tabs, as "pending/completed". */
    private String tabCounts() {
        return ((TextView) flow.findViewById(R.id.txt_pending_task)).getText() + "/"
                + ((TextView) flow.findViewById(R.id.txt_completed_task)).getText();
    }

    @Test
    public void theDropOfTwoVendorGroupsIsConfirmedWithTheOtpsAndSignatureAndSubmitted() throws Exception {
        // the tabs count the vendor groups still to drop and those dropped
        assertTrue(FmScreens.await(() -> "2/0".equals(tabCounts())));
        FmScreens.dropAllReturns(flow);
        assertTrue(FmScreens.await(() -> "0/2".equals(tabCounts())));
        // both PODs reach the server with the returns handed back, and both groups stay done
        assertTrue(FmScreens.await(() -> FirstMileRoutes.submitted("RT60000002") != null && FirstMileRoutes.submitted("DT70000001") != null));
        assertTrue(FirstMileRoutes.submitted("DT70000001").optBoolean("IsScanned"));
        theDashboardCountsTheReturnsDone("2");
    }

    @Test
    public void aReturnIsClosedUndeliveredWithTheVendorsOtp() {
        FmScreens.click(FmScreens.row(flow, R.id.rvTaskList, 0));
        assertEquals(R.id.rtoDtoMarkConfirm, FmScreens.destination(flow));
        FmScreens.click(flow.findViewById(R.id.btnConfirm));
        assertTrue(FmScreens.shows(flow, "Please select"));
        // "Vendor refused to accept" asks the vendor's OTP
        ((Spinner) flow.findViewById(R.id.spinReason)).setSelection(1);
        FmScreens.click(flow.findViewById(R.id.btnConfirm));
        FmScreens.confirm();
        assertEquals(R.id.rtoDtoMarkNdrCompleteCloseFragment, FmScreens.destination(flow));
        assertTrue(FmScreens.await(() -> server.log.toString().contains("forRTO/transformationV4")));

        ((EditText) flow.findViewById(R.id.edtOtpNdr)).setText("4321");
        FmScreens.click(flow.findViewById(R.id.btnCompleteClose));
        FmScreens.confirm();
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.rtoTaskListFragment));
        // sent with the sync: the server keeps the group's returns, not handed back, with the reason
        assertTrue(FmScreens.await(() -> FirstMileRoutes.submitted("RT60000002") != null));
        assertEquals("Vendor refused to accept", FirstMileRoutes.submitted("RT60000002").optString("Reason"));
        theDashboardCountsTheReturnsDone("1");
    }

    @Test
    public void aReturnClosedWithTheVendorsOtpIsNotFlaggedOtpNotAvailable() {
        FmScreens.click(FmScreens.row(flow, R.id.rvTaskList, 0));
        ((Spinner) flow.findViewById(R.id.spinReason)).setSelection(1);
        FmScreens.click(flow.findViewById(R.id.btnConfirm));
        FmScreens.confirm();
        assertTrue(FmScreens.await(() -> server.log.toString().contains("forRTO/transformationV4")));
        ((EditText) flow.findViewById(R.id.edtOtpNdr)).setText("4321");
        FmScreens.click(flow.findViewById(R.id.btnCompleteClose));
        FmScreens.confirm();
        assertTrue(FmScreens.await(() -> FirstMileRoutes.submitted("RT60000002") != null));
        assertFalse(FirstMileRoutes.submitted("RT60000002").optBoolean("IsOtpNotAvailable"));
    }
}
