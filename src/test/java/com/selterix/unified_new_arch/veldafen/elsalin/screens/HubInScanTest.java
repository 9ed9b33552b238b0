package com.selterix.unified_new_arch.veldafen.elsalin.screens;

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
 * Hub in-scan by hand. A shipment is in-scanned and its destination shown; the same
 * shipment again is refused, and so is a scan without a shipping id.
 */
@RunWith(RobolectricTestRunner.class)
public class HubInScanTest {

    private StubServer server;
    private ElsaLinActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "ElsaLin");
        activity = Robolectric.buildActivity(ElsaLinActivity.class).setup().get();
        HubScreens.await(() -> activity.findViewById(R.id.etScanShipment) != null);
    }

    private void inScan(String shippingId) {
        ((EditText) activity.findViewById(R.id.etScanShipment)).setText(shippingId);
        assertTrue(((android.widget.ImageView) activity.findViewById(R.id.ivScanManual)).getDrawable() != null);
        HubScreens.click(activity.findViewById(R.id.ivScanManual));
    }

    @Test
    public void aShipmentIsInScannedAndItsDestinationShown() {
        inScan("SH1001");
        assertTrue(HubScreens.await(() -> "Pune Hadapsar Hub".equals(HubScreens.text(activity, R.id.tv_destination_name))));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("manualShipmentInScan")));

        inScan("SH1001");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "already in-scanned")));
    }

    @Test
    public void aScanNeedsAShippingId() {
        inScan("");
        assertTrue(server.log.stream().noneMatch(l -> l.contains("manualShipmentInScan")));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "hipping")));
    }
}
