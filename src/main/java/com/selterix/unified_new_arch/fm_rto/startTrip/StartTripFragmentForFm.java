/*
 * Drives the start-trip screen: it builds the view through StartTripPresenter, receives bike and
 * vehicle number lists and trip results as messages on a main-thread Handler, and uploads captured
 * images to S3 starting from the first one when the activate button is pressed. submitStartTrip
 * fills a StartTripModel with action "start" and sends it through TripRequester.
 * UploadTransferListener gets this fragment and can reach imageIndex, the next upload and
 * submitStartTrip through the static accessors at the end. A number picked in the search dialog is
 * held in selectedNumber and selectedType; otherwise the typed number is used.
 */
package com.selterix.unified_new_arch.fm_rto.startTrip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.selterix.unified_new_arch.fm_rto.startTrip.model.BikeNumberModel;
import com.selterix.unified_new_arch.fm_rto.startTrip.model.StartTripModel;
import com.selterix.unified_new_arch.fm_rto.startTrip.model.VehicleNumberModels;

import app.ui.S3ImageUploader;
import app.trip.prefs.TripPrefs;
import app.helpers.AppUtils;
import app.helpers.NetworkUtils;
import quanovia.starttrip.UploadTransferListener;
import app.fm.starttrip.adapter.PodImageAdapter;
import app.fm.starttrip.callback.TripRequester;
import app.fm.starttrip.callback.TripRequesterImpl;
import app.fm.starttrip.ui.StartTripPresenter;
import app.fm.starttrip.ui.StartTripView;
import androidx.navigation.Navigation;
import app.callbacks2.RangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives button clicks, image removals from PodImageAdapter, and list picks from the search
 * dialog through onRangeChanged.
 */
public class StartTripFragmentForFm extends Fragment implements View.OnClickListener, PodImageAdapter.ImageRemoveListener, RangeListener {

    public static final String TAG = StartTripFragmentForFm.class.getSimpleName();
    public StartTripModel tripModel;
    public ArrayList<VehicleNumberModels> vehicleList;
    public ArrayList<BikeNumberModel> bikeList;

    public StartTripView startTripPresenter;
    public TripRequester tripRequester;
    public Context context;
    public NavController navController;

    public ProgressDialog progressDialog;
    /**
     * Position in StartTripPresenter.capturedImagePaths of the image being uploaded; uploadImages
     * resets it to 0 and incrementImageIndex advances it.
     */
    public int imageIndex = 0;
    /**
     * Written on the upload executor's thread with the value uploadFileToS3 returns; nothing in
     * this class reads it.
     */
    public String uploadUrl = "";
    public String imageFolderName = "PickupTripImages";

    /**
     * Set only by onRangeChanged; while selectedNumber is null or empty, fillTripModel uses the
     * typed number with type "vehicle".
     */
    public String selectedNumber;
    public String selectedType;

