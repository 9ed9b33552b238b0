package app.dashboard2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.common.screens.DashboardActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastMileScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The last-mile dashboard and opening a shipment by its barcode. */
@RunWith(RobolectricTestRunner.class)
public class LastMileDashboardTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
    }

    @Test
    public void dashboardCountsTheDownloadedShipmentsAndTheirCod() {
        DashboardActivity activity = LastMileScreens.openDashboard();
        // 5 shipments and the 2 returns (RTO/DTO) vendor groups the list also carries
        assertEquals("7", ((TextView) activity.findViewById(R.id.bt_total)).getText().toString());
        GridView grid = activity.findViewById(R.id.dashboard_grid);
        assertEquals(4, grid.getAdapter().getCount()); // Delivery, Reverse Pickup, RTO and DTO
        assertTrue(grid.getHeight() > 0); // the tiles are on screen to be tapped
        // freshly downloaded, both deliveries are still pending
        assertTrue(CoreScreens.shows(activity, "Pending: 2"));
        assertFalse(CoreScreens.shows(activity, "Completed: 2"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_cash_total)).getText().toString().contains("540"));

        CoreScreens.click(activity.findViewById(R.id.ll_completed_cod));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("example"));
    }

    private static void scan(DashboardActivity activity, String barcode) {
        CoreScreens.click(activity.findViewById(R.id.scanFloatingActionButton));
        ShadowActivity shadow = shadowOf(activity);
        Intent scanner = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity(); // the scanner screen itself
        shadow.receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barcode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The detail screen started since the last look, or null. */
    private static Intent startedDetail(Activity activity) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && DetailActivity.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void scanningABarcodeOpensThatShipment() {
        DashboardActivity activity = LastMileScreens.openDashboard();

        scan(activity, "99999999999");
        assertEquals("Shipment not present", ShadowToast.getTextOfLatestToast());
        assertNull(startedDetail(activity));

        LastMileScreens.tripStarted(activity);
        scan(activity, "12345678901");
        Intent detail = startedDetail(activity);
        ShipmentTaskModel task = detail.getParcelableExtra("SHIPMENT_TASK");
        assertEquals("Asha Rao", task.getCustomerName());
    }

    @Test
    public void withoutAStartedTripTheScanAsksToStartIt() {
        DashboardActivity activity = LastMileScreens.openDashboard();
        scan(activity, "12345678901");
        assertNull(startedDetail(activity));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
