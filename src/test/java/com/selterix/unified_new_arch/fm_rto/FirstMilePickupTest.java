package com.selterix.unified_new_arch.fm_rto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.RoleSelectorActivity;
import com.selterix.unified_new_arch.firstmile.elvavio.screens.RoleSelectorForFirstMileActivity;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.rtoTaskList.RtoTaskListFragment;
import com.selterix.unified_new_arch.fm_rto.taskList.TaskListFragment;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.trip.prefs.TripPrefs;
import app.trip.prefs.TripStateUtils;
import app.vendor.shipment.db.SqliteTaskStore;
import stub.server.StubServer;

/**
 * Opening first-mile work, the pickup tasks synced from the server, and
 * scanning a shipment at a vendor pickup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FirstMilePickupTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        FmScreens.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void vendorPickupCardOpensTheTransformationFlow() {
        // the work-area chooser after login: First Mile
        RoleSelectorActivity areas = Robolectric.buildActivity(RoleSelectorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoleSelectorActivity.class).putExtra("role", 6)).setup().get();
        FmScreens.click(areas.findViewById(R.id.llMainFirstMile));
        Intent firstMile = shadowOf(areas).getNextStartedActivity();
        assertEquals(RoleSelectorForFirstMileActivity.class.getName(), firstMile.getComponent().getClassName());

        RoleSelectorForFirstMileActivity roles = Robolectric.buildActivity(RoleSelectorForFirstMileActivity.class, firstMile).setup().get();
        FmScreens.click(roles.findViewById(R.id.card_vendor_pickup));
        Intent next = shadowOf(roles).getNextStartedActivity();
        assertEquals(FMTransformationActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(TripStateUtils.isRtoDto(roles));

        FMTransformationActivity flow = Robolectric.buildActivity(FMTransformationActivity.class, next).setup().get();
        assertEquals(R.id.taskListFragment, FmScreens.destination(flow));
        assertTrue(FmScreens.shown(flow) instanceof TaskListFragment);
        // the vendor pickup's drawer is the first-mile one, with its pickups entries and the sticker printing
        assertNotNull(((NavigationView) flow.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_print_sticker));
    }

    @Test
    public void returnsModeStartsOnTheRtoTaskList() {
        TripStateUtils.setRtoDto(RuntimeEnvironment.getApplication(), true);
        FMTransformationActivity flow = Robolectric.buildActivity(FMTransformationActivity.class).setup().get();
        assertEquals(R.id.rtoTaskListFragment, FmScreens.destination(flow));
        Fragment shown = FmScreens.shown(flow);
        assertTrue(shown instanceof RtoTaskListFragment);
    }

    @Test
    public void pickupTasksAreSyncedAndListed() throws Exception {
        FMTransformationActivity flow = FmScreens.openPickups();
        assertEquals(4, new SqliteTaskStore().getNonRtoDtoTasks(flow).size());
        assertTrue(server.log.toString().contains("getAllPickups?pickupUserId=1001&hubId=101"));
        ArrayList<FMTaskModel> tasks = new SqliteTaskStore().getNonRtoDtoTasks(flow);
        assertEquals("Sharma Traders", tasks.get(0).getVendorNameValue());
        assertEquals("Regular", tasks.get(0).getPickupType());
        // the warehouse pickup has no shipments listed, so it is a QBP pickup
        assertEquals("QBP", tasks.get(2).getPickupType());
        // the two boxes of one consignment (a multipart group) make a heavies pickup
        assertEquals("Heavies", tasks.get(3).getPickupType());
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "Sharma Traders")));
        assertTrue(FmScreens.shows(flow, "Gupta Stores"));
    }

    @Test
    public void scanningAPickupShipmentMarksItPicked() throws Exception {
        FMTransformationActivity flow = openScan();

        // an AWB that is in no pickup is refused
        EditText shipment = flow.findViewById(R.id.edtShipment);
        shipment.setText("ZZ99999999");
        FmScreens.click(flow.findViewById(R.id.ivScanManual));
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "not")));

        shipment.setText("AC10000001");
        FmScreens.click(flow.findViewById(R.id.ivScanManual));
        assertTrue(FmScreens.await(() -> server.log.toString().contains("shipmentupdates")));
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "Shipment updated successfully")));
    }

    /** The pickup scan screen, opened from the task list; with hub details saved a trip is required, so a trip is started. */
    private static FMTransformationActivity openScan() throws Exception {
        TripPrefs.setStartTrip(RuntimeEnvironment.getApplication(), true);
        FMTransformationActivity flow = FmScreens.openPickups();
        FmScreens.click(flow.findViewById(R.id.btnScanShipment));
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.scanShipmentsForVPFragment));
        return flow;
    }

    @Test
    public void aRefreshAnsweredAfterTheScanScreenIsLeftIsDropped() throws Exception {
        FMTransformationActivity flow = openScan();
        int syncs = FmScreens.requests("getAllPickups");
        // refresh, and back to the task list before the pickups come
        flow.findViewById(R.id.ivRefresh).performClick();
        flow.onBackPressed();
        long end = System.currentTimeMillis() + 2000;
        assertTrue(FmScreens.await(() -> !FmScreens.busy() && System.currentTimeMillis() > end));
        assertTrue(FmScreens.requests("getAllPickups") > syncs);
        assertEquals(R.id.taskListFragment, FmScreens.destination(flow));
    }
}
