/*
 * Collects start-of-trip data in a dialog and sends a start-trip request. onCreateView inflates
 * and binds the views, and onViewCreated then reads the trip details, the pickup id and the
 * calling dialog from the arguments and the fragment manager. On the photo path, openCamera picks
 * a four-digit trip code and an image file, onActivityResult shows the capture, and UploadTask
 * uploads it. The uploader gets this fragment as its TextCallback and the task as its
 * MessageListener, and a non-"failed" message calls startTrip. startTrip fills the shared
 * tripModel and sends the request, and the main-thread handler turns the result codes into
 * navigation or a snackbar.
 */
package app.cargo.trip.start2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.NormeRioActivity;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;
import com.selterix.unified_new_arch.cargo.normerio.startTrip.model.TripModelCargo;

import app.normerio.request.StartTripRequest;
import app.callback.TextCallback;
import app.helpers.AnalyticsHelper;
import app.helpers.CommonUtils;
import app.helpers.StorageUtils;
import app.helpers.AppUtils;
import app.listener.MessageListener;
import app.network.ApiRequest;
import app.trip.prefs.TripPrefs;
import app.cargo.common.ValidationUtils;
import cargo.upload.FeedbackUtils;
import cargo.upload.S3Uploader;

import java.io.File;
import java.util.Random;

/**
 * Dialog fragment for starting a trip. Ad hoc flag 0 needs an odometer reading and a photo, which is
 * uploaded first; any other flag calls the start request directly.
 */
public class StartTripFragment extends androidx.fragment.app.DialogFragment implements OnClickListener, TextCallback {

    public ImageView cancelImage,closeImage;
    public Button cameraButton, startTripButton;

    public TextView vehicleNoText;
    public EditText odometerInput;

    public ImageView capturedKmImage;
    public static final String TAG = StartTripFragment.class.getSimpleName();
    public File imageFile;
    public TripModelCargo tripModel;
    public String tripCode;
    public String imageName;
    public NormeRioDetailsModel tripDetails;
    public androidx.fragment.app.DialogFragment callingFragment;
    public String responseMessage;
    public String pickupId;

    /**
     * These static helpers take the fragment explicitly. The handler and UploadTask use them to
     * read and write the fragment's fields and to start the trip after an upload.
     */
    public static String getResponseMessage(StartTripFragment instance) {
        return instance.responseMessage;
    }
    public static String setResponseMessage(StartTripFragment instance, String responseMessage) {
        instance.responseMessage = responseMessage;
        return responseMessage;
    }
    public static File getImageFile(StartTripFragment instance) {
        return instance.imageFile;
    }
    public static String getTripCode(StartTripFragment instance) {
        return instance.tripCode;
    }
    public static void startTripAfterUpload(StartTripFragment instance, Context context) {
        instance.startTrip(context);
    }

    public final void openCamera() {
        // nextInt(10000) gives 0 to 9999, and %04d pads it, so 7 becomes "0007". A new code is
        // picked on each capture and is passed to the uploader with the image.
        tripCode = String.format("%04d", new Random().nextInt(10000));
        imageName = TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime();
        imageFile = StorageUtils.getFileForType(getContext(),
                "cargo_fm_start_trip", null, imageName, 1);
        // The request code 12561 must match the check in onActivityResult, or the captured photo is never shown.
        StorageUtils.startBackCameraFragment(this,
                imageFile, 12561);
    }

    /**
     * Creates a new TripModelCargo each time the view is built. This must run before
     * setClickListeners, which uses the view fields assigned here.
     */
    public final void bindViews(View view) {
        vehicleNoText = view.findViewById(R.id.tv_trip_vehicle_no);
        odometerInput = view.findViewById(R.id.edt_odo_reading);
        cameraButton = view.findViewById(R.id.btn_camera_ODO);
        startTripButton = view.findViewById(R.id.btn_start_trip);
        cancelImage = view.findViewById(R.id.img_cancel);
        closeImage = view.findViewById(R.id.img_close);
        capturedKmImage = view.findViewById(R.id.img_captured_km);
        tripModel = new TripModelCargo();
    }

