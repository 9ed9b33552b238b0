/*
 * Carries out the two RtoTaskContract actions for the RTO task screen. onTaskProceed records a
 * task as completed locally: it saves a pending ShipmentTaskModel keyed by pickup id, saves the
 * FMTaskModel with the current location, resets the activity's scan session, syncs when online and
 * goes back to the task list. submitPartialList sends VendorGroupOtpRequest when online, giving
 * the results to the activity and showing a toast; otherwise it shows an offline dialog. The
 * constructor casts context to Activity and onTaskProceed casts it to FMTransformationActivity, so
 * context must be that activity.
 */
package app.rto.tasks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.rtoDtoNdrCompleteClose.RtoDtoNdrCompleteCloseFragment;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import androidx.navigation.Navigation;

import app.helpers.CommonUtils;
import app.helpers.DialogHelper;
import app.helpers.MockLocationHelper;
import app.helpers.NetworkUtils;
import app.fm.urls.PrefsHelper;
import app.network.ApiRequest;
import app.rto.otp.VendorGroupOtpRequest;
import app.sync2.SyncManager;
import app.vendor.shipment.db.TaskStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

public class RtoTaskPresenter implements RtoTaskContract{

    public Context context;
    public TaskStore taskStore;
    public NavController navController;

    /**
     * rtoTaskFragment and the navController argument are not stored; the controller is looked up
     * from the activity's nav_host_fragment instead.
     */
    public RtoTaskPresenter(RtoDtoNdrCompleteCloseFragment rtoTaskFragment, Context context, TaskStore taskStore, NavController navController) {
        this.context = context;
        this.taskStore = taskStore;
        this.navController = findNavController(context);
    }

    @Override
    public void onTaskProceed(FMTaskModel taskStrip) {
        // Location is read once and written onto the task further down.
        double latitude = MockLocationHelper.getLatitude(context, true),
                longitude = MockLocationHelper.getLongitude(context, true);

        // Reuses the stored shipment row for this pickup id when one exists; otherwise starts a
        // new one.
        ShipmentTaskModel shipment = ShipmentTaskModel.getTaskByShipmentId(taskStrip.getPickupId(), context);
        if (shipment == null) {
            shipment = new ShipmentTaskModel();
        }
        // RTO maps to type id 900 and DTO to 1100; any other pickup type leaves the type id
        // unchanged.
        if(taskStrip.getPickupType().equals("RTO")){
            shipment.setTypeId(900);
        }else if(taskStrip.getPickupType().equals("DTO")){
            shipment.setTypeId(1100);

        }
        shipment.setUniqueShipmentId(taskStrip.getPickupId());
        shipment.setStatus(ShipmentTaskModel.statusPending);
        shipment.setCompletedTime(CommonUtils.formatDateTime(new Date(System.currentTimeMillis())));
        // Records whether the shipment was saved without a network connection.
        shipment.setIsSubmitOffline(!NetworkUtils.isNetworkAvailable(context));
        shipment.save(context);

        taskStrip.setPickupId(taskStrip.getPickupId());
        taskStrip.setVendorAddress(taskStrip.getVendorAddress());
        // The vendor name is taken from getVendorNameValue, not from a plain name getter.
        taskStrip.setVendorName(taskStrip.getVendorNameValue());
        // The task is marked completed and not partially completed, with status set to statusNone.
        taskStrip.setStatus(ShipmentTaskModel.statusNone);
        taskStrip.setPocContactNo(taskStrip.getPocContactNo());
        taskStrip.setClientName(taskStrip.getClientName());
        taskStrip.setShipmentCount(taskStrip.getShipmentCount());
        taskStrip.setPickupType(taskStrip.getPickupType());
        taskStrip.setClientId(taskStrip.getClientId());



        taskStrip.setAwbPrefix(taskStrip.getAwbPrefix());
        taskStrip.setExcessAllowed(true);
        taskStrip.setNdr(taskStrip.getNdr());
        taskStrip.setNdrId(taskStrip.getNdrId());
        taskStrip.setNdrSub(taskStrip.getNdrSub());
        taskStrip.setNdrSubId(taskStrip.getNdrSubId());
        taskStrip.setLatitude(latitude);
        taskStrip.setLongitude(longitude);
        taskStrip.setPhotoUrl(taskStrip.getPhotoUrl());
        taskStrip.setCompleted(true);
        taskStrip.setPartialCompleted(false);
        taskStrip.setNoOtpReason(taskStrip.getNoOtpReason());
        taskStrip.setNoOtpReasonId(taskStrip.getNoOtpReasonId());
        taskStrip.setUuid(taskStrip.getUuid());


        Log.e("FM_model", taskStrip.getPickupId());
        // The task is saved before the session is cleared and sync starts, so the sync can pick it
        // up.
        taskStore.saveTask(context, taskStrip);
        ((FMTransformationActivity)context).clearSession();
        ((FMTransformationActivity)context).updateScanCounts(taskStrip.getPickupType());
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Sync only starts when online; otherwise the offline flag set on the shipment above
            // marks the task for later.
            SyncManager.getInstance().startSync(context, false);
        }
        // Navigates only while the close fragment is still showing, since NavController rejects an
        // action that is not defined for the current destination.
        if(navController.getCurrentDestination().getId() == R.id.rtoDtoMarkNdrCompleteCloseFragment){
            navController.navigate(R.id.action_rtoDtoMarkNdrCompleteCloseFragment_to_rtoTaskListFragment);
        }
        // Both task flags are cleared once the task is handed off.
        PrefsHelper.setCompletedTask(context,false);
        PrefsHelper.setPartialTask(context,false);
    }

    @Override
    public void submitPartialList(HashMap<String, ArrayList<PartialListModel>> partialListsByVendor,
                                  String completionReason) {

        // Without a network the request is never built and the user gets the offline dialog
        // instead.
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiRequest performaRequest = new VendorGroupOtpRequest(context, completionReason,
                    (success, message, statusCode, message1) -> {
                        if (success) {
                            if (message != null) {
                                if (context instanceof FMTransformationActivity) {
                                    ((FMTransformationActivity) context).setPerformaResponses(message);
                                }
                                // Shows the message of the first response in the list.
                                Toast.makeText(context, message.get(0).getMessage(), Toast.LENGTH_LONG).show();

                            }
                        } else {
                            // The request reports no message of its own, so a generic one is shown.
                            Toast.makeText(context, PrefsHelper.isBlank(message1) ? context.getString(R.string.something_went_wrong) : message1, Toast.LENGTH_LONG).show();
                        }
                    }, partialListsByVendor);
            try {
                // The argument is null because setParams ignores it; a JSONException while
                // building the body is only printed, and the user sees nothing.
                performaRequest.execute(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DialogHelper.showMessageDialog(context, context.getString(R.string.no_internet_connection_title), context.getString(R.string.txt_smsoffline));
        }
    }

    public final NavController findNavController(Context context) {
        // Looks up the controller from the activity's nav_host_fragment, so context must be an
        // Activity that hosts it.
        return Navigation.findNavController((Activity) context, R.id.nav_host_fragment);
    }
}
