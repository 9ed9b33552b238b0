package com.selterix.unified_new_arch.veldafen.elsalin.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.dashboard.HubScreens;
import app.hub.request.WeightCalcRequest;
import stub.server.StubServer;

/**
 * In-scan with the hub's weighing scale (the screen is in no pager, so it is shown on its
 * own). The scale of the hub is found and its port shown; a shipment with its dimensions is
 * weighed on the scale and in-scanned with that weight, and its destination shown. Dimensions
 * are asked for before the scale is read. A reading of the DWS machine is no error.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighingScaleInScanTest {

    private StubServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "ElsaLin");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WeighingScaleFragment()).commitNow();
        assertTrue(HubScreens.await(() -> "COM3".equals(HubScreens.text(activity, R.id.dms_port_tv))));
    }

    private void scan(String shipment, String length, String breadth, String height) {
        ((EditText) activity.findViewById(R.id.etScanShipment)).setText(shipment);
        ((EditText) activity.findViewById(R.id.dms_length_et)).setText(length);
        ((EditText) activity.findViewById(R.id.dms_breadth_et)).setText(breadth);
        ((EditText) activity.findViewById(R.id.dms_height_et)).setText(height);
        HubScreens.click(activity.findViewById(R.id.ivScanManual));
    }

    @Test
    public void aShipmentIsWeighedOnTheScaleAndInScanned() {
        scan("SH1001", "30", "20", "10");
        // the in-scan's message is read while it shows (2 s), before the destination comes with the next answer
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Shipment in-scanned successfully")));
        assertTrue(HubScreens.await(() -> "SH1001".equals(HubScreens.text(activity, R.id.tv_shipping_id))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_destination_parent).getVisibility());
        assertEquals("Pune Hadapsar Hub", HubScreens.text(activity, R.id.tv_destination_name));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("10.0.3.67:8081/api/calWeight?port=COM3")));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("manualShipmentInScan")));
    }

    @Test
    public void theDwsMachinesReadingIsNoError() throws Exception {
        List<Message> readings = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> readings.add(Message.obtain(msg)));
        WeightCalcRequest request = new WeightCalcRequest(false, activity, handler, "COM4");
        request.execute("");
        assertTrue(HubScreens.await(() -> !readings.isEmpty()));
        assertEquals(60, readings.get(0).what);
        assertFalse(request.hasError);
    }

    @Test
    public void theDimensionsAreAskedForBeforeTheScaleIsRead() {
        scan("SH1001", "", "20", "10");
        assertTrue(HubScreens.showsSoon(activity, activity.getString(R.string.length)));
        assertEquals("", HubScreens.text(activity, R.id.etScanShipment));
        // the next message once this one is gone: one that waits behind a message on screen is held only weakly
        // (material's SnackbarManager), and a garbage collection meanwhile drops it
        assertTrue(HubScreens.await(() -> !HubScreens.shows(activity, activity.getString(R.string.length))));
        scan("SH1001", "30", "20", "180");
        assertTrue(HubScreens.showsSoon(activity, activity.getString(R.string.lbh_val)));
        assertTrue(server.log.stream().noneMatch(l -> l.contains("calWeight")));
    }
}
