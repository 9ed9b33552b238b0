/*
 * A dialog that records an odometer reading and photo, then sends a start-trip request.
 * onCreateView binds the views and click listeners, and onViewCreated reads the trip arguments and
 * finds the calling dialog by tag. The camera button writes a capture to imageFile, and
 * onActivityResult shows its preview. For ad hoc flag 0, the start button validates the inputs and
 * runs UploadTask; its onMessage callback then calls sendStartTripRequest. Other flags call
 * sendStartTripRequest directly. The server's answer returns through messageHandler, which opens
 * NormeRioActivity on success or shows an error snackbar.
 */
package app.cargo.lastmile.ui;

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

import app.callback.TextCallback;
import app.cargo.common.ValidationUtils;
import app.normerio.request.StartTripRequest;
import app.helpers.AnalyticsHelper;
import app.helpers.CommonUtils;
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
 * This fragment Handles Trip Start.
 */
public class StartTripFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener, TextCallback {

    /**
     * Serves as the analytics screen name and is also passed to StartTripRequest.
     */
    public static final String TAG = StartTripFragment.class.getSimpleName();
    public Button cameraOdoButton, startTripButton;
    public TextView vehicleNoText;
    public EditText odometerInput;
    public ImageView cancelImage, capturedKmImage, closeImage;
    public NormeRioDetailsModel tripDetails;
    public TripModelCargo tripModel;
    public String pickupId;
    /**
     * Four-digit code made anew on each openCamera call and passed to the uploader with the image.
     */
    public String randomCode;
    /**
     * Null until the first openCamera call. It is shared by the preview, validation, upload and
     * cancel paths.
     */
    public File imageFile;
    /**
     * Set only when arguments are present in onViewCreated, and stays null otherwise.
     */
    public androidx.fragment.app.DialogFragment callingFragment;
    public String imageFileName;
    public String errorMessage;

    /**
     * Bound to the main looper, so handleMessage can touch views and start activities whatever
     * thread sends the message.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int status_code = msg.what;

            // 1 means the trip was started; 2 and 3 carry an error message.
            switch (status_code) {
                case 1:
                    errorMessage = bundle.getString("retnMSg");
                    // Closes the calling dialog before the trip screen opens. This throws if no
                    // calling fragment was found in onViewCreated.
                    callingFragment.dismiss();
                    Intent startTripIntent = new Intent(getContext(), NormeRioActivity.class);
                    startActivity(startTripIntent);
                    Toast.makeText(getContext(), "Trip Started Successfully", Toast.LENGTH_LONG).show();
                    break;

                case 2:

                    errorMessage = bundle.getString("retnMSg");
                    // Cases 2 and 3 behave the same way, and any other code is ignored.
                    FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), errorMessage, null, null, null, false, true);

                    break;

                case 3:
                    errorMessage = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), errorMessage, null, null, null, false, true);
                    break;
            }
        }
    };


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.start_trip_alert, container, false);

        bindViews(view);
        AnalyticsHelper.trackScreen(getContext(), TAG);
        setClickListeners();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 12561 is the camera request code, -1 a successful result.
        if (12561 == requestCode && -1 == resultCode) {

            // Picasso is given a file URI string built from the capture path.
            String focusPath = "file:///" + imageFile.getPath();

            NetworkUtils.prepareCapturedImage(imageFile, getActivity());

            capturedKmImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.VISIBLE);
            // The start button is revealed only after a successful capture.
            startTripButton.setVisibility(View.VISIBLE);
            // NO_CACHE and NO_STORE make Picasso neither read nor write the memory cache, so the
            // preview always comes from the file on disk.
            Picasso.with(getContext()).load(focusPath).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.ic_insert_photo).into(capturedKmImage);
        }
    }

    /**
     * Creates the image file and opens the camera.
     */
    public final void openCamera() {

        // nextInt(10000) yields 0 to 9999, and %04d pads it, so 42 becomes "0042".
        randomCode = String.format("%04d", new Random().nextInt(10000));
        imageFileName = TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime();

        // Each call replaces imageFile, so later steps use only the newest capture's file.
        imageFile = StorageUtils.getFileForType(getContext(), "cargo_lm_start_trip", null, imageFileName, 1);

        // The request code here must match the one checked in onActivityResult, or the preview
        // never appears.
        StorageUtils.startBackCameraFragment(this, imageFile, 12561);
    }

    /**
     * To bind views.
     */
    public final void bindViews(View view) {

        vehicleNoText = (TextView) view.findViewById(R.id.tv_trip_vehicle_no);
        odometerInput = (EditText) view.findViewById(R.id.edt_odo_reading);
        cameraOdoButton = (Button) view.findViewById(R.id.btn_camera_ODO);
        startTripButton = (Button) view.findViewById(R.id.btn_start_trip);
        cancelImage = (ImageView) view.findViewById(R.id.img_cancel);
        capturedKmImage = (ImageView) view.findViewById(R.id.img_captured_km);
        closeImage = (ImageView) view.findViewById(R.id.img_close);

        // A fresh request model is made per view creation. onTextChanged and sendStartTripRequest
        // fill it in later.
        tripModel = new TripModelCargo();

    }

