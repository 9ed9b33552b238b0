package com.selterix.unified_new_arch.veldafen.shippmentsearch.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import org.json.JSONArray;
import org.json.JSONObject;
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

    @Test
    public void aRowLeftOutOfOneAnswerShowsAgainWhenTheNextHasIt() throws Exception {
        // the stand-in's RTO answer, once without the RTO name (its own route is put back after)
        StubServer server = StubServer.start();
        StubServer.Route rto = HubScreens.ownRoute(server, "getrtoshipmentdetails");
        server.route("getRtoShipmentDetails", request -> {
            JSONObject answer = new JSONObject(String.valueOf(rto.handle(request)));
            answer.getJSONObject("ResponseData").remove("Name");
            return answer;
        });
        try {
            search(R.id.rb_rto_search, "SH1003");
            assertTrue(HubScreens.await(() -> activity.findViewById(R.id.ll_cardview).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, activity.findViewById(R.id.ll_rto_name).getVisibility());
        } finally {
            server.route("getRtoShipmentDetails", rto);
        }

        search(R.id.rb_rto_search, "SH1003");
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.ll_rto_name).getVisibility() == View.VISIBLE));
        assertEquals("Acme Returns Desk", HubScreens.text(activity, R.id.tv_rto_name));
    }

    @Test
    public void aFailedDtoSearchHidesTheCardOfTheLastOne() {
        search(R.id.rb_dto_search, "SH1004");
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.ll_cardview_dto).getVisibility() == View.VISIBLE));
        search(R.id.rb_dto_search, "SH9999");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "DTO shipment not found")));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_cardview_dto).getVisibility());
    }

    @Test
    public void aDetailsSearchWithNoPiecesShowsNoRowsOfTheLastOne() throws Exception {
        search(R.id.rb_ship_details, "SH1001");
        RecyclerView list = activity.findViewById(R.id.rv_shipment_details);
        assertTrue(HubScreens.await(() -> list.getAdapter() != null));
        // the stand-in's answer with no pieces listed (its own route is put back after)
        StubServer server = StubServer.start();
        StubServer.Route details = HubScreens.ownRoute(server, "getshipmentdetails");
        server.route("getShipmentDetails", request -> new JSONObject(String.valueOf(details.handle(request))).put("ResponseData", new JSONArray()));
        try {
            search(R.id.rb_ship_details, "SH1002");
            assertTrue(HubScreens.await(() -> list.getAdapter() == null));
        } finally {
            server.route("getShipmentDetails", details);
        }
    }
}
