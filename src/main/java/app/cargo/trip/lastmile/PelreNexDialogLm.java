/*
 * Collects an odometer reading and an odometer photo and sends them through
 * SavePelreNexReadingRequest, using the same camera, preview and upload flow as PelreNexDialogFm.
 * onCreateView binds the views, onViewCreated takes the trip details, pickup id and calling dialog
 * from the arguments, and onActivityResult shows the captured photo. The trip's ad hoc flag
 * decides both whether btn_close_trip uploads the photo first and whether submitTrip parses the
 * field. After an upload, UploadImageTask.onMessage calls submitTrip. handler then closes the
 * calling dialog or shows the server's message. imageFile, randomCode, tripModel and tripDetails2
 * carry state between these calls.
 */
package app.cargo.trip.lastmile;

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
public class PelreNexDialogLm extends DialogFragment implements View.OnClickListener, TextCallback {

    /**
     * Serves as the analytics screen name and as the tag given to SavePelreNexReadingRequest.
     */
    public static final String TAG = PelreNexDialogLm.class.getSimpleName();

    public TextView vehicleNoView;
    public EditText odoReadingField;
    public Button cameraOdoButton;
    public Button pelreNexButton;
    public ImageView cancelImageView, capturedKmImageView, closeImageView;
    /**
     * Assigned only by openCamera and null until the first capture; the preview, the cancel and
     * camera buttons, validateInputs and UploadImageTask read it.
     */
    public File imageFile;
    public TripModelCargo tripModel;
    /**
     * Filled from the "tripData" argument; its ad hoc flag steers both onClick and submitTrip.
     */
    public NormeRioDetailsModel tripDetails2;
    /**
     * Taken from the "pickupid" argument and copied into tripModel on submit; null when no
     * arguments were given.
     */
    public String pickupId2;
    /**
     * Last "retnMSg" text received by handler, also reachable through getMsg and setMsg.
     */
    public String msg;
    /**
     * Dismissed by handler on a code 1 reply as well as by img_close.
     */
    public DialogFragment callingFragment2;
    /**
     * Both change on every openCamera call; randomCode is sent along with the upload.
     */
    public String imageName, randomCode;

    public PelreNexDialogLm() {
        // Required empty public constructor
    }

    /**
     * Replaces the photo file, its name and randomCode on each call; onClick reaches it only when
     * no captured file exists.
     */
    public final void openCamera() {
        Random random = new Random();
        // nextInt(10000) gives 0 to 9999, zero-padded to four digits, so 7 becomes "0007".
        randomCode = String.format("%04d", random.nextInt(10000));
        // The photo name joins the current date and time from TripPrefs with an underscore.
        imageName = TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime();
        // The type string "cargo_lm_close_trip" is what separates this dialog's photos from the
        // "cargo_fm_close_trip" ones.
        imageFile = StorageUtils.getFileForType(getContext(), "cargo_lm_close_trip", null, imageName, 1);
        // Request code 12561 must match the check in onActivityResult, or the captured photo is never shown.
        StorageUtils.startBackCameraFragment(PelreNexDialogLm.this, imageFile, 12561);
    }


    /**
     * Must run before setClickListeners and before onViewCreated sets the vehicle number.
     */
    public final void bindViews(View view) {
        vehicleNoView = view.findViewById(R.id.tv_trip_vehicle_no);
        closeImageView = view.findViewById(R.id.img_close);
        odoReadingField = view.findViewById(R.id.edt_odo_reading);
        cameraOdoButton = view.findViewById(R.id.btn_camera_ODO);
        pelreNexButton = view.findViewById(R.id.btn_close_trip);
        cancelImageView = view.findViewById(R.id.img_cancel);
        capturedKmImageView = view.findViewById(R.id.img_captured_km);

        // A fresh model is created on every view inflation, so an image URL set through
        // onTextChanged before that is lost.
        tripModel = new TripModelCargo();
    }


