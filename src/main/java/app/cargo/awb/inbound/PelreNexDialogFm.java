/*
 * Shows a dialog that collects an odometer reading and a back-camera photo, then sends the reading
 * through SavePelreNexReadingRequest. onCreateView binds the views and listeners, onViewCreated
 * reads the trip details, pickup id and calling dialog from the arguments, and onActivityResult
 * fills the photo preview. btn_close_trip either uploads the photo with UploadImageTask, whose
 * success message leads to submitTrip, or calls submitTrip directly, depending on the trip's ad
 * hoc flag. The request reports back through handler, which dismisses the calling dialog on code 1
 * or shows the returned text on code 2. imageFile, randomCode and tripModel are fields shared
 * across these steps.
 */
package app.cargo.awb.inbound;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;
import com.selterix.unified_new_arch.cargo.normerio.startTrip.model.TripModelCargo;

import androidx.fragment.app.DialogFragment;

import app.callback.TextCallback;
import app.cargo.common.ValidationUtils;
import app.normerio.request.SavePelreNexReadingRequest;
import app.helpers.AppUtils;
import app.helpers.AnalyticsHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.listener.MessageListener;
import app.network.ApiRequest;
import app.trip.prefs.TripPrefs;
import cargo.upload.FeedbackUtils;
import cargo.upload.S3Uploader;

import java.io.File;
import java.util.Random;

/**
 * A simple {@link Fragment} subclass.
 */
public class PelreNexDialogFm extends DialogFragment implements View.OnClickListener, TextCallback {

    /**
     * Used as the log tag, as the screen name given to AnalyticsHelper and as the tag passed to
     * SavePelreNexReadingRequest.
     */
    public static final String TAG = PelreNexDialogFm.class.getSimpleName();

    public TextView vehicleNoView;
    public EditText odoReadingField;
    public Button cameraOdoButton;
    public Button pelreNexButton;
    public ImageView cancelImageView, capturedKmImageView, closeImageView;
    /**
     * Assigned only in openCamera and null until the camera is first opened; the preview,
     * validateInputs, the cancel and camera buttons and UploadImageTask all read it.
     */
    public File imageFile;
    public TripModelCargo tripModel;
    public NormeRioDetailsModel tripDetails;
    /**
     * Read from the "pickupid" argument and copied into tripModel by submitTrip; it stays null
     * when the dialog has no arguments.
     */
    public String pickupId;
    /**
     * Holds the last "retnMSg" text received by handler; getMsg and setMsg read and write it from
     * outside.
     */
    public String msg;
    /**
     * Besides img_close, handler dismisses this dialog when the server replies with code 1.
     */
    public DialogFragment callingFragment;
    /**
     * Both are regenerated on every openCamera call; randomCode travels with the photo to the
     * uploader.
     */
    public String imageName, randomCode;

    public PelreNexDialogFm() {
        // Required empty public constructor
    }

    /**
     * Each call replaces imageFile, imageName and randomCode; onClick calls it only when no
     * captured photo file exists.
     */
    public final void openCamera() {
        Random random = new Random();
        // nextInt(10000) yields 0 to 9999 and %04d pads to four digits, so 42 becomes "0042".
        randomCode = String.format("%04d", random.nextInt(10000));
        // The photo name is the current date and time from TripPrefs joined with an underscore.
        imageName = TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime();
        imageFile = StorageUtils.getFileForType(getContext(), "cargo_fm_close_trip", null, imageName, 1);
        // Request code 12561 must match the check in onActivityResult, or the captured photo is never shown.
        StorageUtils.startBackCameraFragment(PelreNexDialogFm.this, imageFile, 12561);
    }


    /**
     * Must run before setClickListeners and before onViewCreated writes vehicleNoView, since both
     * use these fields.
     */
    public final void bindViews(View view) {
        vehicleNoView = view.findViewById(R.id.tv_trip_vehicle_no);
        odoReadingField = view.findViewById(R.id.edt_odo_reading);
        cameraOdoButton = view.findViewById(R.id.btn_camera_ODO);
        pelreNexButton = view.findViewById(R.id.btn_close_trip);
        cancelImageView = view.findViewById(R.id.img_cancel);
        closeImageView = view.findViewById(R.id.img_close);
        capturedKmImageView = view.findViewById(R.id.img_captured_km);

        // A fresh model is created on every view inflation, so any image URL set through
        // onTextChanged before that is lost.
        tripModel = new TripModelCargo();
    }


