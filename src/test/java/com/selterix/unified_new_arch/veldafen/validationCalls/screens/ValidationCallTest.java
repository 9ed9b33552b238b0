package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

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
 * An NDR validation call by shipping id. The shipment's NDR is shown, the call is booked
 * through the call bridge, and the validation is saved; an empty shipping id is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationCallTest {

    private StubServer server;
    private ValidationCallsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "ValidationCall");
        activity = Robolectric.buildActivity(ValidationCallsActivity.class).setup().get();
        HubScreens.await(() -> activity.findViewById(R.id.edt_shipping_id) != null);
    }

    @Test
    public void aCallIsBookedAndTheValidationSaved() {
        ((EditText) activity.findViewById(R.id.edt_shipping_id)).setText("SH3001");
        HubScreens.click(activity.findViewById(R.id.btn_search));
        assertTrue(HubScreens.await(() -> "SH3001".equals(HubScreens.text(activity, R.id.txt_shipping_id))));
        assertEquals("Neha Joshi", HubScreens.text(activity, R.id.txt_customer_name));
        assertEquals("Customer not available", HubScreens.text(activity, R.id.txt_current_ndr));

        assertNotNull(((ImageView) activity.findViewById(R.id.img_call_search_by_id)).getDrawable());
        HubScreens.click(activity.findViewById(R.id.img_call_search_by_id));
        assertTrue(HubScreens.await(() -> server.log.stream().anyMatch(l -> l.contains("bookcall") && l.contains("AWB=SH3001"))));
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.rl_ndr).getVisibility() == View.VISIBLE));

        ((SwitchCompat) activity.findViewById(R.id.switch_is_ndr_switch)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edt_comment)).setText("Customer confirmed");
        HubScreens.click(activity.findViewById(R.id.btn_save));
        assertTrue(HubScreens.await(() -> server.log.stream().anyMatch(l -> l.contains("expose/ndrcalling/data/update"))));
    }

    @Test
    public void anEmptyShippingIdIsRefused() {
        HubScreens.click(activity.findViewById(R.id.btn_search));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "shipping")));
        assertTrue(server.log.stream().noneMatch(l -> l.contains("shipment/details")));
    }

    @Test
    public void aSavedValidationClearsTheShipmentFromTheScreen() {
        ((EditText) activity.findViewById(R.id.edt_shipping_id)).setText("SH3001");
        HubScreens.click(activity.findViewById(R.id.btn_search));
        assertTrue(HubScreens.await(() -> "SH3001".equals(HubScreens.text(activity, R.id.txt_shipping_id))));
        HubScreens.click(activity.findViewById(R.id.img_call_search_by_id));
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE));
        ((EditText) activity.findViewById(R.id.edt_comment)).setText("Customer confirmed");
        HubScreens.click(activity.findViewById(R.id.btn_save));
        assertTrue(HubScreens.await(() -> server.log.stream().anyMatch(l -> l.contains("expose/ndrcalling/data/update"))));

        // the saved shipment leaves the screen: no second save of it
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.btn_save).getVisibility() == View.GONE));
        assertEquals(View.GONE, activity.findViewById(R.id.card_view_shipping_details).getVisibility());
    }
}