    public final void submitTrip(Context context) {
        // For an ad hoc trip (flag 1) the odometer reading is sent as 0 and the odometer field is not parsed.
        // For any other flag, empty or non-numeric text shows an alert and nothing is sent.
        if(tripDetails2.getIsAdhoc() == 1){
            tripModel.setOdometerReading(0);
        }else{
            try {
                tripModel.setOdometerReading(Integer.parseInt(odoReadingField.getText().toString()));
            } catch (NumberFormatException e) {
                FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert),
                        getString(R.string.odo_reading), null, null, null, false, true);
                return;
            }
        }
        // Reached only once an odometer value, real or 0, is stored.
        tripModel.setPickupId(pickupId2);
        // Unlike the first-mile dialog, the ad hoc flag itself is sent with the request.
        tripModel.setIsAdhoc(tripDetails2.getIsAdhoc());

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // handler, passed here, handles replies with what codes 1 and 2 carrying a "retnMSg"
            // string.
            ApiRequest request = new SavePelreNexReadingRequest(true, context, handler, TAG);
            try {
                request.sendRequest(tripModel);
            } catch (Exception e) {
                // A send failure is only printed; no message is shown and the dialog stays open.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getContext(), R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Needs bindViews first; all four views go to onClick.
     */
    public final void setClickListeners() {
        cancelImageView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        pelreNexButton.setOnClickListener(this);
        cameraOdoButton.setOnClickListener(this);
    }

    /**
     * Runs on the main looper so the UI calls are made on the UI thread. Code 1 stores the message
     * and closes the calling dialog, code 2 stores it and shows it in a snackbar, and other codes
     * do nothing.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    PelreNexDialogLm.this.msg = bundle.getString("retnMSg");
                    callingFragment2.dismiss();
                    break;
                case 2:
                    PelreNexDialogLm.this.msg = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert),
                            PelreNexDialogLm.this.msg, null, null, null, false, true);
                    break;
            }
        }
    };

    /**
     * Used only on the flag 0 path. Stops at the first failing check, so an empty field is
     * reported before a missing photo; numeric parsing happens later in submitTrip.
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
        // A cancelled capture or another request code leaves the preview hidden and the buttons as
        // they were.
        if(resultCode == Activity.RESULT_OK && requestCode == 12561) {
            // Picasso loads the photo from a file URI built from the path.
            String imagePath = "file:///" + imageFile.getPath();
            NetworkUtils.addToGallery(imageFile, getActivity());
            capturedKmImageView.setVisibility(View.VISIBLE);
            cancelImageView.setVisibility(View.VISIBLE);
            pelreNexButton.setVisibility(View.VISIBLE);
            // The memory cache is neither read nor written, so the preview comes from the file on
            // disk.
            Picasso.with(getContext())
                    .load(imagePath)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.ic_insert_photo)
                    .into(capturedKmImageView);
        }
    }

    /**
     * Only inflates and wires views; tripDetails2 is read afterwards in onViewCreated.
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
     * img_close uses callingFragment2. That field is set only in onViewCreated, when arguments exist.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                callingFragment2.dismiss();
                break;
            case R.id.img_cancel:
                // Deleting the file while keeping imageFile makes exists() false, so the camera
                // button opens the camera again.
                File file = new File(imageFile.getPath());
                file.delete();
                // The preview stays visible with the placeholder image, and the cancel icon hides
                // until the next capture.
                capturedKmImageView.setVisibility(View.VISIBLE);
                capturedKmImageView.setImageResource(R.drawable.ic_insert_photo);
                cancelImageView.setVisibility(View.GONE);
                break;
            case R.id.btn_camera_ODO:
                // An existing photo must be cancelled before a new one can be taken.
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
                // Ad hoc flag 0 requires an uploaded photo before submitting. Other values submit
                // directly, and only flag 1 avoids parsing the field.
                if (tripDetails2.getIsAdhoc() == 0) {
                    if (validateInputs()) {
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            if (imageFile.exists()) {
                                // submitTrip follows only if UploadImageTask.onMessage receives a
                                // message other than "failed".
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
                    // With flag 2, an empty field makes submitTrip show the odometer alert and
                    // send nothing; with flag 1 a reading of 0 is sent.
                    submitTrip(getContext());
                }
                break;
        }
    }

    @Override
    public void onTextChanged(String val) {
        // The fragment is passed to S3Uploader as one of its arguments, so a text value reported
        // here becomes tripModel's image URL.
        tripModel.setImageUrl(val);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, replacing the earlier listener.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Consume the back key so it does not close the dialog
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    }
                    // Returns true for both key down and key up of the back key, so neither
                    // reaches the dialog.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, tripDetails2, pickupId2 and callingFragment2 all stay null.
        if (getArguments() != null) {
            tripDetails2 = getArguments().getParcelable("tripData");
            pickupId2 = getArguments().getString("pickupid");
            vehicleNoView.setText(tripDetails2.getVehicleNumber());
            // Found by tag in this fragment's manager; the cast requires a DialogFragment under
            // that tag.
            callingFragment2 = (DialogFragment) getFragmentManager().findFragmentByTag("CallingFromPelreNex");
        }
    }

    /**
     * Uploads the photo off the UI thread. This dialog uses the "Close_Trip" and "NormeRioImages"
     * folder names.
     */
    public class UploadImageTask extends AsyncTask<Void, Void, Boolean> implements MessageListener {

        public ProgressDialog progressDialog;

        @Override
        public Boolean doInBackground(Void... params) {
            // Reads imageFile and randomCode through the static accessors and sends the logged-in
            // user's name with them.
            String filePath = getImageFile(PelreNexDialogLm.this).getPath();
            String fileName = getImageFile(PelreNexDialogLm.this).getName();
            return S3Uploader.uploadImageWithSubfolder(getContext(), filePath, fileName,
                    "Close_Trip", getRandomCode(PelreNexDialogLm.this),
                    AppUtils.getLoggedInUser(getContext()).getUserName(),
                    "NormeRioImages", PelreNexDialogLm.this, this);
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
            // Closes the progress dialog whatever the Boolean result; the trip is submitted from
            // onMessage instead.
            progressDialog.dismiss();
        }

        @Override
        public void onMessage(String message) {

            // Only "failed", ignoring case, is a failure; any other message submits the trip
            // through saveTripFromContext.
            if (message.equalsIgnoreCase("failed")) {
                Toast.makeText(getContext(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            } else {
                saveTripFromContext(PelreNexDialogLm.this, getContext());
                Toast.makeText(getContext(), R.string.image_uploaded_success, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * These static helpers take the fragment instance and expose its fields and submitTrip to the
     * nested task and other callers.
     */
    public static File getImageFile(PelreNexDialogLm fragment) {
        return fragment.imageFile;
    }

    public static String getRandomCode(PelreNexDialogLm fragment) {
        return fragment.randomCode;
    }

    public static void saveTripFromContext(PelreNexDialogLm fragment, Context context) {
        fragment.submitTrip(context);
    }

    public static String getMsg(PelreNexDialogLm fragment) {
        return fragment.msg;
    }

    /**
     * Stores the message and returns it unchanged, so the call can be used inline.
     */
    public static String setMsg(PelreNexDialogLm fragment, String msg) {
        fragment.msg = msg;
        return msg;
    }
}
