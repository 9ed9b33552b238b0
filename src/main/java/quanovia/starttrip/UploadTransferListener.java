/*
 * Drives a one-at-a-time upload of the captured images for the start-trip fragment. Each COMPLETED
 * transfer advances the fragment's image index, then either starts the next upload with an updated
 * progress message or, after the last one, closes the dialog and submits the trip. FAILED or
 * CANCELED closes the dialog too, then submits if at least one image finished, or else shows a
 * toast. The next upload starts only from this callback, so transfers never overlap. Progress and
 * error callbacks do nothing.
 */
package quanovia.starttrip;

import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.startTrip.StartTripFragmentForFm;

import app.fm.starttrip.ui.StartTripPresenter;
import app.fm.urls.PrefsHelper;

public class UploadTransferListener implements TransferListener {

    public final StartTripFragmentForFm fragment;

    public UploadTransferListener(StartTripFragmentForFm fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        if (state == TransferState.COMPLETED) {
            StartTripFragmentForFm.incrementImageIndex(fragment);
            // The vehicle name field holds an upload URL. It is set only while blank, so only the
            // first completed upload's URL is kept.
            if(PrefsHelper.isBlank(StartTripFragmentForFm.getTripModel(fragment).getVehicleName())) {
                StartTripFragmentForFm.getTripModel(fragment).setVehicleName(fragment.uploadUrl);
            }
            // Example with 3 captured paths: after the first completes the index is 1, 1 < 3, so
            // the message reads "Image 2 of 3" and the next upload starts; after the third the
            // index is 3, so the trip is submitted.
            if (StartTripFragmentForFm.getImageIndex(fragment) < StartTripPresenter.capturedImagePaths.size()) {
                fragment.progressDialog.setMessage(fragment.getString(R.string.upload_to_server) + " Image " + (StartTripFragmentForFm.getImageIndex(fragment) + 1) + " of " + StartTripPresenter.capturedImagePaths.size());
                StartTripFragmentForFm.invokeUploadCurrentImage(fragment);
            } else {
                if (PrefsHelper.isDialogShowing(fragment.getActivity(), fragment.progressDialog))
                    fragment.progressDialog.dismiss();
                StartTripFragmentForFm.invokeSubmitStartTrip(fragment);
            }
        } else if (state == TransferState.FAILED || state == TransferState.CANCELED) {
            if (PrefsHelper.isDialogShowing(fragment.getActivity(), fragment.progressDialog))
                fragment.progressDialog.dismiss();
            // An index below 1 means no upload completed, so nothing is submitted.
            if (StartTripFragmentForFm.getImageIndex(fragment) < 1) {
                Toast.makeText(fragment.getContext(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            } else {
                // Submit with the images already uploaded
                StartTripFragmentForFm.invokeSubmitStartTrip(fragment);
            }
        }
    }

    @Override
    public void onProgressChanged(int id, long current, long total) {
    }

    @Override
    public void onError(int id, Exception ex) {
    }

}
