/*
 * Records proof of delivery for one shipment: the receiver's name and mobile, an optional ID proof
 * type with photo and number, and a required photo of the signed proof, which goes through a
 * cropper. ID proof types come from the server when a network is available, otherwise from the
 * local table through loader 3. When the user submits while online, UploadTask sends the photos to
 * S3, its callbacks store the resulting URLs in podUrl and podDocImage, and submitDelivery then
 * posts the shipment as delivered. When offline, saveDeliveryLocally queues the files in
 * PendingPodTable and marks the AWB delivered locally. Both paths end on CargoPickupListActivity.
 */
package com.selterix.unified_new_arch.cargo.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.callback.TextCallback;
import app.cargo.common.ValidationUtils;
import app.cargo.request.CargoIdProofTypesRequest;
import app.cargo.request.SyncOfflineDeliveryRequest;
import app.cargo.storage.IdProofTypeTable;
import app.cargo.storage.ParentAwbDao;
import app.cargo.storage.PendingMpsDao;
import app.cargo.storage.PendingPodTable;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.listener.MessageListener;
import app.model.ScanRecordModel;
import app.trip.prefs.TripPrefs;
import app.ui.NetworkUtil;
import app.ui.S3UploadHelper;
import cargo.upload.FeedbackUtils;
import cargo.upload.S3Uploader;

import com.mikelau.croperino.Croperino;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.ImageCropper.CropImage;
import com.selterix.unified_new_arch.cargo.ImageCropper.CropImageView;
import com.selterix.unified_new_arch.cargo.models.CargoIdProofModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.PodDocImageModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;

/**
 * Parent AWB proof of delivery activity that captures various proof.
 */

