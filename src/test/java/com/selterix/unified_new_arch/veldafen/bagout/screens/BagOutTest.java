package com.selterix.unified_new_arch.veldafen.bagout.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageView;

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
 * The bag out screen opens a bag by its number, bags its shipments out one by one with
 * the count still pending, and refuses a number that is no bag seal.
 */
@RunWith(RobolectricTestRunner.class)
public class BagOutTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "Bagout");
    }

    @Test
    public void aBagIsOpenedAndItsShipmentsBaggedOut() {
        BagOutActivity activity = Robolectric.buildActivity(BagOutActivity.class).setup().get();
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.et_bag_no) != null));

        ((EditText) activity.findViewById(R.id.et_bag_no)).setText("XB-1001");
        assertNotNull(((ImageView) activity.findViewById(R.id.ivScanManual)).getDrawable());
        HubScreens.click(activity.findViewById(R.id.ivScanManual));
        assertTrue(HubScreens.await(() -> "XB-1001".equals(HubScreens.text(activity, R.id.tv_bag_no))));
        assertEquals("InScan", HubScreens.text(activity, R.id.tv_bag_status));
        assertEquals("Pune Hadapsar Hub", HubScreens.text(activity, R.id.tv_bag_destination));
        assertEquals("3", HubScreens.text(activity, R.id.tv_total_shipment));

        ((EditText) activity.findViewById(R.id.et_bag_shipment_id)).setText("SH2001");
        assertNotNull(((ImageView) activity.findViewById(R.id.ivScanManualShippmentid)).getDrawable());
        HubScreens.click(activity.findViewById(R.id.ivScanManualShippmentid));
        assertTrue(HubScreens.await(() -> HubScreens.text(activity, R.id.txt_shipment_status).contains("SH2001 is BagOut")));
        assertEquals("2", HubScreens.text(activity, R.id.txtPendingBagCount));
        assertTrue(server.log.stream().anyMatch(line -> line.contains("bagOutProcess")));

        // a shipment of another bag is refused with the pending count unchanged
        ((EditText) activity.findViewById(R.id.et_bag_shipment_id)).setText("SH1001");
        HubScreens.click(activity.findViewById(R.id.ivScanManualShippmentid));
        assertTrue(HubScreens.await(() -> HubScreens.text(activity, R.id.txt_shipment_status).contains("does not belong")));
        assertEquals("2", HubScreens.text(activity, R.id.txtPendingBagCount));
    }

    @Test
    public void aNumberThatIsNoBagSealIsRefused() {
        BagOutActivity activity = Robolectric.buildActivity(BagOutActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_bag_no)).setText("AB-77");
        HubScreens.click(activity.findViewById(R.id.ivScanManual));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Please enter a valid bag or seal number")));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_bag_no)).getText().toString());
    }
}
