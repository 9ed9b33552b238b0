package com.selterix.unified_new_arch.cargo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.utils.DeliveriesSyncService;
import com.selterix.unified_new_arch.common.extras.view.activities.StorageManagerShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.cargo.fragments.CargoChildListFragment;
import app.cargo.fragments.ChequeDetailsFragment;
import app.ftc.payment2.FtcPaymentFragment;
import com.selterix.unified_new_arch.cargo.ftc.FTCPaymentStatusModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import stub.server.CargoHubRoutes;
import app.cargo.fragments.LanvaRelMpsFragment;
import app.cargo.fragments.MarkBulkNdrFragment;
import app.cargo.fragments.PaymentOptionFragment;
import app.cargo.fragments.NdrFragment;
import app.dashboard.HubScreens;
import app.normerio.CargoHubScreens;
import stub.server.CargoRoutes;
import stub.server.StubServer;

/** Scanning a delivery's MPS, its proof of delivery, or marking it undelivered. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StorageManagerShadow.class)
public class CargoDeliveryTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        CargoHubScreens.signIn(RuntimeEnvironment.getApplication(), "1001", "SR1001", 1, "Delhi Hub");
    }

    @Test
    public void aDeliverysPiecesAreScannedBeforeItsProof() {
        CargoChildListActivity children = openScan("CG2000001");
        View v = scanScreen(children).getView();
        CargoHubScreens.click(v.findViewById(R.id.btn_deliver));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, children.getString(R.string.scan_all_mps))));
        scan(children, "CG2000009001");
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, "MPS CG2000009001 does not belong to this AWB")));
        scan(children, "CG2000001001");
        scan(children, "CG2000001002");
        assertTrue(CargoHubScreens.await(() -> CargoRoutes.pendingMps("CG2000001").isEmpty()));
        CargoHubScreens.click(v.findViewById(R.id.btn_deliver));
        Intent pod = shadowOf(children).getNextStartedActivity();
        assertEquals(DeliveryPODActivity.class.getName(), pod.getComponent().getClassName());
    }

    @Test
    public void theProofOfDeliveryIsUploadedAndTheDeliveryRecorded() throws Exception {
        DeliveryPODActivity pod = podScreen();

        CargoHubScreens.click(pod.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(pod, pod.getString(R.string.receiver_name_validation))));
        ((EditText) pod.findViewById(R.id.edt_receiver_name)).setText("Anita Rao");
        ((EditText) pod.findViewById(R.id.edt_receiver_mobile_no)).setText("9811122233");
        CargoHubScreens.click(pod.findViewById(R.id.img_signed_pickup_proof));
        takePhoto(pod, pod.podFile);
        CargoHubScreens.click(pod.findViewById(R.id.btn_submit));
        CargoHubScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(CargoHubScreens.await(() -> "delivered".equals(CargoRoutes.status("CG2000001"))));
        String sent = CargoRoutes.writes("syncofflinedelivery").get(0);
        assertTrue(sent, sent.contains("Anita Rao") && sent.contains(".s3.amazonaws.com"));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(pod, "CG2000001")));
    }

    @Test
    public void anUndeliveredShipmentIsRecordedWithItsReason() throws Exception {
        CargoHubScreens.fetchReasons(RuntimeEnvironment.getApplication());
        CargoChildListActivity children = openScan("CG2000001");
        CargoHubScreens.click(scanScreen(children).getView().findViewById(R.id.btn_ndr));
        assertTrue(CargoHubScreens.await(() -> current(children) instanceof NdrFragment));
        View v = current(children).getView();
        CargoHubScreens.click(v.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, children.getString(R.string.please_select_reason))));
        ((Spinner) v.findViewById(R.id.spn_ndr_reason)).setSelection(1);
        CargoHubScreens.click(v.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> "undelivered".equals(CargoRoutes.status("CG2000001"))));
        assertTrue(CargoRoutes.writes("syncofflinedelivery").get(0).contains("CND01"));
    }

    @Test
    public void aSubReasonOfAnEarlierReasonIsNotSentWithAReasonThatHasNone() throws Exception {
        CargoHubScreens.fetchReasons(RuntimeEnvironment.getApplication());
        CargoChildListActivity children = openScan("CG2000001");
        CargoHubScreens.click(scanScreen(children).getView().findViewById(R.id.btn_ndr));
        assertTrue(CargoHubScreens.await(() -> current(children) instanceof NdrFragment));
        View v = current(children).getView();
        Spinner reasons = v.findViewById(R.id.spn_ndr_reason);
        Spinner subReasons = v.findViewById(R.id.spn_ndr_sub_reason);
        reasons.setSelection(4);
        assertTrue(CargoHubScreens.await(() -> subReasons.isShown() && subReasons.getCount() == 3));
        subReasons.setSelection(1);
        CargoHubScreens.await(() -> true);
        // on second thought a reason without sub-reasons
        reasons.setSelection(1);
        assertTrue(CargoHubScreens.await(() -> !subReasons.isShown()));
        CargoHubScreens.click(v.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> "undelivered".equals(CargoRoutes.status("CG2000001"))));
        String sent = CargoRoutes.writes("syncofflinedelivery").get(0);
        assertTrue(sent.contains("CND01"));
        assertFalse(sent.contains("CND041"));
    }

    @Test
    public void aValueToCollectIsTakenByChequeBeforeTheProof() throws Exception {
        CargoChildListActivity children = openScan("CG2000003");
        scan(children, "CG2000003001");
        CargoHubScreens.click(scanScreen(children).getView().findViewById(R.id.btn_deliver));
        assertTrue(CargoHubScreens.await(() -> current(children) instanceof PaymentOptionFragment));
        View options = current(children).getView();
        assertTrue(CargoHubScreens.shows(children, "2500"));
        CargoHubScreens.click(options.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, children.getString(R.string.pls_select_payment_mode))));
        CargoHubScreens.click(options.findViewById(R.id.rb_demand_draft));
        CargoHubScreens.click(options.findViewById(R.id.rb_cheque));
        // one mode at a time, and the group's listener keeps it
        assertFalse(((RadioButton) options.findViewById(R.id.rb_demand_draft)).isChecked());
        assertEquals("Cheque", ((PaymentOptionFragment) current(children)).paymentMode);
        CargoHubScreens.click(options.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> current(children) instanceof ChequeDetailsFragment));

        ChequeDetailsFragment cheque = (ChequeDetailsFragment) current(children);
        View v = cheque.getView();
        ((EditText) v.findViewById(R.id.edt_cheque_no)).setText("004512");
        CargoHubScreens.click(v.findViewById(R.id.img_cheque_icon));
        takePhoto(children, cheque.imageFile);
        ((EditText) v.findViewById(R.id.edt_cheque_awb_no)).setText("CG2000003");
        assertTrue(CargoHubScreens.await(() -> cheque.imageUrl != null));
        CargoHubScreens.click(v.findViewById(R.id.btn_submit));
        Intent pod = shadowOf(children).getNextStartedActivity();
        assertEquals(DeliveryPODActivity.class.getName(), pod.getComponent().getClassName());
        assertTrue(cheque.imageUrl.contains("s3.amazonaws.com"));
    }

    @Test
    public void anUndeliveryMarkedOfflineIsSyncedFromTheList() throws Exception {
        markUndeliveredOffline();
        assertTrue(CargoRoutes.writes("syncofflinedelivery").isEmpty());

        // back online, the list's sync sends the queued undelivery
        syncFromTheList();
        assertTrue(CargoHubScreens.await(() -> "undelivered".equals(CargoRoutes.status("CG2000001"))));
        assertTrue(CargoRoutes.writes("syncofflinedelivery").get(0).contains("CND01"));
    }

    @Test
    public void anUndeliveryMarkedOfflineOutlastsAFailedTripFetch() throws Exception {
        markUndeliveredOffline();

        // back online, the server cannot give the trip for a moment (its own route is put back after)
        StubServer server = StubServer.start();
        String path = "api/cargotripmanagement/external/mobile/gettripallocation";
        StubServer.Route trip = HubScreens.ownRoute(server, path);
        server.route(path, request -> "{\"code\":500,\"message\":\"Server busy\"}");
        try {
            CargoPickupListActivity failed = Robolectric.buildActivity(CargoPickupListActivity.class).setup().get();
            assertTrue(CargoHubScreens.await(() -> failed.findViewById(R.id.btn_refresh).getVisibility() == View.GONE));
        } finally {
            server.route(path, trip);
        }

        // then it answers again, and the list's sync still sends the queued undelivery
        syncFromTheList();
        assertTrue(CargoHubScreens.await(() -> "undelivered".equals(CargoRoutes.status("CG2000001"))));
    }

    /** Marks CG2000001 undelivered (its first reason) while the phone has no network, then gives the network back. */
    private static void markUndeliveredOffline() throws Exception {
        CargoHubScreens.fetchReasons(RuntimeEnvironment.getApplication());
        CargoChildListActivity children = openScan("CG2000001");
        CargoHubScreens.click(scanScreen(children).getView().findViewById(R.id.btn_ndr));
        assertTrue(CargoHubScreens.await(() -> current(children) instanceof NdrFragment));
        View v = current(children).getView();
        ((Spinner) v.findViewById(R.id.spn_ndr_reason)).setSelection(1);
        ConnectivityManager network = (ConnectivityManager) children.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        CargoHubScreens.click(v.findViewById(R.id.btn_submit));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, children.getString(R.string.marked_undelivered))));
        shadowOf(network).setActiveNetworkInfo(online);
    }

    /** The pickup list's Sync, with the sync service that it starts run. */
    private static void syncFromTheList() {
        CargoPickupListActivity list = CargoPickupTest.openPickups();
        CargoHubScreens.click(list.findViewById(R.id.btn_sync));
        assertTrue(CargoHubScreens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DeliveriesSyncService.class, sync).create().startCommand(0, 1);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the phone's screen, on which the scanned list sits low in the form
    public void aBulkDeliveryShortOfItsCountMarksTheRestUndelivered() throws Exception {
        CargoHubScreens.fetchReasons(RuntimeEnvironment.getApplication());
        CargoChildListActivity children = CargoPickupTest.openChildren(1);
        RecyclerView rows = children.findViewById(R.id.rv_cargo_child_pickup);
        assertTrue(CargoHubScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4));
        CargoPickupTest.layout(rows);
        CargoHubScreens.click(rows.findViewHolderForAdapterPosition(CargoPickupTest.position(rows, "CG2000004")).itemView);
        assertTrue(CargoHubScreens.await(() -> current(children) instanceof LanvaRelMpsFragment && current(children).getView() != null));
        View v = current(children).getView();
        // two of the four pieces delivered: the other two are marked undelivered with a reason
        ((EditText) v.findViewById(R.id.edt_shipment_count)).setText("2");
        CargoHubScreens.click(v.findViewById(R.id.btn_deliver));
        CargoHubScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertTrue(CargoHubScreens.await(() -> current(children) instanceof MarkBulkNdrFragment && current(children).getView() != null));
        View ndr = current(children).getView();
        for (String mps : new String[] {"CG2000004003", "CG2000004004"}) {
            ((EditText) ndr.findViewById(R.id.et_scan_mps)).setText(mps);
            CargoHubScreens.click(ndr.findViewById(R.id.ivScanManual));
        }
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, "2 / 2")));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, "CG2000004003") && CargoHubScreens.shows(children, "CG2000004004")));
        ((Spinner) ndr.findViewById(R.id.spn_ndr_reason)).setSelection(1);
        CargoHubScreens.click(ndr.findViewById(R.id.btn_submit));
        Intent pod = shadowOf(children).getNextStartedActivity();
        assertEquals(DeliveryPODActivity.class.getName(), pod.getComponent().getClassName());
    }

    @Test
    public void freightToCollectIsTakenInCashBeforeTheDelivery() {
        CargoChildListActivity children = CargoPickupTest.openChildren(1);
        RecyclerView rows = children.findViewById(R.id.rv_cargo_child_pickup);
        assertTrue(CargoHubScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4));
        CargoChildListFragment list = (CargoChildListFragment) current(children);
        CargoPickupTest.layout(rows);
        CargoPickupChildModel ftc = list.childModels.get(CargoPickupTest.position(rows, "CG2000002"));
        // as the list opens payment for an FTC shipment whose payment is not confirmed
        FTCPaymentStatusModel unpaid = new FTCPaymentStatusModel();
        unpaid.setPaymentStatus("unpaid");
        unpaid.setFtcReference(ftc.getAwbNo());
        list.showPaymentFragment(children.getSupportFragmentManager(), ftc, unpaid);
        assertTrue(CargoHubScreens.await(() -> current(children) instanceof FtcPaymentFragment && current(children).getView() != null));
        View v = current(children).getView();

        CargoHubScreens.click(v.findViewById(R.id.btn_proceed_deliver));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, children.getString(R.string.pls_select_payment_mode))));
        CargoHubScreens.click(v.findViewById(R.id.rb_cash));
        CargoHubScreens.click(v.findViewById(R.id.btn_cash_collected));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("ftccashcollected").size() == 1));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(children, "PAID")));
        CargoHubScreens.click(v.findViewById(R.id.btn_proceed_deliver));
        assertTrue(CargoHubScreens.await(() -> current(children) instanceof LanvaRelMpsFragment));
    }

    @Test
    public void aDeliveryWithAnIdProofIsRecordedOnce() throws Exception {
        DeliveryPODActivity pod = podScreen();
        Spinner proofs = pod.findViewById(R.id.spn_id_proof);
        assertTrue(CargoHubScreens.await(() -> proofs.getAdapter() != null && proofs.getAdapter().getCount() == 3));
        proofs.setSelection(1);
        assertTrue(CargoHubScreens.await(() -> pod.photoIdInput.isEnabled()));
        ((EditText) pod.findViewById(R.id.edt_receiver_name)).setText("Anita Rao");
        pod.photoIdInput.setText("123456789012");
        CargoHubScreens.click(pod.findViewById(R.id.img_id_proof));
        takePhoto(pod, pod.idProofFile);
        CargoHubScreens.click(pod.findViewById(R.id.img_signed_pickup_proof));
        takePhoto(pod, pod.podFile);
        CargoHubScreens.click(pod.findViewById(R.id.btn_submit));
        CargoHubScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(CargoHubScreens.await(() -> "delivered".equals(CargoRoutes.status("CG2000001"))));
        // the ID proof then the POD go up once each, and the delivery is sent once
        app.dashboard.HubScreens.await(() -> CargoRoutes.writes("syncofflinedelivery").size() > 1, 3000);
        assertEquals(1, CargoRoutes.writes("syncofflinedelivery").size());
        assertTrue(CargoRoutes.writes("syncofflinedelivery").get(0).contains("IdProof"));
    }

    static Fragment current(CargoChildListActivity children) {
        return children.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Both pieces of CG2000001 scanned, Deliver opens the proof of delivery. */
    static DeliveryPODActivity podScreen() {
        CargoChildListActivity children = openScan("CG2000001");
        scan(children, "CG2000001001");
        scan(children, "CG2000001002");
        assertTrue(CargoHubScreens.await(() -> CargoRoutes.pendingMps("CG2000001").isEmpty()));
        CargoHubScreens.click(scanScreen(children).getView().findViewById(R.id.btn_deliver));
        DeliveryPODActivity pod = Robolectric.buildActivity(DeliveryPODActivity.class,
                shadowOf(children).getNextStartedActivity()).setup().get();
        return pod;
    }

    static LanvaRelMpsFragment scanScreen(CargoChildListActivity children) {
        return (LanvaRelMpsFragment) current(children);
    }

    static void scan(CargoChildListActivity children, String mps) {
        View v = scanScreen(children).getView();
        EditText field = v.findViewById(R.id.edt_shipment);
        field.setText(mps);
        CargoHubScreens.click(v.findViewById(R.id.ivScanManual));
        assertTrue(CargoHubScreens.await(() -> field.getText().length() == 0));
    }

    /** The camera returns a photo into the file the screen asked for. */
    static void takePhoto(Activity activity, File to) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        to.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(to)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        CargoHubScreens.await(() -> true);
    }

    /** Zenith's deliveries, then the MPS scan screen of one of them. */
    static CargoChildListActivity openScan(String awb) {
        CargoChildListActivity children = CargoPickupTest.openChildren(1);
        RecyclerView rows = children.findViewById(R.id.rv_cargo_child_pickup);
        assertTrue(CargoHubScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4));
        CargoPickupTest.layout(rows);
        CargoHubScreens.click(rows.findViewHolderForAdapterPosition(CargoPickupTest.position(rows, awb)).itemView);
        assertTrue(CargoHubScreens.await(() -> current(children) instanceof LanvaRelMpsFragment && current(children).getView() != null
                && !scanScreen(children).unScannedMpsList.isEmpty()));
        return children;
    }
}
