package pda.melvero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import app.trip.HubTripScreens;
import pda.activities.DetailActivity;
import stub.server.StubServer;

/**
 * Handing shipments over to a stockist (hub module 16, which the hub home gives no tile:
 * the detail host opens it by its screen number). A stockist must be picked first; the shipment
 * handed over moves to the stockist's assigned list, whose sheet is then confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class MelveroHandoverTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubTripScreens.signInHubOperator(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aShipmentIsHandedOverAndTheSheetConfirmed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("screen", 16);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertTrue(HubTripScreens.shown(activity, R.id.container) instanceof MelveroAssignFragment);
        Spinner stockists = activity.findViewById(R.id.spn_melvero_name);
        assertTrue(HubTripScreens.await(() -> stockists.getAdapter() != null && stockists.getAdapter().getCount() == 3));
        EditText shipment = activity.findViewById(R.id.edt_shipment_id);

        // no stockist picked: nothing is sent
        shipment.setText("SHP40001");
        HubTripScreens.click(activity.findViewById(R.id.btn_handover_to_sr));
        assertFalse(server.log.toString().contains("suppliersraddshipment"));

        stockists.setSelection(1);
        HubTripScreens.settle(50);
        shipment.setText("SHP40001");
        HubTripScreens.click(activity.findViewById(R.id.btn_handover_to_sr));
        assertTrue(HubTripScreens.await(() -> server.log.toString().contains("suppliersraddshipment")));
        assertTrue(HubTripScreens.await(() -> shipment.getText().toString().isEmpty()));

        HubTripScreens.click(activity.findViewById(R.id.btn_show_assigned_shipment));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof MelveroListFragment));
        assertEquals("1", ((TextView) activity.findViewById(R.id.txt_total_allocated_count)).getText().toString());
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "SHP40001")));

        HubTripScreens.click(activity.findViewById(R.id.btn_show_confirm));
        assertTrue(HubTripScreens.await(() -> server.log.toString().contains("suppliersrsheetconfirm")));
        // a second later the list closes; the stockist has no assigned shipment left
        HubTripScreens.settle(100);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertTrue(HubTripScreens.shown(activity, R.id.container) instanceof MelveroAssignFragment);
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Sheet confirmed for 1 shipments")));
        Spinner again = activity.findViewById(R.id.spn_melvero_name);
        assertTrue(HubTripScreens.await(() -> again.getAdapter() != null && again.getAdapter().getCount() == 3));
        again.setSelection(1);
        HubTripScreens.settle(50);
        HubTripScreens.click(activity.findViewById(R.id.btn_show_assigned_shipment));
        assertTrue(HubTripScreens.await(() -> server.log.toString().split("shipmentpendinglist").length == 3));
        HubTripScreens.settle(100);
        assertTrue(HubTripScreens.shown(activity, R.id.container) instanceof MelveroAssignFragment);
    }

    @Test
    public void aScreenPausedJustAfterACameraScanKeepsTheCameraShutUntilItResumes() throws Exception {
        // the phone has its back camera
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        org.robolectric.android.controller.ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("screen", 16)).setup();
        Spinner stockists = screen.get().findViewById(R.id.spn_melvero_name);
        assertTrue(HubTripScreens.await(() -> stockists.getAdapter() != null && stockists.getAdapter().getCount() == 3));
        stockists.setSelection(1);
        HubTripScreens.settle(50);
        HubTripScreens.click(screen.get().findViewById(R.id.switch_cam_scan));
        com.journeyapps.barcodescanner.BarcodeView camera =
                ((com.journeyapps.barcodescanner.DecoratedBarcodeView) screen.get().findViewById(R.id.dbv_barcode)).getBarcodeView();
        assertNotNull(camera.getCameraInstance());
        // the camera reads a shipment, and another screen comes over this one at once
        java.lang.reflect.Field read = com.journeyapps.barcodescanner.BarcodeView.class.getDeclaredField("callback");
        read.setAccessible(true);
        ((com.journeyapps.barcodescanner.BarcodeCallback) read.get(camera)).barcodeResult(new com.journeyapps.barcodescanner.BarcodeResult(
                new com.google.zxing.Result("SHP40001", null, null, com.google.zxing.BarcodeFormat.CODE_128), null));
        screen.pause();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertNull(camera.getCameraInstance());
        screen.resume();
        assertNotNull(camera.getCameraInstance());
    }
}
