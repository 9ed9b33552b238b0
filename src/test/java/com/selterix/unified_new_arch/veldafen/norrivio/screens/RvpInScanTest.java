package com.selterix.unified_new_arch.veldafen.norrivio.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dashboard.HubScreens;
import stub.server.StubServer;

/**
 * The RVP InScan module (the hub's reverse-pickup in-scan) in-scans a picked-up
 * reverse shipment, which leaves the hub's pending count; a second in-scan of it and an in-scan
 * without a shipping id are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RvpInScanTest {

    private NorriVioActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "RVP InScan");
        activity = Robolectric.buildActivity(NorriVioActivity.class).setup().get();
    }

    private void inScan(String shippingId) {
        ((EditText) activity.findViewById(R.id.edt_hub_in_scan_shipment)).setText(shippingId);
        HubScreens.click(activity.findViewById(R.id.btn_hub_in_scan));
    }

    private boolean pendingCountIs(int count) {
        HubScreens.click(activity.findViewById(R.id.btn_reload_pending_sumry));
        return HubScreens.await(() -> HubScreens.text(activity, R.id.txt_shipment_count)
                .equals("Reload Reverse Pending Count :" + count));
    }

    @Test
    public void aReversePickupIsInScannedOnce() {
        assertTrue(pendingCountIs(2));

        inScan("RP5001");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Shipment in-scanned successfully")));
        assertEquals("", HubScreens.text(activity, R.id.edt_hub_in_scan_shipment));
        assertTrue(pendingCountIs(1));

        inScan("RP5001");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Shipment RP5001 is already in-scanned")));
    }

    @Test
    public void anInScanNeedsAShippingId() {
        inScan("");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Please enter the shipping id")));
    }
}
