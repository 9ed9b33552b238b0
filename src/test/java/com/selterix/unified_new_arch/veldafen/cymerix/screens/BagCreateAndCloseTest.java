package com.selterix.unified_new_arch.veldafen.cymerix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.cymerix.search.CymeRixFlowChangeFragment;
import app.dashboard.HubScreens;
import stub.server.StubServer;

/**
 * On the bag in-scan screen (hub module 4): a parent bag is generated for a
 * connection and destination, shipments are put in it with a running count, and the bag is
 * closed with its weight once the close is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class BagCreateAndCloseTest {

    private StubServer server;
    private NewCymerixActivity activity;
    private ActivityController<NewCymerixActivity> screen;

    @Before
    public void setUp() throws Exception {
        // as on a phone, a spinner reports a choice once, when it changes (the master bag sets its category)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "CymeRix");
        screen = Robolectric.buildActivity(NewCymerixActivity.class).setup();
        activity = screen.get();
    }

    private void choose(int spinnerId, String item) {
        Spinner spinner = activity.findViewById(spinnerId);
        assertTrue(HubScreens.await(() -> spinner.isEnabled() && indexOf(spinner, item) >= 0));
        HubScreens.settle();
        spinner.setSelection(indexOf(spinner, item));
    }

    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** Opens the search list of the view and picks its row. */
    private void pick(int viewId, String tag, int row) {
        View view = activity.findViewById(viewId);
        assertTrue(HubScreens.await(view::isEnabled));
        HubScreens.settle();
        HubScreens.click(view);
        Fragment flow = HubScreens.shown(activity, R.id.container);
        DialogFragment picker = (DialogFragment) flow.getChildFragmentManager().findFragmentByTag(tag);
        RecyclerView rows = picker.getDialog().findViewById(R.id.rcy_search_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        HubScreens.click(rows.findViewHolderForAdapterPosition(row).itemView);
    }

    /** A bag of that type, of the connection of that row, for the hub (or group) of that destination row. */
    private void generateBag(String seal, String type, int row, String connection, int destinationRow, String destination) {
        choose(R.id.spn_bag_category, activity.getResources().getStringArray(R.array.bag_category)[1]);
        choose(R.id.spinner_bag_type, type);
        // a master bag asks its sub type (and keeps its type meanwhile)
        if (type.equals("MasterBag")) choose(R.id.spinner_sub_bag_type, "SurfaceBag");
        pick(R.id.spinner_connections, "Connections", row);
        assertEquals(connection, HubScreens.text(activity, R.id.spinner_connections));
        pick(R.id.spinner_destination, "Destinations", destinationRow);
        assertEquals(destination, HubScreens.text(activity, R.id.spinner_destination));
        // a group that bags by a pattern shows its route mode
        Spinner routeMode = activity.findViewById(R.id.spinner_route_mode);
        if (destinationRow > 0) assertTrue(HubScreens.await(() -> activity.findViewById(R.id.ll_route_mode).isShown()
                && routeMode.getCount() == 1 && "Surface".equals(routeMode.getItemAtPosition(0))));
        ((EditText) activity.findViewById(R.id.edt_bag_seal_no)).setText(seal);
        HubScreens.click(activity.findViewById(R.id.btn_generate_bag));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof CymeRixNewInscanShipmentFragment));
    }

    private void addShipment(String id) {
        ((EditText) activity.findViewById(R.id.edt_shipment)).setText(id);
        HubScreens.click(activity.findViewById(R.id.btn_genrate_inscan));
    }

    @Test
    public void aBagIsGeneratedAndShipmentsPutInIt() {
        generateBag("XB-2001", "NDDBag", 1, "BOM Local", 0, "Mumbai Andheri Hub");
        assertEquals("XB-2001", HubScreens.text(activity, R.id.txt_bag_no));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("generateBag")));

        ((RadioButton) activity.findViewById(R.id.radio_shipment_in_scan)).setChecked(true);
        addShipment("SH1003");
        assertTrue(HubScreens.await(() -> "1".equals(HubScreens.text(activity, R.id.ship_count_in_bag))));
        addShipment("SH1004");
        assertTrue(HubScreens.await(() -> "2".equals(HubScreens.text(activity, R.id.ship_count_in_bag))));
        assertEquals("", HubScreens.text(activity, R.id.edt_shipment));
    }

    @Test
    public void aMasterBagKeepsItsTypeAndTakesBags() {
        generateBag("XB-2003", "MasterBag", 0, "BOM-PNQ Surface", 1, "Pune Region");
        assertEquals("MasterBag", HubScreens.text(activity, R.id.txt_bag_type));
        addShipment("XB-1001");
        assertTrue(HubScreens.await(() -> server.log.stream().anyMatch(l -> l.contains("childCymeRixProcess"))
                && HubScreens.text(activity, R.id.edt_shipment).isEmpty()));
        // the same child bag again is refused
        addShipment("XB-1001");
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Bag XB-1001 is already in bag XB-2003")));
    }

    @Test
    public void aMasterBagsInScanIsGivenItsSubType() {
        generateBag("XB-2003", "MasterBag", 0, "BOM-PNQ Surface", 1, "Pune Region");
        assertEquals("SurfaceBag", HubScreens.shown(activity, R.id.container).getArguments().getString("masterbagsubtype"));
    }

    @Test
    public void aSearchedBagOpensItsInScanWithItsDestination() {
        HubScreens.click(activity.findViewById(R.id.btn_bag_search));
        DialogFragment search = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("search_bag_ship_frag");
        ((EditText) search.getDialog().findViewById(R.id.autoScanEditTextShipmentId)).setText("XB-1001");
        HubScreens.click(search.getDialog().findViewById(R.id.btn_dialog_search));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof CymeRixNewInscanShipmentFragment));
        assertEquals("XB-1001", HubScreens.text(activity, R.id.txt_bag_no));
        // the bag's destination, Pune Hadapsar Hub, is hub 102
        assertEquals(102, HubScreens.shown(activity, R.id.container).getArguments().getInt("destinationid"));
    }

    /** A bag to Pune Hadapsar Hub is generated, SH1001 in-scanned into it, and the bag's shipments shown. */
    private void showBagWithOneShipment(String seal) {
        generateBag(seal, "NDDBag", 0, "BOM-PNQ Surface", 0, "Pune Hadapsar Hub");
        ((RadioButton) activity.findViewById(R.id.radio_shipment_in_scan)).setChecked(true);
        addShipment("SH1001");
        assertTrue(HubScreens.await(() -> "1".equals(HubScreens.text(activity, R.id.ship_count_in_bag))));
        HubScreens.click(activity.findViewById(R.id.btn_show));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof CymeRixNewShowButtonBagFragment));
    }

    @Test
    public void aBagIsClosedWithItsWeightOnceConfirmed() {
        showBagWithOneShipment("XB-2002");
        // the shipment's row reads each value beside its label: the volumetric weight on the line of its words
        assertTrue(HubScreens.await(() -> {
            View label = activity.findViewById(R.id.list_item_volumweight_label), value = activity.findViewById(R.id.list_item_volumweight);
            int[] l = new int[2], v = new int[2];
            if (label == null || value == null || !value.isShown() || value.getWidth() == 0) return false;
            label.getLocationInWindow(l);
            value.getLocationInWindow(v);
            return l[1] == v[1] && v[0] >= l[0] + label.getWidth();
        }));
        HubScreens.click(activity.findViewById(R.id.btn_close_cymerix12));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof CymeRixNewCloseBagButtonFragment));
        // each screen is added over the last and hides it
        for (Fragment screen : activity.getSupportFragmentManager().getFragments()) {
            if (!(screen instanceof CymeRixFlowChangeFragment)) assertNotNull(screen.getView().getBackground());
        }

        ((EditText) activity.findViewById(R.id.edt_weight)).setText("4.5");
        HubScreens.click(activity.findViewById(R.id.btn_close_bag_cymerix));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, activity.getString(R.string.plz_confirm_close_bag))));
        assertTrue(server.log.stream().noneMatch(l -> l.contains("closeBag")));

        ((CheckBox) activity.findViewById(R.id.chk_comment)).setChecked(true);
        HubScreens.click(activity.findViewById(R.id.btn_close_bag_cymerix));
        assertTrue(HubScreens.await(() -> server.log.stream().anyMatch(l -> l.contains("closeBag"))));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Bag closed successfully")));
    }

    /** The phone is turned while the answer to the request is on its way: the bag in-scan starts over, the answer finds its screen gone. */
    private void turnWhileAnswering(String request) {
        activity = screen.recreate().get();
        assertTrue(HubScreens.await(() -> server.log.stream().anyMatch(l -> l.contains(request))));
        HubScreens.settle();
        assertTrue(HubScreens.shown(activity, R.id.container) instanceof CymeRixFlowChangeFragment);
    }

    @Test
    public void anAnswerThatComesAfterThePhoneIsTurnedIsLeftAlone() {
        generateBag("XB-2002", "NDDBag", 0, "BOM-PNQ Surface", 0, "Pune Hadapsar Hub");
        ((RadioButton) activity.findViewById(R.id.radio_shipment_in_scan)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edt_shipment)).setText("SH1001");
        activity.findViewById(R.id.btn_genrate_inscan).performClick();
        turnWhileAnswering("cymeRixShipment");

        showBagWithOneShipment("XB-2004");
        HubScreens.click(activity.findViewById(R.id.btn_close_cymerix12));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof CymeRixNewCloseBagButtonFragment));
        ((CheckBox) activity.findViewById(R.id.chk_comment)).setChecked(true);
        activity.findViewById(R.id.btn_close_bag_cymerix).performClick();
        turnWhileAnswering("closeBag");
    }
}
