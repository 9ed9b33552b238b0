/*
 * Collects and submits a consignor-drop proof of handover: the receiver's name and a photo of the
 * signed proof. The shipment's AWB, client and piece count arrive as a serialized
 * HandoverPostParams argument. Tapping the image captures a photo, which is then sent to a crop
 * screen. Confirming the Complete button uploads that photo in an UploadTask, and its success
 * message triggers submitHandover, which posts the params together with the collected URLs. The
 * request reports back through messageHandler; on success the host ConsignorDropPickupActivity is
 * told the handover is done. Together, photoFile and captureFailed decide whether a usable photo
 * exists.
 */
package app.handover.consignee.ftc;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mikelau.croperino.Croperino;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.ImageCropper.CropImage;
import com.selterix.unified_new_arch.cargo.ImageCropper.CropImageView;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPostParams;
import com.selterix.unified_new_arch.veldafen.handover.screens.ConsignorDropPickupActivity;

import app.callback.TextCallback;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.handover.net.SaveHandoverProofRequest;
import app.helpers.CommonUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.listener.MessageListener;
import app.network.ApiRequest;
import app.trip.prefs.TripPrefs;
import cargo.upload.FeedbackUtils;
import cargo.upload.S3Uploader;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;

public class HandoverProofFragment extends VersionCheckFragment implements View.OnClickListener {

    public static final String TAG = HandoverProofFragment.class.getName();
    public View rootView;
    public TextView awbText,mpsCountText, clientNameText;
    public EditText receiverNameInput;
    public Button completeButton;
    public ImageView signedProofView, cancelView;
    public HandoverPostParams postParams;
    /**
     * Target of the camera capture, later replaced by the cropped file; null means no photo, and
     * clearPhoto resets it to null.
     */
    public File photoFile;
    /**
     * randomCode is the four-digit code from capturePhoto that is passed to the upload; message
     * holds the last server reply text.
     */
    public String randomCode, uploadedUrl, imageUrl,message;
    /**
     * Set when the camera or crop step ends without a result; while it is true, validation rejects
     * the photo and tapping the image captures again.
     */
    public boolean captureFailed = false;
    /**
     * Uploaded image URLs sent with the handover; bindViews recreates this list empty.
     */
    public ArrayList<String> podUrlList;

