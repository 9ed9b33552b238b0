package com.selterix.unified_new_arch.cargo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cargo.fragments.LanvaRelMpsFragment;
import app.ftc.payment2.FtcPaymentFragment;
import app.normerio.CargoHubScreens;
import app.trip.prefs.TripPrefs;
import stub.server.LastMileRoutes;
import stub.server.CargoRoutes;
import stub.server.StubServer;

/** The cargo home, the trip's pickups, adding an AWB, a manual pickup, floor rise, children; an FTC delivery's payment. */
@RunWith(RobolectricTestRunner.class)
public class CargoPickupTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        CargoHubScreens.signIn(RuntimeEnvironment.getApplication(), "1001", "SR1001", 1, "Delhi Hub");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void cargoHomeOpensThePickupListOfTheTrip() {
        CargoMainActivity home = Robolectric.buildActivity(CargoMainActivity.class).setup().get();
        CargoHubScreens.click(home.findViewById(R.id.llCargoPickup));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CargoPickupListActivity.class.getName(), next.getComponent().getClassName());

        CargoPickupListActivity list = Robolectric.buildActivity(CargoPickupListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_cargo_pickup);
        assertTrue(CargoHubScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        // search, filter, trip details, add to trip and manual pickup lie on the phone's screen, below the list
        for (int id : new int[] {R.id.edt_search, R.id.btn_search, R.id.img_filterby_status, R.id.img_trip_details,
                R.id.btn_fm_add_to_trip, R.id.btn_create_manual_pickuplist}) {
            assertTrue(list.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(list, "Acme Traders")));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(list, "Zenith Retail")));
    }

    @Test
    public void aPickupParentsFloorRiseIsSavedFromItsRowMenu() throws Exception {
        CargoPickupListActivity list = openPickups();
        RecyclerView rows = list.findViewById(R.id.rv_cargo_pickup);
        CargoHubScreens.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_ndr_npr));
        assertTrue(PopupMenus.chooseMenuItem("Floor Rise"));
        DialogFragment floor = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("CallingFromParentAdapterFloor");
        View dialog = floor.getView();
        // wide enough for its words (it was as narrow as a letter: "C", "S")
        assertTrue(CargoHubScreens.await(() -> dialog.getWidth() >= 280 * dialog.getResources().getDisplayMetrics().density));
        ((EditText) dialog.findViewById(R.id.edt_floor_no)).setText("2");
        CargoHubScreens.click(dialog.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> "Floor rise charges saved".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(CargoRoutes.writes("saveunioncharges").get(0).contains("\"floorno\":2"));
    }

    @Test
    public void anHubAwbIsAddedToTheTripAndAnUnknownOneRefused() {
        CargoPickupListActivity list = openPickups();
        CargoHubScreens.click(list.findViewById(R.id.btn_fm_add_to_trip));
        Intent next = shadowOf(list).getNextStartedActivity();
        AddtoTripActivity add = Robolectric.buildActivity(AddtoTripActivity.class, next).setup().get();
        EditText awb = add.findViewById(R.id.edt_parent_awb);

        awb.setText("CG9999999");
        CargoHubScreens.click(add.findViewById(R.id.ivScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(add, "AWB CG9999999 not found")));

        awb.setText("CG3000001");
        CargoHubScreens.click(add.findViewById(R.id.ivScanManual));
        assertTrue(CargoHubScreens.await(() -> "Acme Traders".contentEquals(((TextView) add.findViewById(R.id.txt_client_name)).getText())));
        assertEquals("3", ((TextView) add.findViewById(R.id.txt_no_of_box)).getText().toString());
        CargoHubScreens.click(add.findViewById(R.id.btn_addtrip));
        assertTrue(CargoHubScreens.await(() -> CargoRoutes.writes("saveawballocation").size() == 1));
        assertTrue(CargoHubScreens.await(() -> "pending".equals(CargoRoutes.status("CG3000001"))));
    }

    @Test
    public void theAddToTripCameraIsLetGoWhileTheScreenIsPausedAndTakenAgainOnResume() {
        // the phone has its back camera
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        CargoPickupListActivity list = openPickups();
        CargoHubScreens.click(list.findViewById(R.id.btn_fm_add_to_trip));
        org.robolectric.android.controller.ActivityController<AddtoTripActivity> screen =
                Robolectric.buildActivity(AddtoTripActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        CargoHubScreens.click(screen.get().findViewById(R.id.iv_start_Camera));
        com.journeyapps.barcodescanner.BarcodeView camera =
                ((com.journeyapps.barcodescanner.DecoratedBarcodeView) screen.get().findViewById(R.id.dbv_barcode)).getBarcodeView();
        assertNotNull(camera.getCameraInstance());
        // another screen comes over it: the camera is let go, and taken again when the user comes back
        screen.pause();
        assertTrue(camera.getCameraInstance() == null);
        screen.resume();
        assertNotNull(camera.getCameraInstance());
    }

    @Test
    public void childrenOfAPickupOpenTheirCheckAndAFloorRiseIsSaved() throws Exception {
        CargoChildListActivity children = openChildren(0);
        RecyclerView rows = children.findViewById(R.id.rv_cargo_child_pickup);
        assertTrue(CargoHubScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        layout(rows);
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, "CG1000001")));

        // floor rise from the row's menu
        CargoHubScreens.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_ndr_npr));
        assertTrue(PopupMenus.chooseMenuItem("Floor Rise"));
        DialogFragment floor = (DialogFragment) children.getSupportFragmentManager().findFragmentByTag("CallingFromParentAdapterFloor");
        View dialog = floor.getView();
        CargoHubScreens.click(dialog.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, children.getString(R.string.pls_enter_floor_no))));
        ((EditText) dialog.findViewById(R.id.edt_floor_no)).setText("3");
        CargoHubScreens.click(dialog.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> "Floor rise charges saved".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(CargoRoutes.writes("saveunioncharges").get(0).contains("\"floorno\":3"));

        // a pickup row opens its check screen
        CargoHubScreens.click(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent check = shadowOf(children).getNextStartedActivity();
        assertEquals(CargoQeCheckActivity.class.getName(), check.getComponent().getClassName());
    }

    @Test
    public void anUnpaidFreightToCollectDeliveryIsPaidByARazorpayQrBeforeItGoesOn() {
        CargoChildListActivity children = openChildren(1);
        RecyclerView rows = children.findViewById(R.id.rv_cargo_child_pickup);
        assertTrue(CargoHubScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4));
        layout(rows);
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, "FTC : unpaid")));
        int ftc = position(rows, "CG2000002");
        CargoHubScreens.click(rows.findViewHolderForAdapterPosition(ftc).itemView);
        assertTrue(CargoHubScreens.await(() -> CargoDeliveryTest.current(children) instanceof FtcPaymentFragment
                && CargoDeliveryTest.current(children).getView() != null));
        assertTrue(server.log.contains("POST https://b2bapi.courier.example/api/cargotripmanagement/external/mobile/checkpaymentstatus"));

        // the QR code's Razorpay account is created for the freight amount
        View v = CargoDeliveryTest.current(children).getView();
        CargoHubScreens.click(v.findViewById(R.id.rb_qr_code));
        CargoHubScreens.click(v.findViewById(R.id.btn_qr_code_generate));
        assertTrue(CargoHubScreens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code) != null));
        assertTrue(server.log.contains("POST https://api.razorpay.com/v1/virtual_accounts"));
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code);
        assertTrue(CargoHubScreens.await(() -> qr.getDrawable() instanceof BitmapDrawable));

        // the consignee pays the QR's account: Done finds it paid, and the delivery goes on
        LastMileRoutes.markPaid("va_1");
        CargoHubScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_done_razor_pay));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, "PAID") && !CargoHubScreens.shows(children, "UNPAID")));
        CargoHubScreens.click(v.findViewById(R.id.btn_proceed_deliver));
        assertTrue(CargoHubScreens.await(() -> CargoDeliveryTest.current(children) instanceof LanvaRelMpsFragment));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aManualPickupIsCreatedForAClientAndBackToTheList() {
        CargoCreateManualPickupActivity create = openManualPickup();
        View v = create.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // no pincode checked yet: no tick
        assertEquals(View.GONE, v.findViewById(R.id.img_check_pincode).getVisibility());
        // the form scrolls: its last field comes onto the phone's screen
        View last = v.findViewById(R.id.edt_mps_quantity);
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        assertTrue(last.getGlobalVisibleRect(new Rect()));

        // nothing chosen yet: the client is asked for first
        CargoHubScreens.click(v.findViewById(R.id.btn_create_manual_pickup));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(create, "Please select the client")));

        submitManualPickup(create, "110001");
        String sent = CargoRoutes.writes("createmanualpickup").get(0);
        assertTrue(sent.contains("\"routemode\":\"Surface\"") && sent.contains("\"numberofmps\":2"));
        assertEquals("pending", CargoRoutes.status("CG4000001"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(CargoPickupListActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    /** From the pickup list to the manual pickup form, its clients and booking modes loaded. */
    static CargoCreateManualPickupActivity openManualPickup() {
        CargoPickupListActivity list = openPickups();
        CargoHubScreens.click(list.findViewById(R.id.btn_create_manual_pickuplist));
        Intent next = shadowOf(list).getNextStartedActivity();
        CargoCreateManualPickupActivity create = Robolectric.buildActivity(CargoCreateManualPickupActivity.class, next).setup().get();
        View v = create.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RadioGroup bookingModes = v.findViewById(R.id.radio_group_mode_of_booking);
        assertTrue(CargoHubScreens.await(() -> bookingModes.getChildCount() == 2 && v.findViewById(R.id.spn_client_name).hasOnClickListeners()));
        return create;
    }

    /** Creates Acme's manual pickup CG4000001 from the pickup pincode to 400001: Surface, the first booking mode, two MPS. */
    static void submitManualPickup(CargoCreateManualPickupActivity create, String pickupPincode) {
        Fragment form = create.getSupportFragmentManager().findFragmentById(R.id.container);
        View v = form.getView();
        RadioGroup bookingModes = v.findViewById(R.id.radio_group_mode_of_booking);
        CargoHubScreens.click(v.findViewById(R.id.spn_client_name));
        DialogFragment clients = (DialogFragment) form.getChildFragmentManager().findFragmentByTag("ClientList");
        RecyclerView clientRows = clients.getView().findViewById(R.id.rcy_search_list);
        layout(clientRows);
        CargoHubScreens.click(clientRows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Acme Traders", ((TextView) v.findViewById(R.id.spn_client_name)).getText().toString());

        ((EditText) v.findViewById(R.id.edt_pickup_pincode)).setText(pickupPincode);
        CargoHubScreens.click(v.findViewById(R.id.rb_surface));
        CargoHubScreens.click(bookingModes.getChildAt(0));
        ((EditText) v.findViewById(R.id.edt_destination_pincode)).setText("400001");
        Spinner points = v.findViewById(R.id.spn_pickup_point);
        assertTrue(CargoHubScreens.await(() -> points.getAdapter() != null && points.getAdapter().getCount() == 2));
        points.setSelection(1);
        shadowOf(getMainLooper()).idle();
        ((EditText) v.findViewById(R.id.edt_mps_quantity)).setText("2");
        ((EditText) v.findViewById(R.id.etScanShipment)).setText("CG4000001");
        CargoHubScreens.click(v.findViewById(R.id.btn_create_manual_pickup));

        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(create, "Pickup created for AWB CG4000001")));
    }

    @Test
    public void aClientsNdrIsSavedForAPickupParent() throws Exception {
        CargoHubScreens.fetchReasons(RuntimeEnvironment.getApplication());
        CargoPickupListActivity list = openPickups();
        Intent intent = new Intent(list, ClientMarkNDRNPRActivity.class);
        intent.putExtra("markNdr", list.clientlist.get(0));
        ClientMarkNDRNPRActivity ndr = Robolectric.buildActivity(ClientMarkNDRNPRActivity.class, intent).setup().get();
        View v = ndr.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        CargoHubScreens.click(v.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(ndr, ndr.getString(R.string.please_select_reason))));
        ((Spinner) v.findViewById(R.id.spn_ndr_reason)).setSelection(1);
        shadowOf(getMainLooper()).idle();
        CargoHubScreens.click(v.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(ndr, "Acme Traders for 12 Market Road, Delhi")));
        assertTrue(CargoRoutes.writes("saveclientndr").get(0).contains("CCN01"));
    }

    @Test
    public void theListSearchesOnlyWithAClientAndOfflineShowsTheStoredDeliveries() {
        CargoPickupListActivity list = openPickups();
        int requests = server.log.size();
        CargoHubScreens.click(list.findViewById(R.id.btn_search));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(list, list.getString(R.string.plz_enter_client_name))));
        assertEquals(requests, server.log.size());
        list.edtSearch.setText("Zenith");
        CargoHubScreens.click(list.findViewById(R.id.btn_search));
        assertTrue(CargoHubScreens.await(() -> server.log.size() > requests));

        // without a network the trip's stored delivery rows are listed instead
        ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        CargoPickupListActivity offline = Robolectric.buildActivity(CargoPickupListActivity.class).setup().get();
        RecyclerView rows = offline.findViewById(R.id.rv_cargo_pickup);
        assertTrue(CargoHubScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        layout(rows);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.txt_offline).getVisibility());
        assertTrue(CargoHubScreens.shows(offline, "Zenith Retail"));
    }

    @Test
    public void aSearchThatMatchesNoClientSaysSoAndKeepsTheTripForTheNextSearch() {
        CargoPickupListActivity list = openPickups();
        list.edtSearch.setText("nobody");
        CargoHubScreens.click(list.btnSearch);
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(list, list.getString(R.string.no_data_in_delivery_list))));
        assertEquals(View.VISIBLE, list.btnRefresh.getVisibility());
        assertNotNull(TripPrefs.getCpTripId(list));

        list.edtSearch.setText("Zenith");
        CargoHubScreens.click(list.btnSearch);
        RecyclerView rows = list.findViewById(R.id.rv_cargo_pickup);
        assertTrue(CargoHubScreens.await(() -> rows.getAdapter().getItemCount() == 1));
        layout(rows);
        assertTrue(CargoHubScreens.shows(list, "Zenith Retail"));
    }

    static int position(RecyclerView rows, String awb) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView t = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_awb_no);
            if (awb.contentEquals(t.getText())) return i;
        }
        return -1;
    }

    static void layout(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
    }

    /** The cargo home's pickups with the trip loaded. */
    static CargoPickupListActivity openPickups() {
        CargoPickupListActivity list = Robolectric.buildActivity(CargoPickupListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_cargo_pickup);
        assertTrue(CargoHubScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        layout(rows);
        return list;
    }

    /** The children of a client row of the pickup list (0 Acme's pickups, 1 Zenith's deliveries). */
    static CargoChildListActivity openChildren(int row) {
        CargoPickupListActivity list = openPickups();
        RecyclerView rows = list.findViewById(R.id.rv_cargo_pickup);
        CargoHubScreens.click(rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_cargo_main));
        Intent next = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(CargoChildListActivity.class, next).setup().get();
    }
}