    /**
     * Reads the trip arguments and gets the calling fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, tripDetails, pickupId and callingFragment stay null.
        if (getArguments() != null) {
            tripDetails = getArguments().getParcelable("tripData");
            pickupId = getArguments().getString("pickupid");
            vehicleNoText.setText(tripDetails.getVehicleNumber());
            // Finds the calling dialog only if it was shown with the tag "CallingFromStartTrip" in
            // this fragment's manager.
            callingFragment = (androidx.fragment.app.DialogFragment) getFragmentManager().findFragmentByTag("CallingFromStartTrip");
        }
    }

    /**
     * An {@link AsyncTask} class, which uploads image to server.
     */
    public class UploadTask extends AsyncTask<Void, Void, Boolean> implements MessageListener {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute, so it covers the whole background
         * upload.
         */
        public ProgressDialog progressDialog;

        @Override
        public Boolean doInBackground(Void... param) {
            // Runs off the main thread. The task passes itself as MessageListener, and the next
            // step is decided in onMessage. The returned Boolean only reaches onPostExecute, which
            // just closes the dialog.
            return S3Uploader.uploadImage(getContext(), imageFile.getPath(), imageFile.getName(), "Start_Trip_LM", randomCode,
                    CommonUtils.getInstance(getContext()).getUserId(), "CargoPickupTripImages", StartTripFragment.this, this);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getContext(), getResources().getString(R.string.uploading), getResources().getString(R.string.upload_to_server));
        }

        @Override
        public void onPostExecute(Boolean param) {
            super.onPostExecute(param);
            progressDialog.dismiss();
        }

        @Override
        public void onMessage(String message) {
            // Any message other than "failed", compared without case, counts as success.
            if (message.equalsIgnoreCase("failed")) {
                Toast.makeText(getContext(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            } else {
                // The start request is sent only after a successful upload when the ad hoc flag is
                // 0.
                sendStartTripRequest(getContext());
                Toast.makeText(getContext(), R.string.image_uploaded_success, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts trip.
     */
    public final void sendStartTripRequest(Context context) {

        // For trips other than ad hoc (flag 1), the odometer text is parsed as an int. Empty input is
        // reported and nothing is sent; non-numeric input throws NumberFormatException.
        if (tripDetails.getIsAdhoc() != 1) {
            if (ValidationUtils.isEmpty(odometerInput.getText().toString())) {
                FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.odo_reading), null, null, null, false, true);
                return;
            }
            // Text such as "1234" becomes the reading 1234.
            tripModel.setOdometerReading(Integer.parseInt(odometerInput.getText().toString()));
        } else {
            // Ad hoc trips send a reading of 0 without reading the input.
            tripModel.setOdometerReading(0);
        }
        tripModel.setStopCount(tripDetails.getStopCount());
        // pickupId and the ad hoc flag are passed into these setters as they stand.
        tripModel.setPickupId(pickupId);
        tripModel.setIsAdhoc(tripDetails.getIsAdhoc());

        // Network is checked here too because flags other than 0 reach this method directly from
        // the start button.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // messageHandler is passed so the server's answer comes back to handleMessage with
            // codes 1 to 3.
            ApiRequest startTripRequest = new StartTripRequest(true, context, messageHandler, TAG);
            try {
                startTripRequest.sendRequest(tripModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getContext(), R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Validate Inputs.
     */
    public final boolean validateInputs() {

        // Checks run in order, and the first failure shows its alert and returns false. So at most
        // one alert appears per click, and the photo check runs only when a reading is present.
        if (ValidationUtils.isEmpty(odometerInput.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.odo_reading), null, null, null, false, true);
            return false;
        }
        if (ValidationUtils.isMissingFile(imageFile)) {
            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.alert_no_image), null, null, null, false, true);
            return false;
        }

        return true;
    }

    /**
     * Sets listener for buttons.
     */
    public final void setClickListeners() {
        cancelImage.setOnClickListener(this);
        startTripButton.setOnClickListener(this);
        cameraOdoButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    /**
     * Overridden method of View.OnClickListener.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_camera_ODO:
                // The camera opens when nothing was captured yet or the file is gone, for example
                // after cancel deleted it. An existing capture must be cleared with cancel before
                // retaking.
                if (imageFile != null) {
                    if (!imageFile.exists()) {
                        openCamera();
                    } else {
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.valid_capture_image), null, null, null, false, true);
                    }
                } else {
                    openCamera();
                }

                break;

            case R.id.img_cancel:
                // Shown only after a capture (the layout starts it hidden), so imageFile is set.
                // delete's result is ignored, and the button stays visible.
                File fileToDelete = new File(imageFile.getPath());
                fileToDelete.delete();
                // The preview stays visible but shows the placeholder icon again.
                capturedKmImage.setVisibility(View.VISIBLE);
                capturedKmImage.setImageResource(R.drawable.ic_insert_photo);
                cancelImage.setVisibility(View.GONE);
                break;

            case R.id.btn_start_trip:
                // Only trips with ad hoc flag 0 need the odometer photo upload. Others send the request
                // directly.
                if (tripDetails.getIsAdhoc() == 0) {

                    if (validateInputs()) {
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            // The file's existence is checked again here before the upload starts.
                            if (imageFile.exists()) {
                                new UploadTask().execute();
                            } else {
                                FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.alert_no_image), null, null, null, false, true);
                            }
                        } else {
                            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.err_msg_chk_internet), null, null, null, false, true);
                        }
                    }
                } else {
                    // Flags other than 0 skip input validation and the photo upload.
                    sendStartTripRequest(getContext());
                }

                break;

            case R.id.img_close:
                // Dismisses the calling dialog found in onViewCreated, not this fragment itself.
                callingFragment.dismiss();
                break;
        }
    }

    /**
     * Overridden method of TextCallback.
     */
    @Override
    public void onTextChanged(String text) {
        // Text from the callback is stored as the odometer image URL on the request model.
        tripModel.setImageUrl(text);
    }
}
