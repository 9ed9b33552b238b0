/*
 * Drives the end-trip screen. It binds the closing-km field and the camera and submit buttons,
 * collects up to five proof photos, and validates the form before the fragment ends the trip. The
 * fragment handles the clicks and calls back into captureImage, onImageCaptured, onImageRemoved,
 * validateInputs and getClosingKms. Captured paths live in a static list that is shared with
 * ProofImageAdapter, which deletes entries from it directly, and with ImageUploadListener, which
 * counts uploads against its size. imageCount is tracked separately and is what caps and validates
 * the number of photos.
 */
package app.trip.flow;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.endTrip.EndTripFragment;
import com.selterix.unified_new_arch.fm_rto.startTrip.model.StartTripModel;

import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.trip.prefs.TripPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class EndTripPresenter implements EndTripView {

    public final EndTripFragment endTripFragment;
    public TextInputEditText closingKmsInput;
    public ImageView cameraButton;
    public Button submitButton;
    public Context context;

    /**
     * Set by captureImage and read by onImageCaptured after the camera returns, so captureImage
     * must run first.
     */
    public static File photoFile;
    /**
     * Static and read from other classes. bindViews clears it through resetImages, so every
     * binding starts with no photos.
     */
    public static ArrayList<String> capturedPaths = new ArrayList<>();
    /**
     * Counted apart from capturedPaths: it goes up once per capture and down in onImageRemoved,
     * and canAddMoreImages and validateInputs rely on it.
     */
    public int imageCount;
    public int pendingRequestId;
    public ProofImageAdapter imageAdapter;
    public RecyclerView imagesRecycler;
    public EndTripPresenter(EndTripFragment endTripFragment, Context context) {
        this.endTripFragment = endTripFragment;
        this.context = context;
    }

    @Override
    public void bindViews(View root) {
        closingKmsInput = root.findViewById(R.id.edtClosingKms);
        ImageView capturedProofView = root.findViewById(R.id.imgCapturedProof);
        ImageView closeCapturedProofView = root.findViewById(R.id.imgCloseCapturedProof);
        cameraButton = root.findViewById(R.id.imgCamera);
        submitButton = root.findViewById(R.id.btnEndTrip);
        ProgressBar progressBar = root.findViewById(R.id.progress_bar_endTrip);
        ConstraintLayout parentLayout = root.findViewById(R.id.parentLayout);
        imagesRecycler = root.findViewById(R.id.rvEndTripImages);
        // The fragment itself receives the submit and camera clicks.
        setClickListeners(endTripFragment);
        closingKmsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Drops any paths left in the static list and installs an empty grid adapter.
        resetImages();
    }

    @Override
    public void onImageCaptured() {
        // The new photo is processed first; its path is then appended, the grid adapter rebuilt,
        // and the count raised.
        String path = photoFile.getPath();
        NetworkUtils.processCapturedImage(photoFile, endTripFragment.getActivity());
        capturedPaths.add(path);
        setupImageAdapter(capturedPaths);
        imageCount++;
    }

    @Override
    public void onImageRemoved() { imageCount--; }

    @Override
    public boolean validateInputs() {
        // Checks run in order and stop at the first failure, each showing one alert: empty field,
        // a value of zero, a value not above the stored opening km when one is stored, then no
        // photos. For example, with opening 1200 a closing value of 1200 fails because 1200 <=
        // 1200, and the alert appends 1200; a closing value of 1250 moves on to the photo check.
        String openKms = TripPrefs.getFmVehicleOpenKm(context);
        String closingKms = closingKmsInput.getText().toString();
        if (TextUtils.isEmpty(closingKmsInput.getText().toString())) {
            showAlert(context.getString(R.string.pls_enter_closing_kms));
            return false;
        }
        if (!TextUtils.isEmpty(closingKmsInput.getText().toString())) {
            // parseDouble throws on non-numeric input; the input type limits entry to digits but
            // not length.
            if (Double.parseDouble(closingKmsInput.getText().toString().trim()) == 0) {
                showAlert(context.getString(R.string.alert_close_km_value));
                return false;
            }
            if (openKms != null && !openKms.isEmpty() && (Double.parseDouble(closingKms) <= Double.parseDouble(openKms))) {
                showAlert(context.getString(R.string.alert_close_km) + openKms);
                return false;
            }
        }
        if(imageCount<=0) {
            showAlert(context.getString(R.string.error_msg_min_img_one) + " " + 1 + " " + context.getString(R.string.txt_images));
            return false;
        }

        return true;
    }

    @Override
    public void captureImage() {
        // At most five photos. One timestamp string feeds both the sequence number and the file
        // name, and the camera starts with request code 100.
        if (canAddMoreImages(context)) {
            String time = String.valueOf(Calendar.getInstance().getTime());
            pendingRequestId = StorageUtils.getMaxSequenceNumber(
                    context,
                    time,
                    "capture_end_trip_image"
            );
            photoFile = StorageUtils.getFileForType(
                    context,
                    "end_trip",
                    "capture_end_trip_image",
                    time,
                    pendingRequestId
            );
            StorageUtils.startBackCameraFragment(endTripFragment,photoFile, 100);
        }
    }

    @Override
    public void navigateToTaskList(NavController navController) {
        // Navigates only while still on the end-trip destination, where the action is defined, so
        // a second call after navigating is ignored.
        if (navController.getCurrentDestination().getId() == R.id.endTripFragment) {
            navController.navigate(R.id.action_endTripFragment_to_taskListFragment);
        }
    }

    @Override
    public long getClosingKms() {
        // Parses the raw text as a long, so an empty or non-numeric field throws; callers need
        // validateInputs to pass first.
        String closingKmsStr = closingKmsInput.getText().toString();
        if (!TextUtils.isEmpty(closingKmsStr) && !closingKmsStr.equalsIgnoreCase("0")) {
            StartTripModel tripModel = new StartTripModel();
            tripModel.setTimestamp(Long.parseLong(closingKmsStr));
        }
        return Long.parseLong(closingKmsStr);
    }

    public final boolean canAddMoreImages(Context context) {
        // The cap counts imageCount, not the list size. At five, the alert shows the
        // can-not-add-more text, then 5, then the images label.
        if (imageCount >= 5) {
            showAlert(
                    context.getString(R.string.txt_you_can_not_add_more) + " " +
                            5 + " " + context.getString(R.string.txt_images)
            );
            return false;
        }
        return true;
    }

    public final void resetImages() {
        capturedPaths.clear();
        setupImageAdapter(capturedPaths);
        imageCount = 0;
    }

    /**
     * Builds a new adapter on the same list object every time, in a five-column vertical grid, so
     * deletions made by the adapter change capturedPaths directly.
     */
    public void setupImageAdapter(ArrayList<String> paths) {
        imageAdapter = new ProofImageAdapter(context, paths, true, endTripFragment);
        imagesRecycler.setAdapter(imageAdapter);
        imagesRecycler.setLayoutManager(
                new GridLayoutManager(imagesRecycler.getContext(), 5, GridLayoutManager.VERTICAL, false)
        );
        imageAdapter.setImagePaths(paths);
        imageAdapter.notifyDataSetChanged();
    }

    public void setClickListeners(View.OnClickListener listener) {
        submitButton.setOnClickListener(endTripFragment);
        cameraButton.setOnClickListener(endTripFragment);
    }

    /**
     * A one-button alert: the negative label is null and pressing OK only dismisses it.
     */
    public void showAlert(String message) {
        DialogHelper.showTwoButtonDialog(
                context,
                context.getString(R.string.alert),
                message,
                context.getString(R.string.ok),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialogInterface.dismiss();
                        }
                    }
                }
        );
    }
}
