package com.selterix.unified_new_arch.veldafen.shippmentsearch.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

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
 * Shipment search by mode. An RTO search shows the return card, a details search the
 * list of pieces, and a search without a mode or without a shipping id is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipmentSearchTest {

    private ShipmentSearchActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "Bagout");
        activity = Robolectric.buildActivity(ShipmentSearchActivity.class).setup().get();
    }

    private void search(int mode, String shippingId) {
        ((RadioButton) activity.findViewById(mode)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edt_shipment_Id)).setText(shippingId);
        HubScreens.click(activity.findViewById(R.id.ivScanManual));
    }

    @Test
    public void rtoSearchShowsWhereTheShipmentReturns() {
        search(R.id.rb_rto_search, "SH1003");
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.ll_cardview).getVisibility() == View.VISIBLE));
        assertEquals("SH1003", HubScreens.text(activity, R.id.tv_shipment_id));
        assertEquals("Acme Returns Desk", HubScreens.text(activity, R.id.tv_rto_name));
        assertEquals("411001", HubScreens.text(activity, R.id.tv_rto_pincode));
    }

    @Test
    public void detailsSearchListsThePiecesAndAnUnknownShipmentIsReported() {
        search(R.id.rb_ship_details, "SH1001");
        RecyclerView list = activity.findViewById(R.id.rv_shipment_details);
        assertTrue(HubScreens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // the piece shows the group of the hub it goes to
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertTrue(HubScreens.shows(activity, "Pune Region"));

        search(R.id.rb_rto_search, "SH9999");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "RTO shipment not found")));
    }

    @Test
    public void aSearchNeedsAModeAndAShippingId() {
        ((EditText) activity.findViewById(R.id.edt_shipment_Id)).setText("SH1003");
        HubScreens.click(activity.findViewById(R.id.ivScanManual));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Please Check Shipment Details Or RTO Search Or DTO Search")));

        search(R.id.rb_dto_search, "");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Please Enter Shipment ID")));
    }
}
