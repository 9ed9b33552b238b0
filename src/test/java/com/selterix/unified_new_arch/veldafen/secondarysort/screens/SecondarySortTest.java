package com.selterix.unified_new_arch.veldafen.secondarysort.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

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
 * Secondary sort to racks. Choosing the shipment type loads the zones; a shipment of the
 * chosen zone shows its rack, one of another zone shows the zone it belongs to, and a scan
 * without a shipment type is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondarySortTest {

    private SecondarySortActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "SecondarySort");
        activity = Robolectric.buildActivity(SecondarySortActivity.class).setup().get();
    }

    private void scan(String shippingId) {
        ((EditText) activity.findViewById(R.id.edt_shipping_id)).setText(shippingId);
        HubScreens.click(activity.findViewById(R.id.btn_scan_in));
    }

    @Test
    public void aShipmentShowsItsRackOrTheZoneItBelongsTo() {
        ((RadioButton) activity.findViewById(R.id.rb_forward_shipment)).setChecked(true);
        Spinner zones = activity.findViewById(R.id.spn_zone);
        assertTrue(HubScreens.await(() -> zones.getAdapter() != null && zones.getAdapter().getCount() == 3));

        zones.setSelection(0);
        scan("SH1001");
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.ll_rack_no).getVisibility() == View.VISIBLE));
        assertEquals("R-12", HubScreens.text(activity, R.id.txt_rack_id));

        scan("SH1002");
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.ll_wrong_zone).getVisibility() == View.VISIBLE));
        assertEquals("Z2", HubScreens.text(activity, R.id.txt_zone));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Shipment belongs to zone Z2")));
    }

    @Test
    public void aScanNeedsTheShipmentType() {
        scan("SH1001");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Please select Forward or RTO shipment")));
    }
}
