/*
 * Collects a cheque number, an AWB number and a photo of the cheque for a pickup, uploads the
 * photo, then opens the delivery proof screen with the payment filled in. The pickup arrives
 * through the fragment arguments and is read in onViewCreated, which also binds the views and
 * click handlers. Tapping the cheque icon starts the camera into a new file, and the result in
 * onActivityResult previews the photo and starts ImageUploadTask. That task's text callback stores
 * the uploaded URL in imageUrl. Submit validates the inputs, then copies them with imageUrl into
 * paymentDetails before starting DeliveryPODActivity.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.PaymentDetailsModel;
import com.selterix.unified_new_arch.cargo.screens.DeliveryPODActivity;

import app.listener.MessageListener;
import cargo.upload.FeedbackUtils;
import cargo.upload.S3Uploader;
import app.callback.TextCallback;
import app.helpers.AnalyticsHelper;
import app.helpers.CommonUtils;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.trip.prefs.TripPrefs;

import java.io.File;

public class ChequeDetailsFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = ChequeDetailsFragment.class.getSimpleName();
    public TextView parentAwbText, awbDetailsText;
    public EditText chequeNoEdit, awbNoEdit;
    public ImageView chequeIconView;
    public View rootView;
    /**
     * Set by captureImage before the camera opens and reset to null when the capture is cancelled;
     * while it is non-null, further taps on the icon are ignored and validateInputs accepts the
     * photo step.
     */
    public File imageFile;
    /**
     * Filled by ImageUploadTask.onTextChanged and null until the upload reports a value.
     */
    public String imageUrl;
    public PaymentDetailsModel paymentDetails;
    public CargoPickupChildModel pickupModel;

    public ChequeDetailsFragment() {
    }

    /**
     * Using a factory method to pass the parcel
     */
    public static ChequeDetailsFragment newInstance(CargoPickupChildModel pickupDetails) {

        Bundle args = new Bundle();
        // The key must match the one read back in onViewCreated.
        args.putParcelable("shipmentDetails", pickupDetails);

        ChequeDetailsFragment fragment = new ChequeDetailsFragment();

        fragment.setArguments(args);

        return fragment;

    }

    /**
     * Checks run in a fixed order: cheque number, then photo, then AWB. The first failure shows
     * its snackbar and returns false, so only one error appears per tap.
     */
    public final boolean validateInputs() {

        if (TextUtils.isEmpty(chequeNoEdit.getText().toString())) {

            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.enter_cheques_no), null, null, null, false, true);

            return false;
        }

        if (null == imageFile) {

            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.capture_image_vp_cargo), null, null, null, false, true);

            return false;

        }

        if (TextUtils.isEmpty(awbNoEdit.getText().toString())) {

            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.awb_validation), null, null, null, false, true);

            return false;

        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1111 is the request code that captureImage passes to the camera, and results with any
        // other code are ignored here.
        if (requestCode == 1111) {

            if (resultCode == Activity.RESULT_OK) {

                String refId;

                // Picasso loads local files through a file URI, so the path is prefixed with the
                // file scheme.
                refId = "file:///" + imageFile.getPath();

                NetworkUtils.scanMediaFile(imageFile, getActivity());

                chequeIconView.setVisibility(View.VISIBLE);

                // Both memory policies bypass Picasso's memory cache, so the preview is decoded
                // fresh from the file rather than taken from an earlier bitmap.
                Picasso.with(getContext()).load(refId).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.ic_insert_photo).into(chequeIconView);

                ImageUploadTask uploadTask = new ImageUploadTask();

                uploadTask.execute();

            } else {

                // Clearing the file lets the next tap on the icon start a fresh capture and makes
                // validateInputs report the missing photo.
                imageFile = null;

            }

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_cargo_cheque_details, container, false);

        AnalyticsHelper.trackScreen(getContext(), TAG);


        // Views are bound later, in onViewCreated, not here.
        return rootView;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            case R.id.btn_submit:
                if (validateInputs()) {
                    submitDelivery();
                }
                break;
            case R.id.btn_cancel:
                getFragmentManager().popBackStack();
                break;
            case R.id.img_cheque_icon:
                // Once a photo exists, taps on the icon do nothing.
                if (null == imageFile) {
                    captureImage();
                }
                break;

        }

    }

    public final void submitDelivery() {

        // Covers the case where the camera returned but no file was written to disk.
        if (imageFile.exists()) {

            paymentDetails.setPaymentId(chequeNoEdit.getText().toString());
            paymentDetails.setPaymentMode(awbNoEdit.getText().toString());
            // imageUrl is still null here if the upload callback has not reported a URL yet.
            paymentDetails.setAmount(imageUrl);

            pickupModel.setPaymentDetails(paymentDetails);

            Intent intent1 = DeliveryPODActivity.createIntent(getActivity(), pickupModel);
            startActivity(intent1);
        } else {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.alert_no_image), null, null, null, false, true);

        }

    }

    public final void captureImage() {

        // The file name joins the TripPrefs date and time strings with an underscore.
        String imageName = TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime();

        imageFile = StorageUtils.createAppFile(imageName);

        StorageUtils.startBackCameraFragment(this, imageFile, 1111);

    }

    public final void bindViews(View v) {

        parentAwbText = (TextView) v.findViewById(R.id.tv_parent_awb_no);

        awbDetailsText = (TextView) v.findViewById(R.id.tv_awb_details);

        chequeNoEdit = (EditText) v.findViewById(R.id.edt_cheque_no);

        awbNoEdit = (EditText) v.findViewById(R.id.edt_cheque_awb_no);

        chequeIconView = (ImageView) v.findViewById(R.id.img_cheque_icon);

        Button submitButton = (Button) v.findViewById(R.id.btn_submit);

        Button cancelButton = (Button) v.findViewById(R.id.btn_cancel);

        submitButton.setOnClickListener(this);

        cancelButton.setOnClickListener(this);

        chequeIconView.setOnClickListener(this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        // Reads the pickup stored by newInstance under the same key.
        pickupModel = getArguments().getParcelable("shipmentDetails");

        // A new payment model is made each time the view is created and is filled only by
        // submitDelivery.
        paymentDetails = new PaymentDetailsModel();

        parentAwbText.setText(pickupModel.getAwbNo());

        awbDetailsText.setText(pickupModel.getShipperName());

    }

    /**
     * Runs the photo upload off the main thread and is passed to S3Uploader as both the URL
     * callback and the status listener.
     */
    public class ImageUploadTask extends AsyncTask<Void, Void, Boolean> implements TextCallback, MessageListener {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(getContext(), getResources().getString(R.string.uploading), getResources().getString(R.string.upload_to_server));

        }

        @Override
        public Boolean doInBackground(Void... params) {

            // Both trailing arguments are this task, so S3Uploader can report the URL through
            // onTextChanged and the status through onMessage.
            return S3Uploader.uploadImage(getActivity(), imageFile.getPath(), imageFile.getName(), "Delivery", "123", CommonUtils.getLoggedInUser(getActivity()).getUserId(), "CargoMobile", this, ImageUploadTask.this);
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The boolean result is not inspected; the dialog closes either way, and success or
            // failure is shown through onMessage.
            progressDialog.dismiss();

        }

        @Override
        public void onMessage(final String message) {

            // Any message other than "failed", compared without regard to case, shows the success
            // text.
            Toast.makeText(getContext(), message.equalsIgnoreCase("failed") ? R.string.image_upload_failed : R.string.image_uploaded_success, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onTextChanged(String s) {

            imageUrl = s;

            Log.d("DDFragment", "setURLString: " + imageUrl);

        }
    }
}
