/*
 * Completes an RTO NDR task. Arguments supply the OTP, the vendor contact and the task. The user
 * captures proof photos and a signature, and Proceed checks the OTP. Complete & close validates
 * the images and asks for confirmation. It then, on a background thread, marks the task completed
 * and pending with location, reason and photo count, saves it through the task store, and records
 * an unsynced shipment entry of type 900. Back on the UI thread it dismisses the progress dialog,
 * clears the activity session, opens the task list and starts a sync when online.
 */
package com.selterix.unified_new_arch.fm_rto.markNdrRTO;

import static android.app.Activity.RESULT_OK;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.MockLocationHelper;
import app.helpers.NetworkUtils;
import app.rto.ndrscan.NdrScanPresenter;
import app.rto.ndrscan.NdrScanView;
import app.pickup.summary.PhotoGridAdapter;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskStore;
import app.sync2.SyncManager;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NDRScanSummaryFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PhotoGridAdapter.Listener {

    private NavController navController;
    private NdrScanView presenter;
    /**
     * Set to a SqliteTaskStore in initPresenter and used only by updateTaskLocation.
     */
    private TaskStore ndrHelper;

    private FMTaskModel taskModel;

    /**
     * These come from the fragment arguments. otp is checked by validateProof, vendorMobile
     * decides the resend alert, and vendorName goes to the signature screen.
     */
    private String otp;
    private String vendorMobile;
    private String vendorName;

    /**
     * Mirrors the last state reported to onCheckedChanged and becomes the task's OTP-not-available
     * flag; it stays false until the control fires.
     */
    private boolean isChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ndr_scan_summary, container, false);
        // Looked up in onCreateView and used later by completeAndNavigate.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        return view;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCamera:
                presenter.captureImage();
                break;

            case R.id.txtResendOtp:
                // TextUtils.isEmpty treats both null and "" as empty, so a missing argument also
                // shows the alert; when a number is present, this branch takes no action.
                if (TextUtils.isEmpty(vendorMobile)) {
                    presenter.showAlert(getString(R.string.mobile_no_not_present_do_you_want_to_proceed));
                }
                break;

            case R.id.btnProceed:
                // The completed layout is shown only after the presenter accepts the proof against
                // the OTP from the arguments.
                if (presenter.validateProof(v, otp)) {
                    presenter.showCompletedLayout();
                }
                break;

            case R.id.ivSignature:
                openSignature();
                break;

            case R.id.btnCompleteClose:
                confirmDropPickup();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireActivity(), "camera permission granted", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture after a grant uses request code 100, which onActivityResult stores
                // as proof.
                startActivityForResult(intent, 100);

            } else {
                Toast.makeText(requireActivity(), "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openSignature() {
        // Needs taskModel from the arguments; vendorName is passed as is and may be null when that
        // argument is absent.
        NetworkUtils.openSignatureActivity(requireActivity(), this, taskModel.getPickupId(), "RTO", "sign", vendorName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Proof is filed under "Excess" when the task has no vendor name, otherwise under the
        // trimmed, lowercased name, so " Shop A " becomes "shop a".
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (taskModel.getVendorNameValue() == null) {
                presenter.saveProof(taskModel.getPickupId(), "Excess");
            } else {
                presenter.saveProof(taskModel.getPickupId(), taskModel.getVendorNameValue().trim().toLowerCase());
            }
        } else if (requestCode == 3 && data != null) {
            // signature result
            presenter.onSignatureCaptured(data, taskModel.getPickupId(), taskModel.getClientId());
        }
    }

    @Override
    public void onPhotoRemoved() {
        presenter.decrementImageCount();
    }


    /**
     * Runs on the executor thread. It marks the task completed, not partial, with status pending.
     * photoUrl holds the image count as text, so three photos give "3". The reason name goes into
     * NdrId and the reason code into Ndr.
     */
    private void updateTaskLocation(double latitude, double longitude) {
        taskModel.setStatus(ShipmentTaskModel.statusPending);
        taskModel.setPartialCompleted(false);
        taskModel.setCompleted(true);
        taskModel.setLatitude(latitude);
        taskModel.setLongitude(longitude);
        taskModel.setOtpNotAvailable(isChecked);
        taskModel.setPhotoUrl(String.valueOf(presenter.getImageCount()));
        taskModel.setTempNdr(true);
        taskModel.setCustomerSigned(true);
        taskModel.setNdrId(presenter.getReasonName());
        taskModel.setNdr(presenter.getReasonCode());
        taskModel.setPickupType("RTO");
        ndrHelper.saveTask(requireActivity(), taskModel);
    }

    private void confirmDropPickup() {
        // Completion is reached only after the images validate and through the dialog's listener.
        if (presenter.validateImages()) {
            DialogHelper.showSingleButtonDialog(requireActivity(), getString(R.string.error), getString(R.string.msg_drop_pickup), getString(R.string.txt_yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    completeAndNavigate();
                }
            });
        }
    }

    private void completeAndNavigate() {
        // The dialog is shown on the UI thread before the work starts, and the posted block below
        // dismisses it.
        ProgressDialog progressDialog = ProgressDialog.show(requireActivity(), null, getString(R.string.loading));

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> {
            // The task row is saved first, then the shipment record, both off the UI thread.
            updateTaskLocation(MockLocationHelper.getLatitude(getActivity(), true), MockLocationHelper.getLongitude(getActivity(), true));
            saveShipmentModel();
            // Dialog, session and navigation changes are posted back to the UI thread because they
            // touch views.
            getActivity().runOnUiThread(() -> {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Clear the session
                ((FMTransformationActivity) getActivity()).clearSession();
                // Navigation happens before sync; with no network, records stay unsynced and
                // saveShipmentModel has already flagged them as submitted offline.
                navController.navigate(R.id.action_ndrScanSummaryFragment_to_taskListFragment);
                if (NetworkUtils.isNetworkAvailable(requireActivity()))
                    SyncManager.getInstance().startSync(getActivity(),false);
            });
        });

        executorService.shutdown();
    }

    private void saveShipmentModel() {
        // Get ShipmentModel from store
        ShipmentTaskModel tempShipTaskModel = ShipmentTaskModel.getTaskByShipmentId(taskModel.getPickupId(), requireActivity());
        // No task found
        if(tempShipTaskModel==null) tempShipTaskModel = new ShipmentTaskModel();

        // An existing record for this pickup id is updated in place; otherwise a fresh one is
        // filled and saved.
        tempShipTaskModel.setTypeId(900);
        tempShipTaskModel.setUniqueShipmentId(taskModel.getPickupId());
        tempShipTaskModel.setStatus(ShipmentTaskModel.statusPending);
        tempShipTaskModel.setCompletedTime(AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
        // Set to the opposite of network availability at save time, so an offline save is marked
        // as submitted offline.
        tempShipTaskModel.setIsSubmitOffline(!NetworkUtils.isNetworkAvailable(getActivity()));
        tempShipTaskModel.setIsSynced(false);
        tempShipTaskModel.save(requireActivity());
    }

    private void initPresenter() {
        presenter = new NdrScanPresenter(this, requireActivity());
        ndrHelper = new SqliteTaskStore();
    }

    private void onSetupComplete() {

    }

    private void setupView(View view) {
        presenter.bindViews(view);
        presenter.loadReasons();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are optional here, but later handlers dereference taskModel, so this fragment
        // expects the FM_model argument.
        Bundle data = getArguments();
        if (data != null) {
            otp = data.getString("otp");
            vendorMobile = data.getString("VendormobileNumber");
            vendorName = data.getString("VendorName");
            taskModel = (FMTaskModel) data.getSerializable("FM_model");
        }

        // The presenter must exist before setupView, which binds views and loads reasons through
        // it.
        initPresenter();
        setupView(view);
        onSetupComplete();
    }
}
