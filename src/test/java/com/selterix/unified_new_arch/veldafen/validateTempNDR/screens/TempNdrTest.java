package com.selterix.unified_new_arch.veldafen.validateTempNDR.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.selterix.unified_new_arch.veldafen.validateTempNDR.models.TmpShipmentCount;

import app.dashboard.HubScreens;
import app.normerio.CargoHubScreens;
import stub.server.StubServer;

/**
 * Temporary NDR validation starts from the counts of each shipment type, pending and
 * closed; a shipment called is validated with its permanent NDR and the customer's code.
 */
@RunWith(RobolectricTestRunner.class)
public class TempNdrTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "Validate Temp NDR");
    }

    @Test
    public void theCountsOfEachShipmentTypeAreShown() {
        ValidateTmpNDRActivity activity = Robolectric.buildActivity(ValidateTmpNDRActivity.class).setup().get();
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof TmpShipmentTypeListFragment));
        TmpShipmentTypeListFragment fragment = (TmpShipmentTypeListFragment) HubScreens.shown(activity, R.id.container);
        assertTrue(HubScreens.await(() -> fragment.tmpCountList != null && fragment.tmpCountList.size() == 2));
        for (TmpShipmentCount count : fragment.tmpCountList) {
            if ("Ecomm-Forward".equals(count.getShipmentType())) {
                assertEquals(Integer.valueOf(2), count.getPendingCount());
                assertEquals(Integer.valueOf(0), count.getCloseCount());
            } else {
                assertEquals("Ecomm-Reverse", count.getShipmentType());
                assertEquals(Integer.valueOf(1), count.getPendingCount());
            }
        }
        RecyclerView counts = activity.findViewById(R.id.recycler_view_tmp_count);
        assertEquals(2, counts.getAdapter().getItemCount());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user taps a text: the nearest clickable view that holds it gets the click. */
    private static void tap(View text) {
        View v = text;
        while (!v.isClickable()) v = (View) v.getParent();
        HubScreens.click(v);
    }

    /** The validation screen, from its start to the list of the forward shipments (two). */
    private static RecyclerView forwardShipments() {
        ValidateTmpNDRActivity activity = Robolectric.buildActivity(ValidateTmpNDRActivity.class).setup().get();
        TmpShipmentTypeListFragment types = (TmpShipmentTypeListFragment) HubScreens.shown(activity, R.id.container);
        assertTrue(HubScreens.await(() -> types.tmpCountList != null && types.tmpCountList.size() == 2));
        int forward = "Ecomm-Forward".equals(types.tmpCountList.get(0).getShipmentType()) ? 0 : 1;
        tap(row(activity.findViewById(R.id.recycler_view_tmp_count), forward).findViewById(R.id.tv_pending_count));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof ShipmentNDRListFragment));
        RecyclerView shipments = activity.findViewById(R.id.rv_tmp_shipment);
        assertTrue(HubScreens.await(() -> shipments.getAdapter() != null && shipments.getAdapter().getItemCount() == 2));
        return shipments;
    }

    @Test
    public void aCalledShipmentIsValidatedWithItsPermanentNdrAndTheCustomersCode() throws Exception {
        // the reason lists, as the login fetches them
        CargoHubScreens.fetchReasons(RuntimeEnvironment.getApplication());
        RecyclerView shipments = forwardShipments();

        // a tap on the shipment's details offers the call; the call through the bridge offers the
        // permanent NDRs and the save
        tap(row(shipments, 0).findViewById(R.id.txt_customer_name));
        HubScreens.click(row(shipments, 0).findViewById(R.id.btn_call_customer));
        Spinner reasons = row(shipments, 0).findViewById(R.id.spn_permanent_ndr);
        assertTrue(HubScreens.await(() -> row(shipments, 0).findViewById(R.id.btn_save).getVisibility() == View.VISIBLE));
        assertEquals("Customer confirmed the NDR", reasons.getAdapter().getItem(1).toString());
        // that NDR asks the code the customer was sent
        reasons.setSelection(1);
        HubScreens.settle();
        assertEquals(View.VISIBLE, row(shipments, 0).findViewById(R.id.rl_pin).getVisibility());
        ((EditText) row(shipments, 0).findViewById(R.id.edt_comment)).setText("4321");
        HubScreens.click(row(shipments, 0).findViewById(R.id.btn_save));
        assertTrue(HubScreens.await(() -> shipments.getAdapter().getItemCount() == 1));
        assertTrue(StubServer.start().log.stream().anyMatch(l -> l.contains("tempndrcalling/api/update/shipment")));
    }

    @Test
    public void twoShipmentsSavedBeforeTheFirstAnswerBothLeaveTheList() throws Exception {
        CargoHubScreens.fetchReasons(RuntimeEnvironment.getApplication());
        RecyclerView shipments = forwardShipments();

        // each shipment is called and given "Customer not contactable", which asks no code
        for (int i = 0; i < 2; i++) {
            int position = i;
            tap(row(shipments, position).findViewById(R.id.txt_customer_name));
            HubScreens.click(row(shipments, position).findViewById(R.id.btn_call_customer));
            assertTrue(HubScreens.await(() -> row(shipments, position).findViewById(R.id.btn_save).getVisibility() == View.VISIBLE));
            ((Spinner) row(shipments, position).findViewById(R.id.spn_permanent_ndr)).setSelection(2);
            HubScreens.settle();
        }
        // both are saved before the first answer comes back
        row(shipments, 0).findViewById(R.id.btn_save).performClick();
        row(shipments, 1).findViewById(R.id.btn_save).performClick();
        assertTrue(HubScreens.await(() -> shipments.getAdapter().getItemCount() == 0));
        assertEquals(2, StubServer.start().log.stream().filter(l -> l.contains("tempndrcalling/api/update/shipment")).count());
    }
}
