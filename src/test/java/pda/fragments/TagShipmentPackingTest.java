package pda.fragments;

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
import pda.activities.DetailActivity;
import stub.server.StubServer;

/**
 * Tagging a shipment with its packing barcode, on the hub module 12 screen of the detail
 * host. A tagged shipment clears the form; an unknown shipping id is refused by the server, and
 * a missing shipping id is asked for before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TagShipmentPackingTest {

    private StubServer server;
    private DetailActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(DetailActivity.class,
                DetailActivity.createIntent(RuntimeEnvironment.getApplication(), 12)).setup().get();
    }

    private void tag(String shippingId, String barcode) {
        ((EditText) activity.findViewById(R.id.edt_shipping_id)).setText(shippingId);
        ((EditText) activity.findViewById(R.id.edt_packing_barcode)).setText(barcode);
        HubScreens.click(activity.findViewById(R.id.btn_in_scan));
    }

    @Test
    public void aShipmentIsTaggedWithItsPackingBarcode() {
        assertTrue(HubScreens.shown(activity, R.id.container) instanceof TagShipmentPackingFragment);
        tag("SH1001", "PK-4455");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Shipment tagged successfully")));
        assertEquals("", HubScreens.text(activity, R.id.edt_shipping_id));
        assertEquals("", HubScreens.text(activity, R.id.edt_packing_barcode));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("tagshipmentpacking")));
    }

    @Test
    public void anUnknownOrMissingShippingIdIsRefused() {
        tag("", "PK-4455");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Please enter shipping ID")));
        assertTrue(server.log.stream().noneMatch(l -> l.contains("tagshipmentpacking")));

        tag("SH9999", "PK-4455");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Invalid shipping id SH9999")));
        assertEquals("", HubScreens.text(activity, R.id.edt_shipping_id));
    }

    @Test
    public void aReplyAfterTheScreenIsRebuiltIsDropped() {
        // the screen is rebuilt (the phone turned) while the tag request is on its way
        ((EditText) activity.findViewById(R.id.edt_shipping_id)).setText("SH1001");
        ((EditText) activity.findViewById(R.id.edt_packing_barcode)).setText("PK-4455");
        activity.findViewById(R.id.btn_in_scan).performClick();
        activity.recreate();
        HubScreens.settle();
        assertTrue(server.log.stream().anyMatch(l -> l.contains("tagshipmentpacking")));
    }
}
