package app.tordevan.qc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.extras.view.activities.StorageManagerShadow;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastMileScreens;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TordeVanModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.sync2.SyncManager;
import stub.server.StubServer;

/** A reverse pickup not picked up (with its reason), a pickup refused before its flyer is scanned, and a pickup's QC passed and failed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StorageManagerShadow.class) // the photos are stored on the phone's storage
public class ReversePickupTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SyncManager.syncing = false; // a sync left running by an earlier test would hold this one back
        server = StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static void choose(DetailActivity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(android.view.View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof android.widget.TextView) b.append(((android.widget.TextView) v).getText()).append(' ');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @After
    public void tearDown() {
        SyncManager.syncing = false;
    }

    @Test
    public void aPickupNotMadeIsSavedWithItsReasonAndSynced() {
        DetailActivity activity = LastMileScreens.openTrip("12345678903");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TordeVanFragment);
        choose(activity, R.id.spn_collection_status, 1); // not picked up
        choose(activity, R.id.spn_undelivered_reason, 0); // product damaged
        choose(activity, R.id.spn_substatus_undelivered_reason, 0); // item broken: two photos
        TordeVanFragment pickup = (TordeVanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (int i = 0; i < 3; i++) { // the camera's cropped photo comes back to the screen; a third is refused
            android.view.View camera = activity.findViewById(R.id.btn_capture_image_rp_no_pickup);
            assertTrue(camera.isShown());
            CoreScreens.click(camera);
            if (i < 2) pickup.onActivityResult(1000, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                    new com.selterix.unified_new_arch.cargo.ImageCropper.CropImageView.CropResult(null, android.net.Uri.parse("file:///sdcard/rvp_damage" + i + ".jpg"), null)));
        }
        String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("You cannot add more than 2 images"));
        androidx.recyclerview.widget.RecyclerView photos = activity.findViewById(R.id.reverse_pick_up_not_done_images);
        assertTrue(CoreScreens.await(() -> photos.getChildCount() == 2 && photos.getChildAt(1).getRight() <= photos.getWidth())); // both photos side by side on the screen
        assertFalse(text(photos).contains("Image name")); // no words that nothing sets under the photos
        LastMileScreens.press(activity.getWindow().getDecorView(), R.id.btn_submit, "Submit");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        CoreScreens.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));

        assertTrue(activity.isFinishing());
        assertEquals(ShipmentTaskModel.statusPending, LastMileScreens.task("12345678903").getStatus());
        assertTrue(CoreScreens.await(() -> server.log.stream().anyMatch(l -> l.toLowerCase().contains("srrunsheet/pod"))));
    }

    @Test
    public void aPickupWithoutItsFlyerScannedIsRefused() {
        DetailActivity activity = LastMileScreens.openTrip("12345678903");
        choose(activity, R.id.spn_collection_status, 0); // picked up
        assertFalse(activity.findViewById(R.id.btn_capture_image_rp_no_pickup).isShown()); // the not-picked-up camera
        CoreScreens.click(activity.findViewById(R.id.btn_submit));
        String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(activity.getString(R.string.err_scan_dialog)));
        assertFalse(activity.isFinishing());
    }

    /** A result handed back to the pickup screen by the scanner or the signature screen. */
    private static void answer(DetailActivity activity, int button, android.content.Intent result) {
        CoreScreens.click(activity.findViewById(button));
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
        android.content.Intent asked = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(asked, android.app.Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickupIsDoneWithItsFlyerCheckedAndTheCustomersSignature() {
        DetailActivity activity = LastMileScreens.openTrip("12345678903");
        choose(activity, R.id.spn_collection_status, 0); // picked up
        // an unknown flyer is refused by the server; a flyer of the series is accepted
        answer(activity, R.id.btnBarcodeScan, new android.content.Intent().putExtra("SCAN_RESULT", "RVPM00000009"));
        CoreScreens.await(() -> server.log.stream().anyMatch(l -> l.contains("flyerbarcode/checkupdate/status")));
        CoreScreens.click(activity.findViewById(R.id.btn_submit));
        assertFalse(activity.isFinishing());
        answer(activity, R.id.btnBarcodeScan, new android.content.Intent().putExtra("SCAN_RESULT", "RVPM00000001"));
        assertTrue(CoreScreens.await(() -> "RVPM00000001".equals(((android.widget.TextView) activity.findViewById(R.id.tvFlyerBarcode)).getText().toString())));
        org.junit.Assert.assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.img_signature_placeholder)).getDrawable()); // the signature button shows a picture
        answer(activity, R.id.img_signature_placeholder, new android.content.Intent().putExtra("bitmapdata", "/sdcard/rvp_sign.png"));

        CoreScreens.click(activity.findViewById(R.id.btn_submit));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        CoreScreens.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        assertTrue(CoreScreens.await(() -> server.log.stream().anyMatch(l -> l.toLowerCase().contains("srrunsheet/pod"))));
    }

    /** The first of Kiran Joshi's two pickups (it has a QC list) with its first check answered and Done pressed: the app's answer is the dialog on top. */
    private static DetailActivity qcAnswered(int answer) {
        DetailActivity activity = LastMileScreens.openTrip("12345678905");
        androidx.recyclerview.widget.RecyclerView awbs = activity.findViewById(R.id.rcy_sibiling_awb);
        awbs.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        awbs.layout(0, 0, 1080, 2000);
        CoreScreens.click(awbs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentView));
        LastMileScreens.press(activity.getWindow().getDecorView(), R.id.btnQcCheck, "QC check");
        QcCheckFragment qc = (QcCheckFragment) activity.getSupportFragmentManager().findFragmentByTag("qc_check_dialog_fragment");
        CoreScreens.click(qc.qcCheckList.findViewHolderForAdapterPosition(0).itemView.findViewById(answer));
        CoreScreens.click(qc.doneButton);
        return activity;
    }

    private static void yes() {
        CoreScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void aPickupWhoseQcPassesIsPickedUp() {
        DetailActivity activity = qcAnswered(R.id.radio_yes);
        yes();
        assertEquals("QC passed", ((android.widget.TextView) activity.findViewById(R.id.btnQcCheck)).getText().toString());
        answer(activity, R.id.btnBarcodeScan, new android.content.Intent().putExtra("SCAN_RESULT", "RVPM00000001"));
        assertTrue(CoreScreens.await(() -> "RVPM00000001".equals(((android.widget.TextView) activity.findViewById(R.id.tvFlyerBarcode)).getText().toString())));
        answer(activity, R.id.img_signature_placeholder, new android.content.Intent().putExtra("bitmapdata", "/sdcard/rvp_sign.png"));
        CoreScreens.click(activity.findViewById(R.id.btn_submit));
        yes();
        TordeVanModel saved = TordeVanModel.loadByShipmentId("12345678905", activity);
        assertTrue(saved.isPickupDone() && saved.isQcPass());
    }

    @Test
    public void aPickupWhoseQcFailsIsSavedNotPickedUpWithTheQcFailCode() {
        DetailActivity activity = qcAnswered(R.id.radio_no);
        String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("\"Product unused\""));
        yes();
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spn_collection_status)).getSelectedItemPosition()); // not picked up
        CoreScreens.click(activity.findViewById(R.id.btn_submit));
        yes();
        assertEquals("XBU00503", LastMileScreens.task("12345678905").getUniqueCode()); // the stand-in's QC FAIL
        assertFalse(TordeVanModel.loadByShipmentId("12345678905", activity).isQcPass());
    }
}
