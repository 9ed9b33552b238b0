/*
 * Drives closing a trip. Once the presenter validates its inputs and the network is up, captured
 * proof images are uploaded to S3 on background threads. Then a close action is submitted, and
 * when its completion message arrives the trip preferences are cleared and the user is sent to the
 * task list. The presenter owns the views, the captured paths and the camera launch, while the
 * fragment holds the upload cursor imageIndex and the last returned URL. Static accessors let the
 * upload listener read the URL, advance the cursor, upload the current image and submit the close
 * request.
 */
package com.selterix.unified_new_arch.fm_rto.endTrip;

import static android.app.Activity.RESULT_OK;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.startTrip.model.StartTripModel;

import app.trip.prefs.TripPrefs;
import app.helpers.AppUtils;
import app.helpers.NetworkUtils;
import app.trip.flow.EndTripPresenter;
import app.trip.flow.EndTripView;
import app.trip.flow.ImageUploadListener;
import app.trip.flow.ProofImageAdapter;
import app.trip.flow.StartTripDispatcher;
import app.trip.flow.StartTripSender;
import app.ui.S3ImageUploader;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EndTripFragment extends Fragment implements View.OnClickListener, ProofImageAdapter.ProofImageListener {
    private NavController navController;

    /**
     * Typed as EndTripView but built as an EndTripPresenter in onViewCreated, so it is null until
     * the view exists.
     */
    private EndTripView presenter;
    private Context context;



    private StartTripSender tripUploader;
    public ProgressDialog progressDialog;

    /**
     * One model instance is reused for the close submission, and sendPelreNex overwrites its
     * fields each time.
     */
    public StartTripModel tripModel = new StartTripModel();

    /**
     * Index into EndTripPresenter.capturedPaths of the image being uploaded. startUpload resets it
     * to 0, and it advances only through incrementImageIndex.
     */
    private int imageIndex = 0;
    /**
     * Written on the executor thread with the value uploadFileToS3 returns, and read back through
     * getUploadedUrl.
     */
    private String uploadedUrl = "";
    /**
     * The user id is appended directly to this prefix, so for user id 42 the key starts
     * "PickupTripImages42/Close_Trip/".
     */
    private String imageFolder = "PickupTripImages";

    /**
     * Bound to the main looper, so the preference writes and navigation below run on the UI thread
     * whichever thread sends the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 40: close-trip submission finished
            if (msg.what == 40) {
                // Both the start-trip flag and the FM trip preferences are cleared before
                // navigating, so the task list opens with no trip recorded as started.
                TripPrefs.setStartTrip(getActivity(), false);
                TripPrefs.clearFmTripPrefs(context);
                presenter.navigateToTaskList(navController);
            }
        }
    };

    /**
     * Fills the shared tripModel with the close action, the presenter's closing kms value and the
     * stored FM vehicle number and type, then hands it to the dispatcher.
     */
    private void sendPelreNex() {
        tripModel.setAction("close");
        tripModel.setTimestamp(presenter.getClosingKms());
        tripModel.setVehicleNumber(TripPrefs.getFmVehicleNo(requireActivity()));
        tripModel.setNumberType(TripPrefs.getFmVehicleType(requireActivity()));
        // The handler is passed along so that completion comes back as a message to handleMessage
        // above.
        tripUploader.submit(handler, tripModel);
    }

    /**
     * Uploads only the image at imageIndex; the S3 key is folder + user id +
     * "/Close_Trip/" + file name + ".jpg", so a file "a.jpg" becomes "a.jpg.jpg".
     */
    private void uploadImage() {
        File file = new File(EndTripPresenter.capturedPaths.get(imageIndex));
        // A new single-thread executor is created per image; calling shutdown right after submit
        // still lets the queued upload run, after which the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> uploadedUrl = S3ImageUploader.uploadFileToS3(context, file, imageFolder + AppUtils.getLoggedInUser(getActivity()).getUserId() + "/Close_Trip/" + file.getName() + ".jpg", new ImageUploadListener(this)));
        executor.shutdown();
    }

    private void startUpload() {
        if (presenter.validateInputs()) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Resetting here makes every End Trip press start again from the first captured
                // image.
                imageIndex = 0;
                // With three captured paths the dialog text ends in "Image 1 of 3".
                progressDialog = ProgressDialog.show(requireActivity(), getString(R.string.uploading), getString(R.string.upload_to_server) + " Image " + (imageIndex + 1) + " of " + EndTripPresenter.capturedPaths.size());
                uploadImage();
            } else {
                Toast.makeText(getActivity(), R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 100 and 1888 count as capture results here.
        if ((requestCode == 100 || requestCode == 1888) && resultCode == RESULT_OK) {
            presenter.onImageCaptured();
        }
    }

    @Override
    public void onImageDeleted() {
        presenter.onImageRemoved();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_end_trip, container, false);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the camera and End Trip buttons are handled; clicks on any other view are ignored.
        if (v.getId() == R.id.imgCamera) {
            System.gc();
            presenter.captureImage();
        } else if (v.getId() == R.id.btnEndTrip) {
            startUpload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission request uses code 100, and the camera intent started after a grant uses
        // 1888, which onActivityResult also handles.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireActivity(), "camera permission granted", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1888);

            } else {
                Toast.makeText(requireActivity(), "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Everything below needs an attached activity; the uploader, nav controller and presenter
        // used by onClick and the handler are all created here.
        if (getActivity() == null)return;
        context = getActivity();
        tripUploader = new StartTripDispatcher(requireActivity());
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

        presenter = new EndTripPresenter(this, getActivity());
        presenter.bindViews(view);
    }

    /** Accessors used by the upload listener, which runs outside this class. */
    public static String getUploadedUrl(EndTripFragment fragment) {
        return fragment.uploadedUrl;
    }

    /**
     * No bounds check here: uploadImage reads capturedPaths.get(imageIndex), so it throws
     * IndexOutOfBoundsException if called once the index reaches capturedPaths.size().
     */
    public static void incrementImageIndex(EndTripFragment fragment) {
        fragment.imageIndex++;
    }

    public static int getImageIndex(EndTripFragment fragment) {
        return fragment.imageIndex;
    }

    public static void uploadCurrentImageFor(EndTripFragment fragment) {
        fragment.uploadImage();
    }

    /**
     * Lets code outside the class trigger the close submission, whose completion then reaches the
     * handler.
     */
    public static void sendPelreNexFor(EndTripFragment fragment) {
        fragment.sendPelreNex();
    }
}
