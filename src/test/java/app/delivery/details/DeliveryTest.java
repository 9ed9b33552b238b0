package app.delivery.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastMileScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.helpers.AppUtils;
import app.sync2.SyncManager;
import app.ui.ApiUrls;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import stub.server.StubServer;

/** Delivering a forward shipment with the scan check, the receiver and the signature. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SyncManager.syncing = false; // a sync left running by an earlier test would hold this one back
        server = StubServer.reset();
    }

    /** The courier scans the shipment in the scan check before handing it over. */
    private static void scanCheck(DetailActivity activity, DeliveryDetailsFragment screen, String awb) {
        CoreScreens.click(activity.findViewById(R.id.btn_del_scan));
        ScanBeforeDeliveryDialog scan = (ScanBeforeDeliveryDialog) screen.getChildFragmentManager().findFragmentByTag("scan_before_delivery");
        scan.shipmentInput.setText(awb);
        CoreScreens.click(scan.getView().findViewById(R.id.ivScanManual));
        CoreScreens.click(scan.getView().findViewById(R.id.btn_done));
    }

    /** The customer signs on the signature screen, which saves the picture and hands back its path. */
    private static void sign(DetailActivity activity) throws Exception {
        CoreScreens.click(activity.findViewById(R.id.btn_del_signature));
        ShadowActivity shadow = shadowOf(activity);
        Intent sign = shadow.getNextStartedActivityForResult().intent;
        File picture = new File(activity.getFilesDir(), "sign.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("bitmapdata", picture.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String text(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @After
    public void tearDown() {
        SyncManager.syncing = false;
    }

    @Test
    public void aPrepaidShipmentIsDeliveredWithScanAndSignature() throws Exception {
        DetailActivity activity = LastMileScreens.openTrip("12345678902");
        DeliveryDetailsFragment screen = (DeliveryDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Ravi Kumar", ((TextView) activity.findViewById(R.id.tv_del_customer_name)).getText().toString());

        // a receiver's name is needed first
        CoreScreens.click(activity.findViewById(R.id.btn_del_submit));
        assertNotNull(((EditText) activity.findViewById(R.id.edt_del_receiver_name)).getError());
        ((EditText) activity.findViewById(R.id.edt_del_receiver_name)).setText("Ravi");

        // the shipment is scanned before it is handed over
        scanCheck(activity, screen, "12345678902");
        assertTrue(screen.scanVerified);

        // the customer signs
        sign(activity);

        CoreScreens.click(activity.findViewById(R.id.btn_del_submit));
        assertTrue(activity.isFinishing());
        assertEquals(ShipmentTaskModel.statusPending, ShipmentTaskModel.getLastMileTask("12345678902", activity).getStatus());
        assertTrue(CoreScreens.await(() -> server.log.stream().anyMatch(l -> l.toLowerCase().contains("srrunsheet/pod"))));
        // the signature reaches the store under the name the POD gives it
        assertTrue(CoreScreens.await(() -> TransferUtility.storedObject(activity, AppUtils.getBucketName(activity),
                ApiUrls.getAppPath(activity) + "12345678902_Delivery_sign_1.jpg").exists()));
    }

    @Test
    public void theRulesOfADelivery() throws Exception {
        DetailActivity activity = LastMileScreens.openTrip("12345678901");
        DeliveryDetailsFragment screen = (DeliveryDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ((EditText) activity.findViewById(R.id.edt_del_receiver_name)).setText("Asha");

        // a wrong AWB in the scan check is refused and the check stays open
        CoreScreens.click(activity.findViewById(R.id.btn_del_scan));
        ScanBeforeDeliveryDialog scan = (ScanBeforeDeliveryDialog) screen.getChildFragmentManager().findFragmentByTag("scan_before_delivery");
        scan.shipmentInput.setText("12345678999");
        CoreScreens.click(scan.getView().findViewById(R.id.ivScanManual));
        assertFalse(screen.scanVerified);
        LastMileScreens.press(scan.getView(), R.id.btn_done, "Done"); // on the dialog beside the camera's preview
        assertFalse(screen.scanVerified);
        scan.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // not scanned: not delivered
        CoreScreens.click(activity.findViewById(R.id.btn_del_submit));
        assertTrue(dialogText().contains(activity.getString(R.string.error_scan_before_delivery)));

        // a COD shipment is not delivered before its payment is collected
        scanCheck(activity, screen, "12345678901");
        sign(activity);
        CoreScreens.click(activity.findViewById(R.id.btn_del_submit));
        assertTrue(dialogText().contains("collect the COD payment"));
        assertFalse(activity.isFinishing());

        // undelivered with a reason: saved and sent
        ((Spinner) activity.findViewById(R.id.spn_del_status)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        CoreScreens.click(activity.findViewById(R.id.btn_del_submit));
        assertTrue(activity.isFinishing());
        assertTrue(CoreScreens.await(() -> server.log.stream().anyMatch(l -> l.toLowerCase().contains("srrunsheet/pod"))));
    }

    @Test
    public void leavingTheScanCheckLetsGoOfItsCamera() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // the phone's back camera
        DetailActivity activity = LastMileScreens.openTrip("12345678902");
        DeliveryDetailsFragment screen = (DeliveryDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        CoreScreens.click(activity.findViewById(R.id.btn_del_scan));
        ScanBeforeDeliveryDialog scan = (ScanBeforeDeliveryDialog) screen.getChildFragmentManager().findFragmentByTag("scan_before_delivery");
        CoreScreens.click(scan.getView().findViewById(R.id.iv_start_scan));
        assertNotNull(scan.barcodeView.getBarcodeView().getCameraInstance());

        // Back with the shipment not scanned, and Yes: the check is left and its camera closed
        scan.getDialog().onBackPressed();
        CoreScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        assertNull(scan.barcodeView.getBarcodeView().getCameraInstance());
    }

    @Test
    public void aScannedIdChecksOffOnlyItsOwnShipment() {
        DetailActivity activity = LastMileScreens.openTrip("12345678902");
        DeliveryDetailsFragment screen = (DeliveryDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // a check of two shipments, the id of one the start of the other's
        ScanBeforeDeliveryDialog scan = new ScanBeforeDeliveryDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("shipmentList", new ArrayList<>(Arrays.asList("1234567890", "12345678902")));
        scan.setArguments(args);
        scan.show(screen.getChildFragmentManager(), "scan_before_delivery");
        shadowOf(Looper.getMainLooper()).idle();
        scan.shipmentInput.setText("1234567890");
        CoreScreens.click(scan.getView().findViewById(R.id.ivScanManual));

        // 12345678902 is still to scan: Done asks, the check is not passed
        CoreScreens.click(scan.getView().findViewById(R.id.btn_done));
        assertFalse(screen.scanVerified);
        assertTrue(dialogText().contains(activity.getString(R.string.scan_before_delivery_pending_msg)));
    }
}
