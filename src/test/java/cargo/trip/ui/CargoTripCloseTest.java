package cargo.trip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.NormeRioActivity;
import com.selterix.unified_new_arch.cargo.normerio.pelreNex.CargoPelreNexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cargo.awb.inbound.PelreNexFragment;
import app.cargo.trip.lastmile.LastMilePelreNexFragment;
import app.cargo.trip.lastmile.PelreNexDialogLm;
import app.normerio.CargoHubScreens;
import com.selterix.unified_new_arch.common.extras.view.activities.StorageManagerShadow;
import stub.server.CargoHubRoutes;
import stub.server.StubServer;

/**
 * The SR trips to close, the first mile close scans (documents and MPS)
 * and the confirmation that closes the trip.
 */
@RunWith(RobolectricTestRunner.class)
// the dialogs' lines are counted with real fonts (one graphics mode for the class: a second one would start a second stand-in)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StorageManagerShadow.class)
public class CargoTripCloseTest {

    private org.robolectric.android.controller.ActivityController<CargoPelreNexActivity> controller;
    private CargoPelreNexActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        CargoHubScreens.signIn(RuntimeEnvironment.getApplication(), "2102", "HUB2102", 102, "Pune Hadapsar Hub");
        controller = Robolectric.buildActivity(CargoPelreNexActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void firstMileCloseScansTheTripsDocumentsAndMps() {
        View firstMile = openTripToClose();
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Total: 1")));

        EditText awb = firstMile.findViewById(R.id.etxt_searchLm);
        awb.setText("FM1101");
        quiet();
        CargoHubScreens.click(firstMile.findViewById(R.id.imgScanLm));
        assertTrue(showsMessage("Document scanned successfully"));
        assertEquals(1, CargoHubRoutes.writes("docinscanclient").size());
        // the invoices found with the document are counted, and the list is read again
        ((EditText) firstMile.findViewById(R.id.etxt_invoice)).setText("2");
        CargoHubScreens.click(firstMile.findViewById(R.id.imgSave));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Scanned: 1") && CargoHubRoutes.writes("saveinvoicecount").size() == 1));
        assertTrue(CargoHubRoutes.writes("saveinvoicecount").get(0).contains("\"invoicecount\":2"));

        EditText mps = firstMile.findViewById(R.id.etxtSearchMpsAwb);
        mps.setText("LM2102001");
        quiet();
        CargoHubScreens.click(firstMile.findViewById(R.id.imgScanMps));
        assertTrue(showsMessage("Invalid MPS LM2102001"));

        mps.setText("FM1101001");
        CargoHubScreens.click(firstMile.findViewById(R.id.imgScanMps));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("startclosempsscan").size() == 1));

