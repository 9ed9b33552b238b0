/*
 * Requests vendor OTPs for pickup tasks and records a completed pickup task, linking the two
 * through a per-pickup uuid held in TaskStore. sendOtpForTasks turns tasks into vendor contacts
 * and gives each a uuid, either the stored one or a new random one. It writes that uuid back to
 * TaskStore and, when online, sends the contacts keyed by uuid; a successful response sets otpRef.
 * submitTask marks the shipment task pending, fills the task with completion state, location and
 * the stored uuid, saves it, starts a sync when online and moves to the task list. The context
 * must be an FMTransformationActivity, since it is cast both to that and to Activity.
 */
package app.quanovia.otp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.nprNdrCompleteClose.NprNdrCompleteCloseFragment;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.SendOTPResponse;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import lib.navigation.NavControllerFinder;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.MockLocationHelper;
import app.helpers.NetworkUtils;
import app.fm.urls.PrefsHelper;
import app.sync2.SyncManager;
import app.vendor.otp.request.SendOtpRequest;
import app.vendor.shipment.db.TaskStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;

public class VendorOtpPresenter implements VendorOtpContract {
    public NavController mNavController;
    /**
     * Stays 0 until handleOtpResponse gets a response with status 100; getOtpRef returns it.
     */
    public int otpRef;
    /**
     * Uuid of the last contact handled in sendOtpForTasks.
     */
    public String otpKey;
    /**
     * Replaced on each sendOtpForTasks call.
     */
    public ArrayList<VendorContactDetailModel> mVendorContacts = new ArrayList<>();
    public TaskStore taskStore;
    public Context mContext;

    public VendorOtpPresenter(NprNdrCompleteCloseFragment npnCompFragment, Context context, TaskStore taskStore, NavController navController) {
        this.mContext = context;
        this.taskStore = taskStore;
        // The controller is looked up from the activity's nav_host_fragment.
        this.mNavController = findNavController(context);
    }

    @Override
    public void submitTask(FMTaskModel tasksModel) {
        double lat = MockLocationHelper.getLatitude(mContext, true);
        double lng = MockLocationHelper.getLongitude(mContext, true);

        ShipmentTaskModel shipmentTask = ShipmentTaskModel.getTaskByShipmentId(tasksModel.pickupId, mContext);
        // When no shipment task is stored for this pickup id, a new one is created and saved.
        if (shipmentTask == null) {
            shipmentTask = new ShipmentTaskModel();
        }
        shipmentTask.setStatus(ShipmentTaskModel.statusPending);
        shipmentTask.setCompletedTime(AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
        // Marked as submitted offline when there is no network at save time.
        shipmentTask.setIsSubmitOffline(!NetworkUtils.isNetworkAvailable(mContext));
        shipmentTask.save(mContext);

        tasksModel.setPickupId(tasksModel.getPickupId());
        tasksModel.setVendorAddress(tasksModel.getVendorAddress());
        tasksModel.setVendorName(tasksModel.getVendorNameValue());
        tasksModel.setStatus(ShipmentTaskModel.statusNone);
        tasksModel.setPocContactNo(tasksModel.getPocContactNo());
        tasksModel.setClientName(tasksModel.getClientName());
        tasksModel.setShipmentCount(tasksModel.getShipmentCount());
        tasksModel.setPickupType(tasksModel.getPickupType());
        tasksModel.setClientId(tasksModel.getClientId());
        tasksModel.setAwbPrefix(tasksModel.getAwbPrefix());
        // Of these setters, only status, excess-allowed, location, completed and partial flags get
        // new values; the rest write back the value just read.
        tasksModel.setExcessAllowed(true);
        tasksModel.setNdr(tasksModel.getNdr());
        tasksModel.setNdrId(tasksModel.getNdrId());
        tasksModel.setNdrSub(tasksModel.getNdrSub());
        tasksModel.setNdrSubId(tasksModel.getNdrSubId());
        tasksModel.setLatitude(lat);
        tasksModel.setLongitude(lng);
        tasksModel.setPhotoUrl(tasksModel.getPhotoUrl());
        tasksModel.setCompleted(true);
        tasksModel.setPartialCompleted(false);
        tasksModel.setOtpNotAvailable(tasksModel.isOtpNotAvailable());
        tasksModel.setNoOtpReason(tasksModel.getNoOtpReason());
        tasksModel.setNoOtpReasonId(tasksModel.getNoOtpReasonId());
        // The uuid stored for this pickup by sendOtpForTasks, or null if none was stored.
        tasksModel.setUuid(taskStore.getTaskUuid(mContext, tasksModel.getPickupId()));
        Log.e("FM_model", tasksModel.getPickupId());
        // Saved after the uuid is set, so the stored task carries the OTP uuid.
        taskStore.saveTask(mContext, tasksModel);

        ((FMTransformationActivity) mContext).clearSession();
        ((FMTransformationActivity) mContext).updateScanCounts(tasksModel.getPickupType());
        // A sync starts only when online; otherwise the task just stays saved in TaskStore.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            SyncManager.getInstance().startSync(mContext, false);
        }
        //navigate to task list
        if (mNavController.getCurrentDestination().getId() == R.id.nordeRexCompleteCloseFragment) {
            // The guard on the current destination keeps this action from being fired from another
            // destination, where Navigation would throw.
            mNavController.navigate(R.id.action_nordeRexCompleteCloseFragment_to_taskListFragment);
        }
        // Both flags are cleared once the task has been submitted.
        PrefsHelper.setCompletedTask(mContext, false);
        PrefsHelper.setPartialTask(mContext, false);
    }

