package com.selterix.unified_new_arch.fm_rto.ralveLinMPSShipment;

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

/** A scanned box of a heavies pickup is taken back out of the scans, with a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class UndoPickupScanTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        FmScreens.signIn(RuntimeEnvironment.getApplication());
        FmScreens.loadReasons(RuntimeEnvironment.getApplication());
        TripPrefs.setStartTrip(RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void aScannedHeavyBoxIsUndone() throws Exception {
        FMTransformationActivity flow = FmScreens.openPickups();
        FmScreens.click(flow.findViewById(R.id.btnScanShipment));
        ((EditText) flow.findViewById(R.id.edtShipment)).setText("HV40000001");
        FmScreens.click(flow.findViewById(R.id.ivScanManual));
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "( 1 / 2 )")));
        assertTrue(server.log.toString().contains("checkShipmentRTOHeavies"));

        FmScreens.click(flow.findViewById(R.id.clRalveLin));
        assertEquals(R.id.ralveLinMPSShipmentFragment, FmScreens.destination(flow));
        // nothing scanned to remove yet
        FmScreens.click(flow.findViewById(R.id.btnRemoveShipmentScan));
        assertTrue(FmScreens.shows(flow, "No shipment to remove"));

        ((EditText) flow.findViewById(R.id.edtShipment)).setText("HV40000001");
        FmScreens.click(flow.findViewById(R.id.ivScanManual));
        ((Spinner) flow.findViewById(R.id.spnReason)).setSelection(1);
        FmScreens.await(() -> FmScreens.shows(flow, "Scanned by mistake"));
        FmScreens.click(flow.findViewById(R.id.btnRemoveShipmentScan));
        FmScreens.confirm();
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.scanShipmentsForVPFragment));
        // the box is back among the ones to pick
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "( 0 / 2 )")));
        assertFalse(FmScreens.shows(flow, "HV40000001"));
    }
}
