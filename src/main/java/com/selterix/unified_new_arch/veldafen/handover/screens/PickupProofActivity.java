/*
 * Collects proof of a consignee pickup: receiver name, an optional ID proof (type, number and
 * photo) and a cropped pickup photo. On create it reads the handover parameters from the intent
 * and requests the ID proof types. Network results come back through messageHandler, which fills
 * the spinner and reports save failures or success. Complete runs validateForm, a confirmation
 * dialog, then UploadTask. The task uploads the images, collects their URLs through callbacks, and
 * calls submitPickup when the last upload finishes. Success sets
 * ConsignorDropPickupActivity.pickupCompleted and closes the screen.
 */
package com.selterix.unified_new_arch.veldafen.handover.screens;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikelau.croperino.Croperino;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.ImageCropper.CropImage;
import com.selterix.unified_new_arch.cargo.ImageCropper.CropImageView;
import com.selterix.unified_new_arch.cargo.models.PodDocImageModel;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverIdProofModel;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPostParams;
import com.selterix.unified_new_arch.veldafen.handover.model.ScanMPStoDeliveryModel;

import app.callback.TextCallback;
import app.listener.MessageListener;
import app.home.LocationActivity;
import app.helpers.CommonUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.network.ApiRequest;
import app.trip.prefs.TripPrefs;
import app.handover.net.IdProofTypesRequest;
import app.handover.net.SaveHandoverProofRequest;
import cargo.upload.FeedbackUtils;
import cargo.upload.S3Uploader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * Screen for the pickup proof form
 */
