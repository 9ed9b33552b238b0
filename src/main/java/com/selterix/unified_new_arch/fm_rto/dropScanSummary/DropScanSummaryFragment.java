/*
 * Runs the summary step of a drop scan, working on state held by the FMTransformationActivity
 * host: scanned items, a map from request id to partial-list rows, and proforma responses.
 * Listener callbacks for OTP verify, no-OTP toggle, reason choice and resend change the rows under
 * one request id. Proceed validates, then confirms, then submitDropScan updates local task records
 * on a worker thread. Back on the UI thread it navigates to the task list, clears flags and the
 * session, and starts a sync when online. Activity results handle the camera NDR flow and
 * signature capture.
 */
package com.selterix.unified_new_arch.fm_rto.dropScanSummary;

import android.annotation.SuppressLint;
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

import app.db.tables.PhotoIdTable;
import app.helpers.AppFlags;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.MockLocationHelper;
import app.helpers.NetworkUtils;
import app.network.ApiRequest;
import app.rto.dropscan.ui.DropScanSummaryView;
import app.rto.dropscan.ui.DropScanSummaryViewImpl;
import app.rto.dropscan.ui.InScanPresenter;
import app.rto.dropscan.ui.InScanTotalsPresenter;
import app.rto.dropscan.adapter.ImageAdapter;
import app.rto.dropscan.adapter.VendorPhoneAdapter;
import app.fm.urls.PrefsHelper;
import app.rto.handover.GenerateProformaRequest;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskStore;
import app.sync2.SyncManager;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.model.PerformaResponseModel;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class DropScanSummaryFragment extends Fragment implements View.OnClickListener, ImageAdapter.ImageRemoveListener, VendorPhoneAdapter.VendorPhoneListener {

    public DropScanSummaryView summaryPresenter;
    public InScanPresenter listPresenter;
    public NavController navController;
    public String shipmentId;
    public String userId;
    public ArrayList<GlobalInScanModel> scannedShipments = new ArrayList<>();
    public HashMap<String, ArrayList<PartialListModel>> partialListMap;
    public ArrayList<PerformaResponseModel> performaResponses;
    public TaskStore taskRepository;

    public DropScanSummaryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_drop_scan_summary, container, false);
        // Resolved from the activity's nav host, so the activity must already hold
        // nav_host_fragment when the view is inflated.
        navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be FMTransformationActivity, or these casts throw ClassCastException.
        partialListMap = ((FMTransformationActivity) requireActivity()).getPartialListMap();
        performaResponses = ((FMTransformationActivity) requireActivity()).getPerformaResponses();
        // Order matters: presenters must exist before initSummaryView and loadShipments call into
        // them.
        initPresenters();
        initSummaryView(view);
        loadShipments();
    }

    public final void initPresenters() {
        // One DropScanSummaryViewImpl serves both as the summary view and as the view driven by
        // the totals presenter.
        DropScanSummaryViewImpl viewImpl = new DropScanSummaryViewImpl(this, getContext());
        summaryPresenter = viewImpl;
        listPresenter = new InScanTotalsPresenter(viewImpl, getContext());
        taskRepository = new SqliteTaskStore();
    }

    public final void initSummaryView(View view) {
        summaryPresenter.bindViews(view);
        summaryPresenter.setupForm();
        // A null or empty map shows the no-phone message instead of the vendor phone list.
        if (partialListMap != null && !partialListMap.isEmpty()) {
            summaryPresenter.showVendorPhones(partialListMap);
        } else {
            summaryPresenter.showNoPhoneMessage();
        }
    }

    public final void loadShipments() {
        scannedShipments = ((FMTransformationActivity) requireActivity()).getScannedItems();
        listPresenter.updateSummary(scannedShipments);
        // The first scanned item must exist, since get(0) throws on an empty list. The id is the
        // text before the first '#', trimmed: "PK77#2" gives "PK77", and an id with no '#' is used
        // whole.
        shipmentId = scannedShipments.get(0).getPickupId().split("#")[0].trim();
    }

    public final void uploadSignature() {
        String shipId = shipmentId;
        System.gc();
        String setType = "RTO";
        String type = "sign";

        NetworkUtils.uploadFile(getContext(), this, shipId, setType, type, userId);
    }

    /**
     * Compares the entered OTP with the status of the first response whose request id matches.
     * Equal marks the rows verified; an empty status marks them unverified and shows the message;
     * anything else asks for a valid OTP. Each response with a blank request id met before the
     * match shows its own toast. No match shows nothing.
     */
    @Override
    public void onVerifyOtp(String reqId, String otp) {
        if (!otp.isEmpty()) {
            for (int i = 0; i < performaResponses.size(); i++) {
                if (PrefsHelper.isBlank(performaResponses.get(i).getRequestId())) {
                    showToast(performaResponses.get(i).getMessage());
                    continue;
                }
                if (performaResponses.get(i).getRequestId().equals(reqId)) {

                    if (otp.equals(performaResponses.get(i).getStatus())) {
                        setVerifiedForKey(reqId, true);
                        showToast(getString(R.string.otp_verified_msg));
                    } else if (performaResponses.get(i).getStatus().isEmpty()) {
                        setVerifiedForKey(reqId, false);
                        showToast(performaResponses.get(i).getMessage());
                    } else {
                        showToast(getString(R.string.err_msg_enter_valid_otp));
                    }
                    break;
                }
            }
        } else {
            showToast(getString(R.string.err_msg_enter_otp));
        }
    }

    /**
     * Sets the flag on every row under reqId; when no key matches, nothing changes.
     */
    public final void setVerifiedForKey(String reqId, boolean flag) {
        for (Map.Entry<String, ArrayList<PartialListModel>> entry : partialListMap.entrySet()) {
            if (entry.getKey().equals(reqId)) {
                for (PartialListModel performaPartialListModel : entry.getValue()) {
                    performaPartialListModel.setVerify(flag);
                }
            }
        }
    }

    /**
     * Any toggle drops earlier verification. Turning no-OTP off also empties the reason and its
     * id, so a stale reason is not saved later by updateTasks.
     */
    @Override
    public void onNoOtpToggled(String reqId, boolean isNoOtp) {
        for (Map.Entry<String, ArrayList<PartialListModel>> entry : partialListMap.entrySet()) {
            if (entry.getKey().equals(reqId)) {
                for (PartialListModel performaPartialListModel : entry.getValue()) {
                    performaPartialListModel.setChecked(isNoOtp);
                    performaPartialListModel.setVerify(false);
                    if (!isNoOtp) {
                        performaPartialListModel.setNoOTPReason("");
                        performaPartialListModel.setNoOTPReasonId("");
                    }
                }
            }
        }
    }

    @Override
    public void onNoOtpReasonSelected(String reqId, String reasonId, String reason) {
        for (Map.Entry<String, ArrayList<PartialListModel>> entry : partialListMap.entrySet()) {
            if (entry.getKey().equals(reqId)) {
                for (PartialListModel performaPartialListModel : entry.getValue()) {
                    performaPartialListModel.setNoOTPReason(reason);
                    performaPartialListModel.setNoOTPReasonId(reasonId);
                }
            }
        }
    }

    /**
     * When online, only the entry for reqId is sent again through showPartialList. When offline, a
     * dialog is shown and no request is made.
     */
    @Override
    public void onResendOtp(String reqId, int position) {
        if (NetworkUtils.isOnline(requireActivity())) {
            HashMap<String, ArrayList<PartialListModel>> filteredMap = new HashMap<>();
            for (Map.Entry<String, ArrayList<PartialListModel>> entry : partialListMap.entrySet()) {
                if (entry.getKey().equals(reqId)) {
                    filteredMap.put(entry.getKey(), entry.getValue());
                }
            }
            showPartialList(filteredMap);
        } else
            DialogHelper.showMessageDialog(getContext(), getString(R.string.no_internet_connection_title), getString(R.string.txt_performaoffline));
    }

    public final void showToast(String performaResponse2) {
        Toast.makeText(getContext(), performaResponse2, Toast.LENGTH_LONG).show();
    }

    /////////////////////////////  ImageAdapter.ImageRemoveListener //////////////////////////
    @Override
    public void onImageRemoved() {
        // Keeps the presenter's attempt count in step with the image list, and updateTasks stores
        // that count.
        summaryPresenter.decrementAttempts();
    }

    /////////////////////////////  Drop scan process  ///////////////////////////

    public final void confirmDrop() {
        // Only the positive button has a handler here; it runs submitDropScan.
        DialogHelper.showSingleButtonDialog(getContext(),
                getString(R.string.error),
                getString(R.string.msg_drop_pickup),
                getString(R.string.txt_yes),
                getString(R.string.no),
                (dialog, which) -> {
                    submitDropScan();
                });
    }

    public final void submitDropScan() {
        // Location is read on the calling thread before the worker starts, so every task in this
        // drop gets the same coordinates.
        double lat = MockLocationHelper.getLatitude(getActivity(), true);
        double lng = MockLocationHelper.getLongitude(getActivity(), true);
        // shutdown is called right after execute. It accepts no new work but lets the queued job
        // finish, and the thread ends afterwards.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ProgressDialog mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
        executor.execute(() -> {
            // updateTasks runs before saveShipmentTasks, and both finish before the UI block runs.
            updateTasks(lat, lng);
            saveShipmentTasks();
            ThreadUtils.runOnUiThread(() -> {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // Navigates only while still on the summary destination, since the action is
                // defined from there. requireNonNull throws if there is no current destination.
                if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.dropScanSummaryFragment) {
                    navController.navigate(R.id.action_dropScanSummaryFragment_to_rtoTaskListFragment);
                }
                PrefsHelper.setCompletedTask(requireActivity(), false);
                PrefsHelper.setPartialTask(requireActivity(), false);
                ((FMTransformationActivity) requireActivity()).clearSession();
                if (NetworkUtils.isOnline(requireActivity())) {
                    SyncManager.getInstance().startSync(requireActivity(), false);
                }
            });
        });
        executor.shutdown();
    }

    /**
     * For each scanned shipment, loads its task by pickup id and looks for partial rows with the
     * same uuid; the last match wins. Without a match, isVerify stays false and both reasons stay
     * empty.
     */
    public final void updateTasks(double lat, double lng) {
        for (int i = 0; i < scannedShipments.size(); i++) {
            FMTaskModel task = taskRepository.getTask(getContext(), scannedShipments.get(i).getPickupId());
            boolean isVerify = false;
            String noOtpReasonId = "";
            String noOtpReason = "";
            for (Map.Entry<String, ArrayList<PartialListModel>> entry : partialListMap.entrySet()) {
                for (PartialListModel performaPartialListModel : entry.getValue()) {
                    if (performaPartialListModel.getUuid().equals(task.getUuid())) {
                        noOtpReasonId = performaPartialListModel.getNoOTPReasonId();
                        noOtpReason = performaPartialListModel.getNoOTPReason();
                        isVerify = performaPartialListModel.isVerify();
                    }
                }
            }
            // Counts are bumped only for tasks not yet completed, before they are marked complete
            // below, so a second submit of the same task is not counted again.
            if (!task.isCompleted()) {
                ((FMTransformationActivity) requireActivity()).updateScanCounts(task.getPickupType());
            }
            // An empty unpicked list means the whole pickup was done: pending, not partial.
            // Anything left unpicked gives statusNone with partial set.
            if (scannedShipments.get(i).getUnpickedShipmentList().size() == 0) {
                task.setStatus(ShipmentTaskModel.statusPending);
                task.setPartialCompleted(false);
            } else {
                task.setStatus(ShipmentTaskModel.statusNone);
                task.setPartialCompleted(true);
            }
            task.setCompleted(true);
            task.setLatitude(lat);
            task.setLongitude(lng);
            task.setOtpNotAvailable(isVerify);
            task.setNoOtpReason(noOtpReason);
            task.setNoOtpReasonId(noOtpReasonId);
            task.setPhotoUrl(String.valueOf(summaryPresenter.getAttemptCount()));
            // Every task gets the same signature URL, built from shipmentId and the first item's
            // client id.
            task.setPod(getSignatureUrl(shipmentId, scannedShipments.get(0).getClientId()));
            task.setTempNdr(true);
            task.setCustomerSigned(true);
            taskRepository.saveTask(getContext(), task);
        }
    }

    /**
     * Reuses the stored shipment task for each pickup id, or creates one. Process type "RTO" sets
     * type 900 and "DTO" sets 1100; any other type leaves the type id as it was.
     */
    public final void saveShipmentTasks() {
        for (int i = 0; i < scannedShipments.size(); i++) {
            GlobalInScanModel shipmentScanModel = scannedShipments.get(i);
            ShipmentTaskModel shipmentTask = ShipmentTaskModel.getTaskByShipmentId(scannedShipments.get(i).getPickupId(),
                    requireActivity());
            if (shipmentTask == null) {
                shipmentTask = new ShipmentTaskModel();
            }
            if(shipmentScanModel.getProcessType().equals("RTO")) {
                shipmentTask.setTypeId(900);
            } else if(shipmentScanModel.getProcessType().equals("DTO")){
                shipmentTask.setTypeId(1100);
            }
            shipmentTask.setUniqueShipmentId(scannedShipments.get(i).getPickupId());
            shipmentTask.setStatus(ShipmentTaskModel.statusPending);
            shipmentTask.setCompletedTime(AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
            // The offline flag and the unsynced state are recorded at save time; syncing after
            // submit starts only when online.
            shipmentTask.setIsSubmitOffline(!NetworkUtils.isOnline(requireActivity()));
            shipmentTask.setIsSynced(false);
            shipmentTask.save(getContext());
        }
    }

    /**
     * Sends a proforma request for the given map. On success, a stored response with the same
     * non-blank request id is removed and the new one is appended at the end, then the list is
     * written back to the activity. A failed request changes nothing.
     */
    public final void showPartialList(HashMap<String, ArrayList<PartialListModel>> showPartialListMap) {
        ApiRequest request = new GenerateProformaRequest(getContext(), false, (success, response, responseCode, requestMessage) -> {
            if (success) {
                ArrayList<PerformaResponseModel> responseList;
                responseList = new ArrayList<>();
                responseList.add(response);
                for (int i = 0; i < performaResponses.size(); i++) {
                    for (int j = 0; j < responseList.size(); j++) {
                        if (!PrefsHelper.isBlank(performaResponses.get(i).getRequestId())
                                && performaResponses.get(i).getRequestId().equals(responseList.get(j).getRequestId())) {
                            performaResponses.remove(performaResponses.get(i));
                            performaResponses.add(responseList.get(j));
                        }
                    }
                }
                ((FMTransformationActivity) requireActivity()).setPerformaResponses(performaResponses);
                showToast(requestMessage);
            }
        },
                showPartialListMap);
        try {
            // A JSONException from building the request is only printed, so the user sees no
            // result.
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on the full pickup id, including any '#' suffix that shipmentId drops.
     */
    public void deleteScanRecord() {
        // Deletes the stored record of the first scanned shipment
        requireActivity().getContentResolver().delete(PhotoIdTable.CONTENT_URI,
                "shipment_task_id = ? ",
                new String[]{scannedShipments.get(0).getPickupId()});
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // The signature tap clears the back flag before uploading. Proceed opens the confirmation
        // only when the presenter's validation passes.
        switch (view.getId()) {
            case R.id.ivSignature:
                System.gc();
                PrefsHelper.setActivityBack(getActivity(), false);
                uploadSignature();
                break;
            case R.id.btnProceed:
                if (summaryPresenter.validateInputs(view)) {
                    summaryPresenter.hideReasonCard();
                    confirmDrop();
                }
                break;
        }
    }

    /**
     * Builds the signature image URL of a shipment for the given client.
     */
    public final String getSignatureUrl(String shipmentId, String clientId)
    {
        // The base is one of two storage roots, chosen by AppFlags.isEnabled, followed by
        // clientId, "/sign/" and shipmentId with ".jpg". Client "C7" and shipment "PK77" give base
        // + "C7/sign/PK77.jpg".
        return (AppFlags.isEnabled ? "https://storage.example/RTO/" : "https://storage-test.example/RTO/") + clientId + "/sign/" + shipmentId + ".jpg" ;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant for request 100 opens the camera with request code 200, which onActivityResult
        // handles.
        switch (requestCode) {
            default:
                break;
            case 100:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), "camera permission granted", Toast.LENGTH_LONG).show();
                    Intent cameraAction = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraAction, 200);
                } else {
                    Toast.makeText(getContext(), "camera permission denied", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for 200 or 100, the first item's vendor name is trimmed and lowercased ("
        // North Hub " gives "north hub"), or "Excess" is used when it is null. Code 3 passes any
        // non-null data to signature capture without checking the result code.
        switch (requestCode) {
            case 200:
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    String vendorNameNDR = scannedShipments.get(0).getVendorName();
                    if (vendorNameNDR == null) {
                        summaryPresenter.submitNdr(shipmentId, "Excess");
                    } else {
                        summaryPresenter.submitNdr(shipmentId, vendorNameNDR.trim().toLowerCase());
                    }
                }
                break;
            case 3:
                if (data != null) {
                    summaryPresenter.onSignatureCaptured(data, shipmentId, scannedShipments.get(0).getClientId());
                }
                break;
        }
    }

}
