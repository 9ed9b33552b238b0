/*
 * Closes the current last-mile trip. The user captures a photo with the back camera, previews it,
 * uploads it with a four-digit code, and then sends a close request built from stored trip
 * preferences. The capture path runs onClick → captureImage → onActivityResult, and the close path
 * runs onClick → validateAndUpload → UploadImageTask → submitClose, whose request answers through
 * handler. imageFile and randomCode are shared by these steps and kept in the instance state.
 * tripModel is created only in onTextChanged, so fillTripModel depends on that callback having
 * run.
 */
package com.selterix.unified_new_arch.common.trip.screens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.models.TripModel;
import com.selterix.unified_new_arch.common.locationservice.LocationCaptureService;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;
import com.selterix.unified_new_arch.lastmile.common.screens.LastmileShipmentListActivity;

import app.callback.TextCallback;
import app.network.ApiRequest;
import app.trip.net.TripRequest;
import app.trip.prefs.TripPrefs;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.ui.S3ImageUploader;

import java.io.File;
import java.util.Random;

/**
 * This screen will be used to close the last mile trip.
 */

public class CloseLastMileTripFragment extends Fragment implements View.OnClickListener, TextCallback {
    /**
     * Center square ImageView to capture KM closing image
     */
    @BindView(R.id.img_captured_km)
    SquareImageView imageViewCapturedKm;
    /**
     * To close the last mile trip
     */
    @BindView(R.id.btn_close_trip)
    Button btnPelreNex;
    /**
     * To capture the image of KM
     */
    @BindView(R.id.btn_img_capture)
    ImageView btnImageCapture;
    /**
     * Deletes the captured photo and resets the preview; it becomes visible only after a capture
     * succeeds.
     */
    @BindView(R.id.img_cancel)
    ImageView imageViewCancel;
    /**
     * Preview container, made visible when the camera returns a photo.
     */
    @BindView(R.id.rl_captured_image)
    RelativeLayout relativeLayoutCapturedImage;
    /**
     * Butterknife unbinder
     */
    private Unbinder unbinder;
    /**
     * Created in onTextChanged with its note, then completed by fillTripModel just before the
     * close request.
     */
    private TripModel tripModel;

    /**
     * Random four digit code sent along with the uploaded image
     */
    private String randomCode;
    /**
     * name of the image file
     */
    private String imageFileName;
    /**
     * The camera writes into this file. A photo counts as captured when the file exists on disk,
     * not merely when this reference is non-null.
     */
    private File imageFile;
    /**
     * Handler to process the handle response.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Routes result codes from the close request. 11111 and 282828 sync pending locations,
            // stop tracking, clear the last-mile trip prefs and open the shipment list. 181818
            // restarts tracking with 2 and opens the list. 444444 only opens the list. Any other
            // code is ignored and the screen stays.
            switch (msg.what) {
                case 11111:
                case 282828: {
                    TripPrefs.syncPendingLatLng(getActivity());
                    LocationCaptureService.stopTracking(getActivity());
                    TripPrefs.clearLmTripPrefs(getActivity());
                    startActivity(new Intent(getActivity(), LastmileShipmentListActivity.class));
                    // Finishing after starting the list means back does not return to this close
                    // screen.
                    getActivity().finish();

                    break;
                }

                case 181818:
                    LocationCaptureService.startTracking(getActivity(), 2);
                    startActivity(new Intent(getActivity(), LastmileShipmentListActivity.class));
                    getActivity().finish();
                    break;
                case 444444:
                    startActivity(new Intent(getActivity(), LastmileShipmentListActivity.class));
                    getActivity().finish();
                    break;

            }
        }
    };

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public CloseLastMileTripFragment() {
        //Empty constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_close_lastmile_trip, container, false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved only once a file has been chosen; randomCode is saved either way and
        // may be null.
        if (imageFile != null)
            outState.putString("image_file_path", imageFile.getPath());
        outState.putString("random_code", randomCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, which nulls the view fields. unbinder exists only after
        // onViewCreated has bound the views.
        unbinder.unbind();
    }

    /**
     * Calls after the view is created. The view objects defined in this metho has access to the views defined in xml layout.
     * @param view     View - Inflated view
     * @param savedInstanceState Bundle - Saved instance state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Both values are restored only when a path was saved, so the code stays paired with that
        // same file. Only the fields come back; the preview is not reloaded.
        if (savedInstanceState != null && savedInstanceState.getString("image_file_path") != null) {
            imageFile = new File(savedInstanceState.getString("image_file_path"));
            randomCode = savedInstanceState.getString("random_code");
        }
        btnPelreNex.setOnClickListener(this);
        btnImageCapture.setOnClickListener(this);
        imageViewCancel.setOnClickListener(this);
    }

    /**
     * Triggered when any of the button is clicked on this screen.
     * @param v View - Clicked view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close_trip: {
                validateAndUpload();
                break;
            }
            case R.id.btn_img_capture: {
                // A new capture is refused while the previous photo still exists on disk, so the
                // user must remove it with the cancel icon first. A reference to a file no longer
                // on disk allows a new capture.
                if (imageFile != null) {
                    if (imageFile.exists())
                        showError(getString(R.string.valid_capture_image));
                    else {
                        System.gc();
                        captureImage();
                    }
                } else {
                    System.gc();
                    captureImage();
                }

                break;
            }
            case R.id.img_cancel: {
                // Deleting the file makes the exists() checks in capture and upload treat the
                // photo as gone, while imageFile keeps the old path. The preview returns to the
                // placeholder and the cancel icon is hidden.
                File file = new File(imageFile.getPath());
                file.delete();
                imageViewCapturedKm.setVisibility(View.VISIBLE);
                imageViewCapturedKm.setImageResource(R.drawable.ic_insert_photo);
                imageViewCancel.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Starts a new trip model holding the received text as its note.
     * @param text String - The received text
     */
    @Override
    public void onTextChanged(String text) {
        tripModel = new TripModel();
        tripModel.setTripNote(text);
    }

