package com.selterix.unified_new_arch.veldafen.cymerix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cymerix.search.BagSealUpdateFragment;
import app.dashboard.HubScreens;
import stub.server.StubServer;

/**
 * From the bag in-scan screen (hub module 4): replacing a bag seal (a replaced
 * seal is no longer known, a change without a reason is refused) and the shipment search that
 * suggests the connection to bag a shipment on.
 */
@RunWith(RobolectricTestRunner.class)
public class BagSealAndSearchTest {

    private NewCymerixActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "CymeRix");
        activity = Robolectric.buildActivity(NewCymerixActivity.class).setup().get();
    }

    private void changeSeal(int reason, String oldSeal, String newSeal) {
        ((Spinner) activity.findViewById(R.id.spinner_seal_change_reason)).setSelection(reason);
        ((EditText) activity.findViewById(R.id.edt_bag_seal_no)).setText(oldSeal);
        ((EditText) activity.findViewById(R.id.edt_new_bag_seal_no)).setText(newSeal);
        HubScreens.click(activity.findViewById(R.id.btn_update));
    }

    @Test
    public void aBagSealIsReplacedOnce() {
        HubScreens.click(activity.findViewById(R.id.btn_update_bag_seal_no));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof BagSealUpdateFragment));

        changeSeal(1, "XB-1002", "XB-1099");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Bag seal updated successfully")));

        // the next message once this one is gone: one waiting behind a message on screen is held only weakly
        assertTrue(HubScreens.await(() -> !HubScreens.shows(activity, "Bag seal updated successfully")));
        changeSeal(1, "XB-1002", "XB-1098");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Old bag seal number not found")));
    }

    @Test
    public void aScannedOldSealIsReplacedByTheScannedNewSeal() {
        HubScreens.click(activity.findViewById(R.id.btn_update_bag_seal_no));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof BagSealUpdateFragment));
        ((Spinner) activity.findViewById(R.id.spinner_seal_change_reason)).setSelection(1);
        // the hand-held scanner reads the old seal, then the new one (each read ends with a line break)
        ((EditText) activity.findViewById(R.id.edt_bag_seal_no)).setText("XB-1002\n");
        ((EditText) activity.findViewById(R.id.edt_new_bag_seal_no)).setText("XB-1099\n");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Bag seal updated successfully")));
    }

    @Test
    public void aSealChangeNeedsAReason() {
        HubScreens.click(activity.findViewById(R.id.btn_update_bag_seal_no));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof BagSealUpdateFragment));
        changeSeal(0, "XB-1002", "XB-1099");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Please select the seal change reason")));
    }

    @Test
    public void aShipmentSearchSuggestsItsConnection() {
        HubScreens.click(activity.findViewById(R.id.btn_shipment_search));
        DialogFragment search = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("search_bag_ship_frag");
        Dialog dialog = search.getDialog();
        ((EditText) dialog.findViewById(R.id.autoScanEditTextShipmentId)).setText("SH1001");
        HubScreens.click(dialog.findViewById(R.id.btn_dialog_search));
        TextView connection = dialog.findViewById(R.id.txt_conn_name);
        assertTrue(HubScreens.await(() -> connection.getText().length() > 0));
        assertEquals("BOM-PNQ Surface", connection.getText().toString());
        assertEquals("Pune Region", ((TextView) dialog.findViewById(R.id.txt_group_name)).getText().toString());
    }
}
