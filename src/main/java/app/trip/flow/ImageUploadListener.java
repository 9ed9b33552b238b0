/*
 * Takes S3 transfer callbacks for the end-trip photos and uploads them one at a time. Each
 * completed transfer advances the fragment's image index and starts the next upload, until the
 * index reaches the number of captured paths. It then closes the progress dialog and calls
 * sendPelreNexFor. A failed or cancelled transfer stops the chain: the trip data is still sent if
 * at least one image finished, and otherwise only a failure toast is shown.
 */
package app.trip.flow;

import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.endTrip.EndTripFragment;
import com.selterix.unified_new_arch.fm_rto.startTrip.model.StartTripModel;

import app.fm.urls.PrefsHelper;

public class ImageUploadListener implements TransferListener {

    public final EndTripFragment fragment;

    public ImageUploadListener(EndTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        // Every progress event replaces the fragment's tripModel with a fresh one whose vehicle
        // name holds the current uploaded URL.
        fragment.tripModel = new StartTripModel();
        fragment.tripModel.setVehicleName(EndTripFragment.getUploadedUrl(fragment));
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        if (state == TransferState.COMPLETED) {
            EndTripFragment.incrementImageIndex(fragment);
            if (PrefsHelper.isBlank(fragment.tripModel.getVehicleName())) {
                fragment.tripModel.setVehicleName(EndTripFragment.getUploadedUrl(fragment));
            }
            // For example, with three paths and the index now at 1, the dialog reads "Image 2 of
            // 3" and the second image is uploaded.
            if (EndTripFragment.getImageIndex(fragment) < EndTripPresenter.capturedPaths.size()) {
                fragment.progressDialog.setMessage(
                        fragment.getString(R.string.upload_to_server) + " " +
                                "Image" + " " + (EndTripFragment.getImageIndex(fragment) + 1) + " of " + EndTripPresenter.capturedPaths.size()
                );
                EndTripFragment.uploadCurrentImageFor(fragment);
            } else {
                if (PrefsHelper.isDialogShowing(fragment.getActivity(), fragment.progressDialog)) {
                    fragment.progressDialog.dismiss();
                }
                EndTripFragment.sendPelreNexFor(fragment);
            }
        } else if (state == TransferState.FAILED || state == TransferState.CANCELED) {
            if (PrefsHelper.isDialogShowing(fragment.getActivity(), fragment.progressDialog)) {
                fragment.progressDialog.dismiss();
            }
            // An index below 1 means no transfer had completed before this failure.
            if (EndTripFragment.getImageIndex(fragment) < 1) {
                Toast.makeText(fragment.getContext(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            } else {
                EndTripFragment.sendPelreNexFor(fragment);
            }
        }
    }

    /**
     * Errors are acted on only through the FAILED and CANCELED states in onStateChanged.
     */
    @Override
    public void onError(int id, Exception ex) {
        // no-op
    }
}
