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

import app.dashboard.P4Screens;
import stub.server.StubServer;

/**
 * Jobs 100 and 99: the Primary Sort module looks up the hub a scanned shipment is sorted to (and its
 * group, the connection it leaves by); an
 * unknown shipment hides the destination, and a scan without a shipment id is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimarySortTest {

    private PrimarySortActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        P4Screens.signInHubOperator(RuntimeEnvironment.getApplication(), "Primary_Sort");
        activity = Robolectric.buildActivity(PrimarySortActivity.class).setup().get();
    }

    private void scan(String shippingId) {
        ((EditText) activity.findViewById(R.id.edt_shipping_id)).setText(shippingId);
        P4Screens.click(activity.findViewById(R.id.btn_scan_in));
    }

    @Test
    public void aShipmentShowsTheHubItIsSortedTo() {
        View destination = activity.findViewById(R.id.ll_destination);
        scan("SH1001");
        assertTrue(P4Screens.await(() -> destination.getVisibility() == View.VISIBLE));
        assertEquals("Pune Hadapsar Hub", P4Screens.text(activity, R.id.txt_destination_name));
        assertEquals("BOM-PNQ Surface", P4Screens.text(activity, R.id.txt_des_group_name));
        assertEquals("", P4Screens.text(activity, R.id.edt_shipping_id));

        scan("SH9999");
        assertTrue(P4Screens.await(() -> destination.getVisibility() == View.GONE));
        assertTrue(P4Screens.await(() -> P4Screens.shows(activity, "Invalid shipping id")));
    }

    @Test
    public void aScanNeedsAShipmentId() {
        scan("");
        assertTrue(P4Screens.await(() -> P4Screens.shows(activity, "Please enter the shipment id")));
    }

    @Test
    public void closingTheScreenBeforeTheAnswerComesIsNoCrash() {
        org.robolectric.android.controller.ActivityController<PrimarySortActivity> screen =
                Robolectric.buildActivity(PrimarySortActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.edt_shipping_id)).setText("SH1001");
        screen.get().findViewById(R.id.btn_scan_in).performClick();
        screen.get().findViewById(R.id.btn_close).performClick();
        screen.pause().stop().destroy();
        P4Screens.settle();
        assertTrue(screen.get().isDestroyed());
    }
}
