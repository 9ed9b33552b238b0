/*
 * Runs the final close screen for one NDR task, using the activity's selected task, the grouped
 * partial map and the proforma responses as its shared state. During view creation it reads the
 * photo and OTP flags from its arguments and fills the NdrOtpContract panel. When OTP is asked, it
 * also turns the task into a one-entry partial list, groups it by vendor under generated UUIDs and
 * hands the groups to RtoTaskContract. Submitting runs validateInputs and a Yes/No confirmation,
 * then copies the image count and the no-OTP choice onto the task before onTaskProceed.
 */
package com.selterix.unified_new_arch.fm_rto.rtoDtoNdrCompleteClose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.model.PerformaResponseModel;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import androidx.navigation.Navigation;

import app.db.tables.PhotoIdTable;
import app.callback.TextCallback;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.rto.proof.ProofImageAdapter;
import app.rto.ndr.otp.NdrOtpContract;
import app.rto.ndr.otp.NdrOtpPanel;
import app.rto.tasks.RtoTaskContract;
import app.rto.tasks.RtoTaskPresenter;
import app.network.ApiRequest;
import app.rto.handover.GenerateProformaRequest;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskStore;
import app.fm.urls.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

/**
 * Passes itself to both NdrOtpPanel and RtoTaskPresenter, and also serves as the click, text,
 * photo-removal and checkbox listener for this screen.
 */
public class RtoDtoNdrCompleteCloseFragment extends Fragment implements View.OnClickListener, TextCallback, ProofImageAdapter.Listener, CompoundButton.OnCheckedChangeListener {

    /**
     * Taken from the activity in onCreateView; confirmSubmit writes the image count and the no-OTP
     * fields onto it before handing it to submitPresenter.
     */
    public FMTaskModel selectedTask;

    /**
     * Used only by groupPartials to store the group UUID chosen for each pickup id.
     */
    public TaskStore photoStore;

    public RtoTaskContract submitPresenter;

    public NdrOtpContract presenter;

    public NavController navController;

    /**
     * This flag and askNprOtp come from the IsTakePhoto and IsAskNprOTP arguments and stay false
     * when no arguments were passed; they decide what finishCompletion shows and are passed to
     * validateInputs.
     */
    public boolean takePhoto;
    public boolean askNprOtp;
    /**
     * Negated for setOtpNotAvailable on submit, so that flag is true only while OTP is being asked
     * and the checkbox is checked.
     */
    public boolean isFullDelivery = true;  // cleared when the OTP-not-available box is checked or no OTP is asked
    /**
     * Set when the confirmation opens so repeated taps don't stack dialogs; only the No button
     * clears it, so after Yes further taps do nothing.
     */
    public boolean submitDialogShown;

