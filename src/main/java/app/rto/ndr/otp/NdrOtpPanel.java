/*
 * Runs the NDR complete-close screen. It binds the views, sends clicks and the OTP-not-available
 * checkbox to the fragment, and holds the proof-image state. captureImage picks a file and starts
 * the camera; onImageCaptured must follow it, and it stamps the image, lists it, records a
 * TaskRecord and advances imageCount. validateInputs picks one of three checks from the checkbox,
 * the showOtp flag and the OTP layout's visibility, and alerts on the first failure. initViews
 * must run first, because every other method uses the view fields it sets.
 */
package app.rto.ndr.otp;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.rtoDtoNdrCompleteClose.RtoDtoNdrCompleteCloseFragment;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import app.fm.urls.PrefsHelper;
import app.helpers.DialogHelper;
import app.helpers.ImageStamp;
import app.helpers.NdrReasons;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.rto.proof.ProofImageAdapter;
import app.ui.SpacingItemDecoration;
import data.Node;
import data.TaskRecord;

import java.io.File;
import java.util.ArrayList;

public class NdrOtpPanel implements NdrOtpContract {

    public RtoDtoNdrCompleteCloseFragment fragment;
    public Context context;

    public FMTaskModel task = new FMTaskModel();

    public NdrOtpPanel(RtoDtoNdrCompleteCloseFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public EditText otpEdit;
    public Button completeCloseButton;
    public CheckBox otpNotAvailableCheck;
    public Spinner otpReasonSpinner;

    private static final int IMAGE_TASK_REQUEST_CODE = 101;
    public ImageView cameraIcon;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public RecyclerView imageList;

    public ProofImageAdapter imageAdapter;

    public CardView podCard;
    public ConstraintLayout ndrOtpLayout;

    public TextView reasonText;
    public TextView subReasonText;

    public File capturedImage;
    /**
     * Sequence number for the next image. captureImage resets it from the stored maximum,
     * onImageCaptured stamps it on the TaskRecord and then increases it, and canAddImage stops
     * capture once it reaches 12.
     */
    public int imageCount;
    public TextView resendOtpText;

    public TextView shipmentTypeText;

    public TextView vendorNameText;
    public TextView shipmentCountText;

    @Override
    public void captureImage(String clientId) {
        // canAddImage alerts and refuses once imageCount reaches 12. Otherwise the count is
        // replaced by StorageUtils' stored maximum sequence for this client's NDR images and used
        // to name the new file, which onImageCaptured reads later.
        if (canAddImage()) {
            imageCount = StorageUtils.getMaxSequenceNumber(context, clientId, "NDR");
            capturedImage = StorageUtils.getFileForType(context, "NDR", "", clientId, imageCount);
            StorageUtils.startBackCameraFragment(fragment, capturedImage, IMAGE_TASK_REQUEST_CODE);
        }
    }


    @Override
    public boolean validateInputs(int otp, boolean showOtp, boolean isRequired) {
        // With the box ticked, a no-OTP reason is required and any typed OTP is cleared. With it
        // unticked, the OTP must be present and must match otp. With showOtp false, only images
        // are checked. Example: layout hidden, box unticked, showOtp true: isOtpEmpty and
        // isOtpInvalid both return false, so only the image check decides.
        boolean isValid = true;

        if (isOtpRequired(showOtp)) {
            // The layout is visible in this branch, so non-empty here means the user typed an OTP,
            // which is then cleared.
            if (!isOtpEmpty()) {
                otpEdit.setText("");
            }

            if (isNoReasonSelected()) {
                showAlert(context.getString(R.string.pls_select_no_otp_reason));
                isValid = false;
            } else {
                // validateImages returns true on failure, hence the negation.
                isValid = !validateImages(isRequired);
            }

        } else if (isOtpNotAvailable(showOtp)) {
            if (isOtpEmpty()) {
                showAlert(context.getString(R.string.pls_enter_otp_for_npr));
                isValid = false;
            } else if (isOtpInvalid(otp)) {
                showOtpMismatch(context.getString(R.string.pls_enter_valid_otp_for_npr));
                isValid = false;
            } else {
                isValid = !validateImages(isRequired);
            }
        } else {
            isValid = !validateImages(isRequired);
        }

        return isValid;
    }


    public boolean canAddImage() {
        // Example: with imageCount at 12, the alert names the 12-image limit and no capture
        // starts.
        if (imageCount >= 12) {
            showAlert(context.getString(R.string.txt_you_can_not_add_more) + " 12 " + context.getString(R.string.txt_images));
            return false;
        }
        return true;
    }

    public final boolean isOtpRequired(boolean showOtp) {
        // True only when the OTP layout is visible, showOtp is set and the OTP-not-available box
        // is ticked.
        return ndrOtpLayout.getVisibility() == View.VISIBLE && otpNotAvailableCheck.isChecked() && showOtp;
    }

    public final boolean isOtpEmpty() {
        // A hidden layout counts as not empty, so the empty-OTP alert is skipped when the OTP
        // field is not shown.
        return ndrOtpLayout.getVisibility() == View.VISIBLE && otpEdit.getText().toString().isEmpty();
    }

    public final boolean isNoReasonSelected() {
        // Position 0 is the placeholder added by setupNoOtpReasons.
        return otpReasonSpinner.getSelectedItemPosition() == 0;
    }

    // Returns true (after alerting) when an image is required but none has been captured.
    public final boolean validateImages(boolean isRequired) {
        if (isRequired) {
            if (imageCount == 0) {
                showAlert(context.getString(R.string.error_msg_min_img_one) + " 1 " + context.getString(R.string.txt_images));
                return true;
            }
        }
        return false;
    }

    public final boolean isOtpNotAvailable(boolean showOtp) {
        return !otpNotAvailableCheck.isChecked() && showOtp;
    }

    public final boolean isOtpInvalid(int otp) {
        // Leading zeros are dropped from the text before it is compared to the number's decimal
        // form. For example, "0123" matches 123, which prints as "123".
        return ndrOtpLayout.getVisibility() == View.VISIBLE && !otpEdit.getText().toString().replaceFirst("^0+(?=.)", "").equalsIgnoreCase(String.valueOf(otp));
    }

    public void showAlert(String message) {
        DialogHelper.showTwoButtonDialog(context,
                context.getString(R.string.alert),
                message,
                context.getString(R.string.ok),
                null,
                (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE: {
                            dialog.dismiss();
                            break;
                        }
                    }
                }
        );
    }