    /**
     * Receives the save request's outcome; built with the no-argument constructor, it runs on the
     * looper of the thread that creates the fragment.
     */
    public Handler messageHandler = new Handler( ) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // 30: handover saved, 35: saving failed
            switch (msg.what) {

                // Success: the server text is shown in a one-button dialog, and only that button
                // tells the host activity, cast to ConsignorDropPickupActivity, that the handover
                // finished.
                case 30:
                    message = bundle.getString("res_msg");
                    DialogHelper.showSingleButtonDialog(getContext(),getString(R.string.confirmation_drop_header),
                            message,getString(R.string.ok),null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,int which) {
                                    Log.d(TAG, "onClick: clicked");
                                     ((ConsignorDropPickupActivity)getActivity()).onHandoverCompleted();
                                }
                            });
                    break;

                // Failure: the server text is shown as an error snackbar, and no navigation
                // happens.
                case 35:
                    message = bundle.getString("res_msg");
                    FeedbackUtils.showSnackbar(getView(),getContext(),getString(R.string.error),
                            message,null,null,null,false,true);

                    break;

                    default:
                        break;
            }
        }
    };

    public HandoverProofFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consignor_drop_handover, container, false);
        bindViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Key ChildData must carry the HandoverPostParams; without it postParams stays null
            // and the header fields stay blank.
            postParams = (HandoverPostParams) getArguments().getSerializable("ChildData");
            if (postParams != null) {
                awbText.setText(postParams.getAwb());
                clientNameText.setText(postParams.getClientName());
                // The piece count is numeric, so it is converted to text here; submitHandover
                // later reads it back from the view as a string.
                mpsCountText.setText(String.valueOf(postParams.getTotalmps()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every returning result, whatever its request code.
        ConsignorDropPickupActivity.isCapturingImage = false;
        // 111: photo taken with the camera
        if(requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                Uri sourceUri = Uri.fromFile(photoFile);
                // The raw photo is sent to the crop screen with guidelines on, started from the
                // host activity.
                CropImage.ActivityBuilder cropImageOptions = CropImage.activity(sourceUri);
                cropImageOptions.setGuidelines(CropImageView.Guidelines.ON);
                cropImageOptions.start(getActivity());
                imageUrl = "file:///" + photoFile.getPath();
                NetworkUtils.refreshGallery(photoFile,getActivity());
                // The uncropped photo is previewed at once; skipping the memory cache keeps a
                // reused path from showing an older image.
                Picasso.with(getContext()).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
                        placeholder(R.drawable.ic_insert_photo).into(signedProofView);
            } else {
                // Camera cancelled or failed: this flag lets the next image tap capture again,
                // even though photoFile is already set.
                captureFailed = true;
            }
        }

        // result of the crop screen, or its cropping error
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE ) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            // RESULT_OK adopts the crop; a crop error only shows a toast; any other code, such as
            // a cancel, marks the capture failed so the photo must be retaken.
            if (resultCode == Activity.RESULT_OK) {
                signedProofView.setImageURI(result.getUri());
                // From here on, the cropped file, not the original capture, is the one that gets
                // uploaded.
                photoFile = new File(result.getUri().getPath());
                captureFailed = false;
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error leaves captureFailed unchanged, so the uncropped photo from the
                // capture step still counts as valid.
                Toast.makeText(getActivity(), "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
            else
                captureFailed = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_complete_poh:
                // Validation runs before the confirm dialog. Connectivity is checked again when
                // Yes is pressed, because it can change while the dialog is open.
                if (validateInput()) {
                    DialogHelper.showSingleButtonDialog(getActivity(),getString(R.string.submit_dialog_heading_pickup),
                            getString(R.string.submit_dialog_msg),getString(R.string.txt_yes),getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,int which) {
                                    if(NetworkUtils.isInternetAvailable(getContext()))
                                        new UploadTask().execute();
                                    else
                                        FeedbackUtils.showSnackbar(view,getContext(),getString(R.string.error),
                                                getString(R.string.err_msg_chk_internet),null,null,null,false,true);
                                }
                            });
                }
                break;

            case R.id.img_signed_pickup_proof:
                // A photo that is already held is kept: unless the last capture failed, the user
                // must clear it with the cancel icon before capturing again.
                if ((photoFile == null || captureFailed)) {
                    capturePhoto();
                }
                break;

            case R.id.img_cancel:
                // Only photoFile is reset, and that alone makes the next image tap capture a new
                // photo.
                clearPhoto();
                break;

            default:
                break;

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);

        // Request code 2 is the only one handled; grants are matched to permissions by index, and
        // a denied camera permission does nothing.
        switch (requestCode) {
            case 2: {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];

                    if (permission.equals(Manifest.permission.CAMERA)) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            // A granted camera permission opens the camera through Croperino
                            // rather than through capturePhoto.
                            Croperino.prepareCamera(getActivity());
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ConsignorDropPickupActivity) getActivity()).setTitleText("Consignor Drop\nProof of Handover");
    }

    public final void bindViews(){
        awbText=  rootView.findViewById(R.id.tv_awb_no);
        mpsCountText=  rootView.findViewById(R.id.tv_mps_count);
        clientNameText = rootView.findViewById(R.id.tv_client_name);
        receiverNameInput = rootView.findViewById(R.id.edt_receiver_name);
        completeButton = rootView.findViewById(R.id.btn_complete_poh);
        signedProofView = rootView.findViewById(R.id.img_signed_pickup_proof);
        cancelView = rootView.findViewById(R.id.img_cancel);

        completeButton.setOnClickListener(this);
        signedProofView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // The URL list is rebuilt with each new view, so URLs gathered for an earlier view of this
        // fragment are dropped.
        podUrlList = new ArrayList<>();
    }

    /**
     * The name is checked before the photo, so at most one error snackbar appears per attempt; a
     * photo counts only when a file exists and the last capture did not fail.
     */
    public final Boolean validateInput(){
        if(TextUtils.isEmpty(receiverNameInput.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView,getContext(),getString(R.string.error),
                    getString(R.string.error_receiver_name),null,null,null,false,true);
            return false;
        }

        else if(photoFile != null && !captureFailed){
            return true;
        }
        else{

            FeedbackUtils.showSnackbar(rootView,getContext(),getString(R.string.error),
                    getString(R.string.capture_image_poh),null,null,null,false,true);
            return false;
        }
    }

    public final void clearPhoto()
    {
        photoFile = null;
        signedProofView.setImageDrawable(null);
        // The take-photo placeholder is restored so the view shows that no photo is held.
        signedProofView.setImageDrawable(getResources().getDrawable(R.drawable.ic_take_photo));
    }

    public final void capturePhoto()
    {
        // The random number is zero-padded to four digits, for example 42 becomes "0042", and
        // UploadTask reuses it for this photo.
        Random rand = new Random();
        int randNum = rand.nextInt(10000);
        randomCode = String.format("%04d", randNum);
        StringBuilder stringBuilder = new StringBuilder();
        // The name part of the file is the current date and time joined by an underscore.
        stringBuilder.append(TripPrefs.getCurrentDate()).append("_").append(TripPrefs.getCurrentTime());
        // photoFile is set before the camera opens, which is why a cancelled capture must also set
        // captureFailed.
        photoFile = StorageUtils.getFileForType(getContext(),"cargo_fm_pod",null,stringBuilder.toString(),1);
        // Request code 111 routes the camera result to the first branch of onActivityResult.
        StorageUtils.startBackCameraFragment(this,photoFile,111);
    }

    public final void submitHandover(){
        // Connectivity is checked again here, because the upload and the submit happen at
        // different times.
        if(NetworkUtils.isInternetAvailable(getContext())){
            // The AWB and piece count are copied back from the screen, and the URL list collected
            // by UploadTask is sent with them.
            postParams.setAwb(awbText.getText().toString());
            postParams.setMps(mpsCountText.getText().toString());
            postParams.setReceiverName(receiverNameInput.getText().toString());
            postParams.setPodUrlList(podUrlList);
            // The request reports success or failure to messageHandler.
            ApiRequest request = new SaveHandoverProofRequest(true,getActivity(),messageHandler);
            try {
                request.send(postParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
            Toast.makeText(getContext(),R.string.err_msg_chk_internet,Toast.LENGTH_SHORT).show();
    }

    /**
     * Uploads the proof photo off the main thread and serves as both upload callbacks, so the
     * handover is submitted only after the upload reports success.
     */
    public class UploadTask extends AsyncTask<Void, Void, Boolean> implements TextCallback, MessageListener{
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog blocks the screen until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(getContext(),getResources().getString(R.string.uploading),
                    getResources().getString(R.string.upload_to_server));
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // The photo path, AWB, random code and logged-in user id are passed with fixed labels,
            // and this task is passed as both the text listener and the message listener.
            return S3Uploader.uploadImage(getActivity(),photoFile.getPath(),postParams.getAwb(),"Pickup",
                    randomCode,CommonUtils.getLoggedInUser(getActivity()).getUserId(),"HandoverMobile",this,this);
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // The Boolean result is not examined here; the outcome is handled in onMessage.
            super.onPostExecute(aBoolean);
            progressDialog.dismiss();
        }

        @Override
        public void onTextChanged(String url) {
            uploadedUrl = url;
            // Each delivered URL is appended, so repeated deliveries add more entries to the
            // submitted list.
            podUrlList.add(uploadedUrl);
        }

        @Override
        public void onMessage(String msg) {

            // Only the word failed, ignoring case, counts as failure; any other message submits
            // the handover with whatever URLs are in podUrlList at that moment.
            if (msg.equalsIgnoreCase("failed"))
                Toast.makeText(getContext(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            else {
                submitHandover();
                Toast.makeText(getContext(), R.string.image_uploaded_success, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
