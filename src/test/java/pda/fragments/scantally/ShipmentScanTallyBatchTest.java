package pda.fragments.scantally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.trip.HubTripScreens;
import pda.activities.DetailActivity;
import stub.server.StubServer;

/**
 * A shipment scan tally batch (hub module 11, which the hub home gives no tile: the
 * detail host opens it by its screen number). A new batch shows the hub's expected shipments; a
 * shipment id of the wrong length is refused, and a scanned shipment is counted in the batch.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipmentScanTallyBatchTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubTripScreens.signInHubOperator(RuntimeEnvironment.getApplication());
    }

    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static DetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("screen", 11);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertTrue(HubTripScreens.shown(activity, R.id.container) instanceof ShipmentScanTallyFragment);
        return activity;
    }

    @Test
    public void aNewBatchCountsTheShipmentsScannedIn() {
        DetailActivity activity = open();

        HubTripScreens.click(activity.findViewById(R.id.btn_generate_new_batch));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof GenerateNewBatchFragment));
        assertTrue(HubTripScreens.await(() -> "3".equals(text(activity, R.id.textViewTotalShipment))));
        assertTrue(text(activity, R.id.textViewBatchNo).startsWith("SBT"));
        assertEquals("0", text(activity, R.id.textViewTotalScan));

        // an id read in goes in at once; one of 8 characters or fewer is refused
        EditText shipment = activity.findViewById(R.id.autoScanEditTextShipmentId);
        shipment.setText("SHP5001");
        HubTripScreens.settle(100);
        assertEquals("", shipment.getText().toString());
        assertFalse(server.log.toString().contains("shipmentscantallyget"));

        // an id keyed in (allow manual) goes with a comment
        ((EditText) activity.findViewById(R.id.editTextComment)).setText("Label torn");
        shipment.setText("SHP50000001");
        assertTrue(HubTripScreens.await(() -> "SHP50000001 scanned".equals(text(activity, R.id.textViewScanMesg))));
        assertTrue(server.log.toString().contains("shipmentscantallyinscan"));
    }

    @Test
    public void aBatchSearchAnsweredAfterTheListIsLeftChangesNothing() {
        DetailActivity activity = open();
        HubTripScreens.click(activity.findViewById(R.id.btn_show_batches));
        activity.findViewById(R.id.btn_show_batch).performClick();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(HubTripScreens.await(() -> server.log.toString().contains("shipmentscantallysummary")));
        HubTripScreens.settle(1000);
        assertTrue(HubTripScreens.shown(activity, R.id.container) instanceof ShipmentScanTallyFragment);
    }
}
