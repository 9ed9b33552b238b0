package com.selterix.unified_new_arch.veldafen.primarysort.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
 * The Primary Sort module looks up the hub a scanned shipment is sorted to (and its
 * group, the connection it leaves by); an
 * unknown shipment hides the destination, and a scan without a shipment id is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimarySortTest {

    private PrimarySortActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "Primary_Sort");
        activity = Robolectric.buildActivity(PrimarySortActivity.class).setup().get();
    }

    private void scan(String shippingId) {
        ((EditText) activity.findViewById(R.id.edt_shipping_id)).setText(shippingId);
        HubScreens.click(activity.findViewById(R.id.btn_scan_in));
    }

    @Test
    public void aShipmentShowsTheHubItIsSortedTo() {
        View destination = activity.findViewById(R.id.ll_destination);
        scan("SH1001");
        assertTrue(HubScreens.await(() -> destination.getVisibility() == View.VISIBLE));
        assertEquals("Pune Hadapsar Hub", HubScreens.text(activity, R.id.txt_destination_name));
        assertEquals("BOM-PNQ Surface", HubScreens.text(activity, R.id.txt_des_group_name));
        assertEquals("", HubScreens.text(activity, R.id.edt_shipping_id));

        scan("SH9999");
        assertTrue(HubScreens.await(() -> destination.getVisibility() == View.GONE));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Invalid shipping id")));
    }

    @Test
    public void aScanNeedsAShipmentId() {
        scan("");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Please enter the shipment id")));
    }

    @Test
    public void closingTheScreenBeforeTheAnswerComesIsNoCrash() {
        org.robolectric.android.controller.ActivityController<PrimarySortActivity> screen =
                Robolectric.buildActivity(PrimarySortActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.edt_shipping_id)).setText("SH1001");
        screen.get().findViewById(R.id.btn_scan_in).performClick();
        screen.get().findViewById(R.id.btn_close).performClick();
        screen.pause().stop().destroy();
        HubScreens.settle();
        assertTrue(screen.get().isDestroyed());
    }
}