    @Override
    public int getOtpRef() {
        return otpRef;
    }

    @Override
    public void sendOtpForTasks(ArrayList<FMTaskModel> tasksModel, boolean isSendOTpRequest) {
        // This call also sets ndr values on each task's shipments; see toVendorContacts.
        mVendorContacts = toVendorContacts(tasksModel);

        HashMap<String, ArrayList<VendorContactDetailModel>> otpData = new HashMap<>();
        // Ends as the no-OTP reason id of the last contact. With an empty task list it stays
        // empty, and an empty map is still sent when online.
        String remark = "";

        for (VendorContactDetailModel vendor : mVendorContacts) {
            // reuse the uuid stored for this pickup, or create a new one
            otpKey = taskStore.getTaskUuid(mContext, vendor.getPickupId());
            // A blank stored uuid means none exists yet, so a fresh random one is made and saved
            // below, where submitTask can later pick it up for the same pickup.
            if (PrefsHelper.isBlank(otpKey)) {
                otpKey = UUID.randomUUID().toString();
            }

            ArrayList<VendorContactDetailModel> vendorList = new ArrayList<>();
            vendor.setUuid(otpKey);
            remark = vendor.getNoOTPReasonId();
            vendorList.add(vendor);
            // Each map entry holds one contact under its own uuid.
            otpData.put(otpKey, vendorList);
            taskStore.updateTaskUuid(mContext, vendor.getPickupId(), otpKey);
        }

        // When offline, no request is sent and a dialog is shown, although the uuids are already
        // stored.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            try {
                // Only a successful call made with isSendOTpRequest true is handled; failures and
                // calls with the flag false are ignored.
                new SendOtpRequest(mContext, true, isSendOTpRequest, remark, otpData, (isSuccess, otpResponseList, statusCode, erroMessage) -> {
                    if (isSuccess) {
                        if (isSendOTpRequest) {
                            handleOtpResponse(otpResponseList);
                        }
                    }

                }).execute(null);
            } catch (JSONException ex) {
                // Errors while building the request are only printed; the caller gets no signal.
                ex.printStackTrace();
            }

        } else {
            DialogHelper.showMessageDialog(mContext, mContext.getString(R.string.no_internet_connection_title), mContext.getString(R.string.txt_smsoffline));
        }
    }


    /**
     * Builds one checked contact per task, carrying the task's vendor details, uuid and shipments.
     * Before attaching the shipments it copies the task's ndr and ndr id onto each of them, so the
     * tasks passed in are changed too. Duplicates are dropped as judged by
     * VendorContactDetailModel.equals.
     */
    public final ArrayList<VendorContactDetailModel> toVendorContacts(ArrayList<FMTaskModel> tasksModel) {
        ArrayList<VendorContactDetailModel> list = new ArrayList<>();
        for (int i = 0; i < tasksModel.size(); i++) {
            VendorContactDetailModel model = new VendorContactDetailModel();
            model.setFirstName(tasksModel.get(i).getVendorNameValue());
            model.setAddress(tasksModel.get(i).getVendorAddress());
            model.setMobile(tasksModel.get(i).getPocContactNo());
            model.setPickupId(tasksModel.get(i).getPickupId());
            model.setEmailId(tasksModel.get(i).getEmailId());
            model.setPickupType(tasksModel.get(i).getPickupType());
            model.setChecked(true);
            for (ShipmentModel shipment : tasksModel.get(i).getShipments()) {
                shipment.setNdr(tasksModel.get(i).getNdr());
                shipment.setNdrId(tasksModel.get(i).getNdrId());
            }
            model.setUnpickedShipmentList(tasksModel.get(i).getShipments());

            model.setUuid(tasksModel.get(i).getUuid());
            if (!list.contains(model))
                list.add(model);

        }
        return list;
    }

    /**
     * The context must be an Activity that hosts nav_host_fragment.
     */
    public final NavController findNavController(Context context) {
        return NavControllerFinder.findNavController((Activity) context, R.id.nav_host_fragment);
    }

    /**
     * Only the first response is read, so an empty list throws. In the status 100 branch, otpId
     * must parse as an int or parseInt throws NumberFormatException; any other status shows its
     * message in an alert.
     */
    public final void handleOtpResponse(ArrayList<SendOTPResponse> otpResponseList) {
        if (otpResponseList.get(0).getStatus() == 100) {
            otpRef = Integer.parseInt(otpResponseList.get(0).getOtpId());
            Toast.makeText(mContext, otpResponseList.get(0).getMessage(), Toast.LENGTH_LONG).show();
        } else {
            showAlert(otpResponseList.get(0).getMessage());
        }


    }

    /**
     * Shows a dialog with only an OK button, which dismisses it.
     */
    public void showAlert(String alertMessage) {
        DialogHelper.showTwoButtonDialog(mContext, mContext.getString(R.string.alert), alertMessage, mContext.getString(R.string.ok), null, (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss();

            }
        });
    }
}
