/*
 * Lets the user photograph the vehicle, preview the shot, and start a last-mile trip once the
 * photo is uploaded. Tapping capture creates a timestamped file and a four-digit random code, then
 * opens the back camera, and onActivityResult shows the preview. Tapping start runs
 * validateAndStartTrip, which launches UploadImageTask. A successful upload leads to
 * startTripAfterUpload, which fills tripModel from TripPrefs and sends it through TripRequest with
 * the handler as the reply target, and the handler acts on the reply codes. capturedImageFile and
 * randomCode are shared by these steps and survive recreation through the saved instance state.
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
import app.helpers.CommonUtils;
import app.helpers.StorageUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.ui.S3ImageUploader;

import java.io.File;
import java.util.Random;

@SuppressWarnings("CanBeFinal")
public class StartLastMileTripFragment extends Fragment implements View.OnClickListener, TextCallback {

    @BindView(R.id.img_captured_km)
    public SquareImageView imageViewCapturedKm;
    @BindView(R.id.btn_start_trip)
    public Button btnStartTrip;
    @BindView(R.id.btn_img_capture)
    public ImageView btnImageCapture;
    @BindView(R.id.img_cancel)
    public ImageView imageViewCancel;
    @BindView(R.id.rl_captured_image)
    public RelativeLayout relativeLayoutCapturedImage;

    /**
     * Set by captureImage before the camera opens, or restored from the saved state. Whether the
     * file exists on disk decides whether capture is refused and whether the trip can start.
     */
    public File capturedImageFile;
    /**
     * Created only in onTextChanged; populateTripModel and startTripAfterUpload fill and send this
     * instance, so they rely on onTextChanged having run first.
     */
    public TripModel tripModel;
    public Unbinder unbinder;
    public String imageFileName;
    /**
     * Regenerated on every capture and uploaded with the photo; kept across recreation under the
     * "random_code" key.
     */
    public String randomCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start_lastmile_trip, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can release the view fields.
        unbinder = ButterKnife.bind(this, view);
        // The code is restored only inside this branch, so a saved code without a saved path is
        // ignored.
        if (savedInstanceState != null && savedInstanceState.getString("image_file_path") != null) {
            capturedImageFile = new File(savedInstanceState.getString("image_file_path"));
            randomCode = savedInstanceState.getString("random_code");
        }
        btnStartTrip.setOnClickListener(this);
        btnImageCapture.setOnClickListener(this);
        imageViewCancel.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (capturedImageFile != null)
            outState.putString("image_file_path", capturedImageFile.getPath());
        outState.putString("random_code", randomCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Receives results of the trip request; each case ends by opening LastmileShipmentListActivity
     * and finishing the host activity, so this fragment never stays on screen after a handled
     * code. A reply that comes after the fragment has left its activity is dropped.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The guard must come first: every case calls requireActivity, which throws
            // IllegalStateException once the fragment is detached.
            if (!isAdded()) return;
            switch (msg.what) {
                // Before navigating, this case syncs pending coordinates, stops location tracking
                // and clears the last-mile preferences.
                case 282828:
                    TripPrefs.syncPendingLatLng(requireActivity());
                    LocationCaptureService.stopTracking(requireActivity());
                    TripPrefs.clearLmTripPrefs(requireActivity());
                    startActivity(new Intent(requireActivity(), LastmileShipmentListActivity.class));
                    requireActivity().finish();
                    break;

                // Codes 11111 and 181818 take the same path: tracking starts with argument 2
                // before navigating.
                case 11111:
                    LocationCaptureService.startTracking(requireActivity(), 2);
                    startActivity(new Intent(requireActivity(), LastmileShipmentListActivity.class));
                    requireActivity().finish();
                    break;

                case 181818:
                    LocationCaptureService.startTracking(requireActivity(), 2);
                    startActivity(new Intent(requireActivity(), LastmileShipmentListActivity.class));
                    requireActivity().finish();
                    break;

                case 444444:
                    startActivity(new Intent(requireActivity(), LastmileShipmentListActivity.class));
                    requireActivity().finish();
                    break;

            }
        }


    };

    /**
     * Uploads capturedImageFile with randomCode and the logged-in user id; the trip-start request
     * is sent only after a successful upload, and only while the fragment is still added.
     */
    public class UploadImageTask extends AsyncTask<Void, Void, Boolean> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(requireContext(),
                    getResources().getString(R.string.uploading),
                    getResources().getString(R.string.upload_to_server));
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // Runs off the main thread. The fragment itself is passed as the TextCallback, and its
            // onTextChanged is what creates tripModel.
            return S3ImageUploader.uploadTordeVanImage(
                    requireContext(),
                    capturedImageFile.getPath(),
                    capturedImageFile.getName(), randomCode,
                    "Start_Trip",
                    CommonUtils.getLoggedInUser(requireActivity()).getUserId(),
                    "LastMileTripImages",
                    StartLastMileTripFragment.this);
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (!isAdded()) return;
            progressDialog.dismiss();
            // On failure only a toast is shown; the photo file stays, so pressing start again
            // retries the upload.
            if (result) {
                startTripAfterUpload(requireContext());
            } else {
                Toast.makeText(requireContext(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks run in order: the photo file exists, a network is available, and a last-mile trip id
     * is stored; the upload starts only when all pass. Expects capturedImageFile to have been set
     * by a capture or by restored state.
     */
    public final void validateAndStartTrip() {
        if (capturedImageFile.exists()) {
            if (NetworkUtils.isNetworkAvailable(requireActivity())) {

                if (!TextUtils.isEmpty(TripPrefs.getLmTripId(requireActivity()))) {

                    new UploadImageTask().execute();

                } else {
                    // With no trip id, the dialog's one button leads to the shipment list and
                    // finishes this activity.
                    DialogHelper.showSingleButtonDialog(requireActivity(),
                            (getResources().getString(R.string.error)),
                            (getString(R.string.no_trip_details)),
                            (getResources().getString(R.string.ok)),
                            null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(requireActivity(), LastmileShipmentListActivity.class));
                                    requireActivity().finish();
                                }
                            }
                    );

                }

            } else {
                showErrorDialog(getResources().getString(R.string.err_msg_chk_internet));
            }

        } else {
            showErrorDialog(getString(R.string.alert_no_image));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 12561 is the request code captureImage passes to the camera, so only that capture's
        // success updates the preview; a cancelled capture leaves the screen as it was.
        if (requestCode == 12561 && resultCode == Activity.RESULT_OK) {
            String imageUrl = "file:///" + capturedImageFile.getPath();
            NetworkUtils.addToMediaStore(capturedImageFile, requireActivity());

            relativeLayoutCapturedImage.setVisibility(View.VISIBLE);
            imageViewCancel.setVisibility(View.VISIBLE);
            btnStartTrip.setVisibility(View.VISIBLE);

            // Both memory policies bypass Picasso's cache, so the preview is read from the file
            // just written rather than from an earlier bitmap.
            Picasso.with(requireActivity()).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.ic_insert_photo).into(imageViewCapturedKm);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_trip:
                validateAndStartTrip();
                break;

            case R.id.btn_img_capture:
                // A new capture is allowed only when there is no file yet or the previous one was
                // deleted by cancel; an existing photo shows an error instead of being
                // overwritten.
                if (capturedImageFile != null) {
                    if (capturedImageFile.exists()) {
                        showErrorDialog(getString(R.string.valid_capture_image));
                    } else {
                        System.gc();
                        captureImage();
                    }
                } else {
                    System.gc();
                    captureImage();
                }

                break;

            case R.id.img_cancel:
                // Deleting the file is what allows capture again and makes validateAndStartTrip
                // show alert_no_image; the start button and the image container stay visible.
                new File(capturedImageFile.getPath()).delete();
                imageViewCapturedKm.setVisibility(View.VISIBLE);
                imageViewCapturedKm.setImageResource(R.drawable.ic_insert_photo);
                imageViewCancel.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onTextChanged(String text) {
        // Each call replaces tripModel with a fresh object holding only the note;
        // populateTripModel fills in the rest later.
        tripModel = new TripModel();
        tripModel.setTripNote(text);
    }

    public final void captureImage() {
        Random r = new Random();
        // nextInt(10000) yields 0 to 9999 and %04d pads to four digits, so 42 becomes "0042".
        randomCode = String.format("%04d", r.nextInt(10000));
        // The file name joins the current date and time from TripPrefs with an underscore;
        // StorageUtils supplies the file under "lm_start_trip".
        imageFileName = TripPrefs.getCurrentDate() + "_"
                + TripPrefs.getCurrentTime();

        capturedImageFile = StorageUtils.getFileForType(requireContext(),
                "lm_start_trip", null, imageFileName,
                1);

        StorageUtils.startBackCameraFragment(
                this,
                capturedImageFile,
                12561);
    }

    /**
     * Fills tripModel, sets its end time to "start" and sends it through a TripRequest that
     * reports back to handler. Exceptions thrown by execute are only printed; with no network a
     * toast appears and nothing is sent.
     */
    public final void startTripAfterUpload(Context context) {
        populateTripModel(context);
        tripModel.setEndTime("start");

        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            ApiRequest apiRequest = new TripRequest(true, context, handler,
                    "modifyStart", "tripStart");

            try {
                apiRequest.execute(tripModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(requireActivity(), R.string.err_msg_chk_internet,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies stored last-mile values into setters whose names do not match the data: vehicle
     * number into end location, vehicle type into start location, opening km into start time,
     * replaced and updated flags into started and paused, and vendor id into remarks.
     */
    public final void populateTripModel(Context context) {

        tripModel.setTripIdentifier(TripPrefs.getLmTripId(context));

        // TextUtils.isEmpty treats null as empty, so a missing trip type becomes "delivery".
        if (TextUtils.isEmpty(TripPrefs.getLmTripType(context))) {
            tripModel.setDriverName("delivery");
        } else {
            tripModel.setDriverName(TripPrefs.getLmTripType(context));
        }

        tripModel.setEndLocation(TripPrefs.getLmVehicleNo(context));
        tripModel.setStartLocation(TripPrefs.getLmVehicleType(context));
        // The opening km must parse as a long; otherwise Long.parseLong throws
        // NumberFormatException, and because this runs before the try in startTripAfterUpload,
        // that try does not catch it.
        tripModel.setStartTime(Long.parseLong(TripPrefs.getLmVehicleOpenKm(context)));
        tripModel.setStarted(TripPrefs.isLmVehicleReplaced(context));
        tripModel.setPaused(TripPrefs.isLmVehicleUpdated(context));
        tripModel.setTripRemarks(TripPrefs.getLmVendorId(context));
    }

    /**
     * Shows a single literal "OK" button that only dismisses, leaving the screen unchanged.
     */
    public final void showErrorDialog(String message) {
        DialogHelper.showSingleButtonDialog(requireActivity(), (getResources().getString(R.string.error)),
                message, "OK", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
