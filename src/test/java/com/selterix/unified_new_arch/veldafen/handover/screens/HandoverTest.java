package com.selterix.unified_new_arch.veldafen.handover.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.handover.consignee.ftc.FtcConsigneeFragment;
import app.handover.consignee.ftc.HandoverProofFragment;
import app.normerio.CargoHubScreens;
import stub.server.CargoHubRoutes;
import stub.server.StubServer;

/**
 * Handing a shipment over at the consignor (every MPS scanned before the proof)
 * and to the consignee, where an FTC shipment waits for its payment.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverTest {

    private StubServer server;
    private ConsignorDropPickupActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        CargoHubScreens.signIn(RuntimeEnvironment.getApplication(), "2001", "HUB2001", 101, "Mumbai Andheri Hub");
        activity = Robolectric.buildActivity(ConsignorDropPickupActivity.class).setup().get();
    }

    @Test
    public void consignorDropScansEveryMpsBeforeTheProof() {
        View drop = page(ConsignorDropFragment.class);
        ((EditText) drop.findViewById(R.id.edt_scan_awb)).setText("HD5001");
        CargoHubScreens.click(drop.findViewById(R.id.ivAWBScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Pending MPS: 2")));

        EditText mps = drop.findViewById(R.id.etScanMps);
        mps.setText("HD6001001");
        CargoHubScreens.click(drop.findViewById(R.id.ivScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "does not belong to AWB HD5001")));

        mps.setText("HD5001001");
        CargoHubScreens.click(drop.findViewById(R.id.ivScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "MPS Scanned: 1")));
        // the proof waits for the last piece
        CargoHubScreens.click(drop.findViewById(R.id.btn_poh));
        assertTrue(CargoHubScreens.shows(activity, "Please Scan All MPS"));
        ShadowDialog.getLatestDialog().dismiss();

        mps.setText("HD5001002");
        CargoHubScreens.click(drop.findViewById(R.id.ivScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "MPS Scanned: 2")));
        assertEquals(2, CargoHubRoutes.writes("scanhandovermps").size());
        CargoHubScreens.click(drop.findViewById(R.id.btn_poh));
        assertTrue(CargoHubScreens.await(() -> fragment(HandoverProofFragment.class) != null));
    }

    @Test
    public void aNextAwbShowsOnlyItsOwnPieces() {
        View drop = page(ConsignorDropFragment.class);
        scanOnePiece(drop, "HD5001", 2, "HD5001001");

        // the next AWB has none of its pieces scanned yet: the proof waits for its own piece
        load(drop, "HD5002");
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Orion Textiles")));
        assertTrue(CargoHubScreens.shows(activity, "MPS Scanned: 0"));
        CargoHubScreens.click(drop.findViewById(R.id.btn_poh));
        assertTrue(CargoHubScreens.shows(activity, "Please Scan All MPS"));
    }

    @Test
    public void ftcConsigneePickupWaitsForThePayment() {
        activity.viewPager.setCurrentItem(1);
        View pickup = page(FtcConsigneeFragment.class);
        ((EditText) pickup.findViewById(R.id.edt_scan_awb)).setText("HD6001");
        CargoHubScreens.click(pickup.findViewById(R.id.ivAWBScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please collect the payment")));
        Dialog notice = ShadowDialog.getLatestDialog();
        CargoHubScreens.click(notice.findViewById(R.id.btn_ok_ftc));
        View ftc = pickup.findViewById(R.id.ll_client_FTC);
        View mpsPanel = pickup.findViewById(R.id.ll_client_MPS);
        assertEquals(View.VISIBLE, ftc.getVisibility());
        // the MPS scan and Proceed wait in their panel
        assertFalse(pickup.findViewById(R.id.etScanMps).isShown() || pickup.findViewById(R.id.btn_proceed).isShown());

        CargoHubScreens.click(pickup.findViewById(R.id.img_payment_refresh));
        assertTrue(CargoHubScreens.await(() -> server.log.toString().contains("checkhandoverpaymentstatus")));
        assertEquals(View.VISIBLE, ftc.getVisibility());

        CargoHubRoutes.markPaid("HD6001");
        CargoHubScreens.click(pickup.findViewById(R.id.img_payment_refresh));
        assertTrue(CargoHubScreens.await(() -> mpsPanel.getVisibility() == View.VISIBLE && ftc.getVisibility() == View.GONE));
        assertTrue(pickup.findViewById(R.id.etScanMps).isShown() && !pickup.findViewById(R.id.btn_cash_collected).isShown());
    }

    @Test
    public void ftcCashIsPaidBeforeTheMpsScanAndTheProof() {
        activity.viewPager.setCurrentItem(1);
        View pickup = page(FtcConsigneeFragment.class);
        ((EditText) pickup.findViewById(R.id.edt_scan_awb)).setText("HD6001");
        CargoHubScreens.click(pickup.findViewById(R.id.ivAWBScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please collect the payment")));
        CargoHubScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_ftc));

        // no payment mode chosen: nothing is recorded
        CargoHubScreens.click(pickup.findViewById(R.id.btn_cash_collected));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please select the payment mode")));
        assertTrue(CargoHubRoutes.writes("handovercashcollected").isEmpty());

        CargoHubScreens.click(pickup.findViewById(R.id.rb_cash));
        // no delivery before the cash is collected (its message once the one before is gone: a message that waits
        // behind one on screen is held only weakly, and a garbage collection meanwhile drops it)
        assertTrue(CargoHubScreens.await(() -> !CargoHubScreens.shows(activity, "Please select the payment mode")));
        CargoHubScreens.click(pickup.findViewById(R.id.btn_proceed_deliver));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please collect the cash")));
        CargoHubScreens.click(pickup.findViewById(R.id.btn_cash_collected));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("handovercashcollected").size() == 1));
        assertTrue(CargoHubRoutes.writes("handovercashcollected").get(0).contains("\"awb\":\"HD6001\""));
        TextView status = pickup.findViewById(R.id.tv_payment_status);
        assertTrue(CargoHubScreens.await(() -> "PAID".equals(status.getText().toString())));
        CargoHubScreens.click(pickup.findViewById(R.id.btn_proceed_deliver));
        assertTrue(CargoHubScreens.await(() -> pickup.findViewById(R.id.ll_client_MPS).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, pickup.findViewById(R.id.ll_client_FTC).getVisibility());

        // the proof waits until every piece is scanned
        CargoHubScreens.click(pickup.findViewById(R.id.btn_proceed));
        assertTrue(CargoHubScreens.shows(activity, "Please Scan All MPS"));
        ShadowDialog.getLatestDialog().dismiss();
        String[] pieces = {"HD6001001", "HD6001002"};
        TextView scanned = pickup.findViewById(R.id.txt_scanned_count);
        for (int i = 0; i < pieces.length; i++) {
            ((EditText) pickup.findViewById(R.id.etScanMps)).setText(pieces[i]);
            CargoHubScreens.click(pickup.findViewById(R.id.ivScanManual));
            // each answer handled, not only sent, before the next piece (the tab reads the piece back from its field)
            String count = "MPS Scanned: " + (i + 1);
            assertTrue(CargoHubScreens.await(() -> count.equals(scanned.getText().toString())));
        }
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("scanhandovermps").size() == 2));
        CargoHubScreens.click(pickup.findViewById(R.id.btn_proceed));
        Intent[] started = new Intent[1];
        assertTrue(CargoHubScreens.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        PickupProofActivity proof = Robolectric.buildActivity(PickupProofActivity.class, started[0]).setup().get();
        assertEquals(proof.getString(R.string.consignee_pickup_poh), proof.titleText.getText().toString());
        assertTrue(CargoHubScreens.shows(proof, "HD6001"));
    }

    @Test
    public void aNextConsigneeAwbShowsOnlyItsOwnPieces() {
        activity.viewPager.setCurrentItem(1);
        View pickup = page(FtcConsigneeFragment.class);
        scanOnePiece(pickup, "HD6002", 1, "HD6002001");

        // the next AWB (paid already) has none of its pieces scanned yet
        CargoHubRoutes.markPaid("HD6001");
        load(pickup, "HD6001");
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Zenith Exports")));
        assertFalse(CargoHubScreens.shows(activity, "HD6002001"));
    }

    /** Loads the AWB on the tab and scans one of its pieces. */
    private void scanOnePiece(View tab, String awb, int pieces, String piece) {
        load(tab, awb);
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Pending MPS: " + pieces)));
        ((EditText) tab.findViewById(R.id.etScanMps)).setText(piece);
        CargoHubScreens.click(tab.findViewById(R.id.ivScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "MPS Scanned: 1")));
    }

    private static void load(View tab, String awb) {
        ((EditText) tab.findViewById(R.id.edt_scan_awb)).setText(awb);
        CargoHubScreens.click(tab.findViewById(R.id.ivAWBScanManual));
    }

    private View page(Class<? extends Fragment> type) {
        assertTrue(CargoHubScreens.await(() -> fragment(type) != null && fragment(type).getView() != null));
        return fragment(type).getView();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
