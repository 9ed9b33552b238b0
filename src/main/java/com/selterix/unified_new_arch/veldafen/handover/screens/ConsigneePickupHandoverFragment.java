/*
 * Runs the consignee pickup handover screen: it collects a receiver name, a cropped photo of the
 * signed pickup proof and an optional ID proof type, number and photo, then uploads the photos and
 * posts the handover. Creating the view binds the widgets and requests the ID proof types, and
 * messageHandler puts the reply into the spinner. Camera and crop results arrive in
 * onActivityResult and set podImageFile, idProofFile and the cancelled flags that validateForm and
 * the tap handlers read. Pressing complete runs validation, a confirm dialog and then UploadTask,
 * whose callbacks gather the uploaded URLs into podUrlList and podDocList. The last successful
 * upload calls submitPickup, and messageHandler either shows its reply or passes it on to the host
 * activity.
 */
package com.selterix.unified_new_arch.veldafen.handover.screens;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.mikelau.croperino.Croperino;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.ImageCropper.CropImage;
import com.selterix.unified_new_arch.cargo.ImageCropper.CropImageView;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverIdProofModel;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPodDocImageModel;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPostParams;

import app.listener.MessageListener;
import cargo.upload.FeedbackUtils;
import cargo.upload.S3Uploader;
import app.callback.TextCallback;
import app.helpers.CommonUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.network.ApiRequest;
import app.trip.prefs.TripPrefs;
import app.handover.net.IdProofTypesRequest;
import app.handover.net.SaveHandoverProofRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * The host activity must be ConsignorDropPickupActivity, because onResume and the confirmation
 * dialog both cast getActivity() to it.
 */
public class ConsigneePickupHandoverFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener{
    public static  final String TAG = ConsigneePickupHandoverFragment.class.getName();
    public HandoverPostParams postParams;
    public EditText receiverNameEdit, idNumberEdit;
    public TextView awbText;
    public Button completeButton;
    public ImageView cancelImage;
    public ImageView signedProofImage ,idProofImage;
    /**
     * Each file is created just before the camera opens, and for the POD it is replaced by the
     * cropped file. Null means no photo, and the cancelled flags below mark a capture that was
     * started but not completed.
     */
    public File podImageFile,idProofFile;
    public View rootView;
    public String message;
    /**
     * Holds the ID proof entry built from upload callbacks, while podUrlList holds the uploaded
     * POD URL that submitPickup posts.
     */
    public ArrayList<HandoverPodDocImageModel> podDocList;
    public ArrayList<String> podUrlList;

    public boolean uploadPodImage;
    public String uploadedUrl;
    public boolean podCaptureCancelled,idProofCancelled;;

    public ArrayList<HandoverIdProofModel> idProofList;
    public ArrayList<String> idProofNames;
    @BindView(R.id.btn_complete) public Button btnPOH;

    public Spinner idProofSpinner;

