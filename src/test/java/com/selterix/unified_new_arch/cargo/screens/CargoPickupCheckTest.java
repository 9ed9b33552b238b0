package com.selterix.unified_new_arch.cargo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;

import android.app.AlertDialog;

import com.example.tscdll.TSCActivity;

import java.util.Collections;
import java.util.List;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.utils.PrintBoundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import app.cargo.fragments.MpsDetailFragment;
import app.cargo.fragments.MpsDetailsFragment;
import app.cargo.fragments.PickupProofFragment;
import app.cargo.fragments.PrintMpsFragment;
import app.cargo.fragments.ScanMpsFragment;
import app.cargo.fragments.NoPickupReasonFragment;
import app.normerio.CargoHubScreens;
import stub.server.CargoRoutes;
import stub.server.StubServer;

/** Checking a pickup, its MPS details, scanning and printing its pieces, the proof, or no pickup. */
@RunWith(RobolectricTestRunner.class)
public class CargoPickupCheckTest {

    private static StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        TSCActivity.reset();
        // the print screen binds the app's own print service, as the system would
        PrintBoundService print = Robolectric.setupService(PrintBoundService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PrintBoundService.class),
                print.onBind(new Intent()));
        CargoHubScreens.signIn(RuntimeEnvironment.getApplication(), "1001", "SR1001", 1, "Delhi Hub");
    }

    @Test
    public void aPickupsShippingDetailsAreCheckedAndItsMpsGenerated() {
        CargoQeCheckActivity check = openCheck();
        View v = fragment(check).getView();
        assertEquals("2", ((EditText) v.findViewById(R.id.edt_total_mps)).getText().toString());
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(check, "CG1000001")));
        // its invoice's e-way bill is verified before the MPS are generated
        CargoHubScreens.click(v.findViewById(R.id.btn_generate_mps));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(check, check.getString(R.string.ewbn_validation))));
        RecyclerView invoices = v.findViewById(R.id.rv_ewbn_invoice_list_less);
        CargoPickupTest.layout(invoices);
        View invoice = invoices.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) invoice.findViewById(R.id.edt_ewbn_no)).setText("123456789012");
        CargoHubScreens.click(invoice.findViewById(R.id.btn_verify));
        assertTrue(CargoHubScreens.await(() -> ((MpsDetailFragment) fragment(check)).lessInvoiceList.get(0).getIsPrinted()));
        CargoHubScreens.click(v.findViewById(R.id.btn_generate_mps));
        assertTrue(CargoHubScreens.await(() -> fragment(check) instanceof MpsDetailsFragment));
        assertTrue(server.log.toString().contains("saveewbndetails"));
    }

    @Test
    public void theInvoiceCountIsEditedWhileTheTotalIsEmpty() {
        CargoQeCheckActivity check = openCheck();
        View v = fragment(check).getView();
        CargoHubScreens.click(v.findViewById(R.id.img_pin_total_invoice));
        EditText total = v.findViewById(R.id.edt_total_invoice);
        total.setText("");
        CargoHubScreens.click(v.findViewById(R.id.img_pin_invoice_value));
        EditText greater = v.findViewById(R.id.edt_total_invoice_value);
        greater.setText("1");
        assertTrue(fragment(check) instanceof MpsDetailFragment);
        assertTrue(!v.findViewById(R.id.ll_invoice_greater).isShown());
        // once the total is there again, the count opens its invoice rows
        total.setText("2");
        greater.setText("1");
        assertTrue(CargoHubScreens.await(() -> v.findViewById(R.id.ll_invoice_greater).isShown()));
    }

    @Test
    public void aNewInvoiceVerifiedWhileAnotherIsPinnedIsAdded() {
        verifyASecondRowWhileTheFirstIsPinned("3", R.id.img_pin_invoice_value, R.id.edt_total_invoice_value, R.id.rv_ewbn_invoice_list);
    }

    @Test
    public void aNewLowValueInvoiceVerifiedWhileAnotherIsPinnedIsAdded() {
        verifyASecondRowWhileTheFirstIsPinned("2", R.id.img_pin_invoice_value_less, R.id.edt_total_invoice_value_less, R.id.rv_ewbn_invoice_list_less);
    }

    /** Opens two invoice rows of one list, pins the first to be edited, then verifies the second, a new one: it is added. */
    private static void verifyASecondRowWhileTheFirstIsPinned(String total, int pinCount, int count, int list) {
        CargoQeCheckActivity check = openCheck();
        View v = fragment(check).getView();
        CargoHubScreens.click(v.findViewById(R.id.img_pin_total_invoice));
        ((EditText) v.findViewById(R.id.edt_total_invoice)).setText(total);
        CargoHubScreens.click(v.findViewById(pinCount));
        ((EditText) v.findViewById(count)).setText("2");
        RecyclerView invoices = v.findViewById(list);
        CargoPickupTest.layout(invoices);
        CargoHubScreens.click(invoices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_pin_ewbn_no));
        View second = invoices.findViewHolderForAdapterPosition(1).itemView;
        ((EditText) second.findViewById(R.id.edt_ewbn_no)).setText("123456789013");
        CargoHubScreens.click(second.findViewById(R.id.btn_verify));
        assertTrue(CargoHubScreens.await(() -> CargoRoutes.writes("checkvalidewb").size() == 1));
        assertTrue(CargoRoutes.writes("checkvalidewb").get(0).contains("\"gstaction\":\"Add\""));
    }

    @Test
    public void mpsDetailsAreSavedAndTheirLabelsListed() {
        CargoQeCheckActivity check = openDetails();
        View v = fragment(check).getView();
        EditText weight = v.findViewById(R.id.edt_total_physical_weight);
        weight.setText("12.5");
        // its message once the details' one is gone (a message that waits behind one on screen is held only weakly)
        assertTrue(CargoHubScreens.await(() -> !CargoHubScreens.shows(check, "Success")));
        CargoHubScreens.click(v.findViewById(R.id.btn_gen_print));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(check, check.getString(R.string.please_capture_quantity_weight))));
        captureBoxes(check);
        CargoHubScreens.click(v.findViewById(R.id.btn_gen_print));
        assertTrue(CargoHubScreens.await(() -> fragment(check) instanceof PrintMpsFragment));
        assertTrue(CargoRoutes.writes("savempsdetails").get(0).contains("CG1000001"));
        assertEquals("2", ((TextView) fragment(check).getView().findViewById(R.id.tv_mps_quantity)).getText().toString());
    }

    @Test
    public void theMpsLabelsArePrintedOnThePairedPrinter() {
        // a manual pickup from Pune: its labels carry its own hubs and its booking mode's name (the app sends its id)
        CargoPickupTest.submitManualPickup(CargoPickupTest.openManualPickup(), "411001");
        CargoQeCheckActivity check = openDetails(2);
        captureBoxes(check);
        CargoHubScreens.click(fragment(check).getView().findViewById(R.id.btn_gen_print));
        assertTrue(CargoHubScreens.await(() -> fragment(check) instanceof PrintMpsFragment));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("TSC printer");
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));

        CargoHubScreens.click(fragment(check).getView().findViewById(R.id.btn_print));
        AlertDialog devices = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView paired = devices.findViewById(R.id.listView1);
        paired.performItemClick(null, 0, 0);
        assertTrue(CargoHubScreens.await(() -> TSCActivity.printedLabels.size() == 2));
        String label = String.join("\n", TSCActivity.printedLabels.get(0));
        assertTrue(label.contains("CG4000001001") && label.contains("Pune Hub") && label.contains("Mumbai Hub") && label.contains("Prepaid"));
        // both labels carry the consignee's pincode in its slot
        for (List<String> printed : TSCActivity.printedLabels) assertTrue(printed.contains("TEXT 87,743,\"ROMAN.TTF\",0,1,12,\"400001\""));
    }

    /** The boxes are captured and the MPS scan screen opened from them. */
    private ScanMpsFragment openMpsScan(CargoQeCheckActivity check) {
        captureBoxes(check);
        CargoHubScreens.click(fragment(check).getView().findViewById(R.id.btn_Scan_MPS));
        assertTrue(CargoHubScreens.await(() -> fragment(check) instanceof ScanMpsFragment));
        return (ScanMpsFragment) fragment(check);
    }

    @Test
    public void allMpsAreScannedBeforeTheProofAndThePickupIsDone() {
        CargoQeCheckActivity check = openDetails();
        openMpsScan(check);
        View v = fragment(check).getView();
        CargoHubScreens.click(v.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(check, "Please Scan All MPS")));
        EditText scan = v.findViewById(R.id.etScanMps);
        // each message once the one before is gone: one that waits behind a message on screen is held only weakly
        // (material's SnackbarManager), and a garbage collection meanwhile drops it
        assertTrue(CargoHubScreens.await(() -> !CargoHubScreens.shows(check, "SKU details saved")));
        scan.setText("CG1000001001");
        CargoHubScreens.click(v.findViewById(R.id.ivScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoRoutes.pendingMps("CG1000001").size() == 1 && scan.getText().length() == 0));
        // the same piece again is refused
        assertTrue(CargoHubScreens.await(() -> !CargoHubScreens.shows(check, "MPS scanned successfully")));
        scan.setText("CG1000001001");
        CargoHubScreens.click(v.findViewById(R.id.ivScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(check, "MPS CG1000001001 already scanned")));
        scan.setText("CG1000001002");
        CargoHubScreens.click(v.findViewById(R.id.ivScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(check, "2/2")));
        assertTrue(CargoRoutes.pendingMps("CG1000001").isEmpty());
        CargoHubScreens.click(v.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> fragment(check) instanceof PickupProofFragment));

        CargoHubScreens.click(fragment(check).getView().findViewById(R.id.btn_picked));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(check, "Pickup done for trip CG1000001")));
        assertEquals("picked", CargoRoutes.status("CG1000001"));
    }

    @Test
    public void stoppingTheMpsScanLetsTheCameraGoAndAResumeLeavesItOff() {
        CargoQeCheckActivity check = openDetails();
        ScanMpsFragment scan = openMpsScan(check);
        CargoHubScreens.click(scan.getView().findViewById(R.id.iv_start_scan));
        assertTrue(scan.cameraProvider.isBound(scan.previewUseCase) && scan.cameraProvider.isBound(scan.imageAnalysis));
        CargoHubScreens.click(scan.getView().findViewById(R.id.iv_stop_scan));
        assertFalse(scan.cameraProvider.isBound(scan.previewUseCase) || scan.cameraProvider.isBound(scan.imageAnalysis));
        // the screen pauses and resumes with the scan stopped: the camera stays off
        check.getSupportFragmentManager().beginTransaction().setMaxLifecycle(scan, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
        check.getSupportFragmentManager().beginTransaction().setMaxLifecycle(scan, androidx.lifecycle.Lifecycle.State.RESUMED).commitNow();
        assertFalse(scan.cameraProvider.isBound(scan.previewUseCase) || scan.cameraProvider.isBound(scan.imageAnalysis));
    }

    @Test
    public void cancellingTheMpsScanBeforeItsAnswerKeepsTheAppRunning() {
        CargoQeCheckActivity check = openDetails();
        openMpsScan(check);
        View v = fragment(check).getView();
        ((EditText) v.findViewById(R.id.etScanMps)).setText("CG1000001001");
        v.findViewById(R.id.ivScanManual).performClick();
        // the user leaves the screen at once (Cancel, Yes goes back): the scan's answer comes to a closed screen
        check.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(CargoHubScreens.await(() -> CargoRoutes.pendingMps("CG1000001").size() == 1));
        app.dashboard.HubScreens.settle();
    }

    @Test
    public void aNoPickupReasonIsSaved() throws Exception {
        CargoQeCheckActivity check = openNoPickupReason();
        View v = fragment(check).getView();
        CargoHubScreens.click(v.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(check, check.getString(R.string.please_select_reason))));
        ((Spinner) v.findViewById(R.id.spinner_reason)).setSelection(1);
        assertTrue(CargoHubScreens.await(() -> ((NoPickupReasonFragment) fragment(check)).reasonText != null));
        CargoHubScreens.click(v.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> "not picked".equals(CargoRoutes.status("CG1000001"))));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(check, "CG1000001")));
    }

    /** From CG1000001's check screen to its no-pickup reason, with the reasons fetched. */
    private static CargoQeCheckActivity openNoPickupReason() throws Exception {
        CargoHubScreens.fetchReasons(RuntimeEnvironment.getApplication());
        CargoQeCheckActivity check = openCheck();
        CargoHubScreens.click(fragment(check).getView().findViewById(R.id.btn_notpicked));
        assertTrue(CargoHubScreens.await(() -> fragment(check) instanceof NoPickupReasonFragment));
        return check;
    }

    @Test
    public void cancellingTheNoPickupReasonBeforeItsAnswerKeepsTheAppRunning() throws Exception {
        CargoQeCheckActivity check = openNoPickupReason();
        View v = fragment(check).getView();
        ((Spinner) v.findViewById(R.id.spinner_reason)).setSelection(1);
        assertTrue(CargoHubScreens.await(() -> ((NoPickupReasonFragment) fragment(check)).reasonText != null));
        v.findViewById(R.id.btn_submit).performClick();
        // the user leaves the screen at once (Cancel goes back): the save's answer comes to a closed screen
        check.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(CargoHubScreens.await(() -> "not picked".equals(CargoRoutes.status("CG1000001"))));
        app.dashboard.HubScreens.settle();
    }

    @Test
    public void aSubReasonOfAnEarlierReasonIsNotSavedWithAReasonThatHasNone() throws Exception {
        CargoQeCheckActivity check = openNoPickupReason();
        View v = fragment(check).getView();
        Spinner reasons = v.findViewById(R.id.spinner_reason);
        Spinner subReasons = v.findViewById(R.id.spinner_sub_reason);
        reasons.setSelection(3);
        assertTrue(CargoHubScreens.await(() -> subReasons.isShown() && subReasons.getCount() == 3));
        subReasons.setSelection(1);
        assertTrue(CargoHubScreens.await(() -> "CNP031".equals(((NoPickupReasonFragment) fragment(check)).subReasonText)));
        // on second thought a reason without sub-reasons
        reasons.setSelection(1);
        assertTrue(CargoHubScreens.await(() -> "CNP01".equals(((NoPickupReasonFragment) fragment(check)).reasonText)));
        CargoHubScreens.click(v.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> "not picked".equals(CargoRoutes.status("CG1000001"))));
        String sent = CargoRoutes.writes("savendr").get(0);
        assertTrue(sent.contains("CNP01"));
        assertFalse(sent.contains("CNP031"));
    }

    /** On to the MPS details of CG1000001, its e-way bill verified. */
    static CargoQeCheckActivity openDetails() {
        return openDetails(1);
    }

    /** On to the MPS details of the last of Acme's pickups (of rows), its e-way bill verified. */
    static CargoQeCheckActivity openDetails(int rows) {
        CargoQeCheckActivity check = openCheck(rows);
        View v = fragment(check).getView();
        RecyclerView invoices = v.findViewById(R.id.rv_ewbn_invoice_list_less);
        CargoPickupTest.layout(invoices);
        View invoice = invoices.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) invoice.findViewById(R.id.edt_ewbn_no)).setText("123456789012");
        CargoHubScreens.click(invoice.findViewById(R.id.btn_verify));
        assertTrue(CargoHubScreens.await(() -> ((MpsDetailFragment) fragment(check)).lessInvoiceList.get(0).getIsPrinted()));
        CargoHubScreens.click(v.findViewById(R.id.btn_generate_mps));
        assertTrue(CargoHubScreens.await(() -> fragment(check) instanceof MpsDetailsFragment));
        return check;
    }

    /** Captures the pickup's two boxes: their size, weight and count. */
    static void captureBoxes(CargoQeCheckActivity check) {
        View v = fragment(check).getView();
        ((EditText) v.findViewById(R.id.edt_length)).setText("40");
        ((EditText) v.findViewById(R.id.edt_width)).setText("30");
        ((EditText) v.findViewById(R.id.edt_height)).setText("20");
        ((EditText) v.findViewById(R.id.edt_weight)).setText("5");
        ((EditText) v.findViewById(R.id.edt_quantity)).setText("2");
        CargoHubScreens.click(v.findViewById(R.id.btn_capture));
        assertTrue(CargoHubScreens.await(() -> CargoRoutes.writes("saveskudetails").size() == 1));
        // the shipment is read again with its box
        assertTrue(CargoHubScreens.await(() -> ((MpsDetailsFragment) fragment(check)).pickupSkuList != null
                && ((MpsDetailsFragment) fragment(check)).pickupSkuList.size() == 1));
    }

    static Fragment fragment(CargoQeCheckActivity check) {
        return check.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** From the pickup list to Acme's pickup CG1000001, to its check screen with its details loaded. */
    static CargoQeCheckActivity openCheck() {
        return openCheck(1);
    }

    /** From the pickup list to the last of Acme's pickups (of count), to its check screen with its details loaded. */
    static CargoQeCheckActivity openCheck(int count) {
        CargoChildListActivity children = CargoPickupTest.openChildren(0);
        RecyclerView rows = children.findViewById(R.id.rv_cargo_child_pickup);
        assertTrue(CargoHubScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count));
        CargoPickupTest.layout(rows);
        CargoHubScreens.click(rows.findViewHolderForAdapterPosition(count - 1).itemView);
        Intent next = shadowOf(children).getNextStartedActivity();
        // the system hands the screen a parcelled copy of its extras, as on a phone
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        next = Intent.CREATOR.createFromParcel(parcel);
        CargoQeCheckActivity check = Robolectric.buildActivity(CargoQeCheckActivity.class, next).setup().get();
        assertTrue(CargoHubScreens.await(() -> fragment(check).getView() != null
                && ((EditText) fragment(check).getView().findViewById(R.id.edt_total_mps)).getText().length() > 0));
        return check;
    }
}
