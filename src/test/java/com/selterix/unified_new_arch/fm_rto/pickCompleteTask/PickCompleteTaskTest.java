package com.selterix.unified_new_arch.fm_rto.pickCompleteTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.FmScreens;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.trip.prefs.TripPrefs;
import stub.server.StubServer;

/** A partly picked pickup is completed with a no-pickup reason for the rest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PickCompleteTaskTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        FmScreens.signIn(RuntimeEnvironment.getApplication());
        FmScreens.loadReasons(RuntimeEnvironment.getApplication());
        TripPrefs.setStartTrip(RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void theUnpickedShipmentsGetAReasonBeforeTheOtp() throws Exception {
        FMTransformationActivity flow = FmScreens.openPickups();
        FmScreens.click(flow.findViewById(R.id.btnScanShipment));
        ((EditText) flow.findViewById(R.id.edtShipment)).setText("AC10000001");
        FmScreens.click(flow.findViewById(R.id.ivScanManual));
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "( 1 / 3 )")));
        FmScreens.click(flow.findViewById(R.id.btnMarkComplete));
        assertTrue(FmScreens.shows(flow, "Some shipments are scanned partially"));
        FmScreens.confirm();
        FmScreens.click(flow.findViewById(R.id.btnProceed));
        FmScreens.confirm();
        assertEquals(R.id.pickCompleteTaskFragmnet, FmScreens.destination(flow));
        assertTrue(FmScreens.shows(flow, "******0002"));

        // the two left unpicked need a reason first
        FmScreens.click(flow.findViewById(R.id.btnProceed));
        assertTrue(FmScreens.shows(flow, "Please select a no-pickup reason"));
        ((Spinner) flow.findViewById(R.id.spnReason)).setSelection(1);
        FmScreens.click(flow.findViewById(R.id.btnSave));
        assertFalse(FmScreens.shows(flow, "******0002"));
        assertFalse(FmScreens.shows(flow, "******0003"));

        FmScreens.click(flow.findViewById(R.id.btnProceed));
        FmScreens.confirm();
        assertEquals(R.id.sendOtpToVendorsMobileNoDialogFrag, FmScreens.destination(flow));
        assertTrue(FmScreens.shows(flow, "Sharma Traders"));
    }
}
