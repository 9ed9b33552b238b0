/*
 * Drives the pickup scan summary screen. On view creation it reads vendor contacts, OTP responses
 * and scanned pickups from the hosting FMTransformationActivity, builds a view helper, a SQLite
 * task store and a validating presenter, then fills the view. Vendor contact rows are changed in
 * place through the phone-adapter callbacks (check, reason, OTP verify), keyed by the map key each
 * row passes back. Proceed runs the view's validation and asks for confirmation. A background
 * thread then writes each scanned pickup's task and shipment record, and the UI thread navigates
 * to the task list, clears the session and may start a sync.
 */
package com.selterix.unified_new_arch.fm_rto.pickScanSummary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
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

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.SendOTPResponse;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.helpers.AppFlags;
import app.helpers.CommonUtils;
import app.helpers.DialogHelper;
import app.helpers.MockLocationHelper;
import app.helpers.NetworkUtils;
import app.db.tables.PhotoIdTable;
import app.fm.urls.PrefsHelper;
import app.pickup.summary.PhotoGridAdapter;
import app.pickup.summary.ScanSummaryPresenter;
import app.pickup.summary.ScanSummaryPresenterImpl;
import app.pickup.summary.ScanSummaryView;
import app.pickup.summary.ScanSummaryViewImpl;
import app.rto.dropscan.adapter.PickupVendorPhoneAdapter;
import app.sync2.SyncManager;
import app.vendor.otp.request.SendOtpRequest;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class PickScanSummaryFragment extends Fragment implements View.OnClickListener, PhotoGridAdapter.Listener, PickupVendorPhoneAdapter.PhoneActionListener {

    /**
     * OTP send results taken from the activity in onViewCreated; onVerifyOtp matches entered codes
     * against these.
     */
    public ArrayList<SendOTPResponse> otpResponses = new ArrayList<>();

    /**
     * Vendor contacts grouped by the key each adapter row reports back; every per-row callback
     * walks all entries but changes only the list under the matching key.
     */
    public HashMap<String, ArrayList<VendorContactDetailModel>> vendorContactsMap;

    /* Logic */
    public ScanSummaryPresenter validator;
    /**
     * Replaced wholesale in loadInScans; most methods read its first item for pickup id, vendor
     * and client, so they need at least one scanned pickup.
     */
    public ArrayList<GlobalInScanModel> inScanList = new ArrayList<>();
    public TaskStore taskRepository;
    /**
     * Read from the fragment arguments; when true the extra views are shown whatever the excess
     * check says.
     */
    public boolean isNotValidNo;
    /**
     * Passed to the view's validation when Proceed is clicked.
     */
    public String vendorId;

    /* UI */
    public ScanSummaryView presenter;
    public String shipmentId;
    public NavController navController;

    public PickScanSummaryFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pick_scan_summary, container, false);
        // Looks up the activity's nav host controller rather than one owned by this fragment, so
        // the activity layout must already hold nav_host_fragment when the view is created.
        navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
        return rootView;
    }

    /**
     * Binds the inflated views into the view helper and picks the contact section: the contact
     * list when the map has at least one entry, else the no-contacts state. It is called once from
     * onViewCreated, not from a click.
     */
    public final void onProceedClicked(View rootView) {
        presenter.bindViews(rootView);

        if (isNotValidNo) {
            presenter.showExtraViews();
        }
        if (vendorContactsMap != null && !vendorContactsMap.isEmpty()) {
            presenter.showVendorContacts(vendorContactsMap);
        } else {
            presenter.showNoContacts();
        }
    }

    /**
     * Only a positive excess result reveals the extra views; a negative one never hides views
     * already shown by onProceedClicked.
     */
    public final void validateInScans() {
        if (validator.hasExcess(this.inScanList)) {
            presenter.showExtraViews();
        }
    }

    /**
     * Pulls the scanned items from the activity, casting them to ArrayList, then has the presenter
     * recompute its counts and check box capacity against the new list.
     */
    public final void loadInScans() {
        this.inScanList = (ArrayList<GlobalInScanModel>) ((FMTransformationActivity) requireActivity()).getScannedItems();
        validator.updateCounts(this.inScanList);

        validator.isBoxFull(this.inScanList);
    }

    /**
     * Starts signature capture for the first scanned pickup, passing this fragment as the caller,
     * the PickupDetails and sign tags, and shipmentId.
     */
    public final void openSignatureCapture() {
        NetworkUtils.startSignatureCapture(requireContext(), this, inScanList.get(0).getPickupId(),
                "PickupDetails", "sign", shipmentId);
    }

    /**
     * Any toggle clears the verified flag on every contact under that key, so the group must be
     * verified again afterwards; unchecking also blanks the no-OTP reason and its id.
     */
    @Override
    public void onCheckChanged(String cNumber, boolean isChecked) {

        for (Map.Entry<String, ArrayList<VendorContactDetailModel>> stringArrayListEntry : vendorContactsMap.entrySet()) {
            if (stringArrayListEntry.getKey().equals(cNumber)) {
                for (VendorContactDetailModel arrayListEntry : stringArrayListEntry.getValue()) {
                    arrayListEntry.setChecked(isChecked);
                    arrayListEntry.setVerify(false);
                    if (!isChecked) {
                        arrayListEntry.setNoOTPReasonId("");
                        arrayListEntry.setNoOTPReason("");
                    }
                }
            }
        }
    }

    /**
     * Sets the verified flag on every contact stored under requestId, the same key the other
     * callbacks use; a key with no match changes nothing.
     */
    public final void setVerifiedForVendor(String requestId, boolean isVerified) {
        for (Map.Entry<String, ArrayList<VendorContactDetailModel>> stringArrayListEntry : vendorContactsMap.entrySet()) {
            if (stringArrayListEntry.getKey().equals(requestId)) {
                for (VendorContactDetailModel arrayListEntry : stringArrayListEntry.getValue()) {
                   arrayListEntry.setVerify(isVerified);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 is the camera intent launched from onRequestPermissionsResult; a successful
        // shot is added as a photo tagged with the first pickup's vendor name, trimmed and
        // lower-cased, or Excess when that name is null. Request 3 hands any returned data to the
        // view with the first pickup's id and client id.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (this.inScanList.get(0).getVendorName() == null)
                    presenter.addPhoto(this.inScanList.get(0).getPickupId(), "Excess");
                else
                    presenter.addPhoto(this.inScanList.get(0).getPickupId(),
                            this.inScanList.get(0).getVendorName().trim().toLowerCase());
            }
        } else if (requestCode == 3) {
            if (data != null)
                presenter.setSignature(data, inScanList.get(0).getPickupId(),
                        this.inScanList.get(0).getClientId());
        }
    }

    @Override
    public void onPhotoRemoved() {
        // Keeps the view's photo count in step with the grid; that count is later stored as each
        // task's photoUrl.
        presenter.decrementCount();
    }

    public final void initPresenters() {
        // The view helper must exist before the presenter, which receives it; the task store is
        // shared by the presenter and updateShipmentTasks.
        this.presenter = new ScanSummaryViewImpl(this,requireActivity());
        this.taskRepository = new SqliteTaskStore();
        this.validator = new ScanSummaryPresenterImpl(this, requireContext(), taskRepository, presenter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to false when the argument is absent.
            isNotValidNo = bundle.getBoolean("isNotValidNo");
            bundle.getString("VendormobileNumber");
        }
        // Contacts and OTP responses are read before onProceedClicked, which needs the contact
        // map, and the presenters are built before any view call.
        vendorContactsMap = ((FMTransformationActivity) requireActivity()).getVendorContactMap();
        otpResponses = ((FMTransformationActivity)requireActivity()).getOtpResponses();
        initPresenters();
        onProceedClicked(view);
        // Scans are loaded before validateInScans so the excess check sees the activity's list
        // rather than the empty initial one.
        loadInScans();
        validateInScans();
    }

    /**
     * Stores the chosen no-OTP reason text and its id (from spinnerType) on every contact under
     * the key; updateShipmentTasks later copies both onto the task.
     */
    @Override
    public void onReasonSelected(String cNumber, String text, String spinnerType) {

        for (Map.Entry<String, ArrayList<VendorContactDetailModel>> stringArrayListEntry : vendorContactsMap.entrySet()) {
            if (stringArrayListEntry.getKey().equals(cNumber)) {
                for (VendorContactDetailModel arrayListEntry : stringArrayListEntry.getValue()) {
                    arrayListEntry.setNoOTPReasonId(spinnerType);
                    arrayListEntry.setNoOTPReason(text);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSignature:
                System.gc();
                // Clears the activity-back flag in PrefsHelper before launching signature capture.
                PrefsHelper.setActivityBack(requireActivity(), false);
                openSignatureCapture();
                break;
            case R.id.btnProceed:
                // Only a true validation result opens the confirmation dialog.
                boolean isTrue = presenter.validate(v, this.vendorId);
                if (isTrue)
                    confirmSubmitPickup();
                break;
        }
    }

    public final void confirmSubmitPickup() {
        // The supplied listener runs submitPickup, so nothing is written until that button is
        // pressed.
        DialogHelper.showSingleButtonDialog(requireContext(), getString(R.string.error),
                getString(R.string.msg_submit_pickup), getString(R.string.txt_yes), getString(R.string.no),
                (dialog, which) -> submitPickup());

    }

    // delete the stored records of the first scanned pickup
    public void deleteSignatureRecords() {
        // Deletes PhotoIdTable rows whose shipment_task_id equals the first pickup id; rows of
        // other scanned pickups stay.
        requireActivity().getContentResolver().delete(PhotoIdTable.CONTENT_URI,
                "shipment_task_id = ? ",
                new String[]{inScanList.get(0).getPickupId()});
    }


    /**
     * Runs on the submit executor after updateShipmentTasks. For each scanned pickup it loads the
     * shipment task by pickup id or starts a new one, overwrites type, id, pending status and
     * completion time, and clears the synced flag.
     */
    public final void saveShipmentTasks() {
        for (int i = 0; i < this.inScanList.size(); i++) {


            ShipmentTaskModel model = ShipmentTaskModel.getTaskByShipmentId(
                    this.inScanList.get(i).getPickupId(), requireContext());
            if (model == null) model = new ShipmentTaskModel();
            model.setTypeId(400);
            model.setUniqueShipmentId(this.inScanList.get(i).getPickupId());
            model.setStatus(ShipmentTaskModel.statusPending);
            // Completion time is stamped per pickup as it is saved, so pickups in one submit can
            // differ slightly.
            model.setCompletedTime(CommonUtils.formatDateTime(new Date(System.currentTimeMillis())));

            // Marks the record as submitted offline when no network is available at save time.
            model.setIsSubmitOffline(!NetworkUtils.isNetworkAvailable(requireActivity()));
            model.setIsSynced(false);
            model.save(requireContext());
        }
    }

    /**
     * Runs on the submit executor thread. For each scanned pickup it loads the task from the
     * store, copies contact data onto it, decides full or partial completion, updates the
     * activity's counters and saves it; the loaded task is dereferenced without a null check.
     */
    public final void updateShipmentTasks(double latitude, double longitude) {

        for (int i = 0; i < inScanList.size(); i++) {
            FMTaskModel model = taskRepository.getTask(requireContext(),
                    inScanList.get(i).getPickupId());

            String vendorPhoneNumber = "";
            String spinnerReasoneId = "";
            String noOtpReason = "";
            boolean vp = false;

            // Scans every contact in every group; when several share this pickup id the last one
            // iterated wins, and with none the empty strings and false are kept.
            for (Map.Entry<String, ArrayList<VendorContactDetailModel>> stringArrayListEntry : vendorContactsMap.entrySet()) {
                for (VendorContactDetailModel arrayListEntry : stringArrayListEntry.getValue()) {
                    if (arrayListEntry.getPickupId().equals(model.getPickupId())) {
                        spinnerReasoneId = arrayListEntry.getNoOTPReasonId();
                        noOtpReason = arrayListEntry.getNoOTPReason();
                        vendorPhoneNumber = arrayListEntry.getMobile();
                        vp = arrayListEntry.isVerify();
                    }
                }
            }
            // Counts shipments marked locally complete; for example 5 unpicked with 5 complete
            // leaves 0 and a full pickup, while 3 complete leaves 2 and a partial one.
            int picked = 0;

            for (ShipmentModel uSDModel : inScanList.get(i).getUnpickedShipmentList()) {
                if (uSDModel.isLocallyComplete()) {
                    picked++;
                }
            }

            if ((inScanList.get(i).getUnpickedShipmentList().size() - picked) == 0) {
                // A fully picked task calls updateVpCounts(false) if the customer signed, then
                // updateScanCounts for its pickup type unless it was partial and unsigned; it then
                // becomes pending and no longer partial.
                if (model.isCustomerSigned()) {
                    ((FMTransformationActivity)requireContext()).updateVpCounts(false);
                }
                if (!model.isPartialCompleted() || (model.isPartialCompleted() && model.isCustomerSigned())) {
                    ((FMTransformationActivity)requireContext()).updateScanCounts(model.getPickupType());
                }
                model.setStatus(ShipmentTaskModel.statusPending);
                model.setPartialCompleted(false);
            } else {
                // updateVpCounts(true) runs only when a task first turns partial, so repeated
                // partial submits do not call it again.
                if (!model.isPartialCompleted()) {
                    ((FMTransformationActivity)requireContext()).updateVpCounts(true);
                }
                model.setStatus(ShipmentTaskModel.statusNone);
                model.setPartialCompleted(true);
                // The partial count records the size of the picked list as text.
                model.setPartialShipmentCount(String.valueOf(inScanList.get(i).getPickedShipmentList().size()));
            }

            model.setCompleted(true);
            model.setPocContactNo(vendorPhoneNumber);
            model.setNoOtpReason(noOtpReason);
            model.setNoOtpReasonId(spinnerReasoneId);
            model.setLatitude(latitude);
            model.setLongitude(longitude);
            // The contact's verified flag is stored as otpNotAvailable.
            model.setOtpNotAvailable(vp);
            // Every task gets the signature URL of the first scanned pickup, and photoUrl holds
            // the shared photo count as text.
            model.setPod(getSignatureUrl(inScanList.get(0).getPickupId()));
            model.setPhotoUrl(String.valueOf(presenter.getCount()));

            taskRepository.saveTask(requireContext(), model);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {

            // Reads only the first grant result; a granted camera permission launches capture with
            // the same code 100 so the result reaches the photo branch of onActivityResult.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireContext(), "camera permission granted", Toast.LENGTH_LONG).show();
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 100);
            } else {
                Toast.makeText(requireContext(), "camera permission denied", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Reads location on the UI thread, shows a progress dialog, then runs the database writes on a
     * single-thread executor, updating tasks before saving shipment tasks. Only after both does
     * the UI callback run.
     */
    public final void submitPickup() {
        double latitude = MockLocationHelper.getLatitude(requireActivity(), true);
        double longitude = MockLocationHelper.getLongitude(requireActivity(), true);
        ExecutorService executor = Executors.newSingleThreadExecutor();

        ProgressDialog progressDialog = ProgressDialog.show(requireContext(), null
                , getString(R.string.loading));
        executor.execute(() -> {
            updateShipmentTasks(latitude, longitude);
            saveShipmentTasks();
            ThreadUtils.runOnUiThread(() -> {
                // The dialog is dismissed only when PrefsHelper reports it still showing.
                if (PrefsHelper.isDialogShowing(requireActivity(), progressDialog)) {
                    progressDialog.dismiss();
                }
                // Navigation happens only while the current destination is still this screen;
                // otherwise the action is skipped.
                if (navController.getCurrentDestination().getId() == R.id.pickScanSummaryFragment) {
                    navController.navigate(R.id.action_PickScanSummaryFragment_to_taskListFragment);
                }
                // Completed and partial flags and the activity session are cleared even when
                // navigation was skipped.
                PrefsHelper.setCompletedTask(requireContext(), false);
                PrefsHelper.setPartialTask(requireContext(), false);

                ((FMTransformationActivity) requireActivity()).clearSession();
                // Sync is started only when a network is available; offline records wait with
                // their offline flag set.
                if (NetworkUtils.isNetworkAvailable(requireContext())) {
                    SyncManager.getInstance().startSync(requireActivity(),
                            false);
                }
            });
        });
        // Shutdown lets the queued task finish while refusing new ones, so the executor ends after
        // this one submit.
        executor.shutdown();
    }

    // signature image URL of a pickup, on the live or the test bucket
    public static String getSignatureUrl(String pickupId) {
        // Picks the base by AppFlags.isEnabled, then appends the pickup id and a fixed suffix
        // naming the same PickupDetails and sign tags given to signature capture.
        return (AppFlags.isEnabled
                ? "https://files.example/ElvaVio/"
                : "https://files-test.example/ElvaVio/")
                + pickupId
                + "_PickupDetails_sign_1.jpg";
    }

    @Override
    public void onResend(String cNumber) {

        if (NetworkUtils.isNetworkAvailable(requireContext())) {

            // Builds a map holding only the group under cNumber; an unknown key sends an empty
            // map.
            HashMap<String, ArrayList<VendorContactDetailModel>> map = new HashMap<>();

            for (Map.Entry<String, ArrayList<VendorContactDetailModel>> stringArrayListEntry : vendorContactsMap.entrySet()) {
                if (stringArrayListEntry.getKey().equals(cNumber)) {
                    map.put(stringArrayListEntry.getKey(), stringArrayListEntry.getValue());
                }
            }
            try {
                // Only a successful callback is handled; a JSON build error is printed and nothing
                // else happens.
                new SendOtpRequest(requireContext(), false, true, "", map, (success, data, code, message) -> {
                    if (success) {
                        handleOtpResult(data, code, message);
                    }
                }).send(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Offline, nothing is sent and the no-internet dialog is shown.
            showNoInternetDialog();
        }
    }


    public final void handleOtpResult(
            ArrayList<SendOTPResponse> data,
            int code, String message) {
        // Code 100 replaces each stored response whose request id matches a new one, writes the
        // list back to the activity and shows the message; any other code shows the message as an
        // alert.
        if (code == 100) {
            ArrayList<SendOTPResponse> list = ((FMTransformationActivity)requireActivity())
                    .getOtpResponses();

            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < data.size(); j++) {
                    if (list.get(i).getRequestId().equals(data.get(j).getRequestId())) {
                        list.remove(list.get(i));
                        list.add(data.get(j));
                    }
                }
            }
            ((FMTransformationActivity)requireActivity()).setOtpResponses(list);
            Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show();

        } else {
            presenter.showAlert(message);
        }
    }

    @Override
    public void onVerifyOtp(String requestId, String otp) {

        // An empty entry only prompts for the OTP.
        if (otp.isEmpty()) {
            Toast.makeText(requireContext(), "Enter OTP", Toast.LENGTH_LONG).show();
        } else {
            // Every stored response is checked; one with status 101 shows its message whatever its
            // request id.
            for (SendOTPResponse data : otpResponses) {

                if (data.getStatus() == 101) {
                    Toast.makeText(requireContext(), "" + data.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    if (Objects.equals(data.getRequestId(), requestId)) {
                        // For the matching request id an exact match marks the group verified and
                        // a mismatch clears it; the last branch is reached only when the codes
                        // differ by letter case alone, for example entering ab12 against AB12.
                        if (otp.equals(data.getOtpId())) {
                            setVerifiedForVendor(requestId,true);
                            Toast.makeText(requireContext(), "Correct", Toast.LENGTH_LONG).show();
                        } else if (!otp.equalsIgnoreCase(data.getOtpId())) {
                            setVerifiedForVendor(requestId,false);
                            Toast.makeText(requireContext(), "Invalid OTP", Toast.LENGTH_LONG).show();
                        } else {
                            if(data.getOtpId().isEmpty()) {
                                Toast.makeText(requireContext(), "" + data.getMessage(), Toast.LENGTH_LONG).show();

                            }else {
                                Toast.makeText(requireContext(), "InCorrect", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }

        }
    }

    public void showNoInternetDialog() {

        // A single OK button that only dismisses the dialog; the second button label is null.
        DialogHelper.showTwoButtonDialog(requireContext(),
                requireContext().getString(R.string.no_internet_connection_title),
                requireContext().getString(R.string.txt_smsoffline),
                requireContext().getString(R.string.ok), null,
                (dialog, which) -> dialog.dismiss()
        );
    }
}