    /**
     * Method to capture the image.
     */

    private void captureImage() {
        // nextInt(10000) gives 0 to 9999, and %04d pads it, so 42 becomes "0042"; the code is
        // always four digits.
        randomCode = String.format("%04d", new Random().nextInt(10000));
        imageFileName = TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime();
        imageFile = StorageUtils.getFileForType(getContext(), "lm_close_trip", null, imageFileName, 1);
        // Request code 12561 is the value onActivityResult matches to recognise this camera
        // result.
        StorageUtils.startBackCameraFragment(this, imageFile, 12561);
    }

    /**
     * On activity result after capturing an image.
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled capture, leaves the screen unchanged. On success
        // the photo is read from the imageFile that captureImage set or that was restored.
        if (requestCode == 12561 && resultCode == Activity.RESULT_OK) {

            String imageUriPath = "file:///" + imageFile.getPath();
            NetworkUtils.processCapturedImage(imageFile, getActivity());
            relativeLayoutCapturedImage.setVisibility(View.VISIBLE);
            imageViewCancel.setVisibility(View.VISIBLE);
            btnPelreNex.setVisibility(View.VISIBLE);
            // With NO_CACHE and NO_STORE, the preview is never served from or kept in Picasso's
            // memory cache, so it always shows the file's current contents.
            Picasso.with(getActivity())
                    .load(imageUriPath)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.ic_insert_photo)
                    .into(imageViewCapturedKm);

        }

    }


    /**
     * Checks that the image was captured, the network is available and a trip exists, then uploads the image.
     */
    private void validateAndUpload() {
        // Checks run in order: photo on disk, then network, then a stored trip id, and each
        // failure shows its own dialog. With no trip id, pressing OK leaves for the shipment list.
        if (imageFile.exists()) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (!TextUtils.isEmpty(TripPrefs.getLmTripId(getActivity()))) {
                    new UploadImageTask().execute();
                } else {
                    DialogHelper.showSingleButtonDialog(getActivity(), getResources().getString(R.string.error), getString(R.string.no_trip_details),
                            getResources().getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(getActivity(), LastmileShipmentListActivity.class));
                                    getActivity().finish();
                                }
                            });
                }
            } else {
                String errMsg = getResources().getString(R.string.err_msg_chk_internet);
                showError(errMsg);
            }
        } else {
            showError(getString(R.string.alert_no_image));
        }
    }


    /**
     * Method to upload trip end image.
     */
    private class UploadImageTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(Void... voids) {
            // This fragment is passed as the TextCallback. onTextChanged is where tripModel is
            // created, which submitClose relies on after a successful upload.
            boolean imageUploadAttempt = S3ImageUploader.uploadTordeVanImage(getContext(), imageFile.getPath(), imageFile.getName(), randomCode, "Close_Trip",
                    AppUtils.getLoggedInUser(getActivity()).getUserId(), "LastMileTripImages", CloseLastMileTripFragment.this);

            return imageUploadAttempt;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The dialog is dismissed before branching, so it closes on both outcomes.
            progressDialog.dismiss();
            if (result) {
                submitClose(getContext());
            } else {
                Toast.makeText(getContext(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getContext(), getResources().getString(R.string.uploading), getResources().getString(R.string.upload_to_server));
        }
    }

    /**
     * Method to be triggered when displaying error messages.
     * @param errMsg String - The error message to be displayed.
     */

    private void showError(String errMsg) {

        // One-button error dialog whose button only dismisses it.
        DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), errMsg, "OK", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Method to submit close the trip.
     * @param context
     */
    private void submitClose(Context context) {
        // Fills the tripModel created in onTextChanged, which keeps its note, then sets the fixed
        // end-time marker before sending.
        fillTripModel(context);
        tripModel.setEndTime("deliveryuserclosed");
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The response reaches handler, whose message codes decide the navigation. An
            // exception from execute is only printed, and the user stays on this screen.
            ApiRequest requestApi = new TripRequest(true, context, handler, "modifyClose", "tripClose");
            try {
                requestApi.execute(tripModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(getActivity(), R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the stored last-mile values into the model fields as mapped below. The driver name
     * falls back to "delivery" when no trip type is stored.
     */
    private void fillTripModel(Context context) {
        tripModel.setTripIdentifier(TripPrefs.getLmTripId(context));
        if (TextUtils.isEmpty(TripPrefs.getLmTripType(context)))
            tripModel.setDriverName("delivery");
        else
            tripModel.setDriverName(TripPrefs.getLmTripType(context));
        tripModel.setEndLocation(TripPrefs.getLmVehicleNo(context));
        tripModel.setStartLocation(TripPrefs.getLmVehicleType(context));
        // Long.parseLong turns "1520" into 1520, but it throws NumberFormatException for an empty
        // or non-numeric stored value.
        tripModel.setStartTime(Long.parseLong(TripPrefs.getLmVehicleOpenKm(context)));
        tripModel.setStarted(TripPrefs.isLmVehicleReplaced(context));
        tripModel.setPaused(TripPrefs.isLmVehicleUpdated(context));
        tripModel.setTripRemarks(TripPrefs.getLmVendorId(context));
    }
}