    public void showOtpMismatch(String message) {
        DialogHelper.showTwoButtonDialog(context,
                context.getString(R.string.otp_mismatch),
                message,
                context.getString(R.string.ok),
                null,
                (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE: {
                            dialog.dismiss();
                            break;
                        }
                    }
                }
        );
    }

    @Override
    public void decrementImageCount() {
        // No lower bound is applied: called at 0, imageCount becomes -1.
        imageCount = imageCount - 1;
    }

    @Override
    public void disableOtpInput() {
        otpEdit.setEnabled(false);
    }

    @Override
    public int getImageCount() {
        return imageCount;
    }

    @Override
    public void onImageCaptured(String taskId, String clientId) {
        // Relies on captureImage having set capturedImage. The TaskRecord takes imageCount before
        // the increment, so a capture that got sequence 3 is recorded as 3 and leaves the count at
        // 4.
        String imagePath = capturedImage.getPath();
        NetworkUtils.scanFile(capturedImage, fragment.getActivity());
        imagePaths.add(imagePath);
        ImageStamp.addLocationStamp(context, capturedImage, imagePath);
        setupImageList(imagePaths);
        TaskRecord record = new TaskRecord(taskId, "RTO", "NDR", clientId, imagePath, "", imageCount, false, true);
        record.updateByServerUrl(context);
        imageCount = imageCount + 1;
    }

    @Override
    public void showPodCard() {
        podCard.setVisibility(View.VISIBLE);
    }

    @Override
    public String getNoOtpReasonId() {
        // Returns an empty string for the placeholder at position 0, otherwise the selected node's
        // id.
        if (otpReasonSpinner.getSelectedItemPosition() != 0) {

            return ((Node) otpReasonSpinner.getSelectedItem()).getId();

        } else {
            return "";
        }
    }

    @Override
    public void showNoOtpReasonSpinner() {
        otpReasonSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoOtpReasonSpinner() {
        otpReasonSpinner.setVisibility(View.GONE);
        // Resetting to the placeholder makes isNoReasonSelected true and getNoOtpReasonId empty
        // until a reason is picked again.
        otpReasonSpinner.setSelection(0);
    }

    @Override
    public void enableOtpInput() {
        otpEdit.setEnabled(true);
    }

    @Override
    public void clearOtpInput() {
        if (PrefsHelper.hasText(otpEdit)) {
            otpEdit.setText("");
        }
    }

    @Override
    public String getNoOtpReasonLabel() {
        // Unlike getNoOtpReasonId, this does not check for the placeholder; it returns whatever
        // label the selected node holds.
        return ((Node) otpReasonSpinner.getSelectedItem()).getLabel();
    }

    @Override
    public void showTaskDetails(FMTaskModel taskModel) {
        if (taskModel != null) {
            vendorNameText.setText(taskModel.getVendorNameValue());
            shipmentCountText.setText(String.valueOf(taskModel.getShipmentCount()));
            // RTO is shown as RH and DTO as DH; any other pickup type leaves the shipment type
            // text unchanged.
            switch (taskModel.getPickupType()) {
                case "RTO": {
                    setShipmentType("RH");
                    break;
                }
                case "DTO": {
                    setShipmentType("DH");
                    break;
                }
            }
        }
    }

    @Override
    public void setupNoOtpReasons() {

        // Puts a placeholder at position 0 of the fetched list. Each selection writes the node's
        // id as the task's NDR and its label as the NDR id.
        ArrayList<Node> reasons = NdrReasons.getNoOtpReasons(context);

        Node reason = new Node();
        reason.setId("Select no OTP reason");

        reasons.add(0, reason);

        // Initializing an ArrayAdapter
        ArrayAdapter spinnerAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, reasons);
        spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_row);
        otpReasonSpinner.setAdapter(spinnerAdapter);
        otpReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // task is the field that starts as a new FMTaskModel; this class never reassigns
                // it.
                if (task != null) {
                    task.setNdr(((Node) otpReasonSpinner.getSelectedItem()).getId());
                    task.setNdrId(((Node) otpReasonSpinner.getSelectedItem()).getLabel());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    public void showOtpLayout() {
        ndrOtpLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void initViews(View view) {
        reasonText = view.findViewById(R.id.spinNoDelReason);
        subReasonText = view.findViewById(R.id.spinNoDelSubReason);
        completeCloseButton = (Button) view.findViewById(R.id.btnCompleteClose);
        resendOtpText = view.findViewById(R.id.txtResendOtp);
        otpEdit = (EditText) view.findViewById(R.id.edtOtpNdr);
        otpNotAvailableCheck = (CheckBox) view.findViewById(R.id.chkOtpNOTAvailable);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBarCompleteClose);
        ConstraintLayout container = (ConstraintLayout) view.findViewById(R.id.parentLayoutCompleteClose);
        cameraIcon = (ImageView) view.findViewById(R.id.imgCamera);
        imageList = (RecyclerView) view.findViewById(R.id.rvCapturedImage);
        shipmentTypeText = view.findViewById(R.id.tvShipmentType);
        vendorNameText = view.findViewById(R.id.tvVendorName);
        shipmentCountText = view.findViewById(R.id.tvShipmentCount);
        otpReasonSpinner = view.findViewById(R.id.spinOTPNoReason);
        podCard = view.findViewById(R.id.cardViewPod);
        ndrOtpLayout = view.findViewById(R.id.clNdrOtp);
        // Both listeners go to the fragment, which therefore has to implement the click and
        // checked-change listener interfaces.
        setClickListeners(fragment);
        setCheckListener(fragment);
    }

    public final void setCheckListener(RtoDtoNdrCompleteCloseFragment completeCloseFragment) {
        otpNotAvailableCheck.setOnCheckedChangeListener(completeCloseFragment);
    }


    /**
     * Each call builds a new adapter over the paths and a horizontal layout manager, and adds a 1
     * dp spacing decoration.
     */
    public void setupImageList(ArrayList<String> imagePaths) {
        imageAdapter = new ProofImageAdapter(context, imagePaths, true, fragment);
        imageList.setAdapter(imageAdapter);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        imageList.setLayoutManager(layoutManager);
        imageList.addItemDecoration(new SpacingItemDecoration((int) NetworkUtils.dpToPx(1, context), 0));
        imageAdapter.setPhotoPaths(imagePaths);
        imageAdapter.notifyDataSetChanged();
    }


    public void setClickListeners(View.OnClickListener listener) {
        // The button, camera icon and resend-OTP text all report their clicks to the fragment.
        completeCloseButton.setOnClickListener(fragment);
        cameraIcon.setOnClickListener(fragment);
        resendOtpText.setOnClickListener(fragment);
    }

    public final void setShipmentType(String type) {
        shipmentTypeText.setText(type);
    }

    @Override
    public void showNdrReasons(FMTaskModel taskModel) {
        reasonText.setText(taskModel.getNdr());

        // The sub-reason line is shown only when the model has a non-empty sub-reason; otherwise
        // it is hidden so an earlier value does not stay visible.
        if (taskModel.getNdrSub() != null && !taskModel.getNdrSub().isEmpty()) {
            subReasonText.setVisibility(View.VISIBLE);
            subReasonText.setText(taskModel.getNdrSub());
        } else {
            subReasonText.setVisibility(View.GONE);
        }
    }


}