    /**
     * tripDetails must already come from the arguments, because it is dereferenced with no null
     * check. For the photo path, the image URL should reach tripModel through onTextChanged before
     * this runs.
     */
    public final void startTrip(Context context) {
        // An ad hoc trip (flag 1) sends an odometer reading of 0. Others parse the input, and
        // non-numeric text throws NumberFormatException here.
        if (tripDetails.getIsAdhoc() == 1) {
            tripModel.setOdometerReading( 0);
        } else {
            tripModel.setOdometerReading( Integer.parseInt(odometerInput.getText().toString()));
        }
        tripModel.setStopCount( tripDetails.getStopCount());
        tripModel.setPickupId( pickupId);
        tripModel.setIsAdhoc (tripDetails.getIsAdhoc());

        // Without a network, only a toast is shown and no request is built. Exceptions from
        // sendRequest are caught and printed, so the dialog stays as it was.
        if (CommonUtils.isNetworkAvailable(getContext())) {
            // The request reports back through the main-looper handler below, tagged with this
            // fragment's TAG.
            ApiRequest request = new StartTripRequest(true,
                    context, handler, TAG);
            try {
                request.sendRequest(tripModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getContext(), R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public final void setClickListeners() {
        cancelImage.setOnClickListener(this);
        startTripButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    /**
     * The odometer text is checked before the image file. Only the first failure shows a snackbar,
     * so a user missing both sees just the odometer message.
     */
    public final boolean validateInputs() {
        if (ValidationUtils.isEmpty(odometerInput.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getActivity(),
                    getString(R.string.alert), getString(R.string.odo_reading), null, null, null, false, true);
            return false;
        } else if (ValidationUtils.isMissingFile(imageFile)) {
            FeedbackUtils.showSnackbar(getView(), getActivity(),
                    getString(R.string.alert), getString(R.string.alert_no_image), null, null, null, false, true);
            return false;
        }
        return true;
    }

    /**
     * The handler is bound to the main looper, so its cases can update views, show dialogs and
     * start activities. Each case first stores the bundle's "retnMSg" string in responseMessage.
     * Code 2 shows that message under an alert title, code 3 under an error title, and any other
     * code is ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Bundle b = message.getData();
            switch (message.what) {
                // Code 1 means success. It closes the calling fragment and opens
                // NormeRioActivity.
                case 1:
                    setResponseMessage(StartTripFragment.this, b.getString("retnMSg"));
                    // callingFragment is set in onViewCreated only when the arguments carried trip
                    // data.
                    callingFragment.dismiss();
                    Intent intent = new Intent(getContext(), NormeRioActivity.class);
                    startActivity(intent);
                    Toast.makeText(getContext(), "Trip Started Successfully", Toast.LENGTH_LONG).show();
                    break;

                case 2:
                    setResponseMessage(StartTripFragment.this, b.getString("retnMSg"));
                    FeedbackUtils.showSnackbar(getView(), getActivity(),
                            getString(R.string.alert), getResponseMessage(StartTripFragment.this), null, null, null, false, true);
                    break;

                case 3:
                    setResponseMessage(StartTripFragment.this, b.getString("retnMSg"));
                    FeedbackUtils.showSnackbar(getView(), getContext(),
                            getString(R.string.error), getResponseMessage(StartTripFragment.this), null, null, null, false, true);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the views unchanged.
        if (requestCode == 12561 &&
                resultCode == Activity.RESULT_OK) {
            // The image is processed before Picasso loads it, so the preview shows the processed
            // file. Because NO_CACHE and NO_STORE skip the memory cache, the file is read from
            // disk each time.
            String fileUri = "file:///" + imageFile.getPath();
            CommonUtils.processCapturedImage(imageFile, getActivity());
            capturedKmImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.VISIBLE);
            startTripButton.setVisibility(View.VISIBLE);
            Picasso.with(getContext())
                    .load(fileUri)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.ic_insert_photo)
                    .into(capturedKmImage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.start_trip_alert, container, false);
        bindViews(view);
        setClickListeners();
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camera_ODO:
                // A capture is refused while a file already exists at imageFile's path. The cancel
                // button deletes that file, after which the camera can be opened again with a new
                // file name.
                if (imageFile != null) {
                    if (imageFile.exists()) {
                        FeedbackUtils.showSnackbar(getView(), getActivity(),
                                getString(R.string.alert), getString(R.string.valid_capture_image), null, null, null, false, true);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
                break;
            case R.id.btn_start_trip:
                // Any ad hoc flag other than 0 skips the odometer and photo checks.
                if (tripDetails.getIsAdhoc() != 0) {
                    startTrip(getContext());
                } else {
                    if (validateInputs()) {
                        if (CommonUtils.isNetworkAvailable(getContext())) {
                            // The upload runs asynchronously. The start request is sent only
                            // later, from UploadTask.onMessage, not from this click.
                            if (imageFile.exists()) {
                                new UploadTask().execute();
                            } else {
                                FeedbackUtils.showSnackbar(getView(), getActivity(),
                                        getString(R.string.alert), getString(R.string.alert_no_image), null, null, null, false, true);
                            }
                        } else {
                            FeedbackUtils.showSnackbar(getView(), getActivity(),
                                    getString(R.string.alert), getString(R.string.err_msg_chk_internet), null, null, null, false, true);
                        }
                    }
                }
                break;
            case R.id.img_cancel:
                // Only the file on disk is deleted, and imageFile keeps its path. validateInputs
                // and the camera button therefore treat the photo as missing until a new capture.
                File file = new File(imageFile.getPath());
                file.delete();
                capturedKmImage.setVisibility(View.VISIBLE);
                capturedKmImage.setImageResource(R.drawable.ic_insert_photo);
                cancelImage.setVisibility(View.GONE);
                break;
            case R.id.img_close:
                // Close dismisses the dialog found by the "CallingFromStartTrip" tag rather than
                // calling this fragment's own dismiss.
                callingFragment.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(String message) {
        // The text received through the TextCallback becomes the image URL sent by the next
        // startTrip call.
        tripModel.setImageUrl( message);
    }

    /**
     * This is an inner class, so it uses the fragment's context, resources and fields.
     * doInBackground runs the upload off the main thread and passes the file path and name, the
     * "Start_Trip_FM" and "CargoPickupTripImages" labels, the trip code and the logged-in user id.
     * The boolean result only closes the progress dialog, while starting the trip depends on
     * onMessage.
     */
    public class UploadTask extends AsyncTask<Void, Void, Boolean> implements MessageListener {
        public ProgressDialog progressDialog;

        @Override
        public Boolean doInBackground(Void... prm) {
            return S3Uploader.uploadImageWithSubfolder(getContext(), getImageFile(StartTripFragment.this).getPath(),
                    getImageFile(StartTripFragment.this).getName(), "Start_Trip_FM", getTripCode(StartTripFragment.this),
                    AppUtils.getLoggedInUser(getContext()).getUserId(), "CargoPickupTripImages", StartTripFragment.this, this);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is created in onPreExecute on the main thread and dismissed in
            // onPostExecute, whatever the upload result.
            progressDialog = ProgressDialog.show(getContext(),
                    getResources().getString(R.string.uploading),
                    getResources().getString(R.string.upload_to_server));
        }

        @Override
        public void onPostExecute(Boolean flag) {
            super.onPostExecute(flag);
            progressDialog.dismiss();
        }

        @Override
        public void onMessage(String response) {
            // Only "failed", in any letter case, counts as a failure. Any other string, for
            // example "ok", starts the trip.
            if (response.equalsIgnoreCase("failed")) {
                Toast.makeText(getContext(),
                        R.string.image_upload_failed,
                        Toast.LENGTH_SHORT).show();
            } else {
                startTripAfterUpload(StartTripFragment.this,getContext());
                Toast.makeText(getContext(),
                        R.string.image_uploaded_success,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs after onCreateView, so vehicleNoText is already bound. Without arguments, or
        // without a "tripData" parcelable, tripDetails and callingFragment stay null.
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            tripDetails = getArguments().getParcelable("tripData");
            pickupId = getArguments().getString("pickupid");
            if (tripDetails != null) {
                vehicleNoText.setText(tripDetails.getVehicleNumber());
                // The calling dialog is looked up by the "CallingFromStartTrip" tag. The cast
                // throws ClassCastException if the fragment found is not a DialogFragment.
                callingFragment = (androidx.fragment.app.DialogFragment) getFragmentManager().findFragmentByTag("CallingFromStartTrip");
            }
        }
    }

}