public class DeliveryPODActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Used as the analytics screen name.
     */
    public static final String TAG = DeliveryPODActivity.class.getSimpleName();

    /**
     * Set in onCreate before bindViews runs, because bindViews and the loaders read it for network
     * checks and drawables.
     */
    public Context context4;
    public CargoPickupChildModel shipment;
    public ArrayList<CargoIdProofModel> idProofs;
    public ArrayList<String> idProofLabels;
    public File idProofFile;
    public File podFile;
    /**
     * Holds the ID proof's type label, number and URL. It is filled by the upload callback when
     * online, or by saveDeliveryLocally when offline, and read by submitDelivery.
     */
    public final PodDocImageModel podDocImage = new PodDocImageModel();
    /**
     * The signed proof URL. It stays null until an upload reports a "Delivery" URL or
     * saveDeliveryLocally builds one.
     */
    public String podUrl = null;
    public View rootView;
    public TextView parentAwbText;
    public EditText receiverNameInput;
    public EditText receiverMobileInput;
    public Spinner idProofSpinner;
    public EditText photoIdInput;
    public ImageView idProofImage, signedProofImage, cancelImage;
    public Button submitButton, cancelButton;
    public TextView offlineLabel;

    /**
     * The "shipmentDetails" key must match the one onCreate reads.
     */
    public static Intent createIntent(Context context, CargoPickupChildModel shipment) {
        Intent intent = new Intent(context, DeliveryPODActivity.class);
        intent.putExtra("shipmentDetails", shipment);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proof_of_delivery);
        context4 = this;
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        setupToolbar();
        bindViews();
        idProofSpinner.setOnItemSelectedListener(this);
        AnalyticsHelper.trackScreen(this, TAG);
        // The shipment is set only when the extra is present. Submitting and saving dereference
        // it, so the screen needs this extra.
        if (getIntent() != null && getIntent().getParcelableExtra("shipmentDetails") != null) {
            shipment = getIntent().getParcelableExtra("shipmentDetails");
            parentAwbText.setText(shipment.getAwbNo());
        }
    }

    public final void loadIdProofs() {
        try {
            // The callback rebuilds the labels with the placeholder at index 0, so label position
            // p names idProofs entry p-1. For example, three proof types from the server give four
            // spinner labels.
            new CargoIdProofTypesRequest(true, this, (success, response, statusCode, error) -> {
                if (success) {
                    idProofLabels.clear();
                    idProofs = response;
                    idProofLabels.add(0,  "Select ID Proof");
                    for (int i = 0; i < idProofs.size(); i++) {
                        idProofLabels.add(i + 1, idProofs.get(i).getProofName());
                    }
                    ArrayAdapter<String> idProofAdapter = new ArrayAdapter<>(this,
                            R.layout.simple_spinner_dropdown_item_test, idProofLabels);
                    idProofSpinner.setAdapter(idProofAdapter);
                } else {
                    // Fall back to the locally stored ID proof types
                    getLoaderManager().initLoader(3, null, DeliveryPODActivity.this);
                }
            }).send(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the cancel icon. It drops the signed proof file and restores the camera icon, so
     * the next tap on the signed proof image starts a new capture.
     */
    public final void clearIdProofImage() {
        podFile = null;
        signedProofImage.setImageDrawable(null);
        signedProofImage.setImageDrawable(ContextCompat.getDrawable(context4, R.drawable.ic_take_photo));
    }

    /**
     * The file name joins the trip date and trip time with an underscore. Request code 222 routes
     * the camera result to the ID proof branch of onActivityResult.
     */
    public final void captureIdProof() {
        idProofFile = StorageUtils.getFileForType(this, "cargo_lm_id_proof", null,
                TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime(), 1);
        StorageUtils.startBackCamera(this, idProofFile, 222);
    }

    public final void captureSignedPod() {
        // The time of day comes from the device clock as HHmmss (24-hour), for example 151542, so
        // captures twelve hours apart on the same trip date get different names.
        String timeStamp = new SimpleDateFormat("HHmmss", new Locale("en_US")).format(new Date(System.currentTimeMillis()));
        podFile = StorageUtils.getFileForType(this, "cargo_lm_pod", null,
                TripPrefs.getCurrentDate() + "_" + timeStamp, 1);
        // Request code 111 sends the camera result to the branch that opens the cropper.
        StorageUtils.startBackCamera(this, podFile, 111);
    }

    /**
     * bind layout views with class object and register listeners
     **/
    public final void bindViews() {

        parentAwbText = findViewById(R.id.tv_parent_awb_no);
        receiverNameInput = findViewById(R.id.edt_receiver_name);
        receiverMobileInput = findViewById(R.id.edt_receiver_mobile_no);
        idProofSpinner = findViewById(R.id.spn_id_proof);
        photoIdInput = findViewById(R.id.edt_photo_id);
        idProofImage = findViewById(R.id.img_id_proof);
        signedProofImage = findViewById(R.id.img_signed_pickup_proof);
        cancelImage = findViewById(R.id.img_cancel);
        submitButton = findViewById(R.id.btn_submit);
        cancelButton = findViewById(R.id.btn_cancel);
        offlineLabel = findViewById(R.id.txt_offline);

        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        idProofImage.setOnClickListener(this);
        signedProofImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);

        idProofs = new ArrayList<>();
        idProofLabels = new ArrayList<>();
        // Chooses between the server list and the local table of ID proof types. The offline label
        // is decided separately, through a second utility.
        if (NetworkUtils.isNetworkAvailable(context4)) {
            loadIdProofs();
        } else {
            getLoaderManager().initLoader(3, null, DeliveryPODActivity.this);
        }
        if (!NetworkUtil.isOnline(this)) {
            offlineLabel.setVisibility(View.VISIBLE);
        } else {
            offlineLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return IdProofTypeTable.createLoader(DeliveryPODActivity.this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        CargoIdProofModel firstItem = new CargoIdProofModel();
        firstItem.setDocumentNumber("Select ID Proof");
        idProofs.add(0, firstItem);
        // The list read from the cursor replaces idProofs. Labels are then built with the
        // placeholder first, giving the same p to p-1 mapping as loadIdProofs.
        idProofs = IdProofTypeTable.readIdProofTypes(cursor);
        idProofLabels.add(0,  "Select ID Proof");
        for (int i = 0; i < idProofs.size(); i++) {
            CargoIdProofModel idProof = idProofs.get(i);
            idProofLabels.add(i + 1, idProof.getProofName());
        }
        ArrayAdapter<String> idProofAdapter = new ArrayAdapter<>(this,
                R.layout.simple_spinner_dropdown_item_test, idProofLabels);
        idProofSpinner.setAdapter(idProofAdapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Runs only from submitDelivery, after the status is set and before the shipment is added to
     * the request. A bulk-delivery flag other than 1 leaves the shipment unchanged.
     */
    public final void loadPaymentDetails() {
        // Bulk deliveries copy their details from the locally stored record
        if (shipment.getBulkDelivery() == 1) {
            ScanRecordModel scanRecordModel = PendingMpsDao.getNdrDetails(context4, shipment.getAwbNo());
            shipment.setConsigneeAddress(scanRecordModel.getHubCode());
            shipment.setConsigneeName(scanRecordModel.getAwbNumber());
            shipment.setPickupAddress(scanRecordModel.getRouteCode());
            shipment.setConsigneePhone(scanRecordModel.getClientCode());
            shipment.setConsigneeLandmark(scanRecordModel.getStatusCode());
        }
    }

    /**
     * Carries the receiver's details and proof values in the shipment's pickup fields: name in
     * pickup state, mobile in pickup area, ID proof type, number and URL in slot, date and type,
     * POD URL in region, and the current time in the ignored note. The request is built only when
     * a network is available. On success the local parent AWB row is deleted, and a dialog offers
     * the way back to the pickup list.
     */
    public final void submitDelivery() {
        shipment.setPickupState(receiverNameInput.getText().toString().trim());
        shipment.setPickupArea(receiverMobileInput.getText().toString().trim());
        shipment.setPickupSlot(podDocImage.getImageId());
        shipment.setPickupDate(podDocImage.getImageName());
        shipment.setPickupType(podDocImage.getImagePath());
        shipment.setPickupRegion(podUrl);
        shipment.setIgnoredNote(AppUtils.formatDateTime(new Date()));
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                ArrayList<CargoPickupChildModel> array = new ArrayList<>();
                shipment.setStatus("delivered");
                loadPaymentDetails();
                array.add(shipment);
                SyncOfflineDeliveryRequest request = new SyncOfflineDeliveryRequest(
                        this, true, array, (success, response, statusCode, error) -> {
                    if (success) {
                        ParentAwbDao.deleteByAwb(context4, shipment.getAwbNo());
                        DialogHelper.showSingleButtonDialog(this,
                        getString(R.string.delivery_confirmation),
                                getString(R.string.pickup_mark_success) + " " + shipment.getAwbNo() + "\n" + getString(R.string.delivery_success),
                                getString(R.string.ok), null, (dialog, which) -> {
                                    Intent i1=new Intent(this,CargoPickupListActivity.class);
                                    startActivity(i1);
                                });
                    } else {
                        // The server's error text is shown in a snackbar, and the local row is
                        // kept.
                        FeedbackUtils.showSnackbar(rootView, this,
                                getString(R.string.error), error, null, null,
                                null, false, true);
                    }
                });
                request.send(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The offline path. podFile must be non-null here, and onClick ensures this by checking that
     * it exists. The ID proof is queued only if its file exists on disk, while the POD is always
     * queued. The last constructor flag tells the two kinds apart. Each S3 URL is built from the
     * bucket and a fixed folder plus the file name with ".jpg" added.
     */
    public final void saveDeliveryLocally() {
        if (idProofFile != null && idProofFile.exists()) {
            podDocImage.setImageId(idProofSpinner.getSelectedItem().toString());
            String s3Path = "CargoAppFiles/CargoMobile/IdProof/" +
                    idProofFile.getName() + ".jpg";
            podDocImage.setImagePath("https://" + S3UploadHelper.getCargoBucket(context4) + ".s3.amazonaws.com/" + s3Path);
            podDocImage.setImageName(photoIdInput.getText().toString());
            PendingPodTable.insertPendingPod(context4, new PendingPodTable.PendingPod(shipment.getAwbNo(),
                    idProofFile.getAbsolutePath(), s3Path, false));
        }
        String podS3Path = "CargoAppFiles/CargoMobile/Delivery/" + podFile.getName() + ".jpg";
        podUrl = "https://" + S3UploadHelper.getCargoBucket(context4) + ".s3.amazonaws.com/" + podS3Path;
        PendingPodTable.insertPendingPod(context4, new PendingPodTable.PendingPod(shipment.getAwbNo(),
                podFile.getAbsolutePath(), podS3Path, true));
        // Stores locally the same receiver and proof values that submitDelivery would send.
        ParentAwbDao.markDelivered(new ParentAwbDao.DeliveryUpdate(this, shipment.getAwbNo(), receiverNameInput.getText().toString().trim(),
                receiverMobileInput.getText().toString().trim(), podDocImage.getImageId(), podDocImage.getImageName(), podDocImage.getImagePath(), podUrl,
                AppUtils.formatDateTime(new Date())));
        Intent i1=new Intent(this,CargoPickupListActivity.class);
        startActivity(i1);
    }

    /**
     * Checks run in this order: the name is present, the name is valid, the mobile is valid if one
     * was entered, then a signed proof photo exists. An empty mobile passes. The ID proof type and
     * photo are never required. The first failure shows its snackbar and returns false.
     */
    public final Boolean validateInputs() {
        if (TextUtils.isEmpty(receiverNameInput.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, this, getString(R.string.error),
                    getString(R.string.receiver_name_validation),
                    null, null, null, false, true);
            return false;
        } else if (AppUtils.isValidName(receiverNameInput.getText().toString())) {
            if (!TextUtils.isEmpty(receiverMobileInput.getText().toString()) &&
                    !ValidationUtils.isValidMobile(receiverMobileInput.getText().toString())) {
                FeedbackUtils.showSnackbar(rootView, this, getString(R.string.error),
                        "please enter correct mobile number",
                        null, null, null, false, true);
                return false;
            } else if (podFile == null) {
                FeedbackUtils.showSnackbar(rootView, this, getString(R.string.error),
                        getString(R.string.capture_image_pod),
                        null, null, null, false, true);
                return false;
            }
        } else {
            FeedbackUtils.showSnackbar(rootView, this, getString(R.string.error),
                    getString(R.string.name_validation),
                    null, null, null, false, true);
            return false;
        }

        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "Select ID Proof" placeholder, so the number field and the photo are
        // disabled until a real type is chosen.
        if (position == 0) {
            photoIdInput.setEnabled(false);
            idProofImage.setEnabled(false);
        } else {
            photoIdInput.setEnabled(true);
            idProofImage.setEnabled(true);
        }
        // Any change of type discards the earlier ID proof photo and number, so these must be
        // captured again for the new type.
        photoIdInput.setText("");
        idProofFile = null;
        idProofImage.setImageDrawable(null);
        idProofImage.setImageDrawable(ContextCompat.getDrawable(context4,
                R.drawable.ic_take_photo));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 222:
                if (resultCode == Activity.RESULT_OK) {
                    // Picasso loads a file URL with caching turned off. Because of this, a new
                    // capture saved to the same path is shown instead of a stale cached image.
                    String setURLString = "file:///" + idProofFile.getPath();
                    NetworkUtils.handleCapturedImage(idProofFile, this);
                    idProofImage.setVisibility(View.VISIBLE);
                    Picasso.with(this)
                            .load(setURLString)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .placeholder(R.drawable.ic_insert_photo)
                            .into(idProofImage);
                    Log.d("CargoDeliveryIDProof", "setURLString: " + setURLString);
                } else {
                    // A cancelled capture clears the file, which lets the next tap on the ID proof
                    // image open the camera again.
                    idProofFile = null;
                }
                break;
            case 111:
                if (resultCode == Activity.RESULT_OK) {
                    // Send the captured proof of delivery to the cropper
                    CropImage.ActivityBuilder source = CropImage.activity(Uri.fromFile(podFile));
                    source.setGuidelines(CropImageView.Guidelines.ON);
                    source.start(this);
                    NetworkUtils.handleCapturedImageUri("file:///" + podFile.getPath(), this);
                    Log.d("CargoDeliveryProof", "setURLString: " + podFile);
                } else {
                    podFile = null;
                }
                break;
            // crop result
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // result is read before resultCode is checked, so a null result falls through to
                // the last branch.
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK && result != null) {
                    signedProofImage.setImageURI(result.getUri());
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE && result != null) {
                    // A crop error keeps podFile. Any other failure or cancellation clears it, so
                    // a fresh capture is allowed.
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                } else {
                    podFile = null;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the pickup list is opened and this screen is finished.
        // The cancel button ends here too.
        Intent i1=new Intent(context4,CargoPickupListActivity.class);
        startActivity(i1);
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_submit:
                if (validateInputs()) {
                    DialogHelper.showSingleButtonDialog(DeliveryPODActivity.this,
                            getString(R.string.submit_dialog_heading),
                            getString(R.string.submit_dialog_msg), getString(R.string.txt_yes),
                            getString(R.string.no), (dialog, which) -> {
                                if (podFile.exists()) {
                                    if (NetworkUtils.isNetworkAvailable(context4)) {
                                        // Passes true when there is no ID proof file, so only the
                                        // POD is uploaded before submitting. With an ID proof, the
                                        // task uploads it first and then chains to the POD task.
                                        new UploadTask(idProofFile == null).execute();
                                    } else {
                                        saveDeliveryLocally();
                                    }
                                } else {
                                    FeedbackUtils.showSnackbar(v, DeliveryPODActivity.this,
                                            getString(R.string.error), getString(R.string.alert_no_image),
                                            null, null, null, false, true);
                                }
                            });
                }
                break;
            case R.id.img_cancel:
                clearIdProofImage();
                break;
            case R.id.img_id_proof:
                // Taps are ignored while a photo is held. The ID proof photo is cleared only when
                // the type is changed or a capture is cancelled.
                if (idProofFile == null) {
                    captureIdProof();
                }
                break;
            case R.id.img_signed_pickup_proof:
                if (podFile == null) {
                    captureSignedPod();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 2 walks the permissions with index j kept in step with grantResults. A
            // grant result of 0 is PackageManager.PERMISSION_GRANTED, and the camera is prepared
            // only for a granted camera permission.
            case 2: {
                int j = 0;
                for (String perm : permissions) {
                    switch (perm) {
                        case Manifest.permission.CAMERA:
                            if (grantResults[j] == 0) {
                                Croperino.prepareCamera(this);
                            }
                            break;
                    }
                    j++;
                }
            }
            break;
        }
    }

    /**
     * Chains uploads. When isDelivery is false, only the ID proof is sent, and a "completed"
     * message then starts a POD task. When isDelivery is true, only the POD is sent, and
     * "completed" submits the delivery.
     */
    public class UploadTask extends AsyncTask<Void, Void, Void> implements TextCallback, MessageListener {
        /**
         * Shown in onPreExecute and dismissed only in onMessage on "completed" or "failed".
         */
        public ProgressDialog progressDialog;
        public final boolean isDelivery;

        public UploadTask(boolean isDelivery) {
            this.isDelivery = isDelivery;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(contextOf(DeliveryPODActivity.this),
                    getResources().getString(R.string.uploading), getResources().getString(R.string.upload_to_server));
        }

        @Override
        public Void doInBackground(Void... params) {
            Random random = new Random();
            // A four-digit zero-padded suffix, for example 0042, used by the upload in this
            // run.
            String randomString = String.format(Locale.US, "%04d", random.nextInt(10000));
            // Because isDelivery is fixed for each task, only one of the two uploads runs per
            // task. The POD is named after the AWB shown on screen, and the ID proof after its
            // file name.
            if (isDelivery) {
                S3Uploader.uploadImage(DeliveryPODActivity.this, podFile.getPath(),
                        awbTextOf(DeliveryPODActivity.this).getText().toString(),
                        "Delivery", randomString, AppUtils.getLoggedInUser(DeliveryPODActivity.this).getUserId(),
                        "CargoMobile", this, this);
            }
            // A task created with false but no ID proof file uploads nothing, so no message
            // arrives and the dialog is never dismissed.
            if (!isDelivery && idProofFile != null) {
                S3Uploader.uploadImage(DeliveryPODActivity.this, idProofFile.getPath(),
                        idProofFile.getName(), "IdProof", randomString,
                        AppUtils.getLoggedInUser(DeliveryPODActivity.this).getUserId(),
                        "CargoMobile", this, this);
            }
            return null;
        }

        /**
         * Sorts each uploaded URL by its folder name. A "Delivery" URL becomes podUrl. An
         * "IdProof" URL fills podDocImage, but only when a real type is selected. submitDelivery
         * reads both values later.
         */
        @Override
        public void onTextChanged(String text) {
            if (text.contains("Delivery")) {
                setPodUrl(DeliveryPODActivity.this, text);
            }
            if (idProofSpinner.getSelectedItemPosition() != 0 && text.contains("IdProof")) {
                podDocImageOf(DeliveryPODActivity.this).setImageId(idProofSpinner.getSelectedItem().toString());
                podDocImageOf(DeliveryPODActivity.this).setImagePath(text);
                podDocImageOf(DeliveryPODActivity.this).setImageName(photoIdInput.getText().toString());
            }
        }

        @Override
        public void onMessage(String message) {
            // Matches case-insensitively. Any message other than "completed" or "failed" is
            // ignored, and the dialog stays open. The first task's dialog is dismissed before
            // the second task opens its own.
            if (message.equalsIgnoreCase("completed")) {
                if (isDelivery) {
                    progressDialog.dismiss();
                    submitAfterUpload(DeliveryPODActivity.this);
                } else {
                    progressDialog.dismiss();
                    new UploadTask(true).execute();
                }
            } else if (message.equalsIgnoreCase("failed")) {
                Toast.makeText(DeliveryPODActivity.this, R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * These static accessors give the inner upload task the activity's fields and its submit step.
     */
    public static void submitAfterUpload(DeliveryPODActivity activity) {
        activity.submitDelivery();
    }

    public static Context contextOf(DeliveryPODActivity activity) {
        return activity.context4;
    }

    public static PodDocImageModel podDocImageOf(DeliveryPODActivity activity) {
        return activity.podDocImage;
    }

    public static String setPodUrl(DeliveryPODActivity activity, String url) {
        activity.podUrl = url;
        return activity.podUrl;
    }

    public static TextView awbTextOf(DeliveryPODActivity activity) {
        return activity.parentAwbText;
    }
}
