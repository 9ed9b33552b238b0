/*
 * Collects a demand-draft number, an AWB number and a photo of the draft for one pickup, uploads
 * the photo to S3 and hands everything to the proof-of-delivery screen. The pickup comes in as a
 * parcelable argument and is read in onViewCreated. Tapping the image view opens the camera;
 * onActivityResult shows the photo and starts an UploadTask, whose callback stores the public URL
 * in imageUrl. Submit runs validateInputs, then submitDelivery copies both inputs and imageUrl
 * into a PaymentDetailsModel attached to the pickup. imageFile is the shared state: null means no
 * photo yet, and it gates both capture and validation.
 */
package app.cargo.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.PaymentDetailsModel;
import com.selterix.unified_new_arch.cargo.screens.DeliveryPODActivity;

import app.callback.TextCallback;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.core.feature.common.helpers.LocationProvider;
import app.helpers.StorageUtils;
import app.listener.MessageListener;
import app.trip.prefs.TripPrefs;
import cargo.upload.FeedbackUtils;
import cargo.upload.S3Uploader;

import java.io.File;

public class DeliveryDraftFragment extends Fragment implements View.OnClickListener{

    public static final String TAG = DeliveryDraftFragment.class.getSimpleName();

    private TextView parentAwbTextView, awbDetailsView;
    private EditText ddNumberInput, ddAwbInput;
    private ImageView ddImageView;
    private View rootView;
    private CargoPickupChildModel pickupModel;
    /**
     * Set just before the camera opens and reset to null when the capture is cancelled; while it
     * is non-null, taps on the image no longer open the camera and validation counts a photo as
     * present.
     */
    private File imageFile;
    /**
     * Public S3 URL passed in through UploadTask.onTextChanged; it stays null until an upload call
     * has got far enough to report it.
     */
    private String imageUrl;
    private PaymentDetailsModel paymentDetails;

    public DeliveryDraftFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DeliveryDraftFragment.
     */
    public static DeliveryDraftFragment newInstance(CargoPickupChildModel pickupModel) {
        DeliveryDraftFragment fragment = new DeliveryDraftFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onViewCreated.
        args.putParcelable("shipmentDetails", pickupModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_cargo_demand_draft_details, container, false);
        bindViews(rootView);
        AnalyticsHelper.trackScreen(getContext(),TAG);
        return rootView;
    }

    private void bindViews(View view) {
        parentAwbTextView = view.findViewById(R.id.tv_parent_awb_no);
        awbDetailsView = view.findViewById(R.id.tv_awb_details);
        ddNumberInput = view.findViewById(R.id.edt_dd_no);
        ddAwbInput = view.findViewById(R.id.edt_dd_awb_no);
        ddImageView = view.findViewById(R.id.img_dd_icon);
        Button submitButton = view.findViewById(R.id.btn_submit);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        ddImageView.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the fragment was built by newInstance; without those arguments getArguments()
        // returns null and this line throws.
        pickupModel = getArguments().getParcelable("shipmentDetails");
        // A fresh model for each view, filled only at submit time.
        paymentDetails = new PaymentDetailsModel();

        parentAwbTextView.setText(pickupModel.getAwbNo());
        awbDetailsView.setText(pickupModel.getShipperName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: {
                // Returns to the previous fragment without keeping any input.
                getFragmentManager().popBackStack();
                break;
            }
            case R.id.btn_submit: {
                boolean result = validateInputs();
                if (result) {
                    submitDelivery();
                }
                break;
            }
            case R.id.img_dd_icon:
                // Only the first successful capture counts: once imageFile is set, further taps do
                // nothing.
                if (imageFile == null) {
                    captureImage();
                }
                break;
        }
    }


    private void captureImage() {
        // The name comes from the current date and time, so each capture gets its own file. The
        // field is set before the camera opens because onActivityResult reads it.
        imageFile = StorageUtils.createAppFile(TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime());
        // 1111 is the request code checked in onActivityResult
        StorageUtils.startBackCameraFragment(this, imageFile, 1111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {
            if (resultCode == Activity.RESULT_OK) {
                // Picasso loads from a URI, so the plain path gets the file scheme as a prefix.
                String imagePath = "file:///" + imageFile.getPath();
                LocationProvider.processCapturedImage(imageFile, getActivity());
                ddImageView.setVisibility(View.VISIBLE);
                // The two memory policies make Picasso read the file from disk instead of showing
                // a cached bitmap.
                Picasso.with(getContext()).load(imagePath)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .placeholder(R.drawable.ic_insert_photo)
                        .into(ddImageView);
                // The first upload starts as soon as the photo exists; submitDelivery uploads the
                // same file again.
                new UploadTask().execute();
            } else {
                // A cancelled or failed capture clears the file, so validation fails and the next
                // tap opens the camera again.
                imageFile = null;
            }
        }
    }


    /**
     * Runs S3Uploader.uploadImage off the main thread and acts as both its URL callback and its
     * message listener.
     */
    private class UploadTask extends AsyncTask<Void, Void, Boolean> implements TextCallback, MessageListener{

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getContext(), getResources().getString(R.string.uploading), getResources().getString(R.string.upload_to_server));
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return S3Uploader.uploadImage(getActivity(), imageFile.getPath(), imageFile.getName(),
                    "Delivery", "123", AppUtils.getLoggedInUser(getActivity()).getEmployeeCode(),
                    "CargoMobile", this, this);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // This runs once uploadImage returns, which happens when the transfer is queued. The
            // transfer's later states arrive through onMessage.
            progressDialog.dismiss();
        }

        @Override
        public void onMessage(String msg) {
            // Any message other than "failed" shows the success toast; uploadImage only sends
            // "failed" or "completed".
            if (msg.equalsIgnoreCase("failed")) {
                Toast.makeText(getContext(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), R.string.image_uploaded_success, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onTextChanged(String urlString) {
            // Called from inside uploadImage on the background thread, before doInBackground
            // returns.
            imageUrl = urlString;
            Log.d("DDFragment", "setURLString: " + imageUrl);
        }
    }

    private boolean validateInputs() {
        // The checks run in order (DD number, photo, AWB number) and stop at the first failure, so
        // only one snackbar shows at a time. TextUtils.isEmpty rejects only zero length, so input
        // made only of spaces passes.
        if (TextUtils.isEmpty(ddNumberInput.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error),
                    getString(R.string.enter_dd_no),
                    null, null, null,
                    false, true);
            return false;
        } else if (imageFile == null) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error),
                    getString(R.string.capture_image_vp_cargo),
                    null, null, null,
                    false, true);
            return false;
        } else if (TextUtils.isEmpty(ddAwbInput.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error),
                    getString(R.string.awb_validation),
                    null, null, null,
                    false, true);
            return false;
        }
        return true;
    }


    private void submitDelivery() {
        // The file may have been removed since capture. Without it no upload starts and the user
        // sees an error instead.
        if (imageFile.exists()) {
            new UploadTask().execute();
            paymentDetails.setDdNumber(ddNumberInput.getText().toString());
            paymentDetails.setDdAwbNumber(ddAwbInput.getText().toString());
            // The object key depends only on the file name and fixed arguments. The URL stored by
            // the earlier upload is therefore the same one this new task will report.
            paymentDetails.setImageUrl(imageUrl);
            pickupModel.setPaymentDetails(paymentDetails);
            // The pickup now carries the payment details into DeliveryPODActivity.
            startActivity(DeliveryPODActivity.createIntent(getActivity(), pickupModel));
        } else {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error),
                    getString(R.string.alert_no_image),
                    null, null, null,
                    false, true);
        }
    }
}
