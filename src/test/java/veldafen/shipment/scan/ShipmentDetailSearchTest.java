package veldafen.shipment.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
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
 * The older shipment and bag search screen (no screen opens it, so it is shown on its
 * own). A shipment id lists its pieces with their connection and destination; with "Bag" chosen
 * a bag number shows the bag's card; an unknown shipment is reported and the field cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipmentDetailSearchTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ShipmentDetailFragment()).commitNow();
    }

    private void search(String code) {
        ((EditText) activity.findViewById(R.id.edt_shipment_Id)).setText(code);
        assertNotNull(((ImageView) activity.findViewById(R.id.ivScanManual)).getDrawable());
        HubScreens.click(activity.findViewById(R.id.ivScanManual));
    }

    @Test
    public void aShipmentListsItsPiecesAndABagShowsItsCard() {
        search("SH1001");
        RecyclerView pieces = activity.findViewById(R.id.rv_shipment_details);
        assertTrue(HubScreens.await(() -> pieces.getAdapter() != null && pieces.getAdapter().getItemCount() == 1));
        pieces.measure(0, 0);
        pieces.layout(0, 0, 1080, 2000);
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "SH1001-1")));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "BOM-PNQ Surface")));

        ((RadioButton) activity.findViewById(R.id.radioBag)).setChecked(true);
        search("XB-1001");
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.bagDetailsCV).getVisibility() == View.VISIBLE));
        assertEquals("Bag No", HubScreens.text(activity, R.id.txt_ship_id));
        assertEquals("XB-1001", HubScreens.text(activity, R.id.ship_id_tv));
        assertEquals("MasterBag", HubScreens.text(activity, R.id.bag_typeTv));
        assertEquals("3", HubScreens.text(activity, R.id.shipment_count_tv));
    }

    @Test
    public void anUnknownShipmentIsReported() {
        search("");
        assertTrue(HubScreens.showsSoon(activity, "shipping"));
        search("SH9999");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Shipment not found")));
        assertEquals("", HubScreens.text(activity, R.id.edt_shipment_Id));
    }

    @Test
    public void aBagShowsTheHubItCameFrom() {
        ((RadioButton) activity.findViewById(R.id.radioBag)).setChecked(true);
        search("XB-1001");
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.bagDetailsCV).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_origin).getVisibility());
        assertEquals("Mumbai Andheri Hub", HubScreens.text(activity, R.id.origin_tv));
    }

    @Test
    public void aRouteCameraReadLeavesTheCameraOffWhileTheScreenIsPaused() throws Exception {
        // the phone has its back camera
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        org.robolectric.android.controller.ActivityController<AppCompatActivity> screen =
                Robolectric.buildActivity(AppCompatActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RouteFragment()).commitNow();
        HubScreens.click(screen.get().findViewById(R.id.iv_start_scan));
        BarcodeView camera = ((DecoratedBarcodeView) screen.get().findViewById(R.id.dbv_barcode)).getBarcodeView();
        assertNotNull(camera.getCameraInstance());
        // the camera reads a shipment id, and another screen comes over this one within the second
        java.lang.reflect.Field read = BarcodeView.class.getDeclaredField("callback");
        read.setAccessible(true);
        ((BarcodeCallback) read.get(camera)).barcodeResult(
                new BarcodeResult(new Result("SH1001", null, null, BarcodeFormat.CODE_128), null));
        screen.pause();
        assertFalse(HubScreens.await(() -> camera.getCameraInstance() != null, 2000));
    }
}