public class PickupProofActivity extends LocationActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public TextView awbNumber;
    public Button completeButton;
    public ImageView idProofImage, podImage, cancelImage;
    public Spinner idProofSpinner;
    /**
     * Replaced by the list the type request returns.
     */
    public ArrayList<HandoverIdProofModel> idProofModels;
    /**
     * Spinner labels: index 0 is the header, and each later index is one past the matching model.
     */
    public ArrayList<String> idProofNames;
    public ScanMPStoDeliveryModel deliveryModel;
    public EditText receiverName, idNumber;
    /**
     * Null means no photo has been taken. After a successful crop, podFile points to the cropped
     * file, and submitPickup clears it.
     */
    public File podFile, idProofFile;

    public HandoverPostParams postParams;
    /**
     * Cleared when each upload task starts, and filled by onTextChanged with the ID proof entry.
     */
    public ArrayList<PodDocImageModel> docImages;
    /**
     * Replaced by a one-element list each time a "Delivery" URL arrives.
     */
    public ArrayList<String> podUrls;
    public String lastUploadUrl;
    /**
     * The invalid flags are set when a camera or crop result is not OK, and they make the capture
     * taps work again. podCropped decides whether the pickup photo is uploaded.
     */
    public boolean podInvalid, idProofInvalid, podCropped;
    public String responseMessage;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.txt_title)
    public TextView titleText;

    @BindView(R.id.txt_hub_name)
    public TextView txt_hub_name;

    @BindView(R.id.txt_user_id)
    public TextView txtUserId;

    public View rootView;

    /**
     * The Handler is created when the activity is constructed, so messages are handled on the main
     * thread and may touch views.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle;
            switch (msg.what) {
                // saving the proof failed
                case 35:
                    bundle = msg.getData();
                    // Clearing the photo makes validateForm reject the next submit until a new
                    // pickup photo is taken.
                    podFile = null;
                    responseMessage = bundle.getString("res_msg");
                    FeedbackUtils.showSnackbar(rootView, PickupProofActivity.this, getString(R.string.error), responseMessage, null, null,
                            null, false, true);
                    break;
                // proof saved
                case 30:
                    bundle = msg.getData();
                    responseMessage = bundle.getString("res_msg");
                    DialogHelper.showSingleButtonDialog(PickupProofActivity.this, getString(R.string.confirmation_pickup_header),
                            responseMessage, "Ok", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The flag is set before finish so the parent sees it once
                                    // this screen has closed.
                                    ConsignorDropPickupActivity.pickupCompleted = true;
                                    finish();
                                }
                            });
                    break;
                // ID proof types loaded
                case 4:
                    idProofModels = new ArrayList<HandoverIdProofModel>();
                    idProofNames = new ArrayList<String>();
                    HandoverIdProofModel item = new HandoverIdProofModel();
                    item.setTitle("Select ID Proof");
                    idProofModels.add(0, item);//First element should be header line
                    bundle = msg.getData();
                    idProofModels = bundle.getParcelableArrayList("id_proof");
                    // Header at position 0, so spinner position 0 always means no ID proof chosen.
                    idProofNames.add(0, "Select ID Proof");//First element should be header line
                    // For example, types [A, B] give names ["Select ID Proof", A, B], so picking B
                    // is position 2 and maps to model index 1.
                    for (int i = 0; i < idProofModels.size(); i++) {
                        HandoverIdProofModel model = idProofModels.get(i);
                        idProofNames.add(i + 1, model.getIdName());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(PickupProofActivity.this, R.layout.simple_spinner_dropdown_item_test, idProofNames);
                    idProofSpinner.setAdapter(adapter);
                    break;
                case 3:
                    bundle = msg.getData();
                    responseMessage = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(rootView, PickupProofActivity.this, getString(R.string.error), responseMessage, null, null,
                            null, false, true);
                    break;
            }
        }
    };


    /**
     * If building the request throws JSONException, the stack trace is printed and the spinner
     * gets no list.
     */
    public final void fetchIdProofList() {
        ApiRequest idProofTypesRequest = new IdProofTypesRequest(true, PickupProofActivity.this, messageHandler);
        try {
            idProofTypesRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_proof);
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        Intent intent = getIntent();
        // Binding must come before initViews, which uses the bound toolbar and title view.
        ButterKnife.bind(this);
        // Must be read before initViews, which shows postParams' AWB, so the "ChildData" extra is
        // required.
        postParams = (HandoverPostParams) intent.getSerializableExtra("ChildData");
        initViews();
        idProofSpinner.setOnItemSelectedListener(this);
        // When a delivery model is passed, its AWB replaces the one shown from postParams.
        // submitPickup sends whatever AWB is displayed.
        if (getIntent() != null && getIntent().getParcelableExtra("paymentDetailsModelDelivery") != null) {
            deliveryModel = (ScanMPStoDeliveryModel) getIntent().getParcelableExtra("paymentDetailsModelDelivery");
            awbNumber.setText(deliveryModel.getAwbNo());

        }
    }

    /**
     * With podFile null, the next tap on the pickup image starts the camera again.
     */
    public final void clearPodImage() {
        podFile = null;
        podImage.setImageDrawable(null);
        podImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_take_photo));
        Log.d("CargoPickupProofde","setURLString: "+podFile);
    }

    /**
     * The file name comes from the trip date and time. Request code 111 leads back to
     * onActivityResult, where the photo is shown.
     */
    public final void captureIdProof() {
        Random rand = new Random();
        String ran = String.format("%04d", rand.nextInt(10000));
        idProofFile = StorageUtils.getFileForType(PickupProofActivity.this, "cargo_lm_id_proof", null, TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime(), 1);
        StorageUtils.startBackCamera(PickupProofActivity.this, idProofFile, 111);
    }

    /**
     * The time part uses 24-hour "HHmmss", so 2:05:09 PM gives "140509" after the date prefix.
     * Request code 222 leads on to cropping.
     */
    public final void capturePodImage() {
        Random rand = new Random();
        String ran = String.format("%04d", rand.nextInt(10000));
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss", new Locale("en_US"));
        String date = formatter.format(new Date(System.currentTimeMillis()));
        String fileNm = date;
        podFile = StorageUtils.getFileForType(PickupProofActivity.this, "cargo_lm_pod", null, TripPrefs.getCurrentDate() + "_" + fileNm, 1);
        StorageUtils.startBackCamera(PickupProofActivity.this, podFile, 222);
    }

    /**
     * Looks up the form views, wires all four click targets to onClick, starts with empty URL
     * lists and requests the ID proof types.
     */
    public final void initViews() {
        awbNumber = (TextView) findViewById(R.id.tv_parent_awb_no);
        LinearLayout awbLayout = (LinearLayout) findViewById(R.id.ll_awbno);
        LinearLayout rName = (LinearLayout) findViewById(R.id.ll_receiver_name);
        LinearLayout rMobile = (LinearLayout) findViewById(R.id.ll_receiver_mobile);
        LinearLayout rIdProof = (LinearLayout) findViewById(R.id.ll_receiver_id_proof);
        RelativeLayout rButton = (RelativeLayout) findViewById(R.id.rl_button);
        receiverName = (EditText) findViewById(R.id.edt_receiver_name);
        EditText receiverMobileNo = (EditText) findViewById(R.id.edt_receiver_mobile_no);
        idProofSpinner = (Spinner) findViewById(R.id.spn_id_proof);
        idNumber = (EditText) findViewById(R.id.edt_photo_id);
        idProofImage = (ImageView) findViewById(R.id.img_id_proof);
        podImage = (ImageView) findViewById(R.id.img_signed_pickup_proof);
        cancelImage = (ImageView) findViewById(R.id.img_cancel);
        completeButton = (Button) findViewById(R.id.btn_complete);
        awbNumber.setText(postParams.getAwb());
        completeButton.setOnClickListener(PickupProofActivity.this);
        idProofImage.setOnClickListener(PickupProofActivity.this);
        podImage.setOnClickListener(PickupProofActivity.this);
        cancelImage.setOnClickListener(PickupProofActivity.this);
        docImages = new ArrayList<PodDocImageModel>();
        podUrls = new ArrayList<String>();
        fetchIdProofList();
        setupActionBar();
        titleText.setText(getString(R.string.consignee_pickup_poh));
    }

    public final void setupActionBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Checks run in order, and the first failure shows its snackbar and returns false. The order
     * is receiver name present, name valid, then either the ID branch or the pickup photo alone.
     */
    public final Boolean validateForm() {
        NetworkUtils.hideKeyboard(this);
        if (TextUtils.isEmpty(receiverName.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, PickupProofActivity.this, getString(R.string.error), getString(R.string.receiver_name_validation), null, null,
                    null, false, true);
            return false;
        } else if (!CommonUtils.isValidName(receiverName.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, PickupProofActivity.this, getString(R.string.error), getString(R.string.name_validation), null, null,
                    null, false, true);
            return false;
        } else if (idProofSpinner.getSelectedItemPosition() != 0) {
            if (TextUtils.isEmpty(idNumber.getText().toString())) {
                FeedbackUtils.showSnackbar(rootView, PickupProofActivity.this, getString(R.string.error), getString(R.string.pls_enter_id_no), null, null,
                        null, false, true);
                return false;
            } else if (idProofFile == null || idProofInvalid) {
                FeedbackUtils.showSnackbar(rootView, PickupProofActivity.this, getString(R.string.error), getString(R.string.capture_image_id_proof), null, null,
                        null, false, true);
                return false;
            } else if (podFile == null || podInvalid) {
                FeedbackUtils.showSnackbar(rootView, PickupProofActivity.this, getString(R.string.error), getString(R.string.capture_image_poh), null, null,
                        null, false, true);
                return false;
            } else {
                return true;
            }
        } else if (podFile == null || podInvalid) {
            FeedbackUtils.showSnackbar(rootView, PickupProofActivity.this, getString(R.string.error), getString(R.string.capture_image_poh), null, null,
                    null, false, true);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning camera or crop screen clears the completion flag.
        ConsignorDropPickupActivity.pickupCompleted =false;
        switch (requestCode) {
            case (111):
                if (resultCode == Activity.RESULT_OK) {
                    String URLString = "file:///" + idProofFile.getPath();
                    NetworkUtils.addToGallery(idProofFile, this);
                    idProofImage.setVisibility(View.VISIBLE);
                    // Caching is off so the photo just written to disk is always loaded fresh.
                    Picasso.with(PickupProofActivity.this).load(URLString).memoryPolicy(MemoryPolicy.NO_CACHE,
                            MemoryPolicy.NO_STORE).placeholder(R.drawable.ic_insert_photo).into(idProofImage);
                    idProofInvalid = false;
                } else {
                    // A cancelled ID capture leaves the old file reference but marks it invalid,
                    // so validation fails and a tap retakes it.
                    idProofInvalid = true;
                }
                break;

            case (222):
                if (resultCode == Activity.RESULT_OK) {
                    // The photo only becomes valid once the crop screen returns OK, so podInvalid
                    // is left as it was here.
                    CropImage.ActivityBuilder crop = CropImage.activity(Uri.fromFile(podFile));
                    crop.setGuidelines(CropImageView.Guidelines.ON);
                    crop.start(this);
                    NetworkUtils.refreshImage("file:///" + podFile.getPath(), this);
                    Log.d("CargoDeliveryProof","setURLString: "+podFile);
                } else {
                    podInvalid = true;
                }
                break;
            // The crop screen started under 222 answers here.
            case (CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE):
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    podImage.setImageURI(resultUri);
                    // From here on, podFile refers to the cropped output, which UploadTask
                    // uploads.
                    podFile = new File(resultUri.getPath());
                    podCropped = true;
                    podInvalid = false;
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                } else {
                    podInvalid = true;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared after the inherited back handling runs.
        super.onBackPressed();
		ConsignorDropPickupActivity.pickupCompleted = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_id_proof:
                // The camera opens only when there is no valid photo. Changing the ID type clears
                // idProofFile, which allows a retake.
                if (idProofFile == null || idProofInvalid)
                    captureIdProof();
                break;
            case R.id.img_signed_pickup_proof:
                if (podFile == null || podInvalid)
                    capturePodImage();
                break;
            case R.id.img_cancel:
                // To retake the pickup photo, it must first be cleared here.
                clearPodImage();
                break;
            case R.id.btn_complete:
                // Uploads start only after validation, the confirmation dialog and the network
                // check have all passed.
                if (validateForm()) {
                    DialogHelper.showSingleButtonDialog(PickupProofActivity.this, getString(R.string.submit_dialog_heading), getString(R.string.submit_dialog_msg), getString(R.string.txt_yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (NetworkUtils.isNetworkAvailable(PickupProofActivity.this)) {
                                new UploadTask().execute();
                            } else {
                                Toast.makeText(PickupProofActivity.this, R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    //This is callback for On Camera Action
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled. When CAMERA is among the granted permissions, Croperino
        // prepares the camera.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2: {
                // permissions and grantResults are parallel arrays, so index i pairs each
                // permission with its result.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            Croperino.prepareCamera(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * The form is copied into postParams together with the URLs gathered by UploadTask, then the
     * save request reports back to messageHandler.
     */
    public final void submitPickup() {
        if(podFile!=null) {
            postParams.setAwb(awbNumber.getText().toString());
            postParams.setReceiverName(receiverName.getText().toString());
            postParams.setAllocationType(getString(R.string.key_lm));
            postParams.setPodUrlList(podUrls);
            postParams.setDocUrlsList(docImages);
            // Clearing podFile before sending makes the podFile check above stop any further call,
            // such as a late upload callback, from submitting again.
            podFile = null;
            ApiRequest saveHandoverProofRequest = new SaveHandoverProofRequest(true, PickupProofActivity.this, messageHandler);
            try {
                saveHandoverProofRequest.execute(postParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
        // Both branches wipe the ID number and photo, so switching the ID type always needs a
        // fresh capture. The header choice also disables both inputs.
        if (position == 0) {
            idNumber.setEnabled(false);
            idProofImage.setEnabled(false);
            idNumber.setText("");
            idProofFile = null;
            idProofImage.setImageDrawable(null);
            idProofImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_take_photo));
        } else {
            idNumber.setEnabled(true);
            idProofImage.setEnabled(true);
            idNumber.setText("");
            idProofFile = null;
            idProofImage.setImageDrawable(null);
            idProofImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_take_photo));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Serves as its own upload progress and URL listener. submitPickup is called from onMessage,
     * not from onPostExecute.
     */
    public class UploadTask extends AsyncTask<Void, Void, Boolean> implements TextCallback, MessageListener {
        public ProgressDialog pDialog;
        /**
         * Atomic so the countdown stays correct if upload callbacks arrive on different threads.
         */
        private final AtomicInteger pendingUploads = new AtomicInteger();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            docImages.clear();
            // One upload is expected for a cropped pickup photo and one for an ID photo. For
            // example, both give 2, and the first success leaves 1.
            pendingUploads.set((podCropped ? 1 : 0) + (idProofFile != null ? 1 : 0));
            pDialog = ProgressDialog.show(PickupProofActivity.this, PickupProofActivity.this.getResources().getString(R.string.uploading),
                    PickupProofActivity.this.getResources().getString(R.string.upload_to_server));
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            Random rand = new Random();
            String ran = String.format("%04d", rand.nextInt(10000));
            boolean uploaded = false;
            if (podCropped) {
                uploaded = S3Uploader.uploadImage(PickupProofActivity.this, podFile.getPath(), podFile.getName(), "Delivery"
                        , ran, CommonUtils.getLoggedInUser(PickupProofActivity.this).getUserId(), "CargoMobile", this, this);
            }
            // When an ID photo exists, its upload result is returned in place of the pickup
            // photo's.
            if (idProofFile != null) {
                return S3Uploader.uploadImage(PickupProofActivity.this, idProofFile.getPath(), idProofFile.getName(), "IdProof"
                        , ran, CommonUtils.getLoggedInUser(PickupProofActivity.this).getUserId(), "CargoMobile", this, this);
            }
            return uploaded;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The dialog is dismissed whatever the returned Boolean.
            pDialog.dismiss();
        }

        @Override
        public void onMessage(String msg) {
            // Any message other than "failed" (case-insensitive) counts as one finished upload;
            // the form is submitted once every upload has finished.
            if (msg.equalsIgnoreCase("failed")) {
                Toast.makeText(PickupProofActivity.this, R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            } else if (pendingUploads.decrementAndGet() <= 0) {
                submitPickup();
            }
        }

        @Override
        public void onTextChanged(String sMsg) {
            // The list is cleared when the task starts, so docImages holds at most one "IdProof"
            // entry.
            // Uploaded URLs are told apart by folder name: a "Delivery" URL replaces podUrls with
            // one entry.
            if (sMsg.contains("Delivery")) {
                lastUploadUrl = sMsg;
                podUrls = new ArrayList<>();
                podUrls.add(lastUploadUrl);
            }
            // The ID URL is stored only when an ID type is still selected.
            if ((idProofSpinner.getSelectedItemPosition() != 0) && sMsg.contains("IdProof") && docImages.size() == 0) {
                lastUploadUrl = sMsg;
                PodDocImageModel docModel = new PodDocImageModel();
                // The entry's id is the selected type label, its path is the uploaded URL, and its
                // name is the typed ID number.
                docModel.setImageId(idProofSpinner.getSelectedItem().toString());
                docModel.setImagePath(lastUploadUrl);
                docModel.setImageName(idNumber.getText().toString());
                docImages.add(docModel);
            }
            Log.d("CargoDeliveryProof","setURLString: "+lastUploadUrl);
        }
    }
}