        // the trip scans pallets: the MPS scanned goes on a pallet, once
        assertTrue(firstMile.findViewById(R.id.ll_pallet).isShown());
        for (String pallet : new String[] {"PL77", "PL78"}) {
            assertTrue(CargoHubScreens.await(() -> mps.getText().length() == 0));
            quiet();
            mps.setText("FM1101001");
            ((EditText) firstMile.findViewById(R.id.etxtScanPallet)).setText(pallet);
            CargoHubScreens.click(firstMile.findViewById(R.id.img_scan_pallet));
        }
        assertTrue(showsMessage("MPS FM1101001 is already on pallet PL77"));
        assertEquals(1, CargoHubRoutes.writes("palletscan").size());
    }

    @Test
    public void aPalletTakesTheMpsTypedWithItNotTheOneScannedLast() {
        View firstMile = openTripToClose();
        assertTrue(CargoHubScreens.await(() -> firstMile.findViewById(R.id.ll_pallet).isShown()));
        EditText mps = firstMile.findViewById(R.id.etxtSearchMpsAwb);
        String[] pieces = {"FM1101001", "FM1101002"};
        for (int i = 0; i < pieces.length; i++) {
            int closed = i + 1;
            quiet();
            mps.setText(pieces[i]);
            CargoHubScreens.click(firstMile.findViewById(R.id.imgScanMps));
            assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("startclosempsscan").size() == closed && mps.getText().length() == 0));
        }
        // the first piece goes on the pallet with it
        quiet();
        mps.setText("FM1101001");
        ((EditText) firstMile.findViewById(R.id.etxtScanPallet)).setText("PL77");
        CargoHubScreens.click(firstMile.findViewById(R.id.img_scan_pallet));
        assertTrue(showsMessage("MPS FM1101001 put on pallet PL77"));
        assertEquals(1, CargoHubRoutes.writes("palletscan").size());
    }

    @Test
    public void confirmingTheCloseNeedsTheClosingReading() {
        View firstMile = openTripToClose();
        CargoHubScreens.click(firstMile.findViewById(R.id.btn_close_trip));
        assertTrue(CargoHubScreens.await(() -> fragment(PelreNexConfirmationFragment.class) != null));
        View confirm = fragment(PelreNexConfirmationFragment.class).getView();
        quiet();
        CargoHubScreens.click(confirm.findViewById(R.id.btn_confirm));
        assertTrue(showsMessage("Please save the closing reading"));
        assertEquals("started", CargoHubRoutes.tripStatus(602));

        CargoHubRoutes.closeReadingSaved(602, "12150");
        CargoHubScreens.click(confirm.findViewById(R.id.btn_confirm));
        assertTrue(CargoHubScreens.await(() -> "closed".equals(CargoHubRoutes.tripStatus(602))));
        assertTrue(CargoHubScreens.await(() -> "Trip Closed Successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(CargoHubScreens.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormeRioActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aCloseAnsweredAfterTheScreenTurnedLeavesTheOldDialogAlone() {
        View firstMile = openTripToClose();
        CargoHubScreens.click(firstMile.findViewById(R.id.btn_close_trip));
        assertTrue(CargoHubScreens.await(() -> fragment(PelreNexConfirmationFragment.class) != null));
        CargoHubRoutes.closeReadingSaved(602, "12150");
        fragment(PelreNexConfirmationFragment.class).getView().findViewById(R.id.btn_confirm).performClick();
        // the phone turns while the close runs: its answer comes to the dialog that was left
        controller.recreate();
        assertTrue(CargoHubScreens.await(() -> "closed".equals(CargoHubRoutes.tripStatus(602))));
        app.dashboard.HubScreens.settle();
    }

    @Test
    public void lastMileCloseAsksForTheReadingAndListsFtcAndDeliveredPods() {
        openTripToClose();
        assertTrue(CargoHubScreens.await(() -> fragment(LastMilePelreNexFragment.class) != null
                && fragment(LastMilePelreNexFragment.class).getView() != null));
        // no closing reading saved yet: the reading dialog opens with the trip's vehicle
        assertTrue(CargoHubScreens.await(() -> fragment(PelreNexDialogLm.class) != null && CargoHubScreens.shows(activity, "MH12CD5678")));
        View reading = fragment(PelreNexDialogLm.class).getView();
        quiet();
        CargoHubScreens.click(reading.findViewById(R.id.btn_close_trip));
        assertTrue(showsMessage("Please enter the odometer reading"));
        fragment(PelreNexDialogLm.class).dismiss();

        View lastMile = fragment(LastMilePelreNexFragment.class).getView();
        // the delivered FTC AWB waits for its signed cash memo
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "LM2103")));
        ((EditText) lastMile.findViewById(R.id.etxt_searchLmDd)).setText("LM2101");
        quiet();
        CargoHubScreens.click(lastMile.findViewById(R.id.imgScanDel));
        assertTrue(showsMessage("Document scanned successfully"));
        assertTrue(CargoHubRoutes.writes("docinscanclient").get(0).contains("delivered"));
        // its eye shows the AWB's POD pictures from the addresses that the answer gives, not the loading placeholder
        CargoHubScreens.click(lastMile.findViewById(R.id.imgviewpod));
        assertTrue(CargoHubScreens.await(() -> {
            RecyclerView pods = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_pod);
            return pods.getChildCount() == 2
                    && ((ImageView) pods.getChildAt(0).findViewById(R.id.iv_attachment)).getDrawable() instanceof BitmapDrawable
                    && ((ImageView) pods.getChildAt(1).findViewById(R.id.iv_attachment)).getDrawable() instanceof BitmapDrawable;
        }));
    }

    @Test
    public void theClosingReadingCannotBeBelowTheStartReading() throws Exception {
        PelreNexDialogLm dialog = readingDialog();
        View reading = dialog.getView();
        EditText km = reading.findViewById(R.id.edt_odo_reading);
        // what the keyboard types goes through the field's number input: a comma is refused
        km.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("12,040", 1);
        assertEquals("12040", km.getText().toString());
        km.setText("11000");
        quiet();
        CargoHubScreens.click(reading.findViewById(R.id.btn_close_trip));
        assertTrue(showsMessage("Please capture the image first"));

        CargoHubScreens.takePhoto(activity, dialog.getView().findViewById(R.id.btn_camera_ODO), () -> dialog.imageFile);
        quiet();
        CargoHubScreens.click(reading.findViewById(R.id.btn_close_trip));
        assertTrue(showsMessage("cannot be less than the start reading 12000"));
        assertTrue(CargoHubRoutes.writes("saveclosetripreading").isEmpty());

        km.setText("12150");
        CargoHubScreens.click(reading.findViewById(R.id.btn_close_trip));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("saveclosetripreading").size() == 1));
        assertTrue(CargoHubRoutes.writes("saveclosetripreading").get(0).contains("\"endodoreading\":12150"));
        assertTrue(CargoHubScreens.await(() -> fragment(PelreNexDialogLm.class) == null));
    }

    @Test
    public void theReadingPhotosCancelShowsOnlyAfterAPhotoAndRemovesIt() throws Exception {
        PelreNexDialogLm dialog = readingDialog();
        CargoHubScreens.checkPhotoCancel(activity, dialog.getView(), () -> dialog.imageFile);
    }

    @Test
    public void theReadingDialogIsWideEnoughForItsWords() {
        CargoHubScreens.checkOneLineEach(readingDialog().getView(), R.id.tv_trip_vehicle_no, R.id.btn_camera_ODO, R.id.btn_close_trip);
    }

    @Test
    public void aBadPodNeedsItsReasonAndTheFtcCashItsAmount() {
        View lastMile = lastMileWithItsReasons();
        Spinner reasons = lastMile.findViewById(R.id.spin_resn);

        quiet();
        CargoHubScreens.click(lastMile.findViewById(R.id.btn_save_pod));
        assertTrue(showsMessage("Please enter the AWB"));
        ((EditText) lastMile.findViewById(R.id.etxt_searchLmDd)).setText("LM2101");
        ((android.widget.CompoundButton) lastMile.findViewById(R.id.switch_value)).setChecked(true);
        quiet();
        CargoHubScreens.click(lastMile.findViewById(R.id.btn_save_pod));
        assertTrue(showsMessage("Please select a reason"));
        assertTrue(CargoHubRoutes.writes("savepod").isEmpty());

        // a reason that needs no photo
        reasons.setSelection(3);
        CargoHubScreens.click(lastMile.findViewById(R.id.btn_save_pod));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("savepod").size() == 1));
        String pod = CargoHubRoutes.writes("savepod").get(0);
        assertTrue(pod, pod.contains("\"podquality\":\"bad\"") && pod.contains("\"badpodreason\":\"Signature missing\""));

        quiet();
        CargoHubScreens.click(lastMile.findViewById(R.id.imgSaveFtc));
        assertTrue(showsMessage("Please enter the FTC amount"));
        ((EditText) lastMile.findViewById(R.id.edt_ftc_amount)).setText("800");
        CargoHubScreens.click(lastMile.findViewById(R.id.imgSaveFtc));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("savecashamtforhub").size() == 1));
        assertTrue(CargoHubRoutes.writes("savecashamtforhub").get(0).contains("800"));
    }

    @Test
    public void aBadPodAfterAnotherNeedsItsOwnPhotoUploaded() throws Exception {
        View lastMile = lastMileWithItsReasons();
        EditText awb = lastMile.findViewById(R.id.etxt_searchLmDd);

        // a bad POD whose reason needs a photo: the photo is taken and uploaded, and the POD saved
        awb.setText("LM2101");
        badPodWithPhoto(lastMile);
        CargoHubScreens.click(lastMile.findViewById(R.id.btn_upload_image));
        assertTrue(CargoHubScreens.await(() -> activity.getString(R.string.image_uploaded_success).equals(ShadowToast.getTextOfLatestToast())));
        CargoHubScreens.click(lastMile.findViewById(R.id.btn_save_pod));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("savepod").size() == 1 && awb.getText().length() == 0));

        // the next AWB's bad POD: its photo is taken but not uploaded
        awb.setText("LM2103");
        badPodWithPhoto(lastMile);
        quiet();
        CargoHubScreens.click(lastMile.findViewById(R.id.btn_save_pod));
        assertTrue(showsMessage(activity.getString(R.string.upload_image)));
        assertEquals(1, CargoHubRoutes.writes("savepod").size());
    }

    /** The trip's last-mile close screen, its reading dialog put aside, once its four bad-POD reasons are there. */
    private View lastMileWithItsReasons() {
        openTripToClose();
        assertTrue(CargoHubScreens.await(() -> fragment(PelreNexDialogLm.class) != null && fragment(LastMilePelreNexFragment.class) != null));
        fragment(PelreNexDialogLm.class).dismiss();
        View lastMile = fragment(LastMilePelreNexFragment.class).getView();
        Spinner reasons = lastMile.findViewById(R.id.spin_resn);
        assertTrue(CargoHubScreens.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4));
        return lastMile;
    }

    /** Marks the POD bad with the first reason, which needs a photo, and takes the photo. */
    private void badPodWithPhoto(View lastMile) throws Exception {
        ((android.widget.CompoundButton) lastMile.findViewById(R.id.switch_value)).setChecked(true);
        app.dashboard.HubScreens.settle();
        ((Spinner) lastMile.findViewById(R.id.spin_resn)).setSelection(1);
        assertTrue(CargoHubScreens.await(() -> lastMile.findViewById(R.id.ll_image).getVisibility() == View.VISIBLE));
        CargoHubScreens.click(lastMile.findViewById(R.id.btn_capture_image));
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        java.io.File photo = new java.io.File(((android.net.Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new Intent());
        app.dashboard.HubScreens.settle();
    }

    /** Searches SR 3001's trips to close and opens the first one; gives the first mile tab. */
    private View openTripToClose() {
        Spinner srs = activity.findViewById(R.id.spin_txt);
        assertTrue(CargoHubScreens.await(() -> srs.getAdapter() != null));
        app.dashboard.HubScreens.settle();
        srs.setSelection(1);
        CargoHubScreens.click(activity.findViewById(R.id.button_search));
        RecyclerView trips = activity.findViewById(R.id.recyclerView_trip_list);
        assertTrue(CargoHubScreens.await(() -> trips.getAdapter() != null && trips.getAdapter().getItemCount() == 1));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "CT602")));
        trips.measure(0, 0);
        trips.layout(0, 0, 1000, 1000);
        CargoHubScreens.click(trips.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(CargoHubScreens.await(() -> fragment(PelreNexFragment.class) != null && fragment(PelreNexFragment.class).getView() != null));
        return fragment(PelreNexFragment.class).getView();
    }

    /** The closing-reading dialog that opening a trip to close shows. */
    private PelreNexDialogLm readingDialog() {
        openTripToClose();
        assertTrue(CargoHubScreens.await(() -> fragment(PelreNexDialogLm.class) != null
                && fragment(PelreNexDialogLm.class).getView() != null));
        return fragment(PelreNexDialogLm.class);
    }

    /**
     * The screen that the last step leaves: its answers handled and its messages gone (2 s each). A
     * message shown while another is up waits behind it, and a later one takes its place, so the
     * next step's message is asked for only then.
     */
    private void quiet() {
        app.dashboard.HubScreens.settle();
        assertTrue(app.dashboard.HubScreens.await(() -> activity.getWindow().getDecorView().findViewById(R.id.snackbar_text) == null));
    }

    /** The message shows: it may wait behind the messages still on screen (2 s each), so the app's clock may run on longer. */
    private boolean showsMessage(String text) {
        return app.dashboard.HubScreens.await(() -> CargoHubScreens.shows(activity, text), 30000);
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
