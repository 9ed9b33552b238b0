package com.selterix.unified_new_arch.fm_rto.nprNdrCompleteClose;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import app.db.tables.PhotoIdTable;
import app.helpers.DialogHelper;
import app.helpers.StorageUtils;
import app.quanovia.otp.VendorOtpContract;
import app.quanovia.otp.VendorOtpPresenter;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskStore;

/**
 * Closes a first-mile pickup task marked not picked (NPR), reached from the bulk-NPR confirm
 * screen: when the reason asks for it ("IsAskNprOTP") an OTP is sent to the vendor and has to be
 * entered (unless "OTP not available" is ticked), when it asks for a photo ("IsTakePhoto") one has
 * to be taken, and the task is then submitted through {@link VendorOtpPresenter}, which goes back
 * to the task list.
 */
public class NprNdrCompleteCloseFragment extends Fragment implements View.OnClickListener {
    public static final int REQUEST_PHOTO = 102;

    public FMTaskModel selectedTask;
    public VendorOtpContract otpPresenter;
    public TaskStore taskStore;
    public NavController navController;
    public boolean takePhoto;
    public boolean askNprOtp;
    public int photoCount;
    public File photoFile;

    public TextView vendorNameView;
    public EditText otpInput;
    public TextView resendOtpView;
    public CheckBox otpNotAvailableBox;
    public ImageView cameraButton;
    public TextView photoCountView;
    public Button completeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_npr_ndr_complete_close, container, false);
        navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
        taskStore = new SqliteTaskStore();
        otpPresenter = new VendorOtpPresenter(this, requireActivity(), taskStore, navController);
        selectedTask = ((FMTransformationActivity) requireActivity()).getSelectedTask();
        Bundle args = getArguments();
        if (args != null) {
            takePhoto = args.getBoolean("IsTakePhoto");
            askNprOtp = args.getBoolean("IsAskNprOTP");
        }
        bindViews(view);
        if (askNprOtp) {
            sendOtp();
        }
        return view;
    }

    public final void bindViews(View view) {
        vendorNameView = view.findViewById(R.id.tvVendorName);
        otpInput = view.findViewById(R.id.edtOtp);
        resendOtpView = view.findViewById(R.id.txtResendOtp);
        otpNotAvailableBox = view.findViewById(R.id.chkOtpNotAvailable);
        cameraButton = view.findViewById(R.id.imgCamera);
        photoCountView = view.findViewById(R.id.tvPhotoCount);
        completeButton = view.findViewById(R.id.btnCompleteClose);
        vendorNameView.setText(selectedTask.getVendorNameValue());
        int otpVisibility = askNprOtp ? View.VISIBLE : View.GONE;
        otpInput.setVisibility(otpVisibility);
        resendOtpView.setVisibility(otpVisibility);
        otpNotAvailableBox.setVisibility(otpVisibility);
        cameraButton.setVisibility(takePhoto ? View.VISIBLE : View.GONE);
        photoCountView.setVisibility(takePhoto ? View.VISIBLE : View.GONE);
        otpNotAvailableBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            otpInput.setText("");
            otpInput.setEnabled(!isChecked);
        });
        resendOtpView.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    public final void sendOtp() {
        ArrayList<FMTaskModel> tasks = new ArrayList<>();
        tasks.add(selectedTask);
        otpPresenter.sendOtpForTasks(tasks, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtResendOtp) {
            sendOtp();
        } else if (v.getId() == R.id.imgCamera) {
            String time = String.valueOf(Calendar.getInstance().getTime());
            int sequence = StorageUtils.getMaxSequenceNumber(requireContext(), selectedTask.getPickupId(), "capture_npr_image");
            photoFile = StorageUtils.getFileForType(requireContext(), "npr", selectedTask.getPickupId(), time, sequence);
            StorageUtils.startBackCameraFragment(this, photoFile, REQUEST_PHOTO);
        } else if (v.getId() == R.id.btnCompleteClose) {
            if (validateInputs()) {
                confirmSubmit();
            }
        }
    }

    /** The OTP (unless not available) must match the one sent, and a photo must be taken when asked. */
    public final boolean validateInputs() {
        if (askNprOtp && !otpNotAvailableBox.isChecked()) {
            String otp = otpInput.getText().toString().trim();
            if (TextUtils.isEmpty(otp)) {
                showAlert(getString(R.string.err_msg_enter_otp));
                return false;
            }
            if (!otp.replaceFirst("^0+(?=.)", "").equals(String.valueOf(otpPresenter.getOtpRef()))) {
                showAlert(getString(R.string.invalid_otp));
                return false;
            }
        }
        if (takePhoto && photoCount <= 0) {
            showAlert(getString(R.string.error_msg_min_img_one) + " " + 1 + " " + getString(R.string.txt_images));
            return false;
        }
        return true;
    }

    public final void confirmSubmit() {
        DialogHelper.showTwoButtonDialog(requireActivity(), getString(R.string.alert), getString(R.string.submit_msg),
                getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            selectedTask.setOtpNotAvailable(askNprOtp && otpNotAvailableBox.isChecked());
                            if (takePhoto) {
                                selectedTask.setPhotoUrl(String.valueOf(photoCount));
                            }
                            otpPresenter.submitTask(selectedTask);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
            photoCount++;
            photoCountView.setText(String.valueOf(photoCount));
        }
    }

    /** Drops the photo records taken for this task (the screen is left without submitting). */
    public void deleteTaskRecords() {
        requireActivity().getContentResolver().delete(PhotoIdTable.CONTENT_URI,
                "shipment_task_id = ? ", new String[]{selectedTask.getPickupId()});
    }

    public final void showAlert(String message) {
        DialogHelper.showTwoButtonDialog(requireActivity(), getString(R.string.alert), message, getString(R.string.ok), null,
                (dialog, which) -> dialog.dismiss());
    }
}
