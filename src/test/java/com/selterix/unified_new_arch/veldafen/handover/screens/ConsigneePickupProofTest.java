package com.selterix.unified_new_arch.veldafen.handover.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPostParams;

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
import java.util.ArrayList;

import app.handover.consignee.ftc.FtcConsigneeFragment;
import app.normerio.CargoHubScreens;
import com.selterix.unified_new_arch.common.extras.view.activities.StorageManagerShadow;
import stub.server.CargoHubRoutes;
import stub.server.StubServer;

/**
 * The older consignee pickup proof screen. Its AWB's pieces are scanned on the Consignee
 * Pickup tab first; the screen has no caller in the code base, so it is opened here over the
 * handover screen with the AWB's handover params, as the tab would hand them on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StorageManagerShadow.class)
public class ConsigneePickupProofTest {

    private ConsignorDropPickupActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        CargoHubScreens.signIn(RuntimeEnvironment.getApplication(), "2001", "HUB2001", 101, "Mumbai Andheri Hub");
        activity = Robolectric.buildActivity(ConsignorDropPickupActivity.class).setup().get();
    }

    @Test
    public void theProofNeedsTheReceiverAndIsSavedWithItsIdProof() throws Exception {
        scanAllPiecesOnThePickupTab("HD6002", "HD6002001");
        ConsigneePickupHandoverFragment proof = open("HD6002");
        View page = proof.getView();
        // the ID proof types come from the server
        assertTrue(CargoHubScreens.await(() -> proof.idProofSpinner.getAdapter() != null
                && proof.idProofSpinner.getAdapter().getCount() == 3));
        assertEquals("HD6002", ((android.widget.TextView) page.findViewById(R.id.tv_parent_awb_no)).getText().toString());

        // each message once the one before is gone: one that waits behind a message on screen is held only weakly
        // (material's SnackbarManager), and a garbage collection meanwhile drops it
        assertTrue(CargoHubScreens.await(() -> !CargoHubScreens.shows(activity, "MPS scanned successfully")));
        CargoHubScreens.click(page.findViewById(R.id.btn_complete));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please enter the receiver name")));
        ((EditText) page.findViewById(R.id.edt_receiver_name)).setText("Suresh Patil");
        assertTrue(CargoHubScreens.await(() -> !CargoHubScreens.shows(activity, "Please enter the receiver name")));
        CargoHubScreens.click(page.findViewById(R.id.btn_complete));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please capture the proof of delivery image")));

        CargoHubScreens.click(page.findViewById(R.id.img_signed_pickup_proof));
        takePhoto(proof.podImageFile);
        // the photo goes on to the crop screen
        assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName().contains("Crop"));
        // the ID number and photo open once a type is chosen
        assertTrue(CargoHubScreens.await(() -> !page.findViewById(R.id.img_id_proof).isEnabled()));
        proof.idProofSpinner.setSelection(1);
        assertTrue(CargoHubScreens.await(() -> page.findViewById(R.id.img_id_proof).isEnabled()));
        ((EditText) page.findViewById(R.id.edt_photo_id)).setText("XXXX1234");
        CargoHubScreens.click(page.findViewById(R.id.img_id_proof));
        takePhoto(proof.idProofFile);

        CargoHubScreens.click(page.findViewById(R.id.btn_complete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        CargoHubScreens.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("saveproofofhandover").size() == 1));
        String saved = CargoHubRoutes.writes("saveproofofhandover").get(0);
        assertTrue(saved, saved.contains("\"receivername\":\"Suresh Patil\"") && saved.contains("\"allocationtype\":\"LM\""));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Handover of AWB HD6002 saved successfully")));
        // the ID proof photo was uploaded to the store
        assertTrue(new File(activity.getFilesDir(), "s3").exists());
    }

    @Test
    public void aPodPhotoWithoutAnIdProofIsUploadedAndTheHandoverSaved() throws Exception {
        scanAllPiecesOnThePickupTab("HD6002", "HD6002001");
        ConsigneePickupHandoverFragment proof = open("HD6002");
        View page = proof.getView();
        ((EditText) page.findViewById(R.id.edt_receiver_name)).setText("Suresh Patil");
        CargoHubScreens.click(page.findViewById(R.id.img_signed_pickup_proof));
        takePhoto(proof.podImageFile);

        CargoHubScreens.click(page.findViewById(R.id.btn_complete));
        CargoHubScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("saveproofofhandover").size() == 1));
        String saved = CargoHubRoutes.writes("saveproofofhandover").get(0);
        assertTrue(saved, saved.contains("Delivery"));
    }

    /** The pickup tab's own proof screen (PickupProofActivity): a cropped POD photo, then an ID proof. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the cropped photo is shown
    public void thePickupProofKeepsItsPodPhotoWhenTheIdProofIsTakenAfterIt() throws Exception {
        scanAllPiecesOnThePickupTab("HD6002", "HD6002001");
        CargoHubScreens.click(tab().getView().findViewById(R.id.btn_proceed));
        Intent[] started = new Intent[1];
        assertTrue(CargoHubScreens.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        PickupProofActivity proof = Robolectric.buildActivity(PickupProofActivity.class, started[0]).setup().get();
        ((EditText) proof.findViewById(R.id.edt_receiver_name)).setText("Suresh Patil");
        CargoHubScreens.takePhoto(proof, proof.podImage, () -> proof.podFile);
        Intent crop = shadowOf(proof).getNextStartedActivityForResult().intent;
        shadowOf(proof).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new com.selterix.unified_new_arch.cargo.ImageCropper.CropImageView.CropResult(null, android.net.Uri.fromFile(proof.podFile), null)));
        assertTrue(CargoHubScreens.await(() -> proof.idProofSpinner.getAdapter() != null && !proof.idNumber.isEnabled()));
        proof.idProofSpinner.setSelection(1);
        assertTrue(CargoHubScreens.await(() -> proof.idNumber.isEnabled()));
        proof.idNumber.setText("XXXX1234");
        CargoHubScreens.takePhoto(proof, proof.idProofImage, () -> proof.idProofFile);

        CargoHubScreens.click(proof.completeButton);
        CargoHubScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("saveproofofhandover").size() == 1));
        String saved = CargoHubRoutes.writes("saveproofofhandover").get(0);
        assertTrue(saved, saved.contains("Delivery") && saved.contains("IdProof"));
    }

    private void scanAllPiecesOnThePickupTab(String awb, String... pieces) {
        activity.viewPager.setCurrentItem(1);
        assertTrue(CargoHubScreens.await(() -> tab() != null && tab().getView() != null));
        View pickup = tab().getView();
        ((EditText) pickup.findViewById(R.id.edt_scan_awb)).setText(awb);
        CargoHubScreens.click(pickup.findViewById(R.id.ivAWBScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Pending MPS")));
        for (String mps : pieces) {
            ((EditText) pickup.findViewById(R.id.etScanMps)).setText(mps);
            CargoHubScreens.click(pickup.findViewById(R.id.ivScanManual));
        }
        // the tab shows every piece scanned (the answers handled, not only sent)
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("scanhandovermps").size() == pieces.length
                && CargoHubScreens.shows(activity, "MPS Scanned: " + pieces.length)));
    }

    private ConsigneePickupHandoverFragment open(String awb) {
        HandoverPostParams params = new HandoverPostParams();
        params.setAwb(awb);
        params.setAllocationType("LM");
        params.setDocUrlsList(new ArrayList<>());
        Bundle args = new Bundle();
        args.putSerializable("ChildData", params);
        ConsigneePickupHandoverFragment fragment = new ConsigneePickupHandoverFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The camera screen opened for a result: the photo is written and the camera answers OK. */
    private void takePhoto(File to) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        to.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(to)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        CargoHubScreens.await(() -> true);
    }

    private FtcConsigneeFragment tab() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FtcConsigneeFragment) return (FtcConsigneeFragment) f;
        }
        return null;
    }
}
