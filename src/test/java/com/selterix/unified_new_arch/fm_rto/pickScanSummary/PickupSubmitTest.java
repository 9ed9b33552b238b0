package com.selterix.unified_new_arch.fm_rto.pickScanSummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.sync2.SyncManager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.FmScreens;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.trip.prefs.TripPrefs;
import stub.server.FirstMileRoutes;
import stub.server.StubServer;

/**
 * The scanned groups reviewed, the pickup OTP sent to the vendor, and the
 * pickup confirmed with the OTP and the vendor's signature, then submitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PickupSubmitTest {

    private StubServer server;
    private FMTransformationActivity flow;

    @Before
    public void setUp() throws Exception {
        SyncManager.syncing = false; // a sync left running by an earlier test would hold this one back
        server = StubServer.reset();
        FmScreens.signIn(RuntimeEnvironment.getApplication());
        FmScreens.loadReasons(RuntimeEnvironment.getApplication());
        TripPrefs.setStartTrip(RuntimeEnvironment.getApplication(), true);
        flow = FmScreens.openPickups();
        // the three shipments of Sharma Traders are scanned
        FmScreens.click(flow.findViewById(R.id.btnScanShipment));
        for (String awb : new String[] {"AC10000001", "AC10000002", "AC10000003"}) {
            scan(awb, awb);
        }
    }

    /** Scans a shipment until the screen shows it (one of another vendor is scanned on once confirmed). */
    private void scan(String awb, String shown) {
        int sent = server.log.size();
        ((EditText) flow.findViewById(R.id.edtShipment)).setText(awb);
        FmScreens.click(flow.findViewById(R.id.ivScanManual));
        if (FmScreens.shows(flow, "belongs to another vendor")) FmScreens.confirm();
        assertTrue(FmScreens.await(() -> server.log.size() > sent && FmScreens.shows(flow, shown)));
    }

    private void markComplete() {
        FmScreens.click(flow.findViewById(R.id.btnMarkComplete));
        FmScreens.confirm();
        assertEquals(R.id.scanShipmentProceedFragment, FmScreens.destination(flow));
    }

    @Test
    public void theReviewedGroupGoesOnToTheVendorOtp() throws Exception {
        markComplete();
        assertTrue(FmScreens.shows(flow, "Sharma Traders"));
        assertTrue(FmScreens.shows(flow, "( 3 / 3 )"));
        FmScreens.click(flow.findViewById(R.id.btnProceed));
        assertTrue(FmScreens.shows(flow, "Do you want to proceed?"));
        FmScreens.confirm();
        // every shipment of the group is picked: the vendor's contact is asked for the OTP
        assertEquals(R.id.sendOtpToVendorsMobileNoDialogFrag, FmScreens.destination(flow));
        assertTrue(FmScreens.shows(flow, "9811100001"));

        FmScreens.click(flow.findViewById(R.id.btnSendOTP));
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.pickScanSummaryFragment));
        assertTrue(server.log.toString().contains("v2/sendOTPtoVendor"));
        assertTrue(FmScreens.shows(flow, "Sharma Traders"));
    }

    @Test
    public void thePickupIsConfirmedWithTheOtpAndSignatureAndSubmitted() throws Exception {
        markComplete();
        FmScreens.click(flow.findViewById(R.id.btnProceed));
        FmScreens.confirm();
        FmScreens.click(flow.findViewById(R.id.btnSendOTP));
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.pickScanSummaryFragment));
        // the signature control shows the sign picture
        assertEquals(android.R.drawable.ic_menu_edit,
                shadowOf(((ImageView) flow.findViewById(R.id.ivSignature)).getDrawable()).getCreatedFromResId());

        View vendor = FmScreens.row(flow, R.id.rvVendorPhoneNoList, 0);
        ((EditText) vendor.findViewById(R.id.etOTP)).setText("1111");
        FmScreens.click(vendor.findViewById(R.id.btn_verify));
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        ((EditText) vendor.findViewById(R.id.etOTP)).setText("4321");
        FmScreens.click(vendor.findViewById(R.id.btn_verify));
        assertEquals("Correct", ShadowToast.getTextOfLatestToast());

        // the vendor's signature is required
        FmScreens.click(flow.findViewById(R.id.btnProceed));
        assertTrue(FmScreens.shows(flow, "Please take the signature"));
        File signature = File.createTempFile("sign", ".png");
        FmScreens.shown(flow).onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("bitmapdata", signature.getPath()));

        FmScreens.click(flow.findViewById(R.id.btnProceed));
        FmScreens.confirm();
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.taskListFragment));
        // the sync sends the pickup; the server's next list no longer holds it
        assertTrue(FmScreens.await(() -> server.log.toString().contains("pickup/submit")));
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "Gupta Stores") && !FmScreens.shows(flow, "Sharma Traders")));
        // the server keeps the pickup's shipments, each picked up
        assertTrue(FirstMileRoutes.submitted("AC10000003").optBoolean("IsScanned"));
    }

    @Test
    public void twoPickupsAreSentTogetherEachWithItsOwnShipments() throws Exception {
        // Verma's two heavies too
        scan("HV40000001", "( 1 / 2 )");
        scan("HV40000002", "( 2 / 2 )");
        markComplete();
        FmScreens.click(flow.findViewById(R.id.btnProceed));
        FmScreens.confirm();
        FmScreens.click(flow.findViewById(R.id.btnSendOTP));
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.pickScanSummaryFragment));
        // each count has its words; no photo yet: the photo list takes no room, the vendors' list all the rest
        assertTrue(FmScreens.shows(flow, "Total quantity to pick:") && FmScreens.shows(flow, "Not picked:"));
        View vendors = flow.findViewById(R.id.rvVendorPhoneNoList);
        assertTrue(FmScreens.await(() -> vendors.getHeight() > 0 && flow.findViewById(R.id.rvCapturedImage).getHeight() == 0));
        // Sharma's OTP is not available, for a reason chosen; Verma's is verified (the rows come in either order)
        for (int i = 0; i < 2; i++) {
            View vendor = FmScreens.row(flow, R.id.rvVendorPhoneNoList, i);
            if (((TextView) vendor.findViewById(R.id.txt_vendor_name)).getText().toString().equals("Sharma Traders")) {
                FmScreens.click(vendor.findViewById(R.id.checkOtpNotAvailable));
                ((Spinner) vendor.findViewById(R.id.spinOTPNoReason)).setSelection(2);
            } else {
                ((EditText) vendor.findViewById(R.id.etOTP)).setText("4321");
                FmScreens.click(vendor.findViewById(R.id.btn_verify));
            }
        }
        File signature = File.createTempFile("sign", ".png");
        FmScreens.shown(flow).onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("bitmapdata", signature.getPath()));
        FmScreens.click(flow.findViewById(R.id.btnProceed));
        FmScreens.confirm();

        // both are sent, each with its own shipments as picked here, and neither is left pending
        assertTrue(FmScreens.await(() -> FirstMileRoutes.submitted("AC10000003") != null && FirstMileRoutes.submitted("HV40000002") != null));
        assertEquals("PK1001", FirstMileRoutes.submitted("AC10000003").optString("PickupId"));
        assertEquals("PK1004", FirstMileRoutes.submitted("HV40000002").optString("PickupId"));
        assertTrue(FirstMileRoutes.submitted("HV40000001").optBoolean("IsScanned") && FirstMileRoutes.submitted("HV40000002").optBoolean("IsScanned"));
        // each with its own vendor's OTP flag (set, as the drop's summary sets it, once the OTP is verified),
        // and the one without an OTP with the reason chosen (its code: NO02, "Vendor not reachable")
        assertTrue(FirstMileRoutes.submitted("HV40000002").optBoolean("IsOtpNotAvailable"));
        assertEquals("NO02", FirstMileRoutes.submitted("AC10000003").optString("NoOtpReason"));
        assertTrue(FmScreens.await(() -> !FmScreens.shows(flow, "Sharma Traders") && !FmScreens.shows(flow, "Verma Electronics")));
    }
}