    /**
     * Receives the replies to the requests this fragment sends, chosen by msg.what. Each case
     * reads its text from the data bundle, and case 3 reads a different key from cases 35 and 30.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle dataBundle = msg.getData();
            switch (msg.what) {
                // show the returned message as an error
                case 35:
                    message = dataBundle.getString("res_msg");
                    FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), message,
                            null, null, null, false, true);
                    break;
                // show the returned message in the confirmation dialog
                case 30:
                    message = dataBundle.getString("res_msg");
                    // Pressing OK hands control back to the host activity through
                    // onPickupConfirmed.
                    DialogHelper.showSingleButtonDialog(getContext(),
                            getString(R.string.confirmation_pickup_header),
                            message, getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   ((ConsignorDropPickupActivity)getActivity()).onPickupConfirmed();
                                }
                            });
                    break;
                // fill the ID proof spinner
                case 4:
                    idProofList = new ArrayList<>();
                    idProofNames = new ArrayList<>();
                    HandoverIdProofModel model = new HandoverIdProofModel();
                    model.setTitle("Select ID Proof");
                    idProofList.add(0,model);

                    // The bundle's list replaces the one just built, so idProofList holds only the
                    // fetched entries while idProofNames keeps the placeholder at index 0. Spinner
                    // position p > 0 therefore maps to idProofList entry p - 1, so position 2 is
                    // entry 1.
                    idProofList = dataBundle.getParcelableArrayList("id_proof");
                    idProofNames.add(0,"Select ID Proof");
                    
                    for (int i=0;i<idProofList.size();i++){
                        HandoverIdProofModel idProofModel = idProofList.get(i);
                       idProofNames.add(i+1,idProofModel.getIdName());
                   }
                    // While position 0 stays selected, onItemSelected keeps the ID number and
                    // photo disabled until a real type is chosen.
                    idProofSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, idProofNames));
                    break;
                // show the returned message as an error
                case 3:
                    message = dataBundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(rootView, getActivity(), getString(R.string.error), message,
                            null, null, null, false, true);
                    break;
            }

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consignee_pickup_handover, container, false);
        // bindViews reads from rootView, so the inflate must come first. bindViews also starts the
        // ID proof fetch, so every new view sends a request.
        bindViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The caller passes the pickup parameters as a Serializable under "ChildData".
            // submitPickup fills and sends postParams, so it depends on this argument being
            // present.
            HandoverPostParams params = (HandoverPostParams) getArguments().getSerializable("ChildData");
            postParams = params;
            if (postParams != null) {
                bindData(postParams);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ((ConsignorDropPickupActivity) getActivity()).setTitleText(getString(R.string.consignee_pickup_poh));
    }

    public final void bindViews() {
        awbText = (TextView) rootView.findViewById(R.id.tv_parent_awb_no);
        receiverNameEdit = (EditText) rootView.findViewById(R.id.edt_receiver_name);
        EditText mobileNumberEdit = (EditText) rootView.findViewById(R.id.edt_receiver_mobile_no);
        completeButton = (Button) rootView.findViewById(R.id.btn_complete);
        signedProofImage = (ImageView) rootView.findViewById(R.id.img_signed_pickup_proof);
        cancelImage = (ImageView) rootView.findViewById(R.id.img_cancel);
        idProofImage = (ImageView) rootView.findViewById(R.id.img_id_proof);
        signedProofImage = (ImageView) rootView.findViewById(R.id.img_signed_pickup_proof);
        idProofSpinner = (Spinner) rootView.findViewById(R.id.spn_id_proof);
        completeButton.setOnClickListener(this);
        signedProofImage.setOnClickListener(this);
        idProofImage.setOnClickListener(this);
        signedProofImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        idProofSpinner.setOnItemSelectedListener(this);
        idNumberEdit = rootView.findViewById(R.id.edt_photo_id);

        // Each new view gets fresh lists. onTextChanged later replaces podUrlList when a POD URL
        // arrives.
        podDocList = new ArrayList<>();
        podUrlList = new ArrayList<>();
        fetchIdProofs();
    }

    public final void fetchIdProofs() {
        // messageHandler handles the reply asynchronously, and case 4 fills the spinner. A
        // JSONException while building the request is only logged.
        ApiRequest request = new IdProofTypesRequest(true, getContext(), messageHandler);
        try {
            request.send(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void bindData(HandoverPostParams params) {
        awbText.setText(params.getAwb());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                // Validation, the confirm dialog and the connectivity check all run before the
                // upload. The pickup itself is submitted later from UploadTask.onMessage, once the
                // uploads finish.
                if (validateForm()) {
                    DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.submit_dialog_heading_pickup), getString(R.string.submit_dialog_msg), getString(R.string.txt_yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!NetworkUtils.isConnected(getContext())) {
                                FeedbackUtils.showSnackbar(v, getContext(), getString(R.string.error), getString(R.string.err_msg_chk_internet), null, null, null, false, true);
                                return;
                            }

                            new UploadTask().execute();
                        }
                    });

                }
                break;
                
            case R.id.img_cancel:
                resetPodImage();
                break;

            case R.id.img_id_proof:
                if(idProofFile != null && !idProofCancelled) {

                }else {
                    captureIdProof();
                }
                break;

            case R.id.img_signed_pickup_proof:
                // Tapping a captured POD photo clears it rather than retaking it. A new capture
                // starts only when no photo is held or the last capture was cancelled.
                if(podImageFile != null && !podCaptureCancelled){
                resetPodImage();
                }else{
                capturePodImage();

                }
                break;
        }
    }

    /**
     * After this, validateForm rejects submission until a new photo is captured, and the
     * take-photo placeholder is shown again.
     */
    public final void resetPodImage() {
        podImageFile = null;
        signedProofImage.setImageDrawable(null);
        signedProofImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_take_photo));
        Log.d("CargoPickupProofde", "setURLString: " + podImageFile);
    }

    /**
     * Uploads the POD photo and the optional ID photo off the main thread and serves as both
     * callbacks passed to S3Uploader. onTextChanged receives each uploaded URL and onMessage
     * receives each result.
     */
    public class UploadTask extends AsyncTask<Void, Void, Boolean>  implements TextCallback,MessageListener {

        public ProgressDialog progressDialog;
        /**
         * Counts the uploads not yet reported as succeeded. It is set once, before the background
         * work starts.
         */
        private final AtomicInteger pendingUploads = new AtomicInteger();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Adds one for each file present, so a POD photo plus an ID photo gives 2 and the POD
            // photo alone gives 1. validateForm required a POD photo before the confirm dialog.
            pendingUploads.set((podImageFile != null ? 1 : 0) + (idProofFile != null ? 1 : 0));
            progressDialog = ProgressDialog.show(getContext(),
                    getResources().getString(R.string.uploading), getResources().getString(R.string.upload_to_server));
        }

        @Override
        public Boolean doInBackground(Void... voids) {

            boolean imageUploaded = false;
            // Both uploads share one zero-padded four-digit number, so 7 becomes "0007".
            String randomNumber = String.format("%04d", (new Random()).nextInt(10000));

            if(podImageFile != null) {
                imageUploaded = S3Uploader.uploadImage(getContext(), podImageFile.getPath(), podImageFile.getName(), "Delivery", randomNumber, CommonUtils.getLoggedInUser(getContext()).getUserId(), "CargoMobile", this, this);
            }
            if(idProofFile != null){
                // With both files present, the ID proof result overwrites the POD result, so the
                // returned value comes from the second upload. onPostExecute only uses it to
                // dismiss the dialog.
                imageUploaded = S3Uploader.uploadImage(getContext(), idProofFile.getPath(), idProofFile.getName(), "IdProof", randomNumber, CommonUtils.getLoggedInUser(getContext()).getUserId(), "CargoMobile", this, this);
            }

            return imageUploaded;
        }

        @Override
        public void onPostExecute(Boolean isUploaded) {
            super.onPostExecute(isUploaded);
            // Submission does not wait on this step, because onMessage drives it.
            progressDialog.dismiss();
        }


        @Override
        public void onTextChanged(String text) {
            // The list is cleared on every callback, so podDocList holds at most the entry from
            // the latest ID proof URL.
            podDocList.clear();
            // The type strings passed to uploadImage, "Delivery" and "IdProof", are matched here
            // to tell the POD URL from the ID proof URL.
            if(text.contains("Delivery")){
                uploadedUrl = text;
                podUrlList = new ArrayList<>();
                podUrlList.add(uploadedUrl);
            }
            // An ID entry is recorded only when a real ID type is selected, since position 0 is
            // the placeholder. The entry takes the type name, number and URL as they are when the
            // callback runs.
            if(idProofSpinner.getSelectedItemPosition()!=0&&text.contains("IdProof")) {
                if(podDocList.size()==0) {
                    uploadedUrl = text;
                    HandoverPodDocImageModel idProofModel = new HandoverPodDocImageModel();
                    idProofModel.setIdName(idProofSpinner.getSelectedItem().toString());
                    idProofModel.setIdImage(uploadedUrl);
                    idProofModel.setIdNumber(idNumberEdit.getText().toString());
                    podDocList.add(idProofModel);
                }
            }

            Log.d("CargoDeliveryProof", "setURLString: " + uploadedUrl);

        }

        @Override
        public void onMessage(String msg) {
            // Any message other than "failed" counts as success; the submit runs once, after
            // every started upload has succeeded.
            if (msg.equalsIgnoreCase("failed")) {
                // A failure is never counted down, so this task never submits. Pressing complete
                // again starts a new task with a fresh count.
                Toast.makeText(getActivity(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            } else if (pendingUploads.decrementAndGet() == 0) submitPickup();
        }
    }

    /**
     * Fills postParams from the form and posts it, and messageHandler receives the reply.
     * Connectivity is checked again here because the uploads take time after the first check.
     */
    public final void submitPickup() {
        if (NetworkUtils.isConnected(getContext())) {
            postParams.setAwb(awbText.getText().toString());
            postParams.setReceiverName(receiverNameEdit.getText().toString());
            postParams.setAllocationType(getString(R.string.key_lm));
            // podUrlList holds the single POD URL set in onTextChanged, and it stays empty if no
            // "Delivery" URL arrived.
            postParams.setPodUrlList(podUrlList);
            ApiRequest request = new SaveHandoverProofRequest(true, getActivity(), messageHandler);
            try {
                request.send(postParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else {
            Toast.makeText(getContext(), R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, showing one snackbar: empty name,
     * then name format through CommonUtils.isValidName, then a held POD photo that was not
     * cancelled. The ID proof fields are not checked.
     */
    public final Boolean validateForm() {
        if (TextUtils.isEmpty(receiverNameEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.receiver_name_validation), null, null, null, false, true);
            return false;
        } else if (CommonUtils.isValidName(receiverNameEdit.getText().toString()) == false) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.name_validation), null, null, null, false, true);
            return false;
        } else if (podImageFile == null || podCaptureCancelled) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.capture_image_pod), null, null, null, false, true);
            return false;
        }

        else return true;
    }

    @Override
    public  void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        switch (requestCode) {
            // POD photo taken
            case 111:
                // -1 is Activity.RESULT_OK. Any other result marks the capture cancelled, so
                // validateForm rejects it even though podImageFile stays set.
                if (responseCode == -1) {
                    // The raw photo goes to a crop screen started on the host activity, and its
                    // outcome is handled under case 203.
                    final CropImage.ActivityBuilder result = CropImage.activity(Uri.fromFile(podImageFile));

                    result.setGuidelines(CropImageView.Guidelines.ON);
                    result.start(getActivity());
                    String URLString = "file:///" + podImageFile.getPath();
                    NetworkUtils.processImageUrl(URLString, getActivity());
                   Log.d("CargoDeliveryProof", "setURLString: " + podImageFile);
                }
                else {
                    podCaptureCancelled = true;
                }
                break;
            // crop screen finished
            case 203:
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (responseCode == -1) {
                    // The cropped file is shown and becomes the proof that is uploaded.
                    signedProofImage.setImageURI(result.getUri());
                    podImageFile = new File(result.getUri().getPath());
                    Log.d(TAG, "onActivityResult: " + result.getUri());
                    podCaptureCancelled = false;
                    break;
                } else if (responseCode == 204) {
                    Toast.makeText(getActivity(), "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                } else {
                    podCaptureCancelled = true;
                }
                break;
            // ID proof photo taken
            case 222:
                if (responseCode == -1) {

                    // Unlike the POD photo, the ID photo is not cropped. It is shown straight from
                    // its file, with Picasso's memory cache neither read nor written.
                    String URLString = "file:///" + idProofFile.getPath();
                    NetworkUtils.processImageFile(idProofFile,getActivity());
                    idProofImage.setVisibility(View.VISIBLE);
                    Picasso.with(getContext())
                            .load(URLString)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .placeholder(R.drawable.ic_insert_photo)
                            .into(idProofImage);
                    Log.d("CargoDeliveryIDProof", "setURLString: " + URLString);
                     idProofCancelled = false;
                     // A successful ID capture clears this flag; the POD upload depends on
                     // podImageFile instead.
                     uploadPodImage=false;
                }
                else {
                    idProofCancelled = true;
                }
                break;
        }

    }

    public final void capturePodImage() {
        String randomNumber = String.format("%04d", (new Random()).nextInt(10000));
        // The "HH" pattern is the 24-hour clock, so morning and evening captures get different
        // names.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss", new Locale("en_US"));
        String capturedTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        // The name is the trip date plus the time to the second, for example date + "_" + "143005"
        // at 14:30:05. Two captures in the same second therefore get the same name.
        String imageName = TripPrefs.getCurrentDate() + "_" + capturedTime;
       // The file is handed to the camera and read back when request 111 returns to
       // onActivityResult.
       podImageFile = StorageUtils.getFileForType(getActivity(), "cargo_lm_pod", null, imageName, 1);

        Log.d(TAG, "captureImagePOD: " + podImageFile );
        StorageUtils.startBackCameraFragment(this, podImageFile, 111);
    }
    public final void captureIdProof() {
        String randomNumber = String.format("%04d", (new Random()).nextInt(10000));
        // The time part comes from TripPrefs here, not from a local formatter as in
        // capturePodImage.
        String imageName = TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime();

        idProofFile = StorageUtils.getFileForType(getContext(), "cargo_lm_id_proof", null, imageName, 1);

        StorageUtils.startBackCameraFragment(this, idProofFile, 222);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode) {
            case 2:
                // grantResults[i] pairs with permissions[i]. Only a granted CAMERA permission
                // under request code 2 leads to camera preparation.
                for (int i=0; i<permissions.length; i++) {
                    String permission = permissions[i];
                    int result = grantResults[i];
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        if (result == PackageManager.PERMISSION_GRANTED) {
                            // Open camera here
                            Croperino.prepareCamera(getActivity());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any change of ID type clears the number and the photo, so an ID photo never outlives the
        // type it was taken for. Position 0, the placeholder, also disables both inputs.
        if (position == 0){
             idNumberEdit.setEnabled(false);
            idProofImage.setEnabled(false);
            idNumberEdit.setText("");
            idProofFile = null;
            idProofImage.setImageDrawable(null);
            idProofImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_take_photo));
        }else{
            idNumberEdit.setEnabled(true);
            idProofImage.setEnabled(true);
            idNumberEdit.setText("");
            idProofFile = null;
            idProofImage.setImageDrawable(null);
            idProofImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_take_photo));

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