    /**
     * Holds just selectedTask, so that toPartialList can be given a list.
     */
    public ArrayList<FMTaskModel> selectedTasks;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgCamera:
                System.gc();
                presenter.captureImage(selectedTask.getPickupId());
                break;
            case R.id.btnCompleteClose:
                // validateInputs receives the first proforma status as an int, which is 0 when the
                // activity holds no proforma responses, together with both flags.
                if (presenter.validateInputs(getFirstPerformaCode(), askNprOtp, takePhoto) && !submitDialogShown) {
                    confirmSubmit();
                    submitDialogShown = true;
                }
                break;
            case R.id.txtResendOtp:
                resendOtp();
                break;
        }
    }

    /**
     * Resend OTP
     */
    public final void resendOtp() {


        HashMap<String, ArrayList<PartialListModel>> partialMList;
        partialMList = ((FMTransformationActivity) requireActivity()).getPartialListMap();

        // Copies the activity's map entry by entry into a new HashMap, so the request gets its own
        // map while the lists inside are the same objects; when offline only a message dialog is
        // shown and nothing is sent.
        if (NetworkUtils.isConnected(requireActivity())) {
            HashMap<String, ArrayList<PartialListModel>> mList = new HashMap<>();
            for (Map.Entry<String, ArrayList<PartialListModel>> entry : partialMList.entrySet()) {
                mList.put(entry.getKey(), entry.getValue());
            }
            sendPartialOtp(mList); //Sending same list to server to refresh the otp
        } else
            DialogHelper.showMessageDialog(getContext(), getString(R.string.no_internet_connection_title), getString(R.string.txt_performaoffline));
    }

    /**
     * Fills the panel in a fixed order and calls finishCompletion last, which depends on the flags
     * that readArguments has already set.
     */
    public final void saveTask(FMTaskModel task) {
        presenter.showNdrReasons(task);
        presenter.showTaskDetails(task);
        presenter.setupNoOtpReasons();
        finishCompletion();
    }

    public final void confirmSubmit() {
        DialogHelper.showTwoButtonDialog(
                getActivity(),
                getString(R.string.alert),
                getString(R.string.submit_msg),
                getString(R.string.txt_yes),
                getString(R.string.txt_no),
                (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // The image count is stored as text in photoUrl, so three captured
                            // images give "3".
                            int imgCount = presenter.getImageCount();
                            selectedTask.setPhotoUrl(String.valueOf(imgCount));
                            // OTP is not available only when it is asked and the box is checked.
                            selectedTask.setOtpNotAvailable(askNprOtp && !isFullDelivery);
                            selectedTask.setNoOtpReason(presenter.getNoOtpReasonLabel());
                            selectedTask.setNoOtpReasonId(presenter.getNoOtpReasonId());
                            submitPresenter.onTaskProceed(selectedTask);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            submitDialogShown = false;
                            break;
                    }
                });
    }

    /**
     * When OTP is asked, the grouped partials are built and submitted here, so the activity's
     * partial map exists before any resend; when OTP is not asked, isFullDelivery is cleared, and
     * the submitted otpNotAvailable is false in either case.
     */
    public final void finishCompletion() {
        if (takePhoto) {
            presenter.showPodCard();
        }
        if (askNprOtp) {
            presenter.showOtpLayout();
            groupPartials(toPartialList(selectedTasks));
        }
        if (!askNprOtp)
            isFullDelivery = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled, and only RESULT_OK makes the panel save the capture
        // for the task's pickup and client ids; a cancelled capture changes nothing.
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onImageCaptured(selectedTask.getPickupId(), selectedTask.getClientId());
                }
                break;
        }
    }


    @Override
    public void onPhotoRemoved() {
        // Keeps the panel's image count in step with removed photos, since confirmSubmit sends
        // that count.
        presenter.decrementImageCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_rto_dto_ndr_complete_close, container, false);

        // Order matters: navController must exist before initPresenters passes it to
        // RtoTaskPresenter, and readArguments must run before saveTask because finishCompletion
        // reads takePhoto and askNprOtp.
        navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
        photoStore = new SqliteTaskStore();

        readArguments();
        selectedTask = ((FMTransformationActivity) requireActivity()).getSelectedTask();
        selectedTasks = new ArrayList<>();
        selectedTasks.add(selectedTask);
        initPresenters(mView);
        saveTask(selectedTask);

        return mView;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box clears and locks OTP entry and shows the no-OTP reason spinner instead;
        // unchecking restores entry and hides the spinner, and isFullDelivery follows the box
        // inverted.
        if (isChecked) {
            isFullDelivery = false;
            presenter.clearOtpInput();
            presenter.disableOtpInput();
            presenter.showNoOtpReasonSpinner();
        } else {
            isFullDelivery = true;
            presenter.enableOtpInput();
            presenter.hideNoOtpReasonSpinner();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), "camera permission granted", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture is started with request code 101, the code that saves images.
                    startActivityForResult(intent, 101);
                } else {
                    Toast.makeText(getContext(), "camera permission denied", Toast.LENGTH_LONG).show();

                }
                return;
            }
        }
    }

    @Override
    public void onTextChanged(String newText) {
        // Stores the typed text on the selected task, creating a blank model only if none exists.
        if (selectedTask == null)
            selectedTask = new FMTaskModel();
        selectedTask.setPhotoUrl(newText);
    }

    /**
     * On success the response is compared only with the first proforma entry: for [A(r1), B(r2)] a
     * response with request id r1 gives [B, A'], while a response for r2 leaves the list as it
     * was. The list is then set back on the activity; on failure nothing changes, and a
     * JSONException from execute is only printed.
     */
    public final void sendPartialOtp(HashMap<String, ArrayList<PartialListModel>> params) {
        ArrayList<PerformaResponseModel> performaList = ((FMTransformationActivity) requireActivity()).getPerformaResponses();
        ApiRequest generateOTPApi = new GenerateProformaRequest(getContext(), true, (success, result, responseCode, message) -> {
            if (success) {
                //Update performa List
                ArrayList<PerformaResponseModel> tempList = new ArrayList<>();

                tempList.add((PerformaResponseModel) result);
                // only the first entry of the list is compared
                Iterator<PerformaResponseModel> iterator = performaList.iterator();
                if (iterator.hasNext()) {
                    PerformaResponseModel existingItem = iterator.next();
                    for (PerformaResponseModel resultItem : tempList) {
                        if (existingItem.getRequestId().equals(resultItem.getRequestId())) {
                            performaList.remove(existingItem);
                            performaList.add(resultItem);
                        }
                    }
                }
                ((FMTransformationActivity) requireActivity()).setPerformaResponses(performaList);
            }
        }, params);
        try {
            generateOTPApi.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one checked partial entry per task; the contains check skips an entry that
     * PartialListModel's equals reports as already present.
     */
    public final ArrayList<PartialListModel> toPartialList(ArrayList<FMTaskModel> tasks) {
        ArrayList<PartialListModel> partialList = new ArrayList<>();
        PartialListModel item1;
        for (int i = 0; i < tasks.size(); i++) {
            item1 = new PartialListModel();
            item1.setVendorName(tasks.get(i).getVendorNameValue());
            item1.setPhoneNo(tasks.get(i).getPocContactNo());
            item1.setPickupId(tasks.get(i).getPickupId());
            item1.setDsrId(tasks.get(i).getDsrId());
            item1.setVendorCode(String.valueOf(tasks.get(i).getShipmentCount()));// shipment count is passed in the vendor code field
            item1.setChecked(true);
            if (!partialList.contains(item1))
                partialList.add(item1);
        }
        return partialList;
    }

    public void deleteTaskRecords() {
        // Removes the PhotoIdTable rows whose shipment_task_id equals the selected task's pickup
        // id.
        requireActivity().getContentResolver().delete(PhotoIdTable.CONTENT_URI,
                "shipment_task_id = ? ", new String[]{selectedTask.getPickupId()});
    }

    public final void readArguments() {
        Bundle args = getArguments();
        // With no arguments both flags keep their false defaults, so neither the photo card nor
        // the OTP layout is shown.
        if (args != null) {
            takePhoto = args.getBoolean("IsTakePhoto");
            askNprOtp = args.getBoolean("IsAskNprOTP");
        }
    }

    /**
     * An item joins an existing group when its own phone is not blank and its vendor name matches
     * the group's first member after trimming, ignoring case; otherwise it starts a new group
     * keyed by a fresh random UUID. Example: P1 "abc" and P2 "ABC " with phones give P1 a new UUID
     * u, then P2 joins u. Each item's UUID is stored through photoStore.
     */
    public final void groupPartials(ArrayList<PartialListModel> partialList) {
        HashMap<String, ArrayList<PartialListModel>> partialMList = new HashMap<>();
        boolean isGrouped;
        for (PartialListModel item : partialList) {
            isGrouped = false;
            for (ArrayList<PartialListModel> group : partialMList.values()) {
                if (group != null && group.size() >= 1) {
                    PartialListModel first = group.get(0);
                    String groupedPhone = item.getPhoneNo();
                    if (!PrefsHelper.isBlank(groupedPhone) &&
                            (item.getVendorName().trim().equalsIgnoreCase(first.getVendorName().trim())) &&
                            (item.getPhoneNo().equals(groupedPhone))) {
                        item.setUuid(first.getUuid());
                        group.add(item);
                        photoStore.updateTaskUuid(getContext(), item.getPickupId(), first.getUuid());
                        isGrouped = true;
                    }
                }
            }
            if (!isGrouped) {
                String uuid = UUID.randomUUID().toString();
                ArrayList<PartialListModel> tempList = new ArrayList<>();
                item.setUuid(uuid);
                tempList.add(item);
                partialMList.put(uuid, tempList);
                photoStore.updateTaskUuid(getContext(), item.getPickupId(), uuid);
            }
        }

        // The map is stored on the activity, where resendOtp later reads it, and is submitted
        // together with the task's NDR id.
        if (getActivity() instanceof FMTransformationActivity)
            ((FMTransformationActivity) getActivity()).setPartialListMap(partialMList);
        submitPresenter.submitPartialList(partialMList, selectedTask.getNdrId());
    }

    public final int getFirstPerformaCode() {
        ArrayList<PerformaResponseModel> performaList = ((FMTransformationActivity) requireActivity()).getPerformaResponses();
        // The status text must parse as an int, so a non-numeric value throws
        // NumberFormatException.
        if (performaList.size() > 0)
            return Integer.parseInt(performaList.get(0).getStatus());
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void initPresenters(View mView) {

        SqliteTaskStore taskStore = new SqliteTaskStore();

        // The OTP panel binds its views from mView, while RtoTaskPresenter gets its own
        // SqliteTaskStore, separate from photoStore.
        presenter = new NdrOtpPanel(this, getActivity());
        submitPresenter = new RtoTaskPresenter(this, getContext(), taskStore, navController);

        presenter.initViews(mView);
    }


}