    /**
     * Bound to the main looper, so messages posted by the requester or presenter from any thread
     * are handled on the UI thread, where touching views and navigating are allowed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 121212:
                    // The loop below expects the bundle to hold this list; if the key is absent, a
                    // null list would throw on iteration.
                    vehicleList = bundle.getParcelableArrayList("vehiclenolist");

                    ArrayList<String> vehicleNoName = new ArrayList<>();
                    for (VehicleNumberModels model : vehicleList) {
                        vehicleNoName.add(model.getNumber());
                    }
                    Log.d(TAG, "vehicleNoName: " + vehicleNoName);
                    startTripPresenter.setNumberList(vehicleNoName);
                    break;

                case 141414:
                    bikeList = bundle.getParcelableArrayList("bikenolist");
                    ArrayList<String> BikeNoName = new ArrayList<>();
                    for (BikeNumberModel model : bikeList) {
                        BikeNoName.add(model.getNumber());
                    }
                    Log.d(TAG, "BikeNoName: " + BikeNoName);
                    startTripPresenter.setNumberList(BikeNoName);
                    break;
                // Both codes store the start-trip flag as true and move to the next screen.
                case 161616:
                case 181818:
                    TripPrefs.setStartTrip(getActivity(), true);
                    startTripPresenter.navigateNext(navController);
                    break;

                // The flag is stored as false, but the screen still navigates on.
                case 282828:
                    TripPrefs.setStartTrip(getActivity(), false);
                    startTripPresenter.navigateNext(navController);
                    break;
                case 444444: // Failure
                    TripPrefs.setStartTrip(getActivity(), false);
                    startTripPresenter.onTripStartFailed();
                    break;
            }
        }
    };

    /**
     * Meant to run once the images are uploaded; the listener reaches it through
     * invokeSubmitStartTrip.
     */
    public final void submitStartTrip() {
        // tripModel is normally set by onRangeChanged; a typed number with no prior selection
        // starts a fresh model here.
        if (tripModel == null) {
            tripModel = new StartTripModel();
        }
        fillTripModel(getContext());
        tripModel.setAction("start");

        // When offline, the model is filled but not sent, and only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(context))
            tripRequester.createTrip(handler, tripModel);
        else
            Toast.makeText(getActivity(), com.selterix.unified_new_arch.R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies saved trip prefs and the chosen number into tripModel, which must already be
     * non-null.
     */
    public final void fillTripModel(Context context) {
        tripModel.setBranchCode(TripPrefs.getLmTripId(context));
        // TextUtils.isEmpty treats null and "" alike, so either gives "delivery".
        if (TextUtils.isEmpty(TripPrefs.getLmTripType(context))) {
            tripModel.setDeliveryType("delivery");
        } else {
            tripModel.setDeliveryType(TripPrefs.getLmTripType(context));
        }
        tripModel.setActive(TripPrefs.isLmVehicleReplaced(context));
        tripModel.setEnabled(TripPrefs.isLmVehicleUpdated(context));
        tripModel.setRemark(TripPrefs.getLmVendorId(context));
        // A dialog pick wins over typed input: after choosing a bike, the saved number and type
        // "bike" are sent even if the text was edited later.
        if (TextUtils.isEmpty(selectedNumber)) {
            tripModel.setVehicleNumber(startTripPresenter.getVehicleNumber());
            tripModel.setNumberType("vehicle");
        } else {
            tripModel.setVehicleNumber(selectedNumber);
            tripModel.setNumberType(selectedType);
        }
        // The timestamp field takes the presenter's opening-km reading.
        tripModel.setTimestamp(startTripPresenter.getOpeningKm());
    }

    /**
     * Uploads the single image at imageIndex; imageIndex must be below the size of
     * capturedImagePaths or get throws.
     */
    public final void uploadCurrentImage() {
        File file = new File(StartTripPresenter.capturedImagePaths.get(imageIndex));
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // The upload runs on a new single-thread executor, which keeps network I/O off the main
        // thread.
        executor.submit(() -> {
            // The key joins folder and user id with no separator and appends ".jpg" to the full
            // file name, so for user 42 and file a.jpg it is
            // "PickupTripImages42/Start_Trip/a.jpg.jpg".
            uploadUrl = (S3ImageUploader.uploadFileToS3(context, file,
                    imageFolderName + AppUtils.getLoggedInUser(getActivity()).getUserId() +
                            "/Start_Trip/" + file.getName() + ".jpg", new UploadTransferListener(this)));
        });
        // shutdown lets the submitted upload finish and then ends the worker thread; it does not
        // wait.
        executor.shutdown();
    }

    /**
     * Nothing happens unless the presenter's validation passes, and nothing is uploaded while
     * offline.
     */
    public final void uploadImages() {
        if (startTripPresenter.validateInputs()) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                imageIndex = 0;
                // imageIndex is 0 here, so with three captured images the dialog reads "... Image
                // 1 of 3".
                progressDialog = ProgressDialog.show(getContext(), getString(com.selterix.unified_new_arch.R.string.uploading),
                        getString(com.selterix.unified_new_arch.R.string.upload_to_server) + " Image " + (imageIndex + 1) + " of " + StartTripPresenter.capturedImagePaths.size());
                uploadCurrentImage();
            } else {
                Toast.makeText(getActivity(), com.selterix.unified_new_arch.R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Only the camera request code 100 with RESULT_OK adds an image; a cancelled capture is
        // ignored.
        if (i == 100 && i1 == Activity.RESULT_OK) {
            startTripPresenter.onImageAdded();
        }
    }

    @Override
    public void onImageRemoved() {
        startTripPresenter.onImageRemoved();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.selterix.unified_new_arch.R.layout.fragment_start_trip_for_fm, container, false);

        // Stored so the network checks and uploads can use it later, including from the worker
        // thread.
        context = getActivity();

        navController = Navigation.findNavController(getActivity(), com.selterix.unified_new_arch.R.id.nav_host_fragment);

        tripRequester = new TripRequesterImpl(this, getContext());
        // The presenter shares this fragment's handler and requester, so its results come back
        // through handleMessage.
        startTripPresenter = new StartTripPresenter(this,handler,tripRequester,getActivity());


        // Views must be bound before the form visibility and spinner are set up, as both work on
        // those views.
        startTripPresenter.bindViews(rootView);
        startTripPresenter.updateFormVisibility();
        startTripPresenter.setupVehicleTypeSpinner();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.selterix.unified_new_arch.R.id.btnActivateTrip)
            uploadImages();

        if (v.getId() == com.selterix.unified_new_arch.R.id.imgCamera) {
            // Asks for garbage collection before opening the camera.
            System.gc();
            startTripPresenter.captureImage();
        }
        if (v.getId() == com.selterix.unified_new_arch.R.id.spnVehicleNo) {
            startTripPresenter.openSearchDialog(bikeList, vehicleList);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On permission grant the camera is started with request code 100, the one the result
        // handler checks.
        if (requestCode == 100) {

            // An empty result array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "camera permission granted", Toast.LENGTH_LONG).show();

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, 100);

            } else {
                Toast.makeText(getContext(), "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRangeChanged(int position, int identifier) {
        // Each pick replaces tripModel with an empty model; an identifier other than 20 or 30
        // resets it and leaves the previous selection and the dialog as they were.
        tripModel = new StartTripModel();
        // 20 selects from the bike list, 30 from the vehicle list
        switch (identifier) {
            case 20:
                // Relies on the handler having already filled bikeList; the same holds for
                // vehicleList below.
                selectedNumber = bikeList.get(position).getNumber();
                startTripPresenter.setVehicleNumber(selectedNumber);
                selectedType = "bike";
                startTripPresenter.dismissSearchDialog();
                break;
            case 30:
                selectedNumber = vehicleList.get(position).getNumber();
                startTripPresenter.setVehicleNumber(selectedNumber);
                selectedType = "vehicle";
                startTripPresenter.dismissSearchDialog();
                break;
        }
    }

    /** Accessors used by the upload listener, which runs outside this class. */
    public static void incrementImageIndex(StartTripFragmentForFm fragment) {
        fragment.imageIndex++;
    }

    public static int getImageIndex(StartTripFragmentForFm fragment) {
        return fragment.imageIndex;
    }

    public static StartTripModel getTripModel(StartTripFragmentForFm fragment) {
        return fragment.tripModel;
    }

    public static void invokeUploadCurrentImage(StartTripFragmentForFm fragment) {
        fragment.uploadCurrentImage();
    }

    /**
     * Goes through the same null check as a direct call, so a listener may submit before any
     * dialog pick.
     */
    public static void invokeSubmitStartTrip(StartTripFragmentForFm fragment) {
        fragment.submitStartTrip();
    }
}
