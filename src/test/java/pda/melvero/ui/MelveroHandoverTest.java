package pda.melvero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.trip.P5Screens;
import pda.activities.DetailActivity;
import stub.server.StubServer;

/**
 * Job 128: handing shipments over to a stockist (hub module 16, which the hub home gives no tile:
 * the detail host opens it by its screen number). A stockist must be picked first; the shipment
 * handed over moves to the stockist's assigned list, whose sheet is then confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class MelveroHandoverTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        P5Screens.signInHubOperator(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aShipmentIsHandedOverAndTheSheetConfirmed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("screen", 16);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertTrue(P5Screens.shown(activity, R.id.container) instanceof MelveroAssignFragment);
        Spinner stockists = activity.findViewById(R.id.spn_melvero_name);
        assertTrue(P5Screens.await(() -> stockists.getAdapter() != null && stockists.getAdapter().getCount() == 3));
        EditText shipment = activity.findViewById(R.id.edt_shipment_id);

        // no stockist picked: nothing is sent
        shipment.setText("SHP40001");
        P5Screens.click(activity.findViewById(R.id.btn_handover_to_sr));
        assertFalse(server.log.toString().contains("suppliersraddshipment"));

        stockists.setSelection(1);
        P5Screens.settle(50);
        shipment.setText("SHP40001");
        P5Screens.click(activity.findViewById(R.id.btn_handover_to_sr));
        assertTrue(P5Screens.await(() -> server.log.toString().contains("suppliersraddshipment")));
        assertTrue(P5Screens.await(() -> shipment.getText().toString().isEmpty()));

        P5Screens.click(activity.findViewById(R.id.btn_show_assigned_shipment));
        assertTrue(P5Screens.await(() -> P5Screens.shown(activity, R.id.container) instanceof MelveroListFragment));
        assertEquals("1", ((TextView) activity.findViewById(R.id.txt_total_allocated_count)).getText().toString());
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "SHP40001")));

        P5Screens.click(activity.findViewById(R.id.btn_show_confirm));
        assertTrue(P5Screens.await(() -> server.log.toString().contains("suppliersrsheetconfirm")));
        // a second later the list closes; the stockist has no assigned shipment left
        P5Screens.settle(100);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertTrue(P5Screens.shown(activity, R.id.container) instanceof MelveroAssignFragment);
        assertTrue(P5Screens.await(() -> P5Screens.shows(activity, "Sheet confirmed for 1 shipments")));
        Spinner again = activity.findViewById(R.id.spn_melvero_name);
        assertTrue(P5Screens.await(() -> again.getAdapter() != null && again.getAdapter().getCount() == 3));
        again.setSelection(1);
        P5Screens.settle(50);
        P5Screens.click(activity.findViewById(R.id.btn_show_assigned_shipment));
        assertTrue(P5Screens.await(() -> server.log.toString().split("shipmentpendinglist").length == 3));
        P5Screens.settle(100);
        assertTrue(P5Screens.shown(activity, R.id.container) instanceof MelveroAssignFragment);
    }
}