    /**
     * The odometer text is parsed with Integer.parseInt and stored as the odometer reading. Empty or
     * non-numeric text shows an alert here, before any network check, and nothing is sent.
     */
    public final void submitTrip(Context context) {
        try {
            tripModel.setOdometerReading(Integer.parseInt(odoReadingField.getText().toString()));
        } catch (NumberFormatException e) {
            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert),
                    getString(R.string.odo_reading), null, null, null, false, true);
            return;
        }
        // Reached only after a numeric reading is stored.
        tripModel.setPickupId(pickupId);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // handler, passed here, handles replies with what codes 1 and 2 carrying a "retnMSg"
            // string.
            ApiRequest request = new SavePelreNexReadingRequest(true, context, handler, TAG);
            try {
                request.sendRequest(tripModel);
            } catch (Exception e) {
                // A failure to send is only printed; the dialog shows nothing and stays open.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getContext(), R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Needs bindViews first; all four views route to onClick.
     */
    public final void setClickListeners() {
        cancelImageView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        pelreNexButton.setOnClickListener(this);
        cameraOdoButton.setOnClickListener(this);
    }

    /**
     * Bound to the main looper so the snackbar and dismiss run on the UI thread. Code 1 stores the
     * message and dismisses the calling dialog, code 2 stores it and shows it in a snackbar, and
     * any other code is ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    PelreNexDialogFm.this.msg = bundle.getString("retnMSg");
                    callingFragment.dismiss();
                    break;
                case 2:
                    PelreNexDialogFm.this.msg = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert),
                            PelreNexDialogFm.this.msg, null, null, null, false, true);
                    break;
            }
        }
    };

    /**
     * Checks in order and stops at the first failure, so an empty field hides the missing-photo
     * alert. Text is not checked to be numeric here; submitTrip does that when parsing.
     */
    public final boolean validateInputs() {

        if (ValidationUtils.isEmpty(odoReadingField.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert),
                    getString(R.string.odo_reading), null, null, null, false, true);
            return false;
        } else if (ValidationUtils.isMissingFile(imageFile)) {
            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert),
                    getString(R.string.alert_no_image), null, null, null, false, true);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request code leaves the preview and buttons unchanged.
        if(resultCode == Activity.RESULT_OK && requestCode == 12561) {
            // Builds a file URI from the path for Picasso.
            String imagePath = "file:///" + imageFile.getPath();
            NetworkUtils.addToGallery(imageFile, getActivity());
            capturedKmImageView.setVisibility(View.VISIBLE);
            cancelImageView.setVisibility(View.VISIBLE);
            pelreNexButton.setVisibility(View.VISIBLE);
            // NO_CACHE and NO_STORE make Picasso skip its memory cache for this load and not keep
            // the decoded bitmap, so the preview is read from the file on disk.
            Picasso.with(getContext())
                    .load(imagePath)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.ic_insert_photo)
                    .into(capturedKmImageView);
        }
    }

    /**
     * Only inflates and wires the views; arguments are read afterwards in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.close_trip_dialog, container, false);
        bindViews(view);
        setClickListeners();
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return view;
    }

    /**
     * img_close dismisses through callingFragment. That field is set only in onViewCreated, when arguments
     * exist.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                callingFragment.dismiss();
                break;
            case R.id.img_cancel:
                // The file is deleted but imageFile keeps its path, so exists() becomes false and
                // the camera button opens the camera again.
                File file = new File(imageFile.getPath());
                file.delete();
                // The preview stays visible showing the placeholder, while the cancel icon hides
                // until the next capture.
                capturedKmImageView.setVisibility(View.VISIBLE);
                capturedKmImageView.setImageResource(R.drawable.ic_insert_photo);
                cancelImageView.setVisibility(View.GONE);
                break;
            case R.id.btn_camera_ODO:
                // An existing photo blocks a new capture until it is cancelled with img_cancel.
                if (imageFile != null) {
                    if (imageFile.exists()) {
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert),
                                getString(R.string.valid_capture_image), null, null, null, false, true);
                    } else {
                        openCamera();
                    }
                } else
                    openCamera();
                break;
            case R.id.btn_close_trip:
                // An ad hoc flag of 0 requires the odometer photo to be uploaded before submitting.
                // Any other value submits straight away without validation, and submitTrip then
                // reports an empty or non-numeric field.
                if (tripDetails.getIsAdhoc() == 0) {
                    if (validateInputs()) {
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            if (imageFile.exists()) {
                                // The upload runs in the background; submitTrip runs only when
                                // UploadImageTask.onMessage gets a message other than "failed".
                                new UploadImageTask().execute();
                            } else {
                                FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert),
                                        getString(R.string.alert_no_image), null, null, null, false, true);
                            }

                        } else {
                            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert),
                                    getString(R.string.err_msg_chk_internet), null, null, null, false, true);
                        }
                    }
                } else {
                    submitTrip(getContext());
                }
                break;
        }
    }

    @Override
    public void onTextChanged(String val) {
        // The fragment is handed to S3Uploader in UploadImageTask as one of its arguments, so a
        // text value reported through this callback becomes the trip's image URL.
        tripModel.setImageUrl(val);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, replacing any earlier listener.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Consume the back key so it does not close the dialog
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    }
                    // Key down and key up of the back key both return true, so neither reaches the
                    // dialog.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, tripDetails, pickupId and callingFragment all stay null.
        if (getArguments() != null) {
            tripDetails = getArguments().getParcelable("tripData");
            pickupId = getArguments().getString("pickupid");
            vehicleNoView.setText(tripDetails.getVehicleNumber());
            // Looks the calling dialog up by tag in this fragment's manager; the cast requires the
            // tagged fragment to be a DialogFragment.
            callingFragment = (DialogFragment) getFragmentManager().findFragmentByTag("CallingFromPelreNex");
            Log.d(TAG, "onViewCreated: " + tripDetails.getIsAdhoc());
        }
    }

    /**
     * Uploads the photo off the UI thread under the "Start_Trip_FM" and "CargoPickupTripImages"
     * names; it passes itself to the uploader as the MessageListener, so the outcome arrives in
     * onMessage.
     */
    public class UploadImageTask extends AsyncTask<Void, Void, Boolean> implements MessageListener {

        public ProgressDialog progressDialog;

        @Override
        public Boolean doInBackground(Void... params) {
            // Reads the outer fragment's fields through the static accessors; randomCode and the
            // logged-in user's name go along with the file.
            String filePath = getImageFile(PelreNexDialogFm.this).getPath();
            String fileName = getImageFile(PelreNexDialogFm.this).getName();
            return S3Uploader.uploadImageWithSubfolder(getContext(), filePath, fileName,
                    "Start_Trip_FM", getRandomCode(PelreNexDialogFm.this),
                    AppUtils.getLoggedInUser(getContext()).getUserName(),
                    "CargoPickupTripImages", PelreNexDialogFm.this, this);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getContext(), getResources().getString(R.string.uploading),
                    getResources().getString(R.string.upload_to_server));
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The Boolean result only closes the progress dialog, whatever its value.
            progressDialog.dismiss();
        }

        @Override
        public void onMessage(String message) {

            // Only "failed", in any letter case, counts as a failure; every other message submits
            // the trip through saveTripFromContext.
            if (message.equalsIgnoreCase("failed")) {
                Toast.makeText(getContext(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            } else {
                saveTripFromContext(PelreNexDialogFm.this, getContext());
                Toast.makeText(getContext(), R.string.image_uploaded_success, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * These static helpers take the fragment instance and expose its fields and submitTrip to the
     * nested task and other callers.
     */
    public static File getImageFile(PelreNexDialogFm fragment) {
        return fragment.imageFile;
    }

    public static String getRandomCode(PelreNexDialogFm fragment) {
        return fragment.randomCode;
    }

    public static void saveTripFromContext(PelreNexDialogFm fragment, Context context) {
        fragment.submitTrip(context);
    }

    public static String getMsg(PelreNexDialogFm fragment) {
        return fragment.msg;
    }

    /**
     * Returns the same message it stores, so the call can be used inline.
     */
    public static String setMsg(PelreNexDialogFm fragment, String msg) {
        fragment.msg = msg;
        return msg;
    }
}
