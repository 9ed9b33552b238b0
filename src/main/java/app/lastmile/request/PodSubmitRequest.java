/*
 * Sends a proof-of-delivery record to the runsheet POD endpoint, built by mapping the fields of an
 * AttendanceForm onto the POD keys. It then records the result in the local shipment table and
 * tells a Handler. setParams must run first: it sets shipmentId from the form's user id, looks up
 * the geofence record for it, and fills requestJson. When the form's page size is 1000, a
 * checklist block is added and several keys written earlier are replaced.
 */
package app.lastmile.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.attendance.model.AttendanceForm;
import app.helpers.AppUtils;
import app.delivery.geofence.GeofenceRecord;
import app.delivery.geofence.GeofenceTable;
import app.network.BaseJsonNetworking;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.QcModelSync;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PodSubmitRequest extends BaseJsonNetworking {
    public static final String TAG = "g";

    /**
     * Filled from the form's user id in setParams. It is the key for the geofence lookup and for
     * the sync-status update, and it is the id reported to the handler.
     */
    public String shipmentId;
    public Handler handler;
    public PodSubmitRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/common/api/srrunsheet/pod");
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        Log.i(TAG, "onErrorResponse: "+error);

        //update the database with the sync status
        ShipmentTaskModel.updateSyncStatus(context,shipmentId,true);
        sendResultMessage(true);
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String,String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("token", "YOUR_API_TOKEN");
        stringStringHashMap.put("versionnumber", "v1");
        Log.d("tokenApi", "parseJsonAndInsert");
        return stringStringHashMap;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: hasError "+hasError);
        Log.i(TAG, "onResponse: "+response);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // Only code 200 exactly counts as success; a missing code reads as 0 and counts as a
        // failure.
        int code = jsonObject.optInt("code");
        String message = jsonObject.optString("message");
        boolean isError = code != 200;
        //update the database with the sync status
        ShipmentTaskModel.updateSyncStatus(context,shipmentId,isError);
        Log.i(TAG, "parseJsonAndInsert: " + code + "  " + message);
        sendResultMessage(code != 200);
    }

    @Override
    public void setParams(Object params) throws JSONException {
        AttendanceForm form = (AttendanceForm) params;
        shipmentId = form.getUserId();
        // Looked up before the body is built; when no record is found, isInsideGeoFence below is
        // simply sent as false.
        GeofenceRecord trackingInfo = GeofenceTable.queryByShipmentId(context,shipmentId);

        JSONObject jsonParam = new JSONObject();
        jsonParam.put("ShippingId", form.getSrid());
        form.getSrid();
        jsonParam.put("Status", form.getDeliveryStatus());
        jsonParam.put("ShipmentStatus", form.getShippingId());
        jsonParam.put("UserProcess", form.getEventTime());
        jsonParam.put("ProcessCode", form.getEmployeeTypeId());
        // JSON values keep the getters' own types. Only CurrentHubID and BelbeViaId are parsed to
        // int, and a null or non-numeric string there throws NumberFormatException.
        jsonParam.put("ClientID", form.getEmailAddress());

        jsonParam.put("CurrentHubID", Integer.parseInt(AppUtils.getLoggedInUser(context).getHubId()));
        jsonParam.put("DeliveryDateTime", AppUtils.formatDateTime(new Date(System.currentTimeMillis())));


        jsonParam.put("EPaymentType", form.getHubId());
        jsonParam.put("EPaymentName", form.getOutFlag());

        jsonParam.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUserId());
        jsonParam.put("ReasonCode", form.getFromDate());
        jsonParam.put("IsSecurityCodeWrongAttempt", form.isPresent());
        jsonParam.put("StatusMarkedFrom", "ua");
        jsonParam.put("Latitude", form.getLatitude());
        jsonParam.put("Longitude", form.getLongitude());
        jsonParam.put("submitDistance", form.getLongitude());
        jsonParam.put("DeliveryUserID", AppUtils.getLoggedInUser(context).getUserId());
        jsonParam.put("BelbeViaId", Integer.parseInt(form.getToDate()));
        jsonParam.put("DeviceID", AppUtils.getDeviceImei(context));
        jsonParam.put("DeviceCapturedDate", AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
        jsonParam.put("DeliveryUserName", AppUtils.getLoggedInUser(context).getFirstName() + " " + AppUtils.getLoggedInUser(context).getLastName());
        jsonParam.put("ReceiverName", form.getStatus());
        jsonParam.put("DisputeStatusCode", form.getUserType());
        jsonParam.put("RelationshipWithConsignee", form.getEmployeeName());
        jsonParam.put("IDProof", form.getVehicleNumber());
        jsonParam.put("IDProofNumber", form.getDeviceId());
        jsonParam.put("ReceiverMobileNo", form.getNetworkType());
        jsonParam.put("ShipmentType", form.getAccuracy());
        jsonParam.put("IsPODMarkOnAlternetAddress", form.isCheckedIn());
        jsonParam.put("Amount", form.getLatLong());
        jsonParam.put("IsOpenDelivery", form.isSynced());
        jsonParam.put("IsCustomerSigned", form.isActive());
        jsonParam.put("ReAttemptDate", form.getProvider());

        jsonParam.put("DrsId", form.getUserId());
        jsonParam.put("OrderNo", form.getMobileNumber());
        jsonParam.put("OrderType", form.getRemarks());
        // JSONObject.put with a null value removes the key, so QCParameters is absent unless the
        // checklist block below adds it.
        jsonParam.put("QCParameters", null);
        jsonParam.put("PODPath", form.getLocation());
        jsonParam.put("OldDeliveryUserOrUserId", AppUtils.getLoggedInUser(context).getOldUserId());

        jsonParam.put("isTempNDR",form.isRemote());
        jsonParam.put("IsAuthenticNDR",form.isDelivered());
        jsonParam.put("NDRCodeComments",form.getCity());

        // Geofence flags are sent only when isOvertime is true and a record was found; the
        // at-address feedback is sent only when the record says the device was outside.
        if(form.isOvertime() && trackingInfo != null){
            jsonParam.put("isInsideGeoFence", trackingInfo.isInsideGeofence());
            if(!trackingInfo.isInsideGeofence()){//the SR is outside geofence
                jsonParam.put("isAtDeliveryAddrBySR",trackingInfo.isSrGeofenceFeedback());
            }
        }else{
            jsonParam.put("isInsideGeoFence", false);
        }



        // The key is set only when getHubId is non-null: to getZone when that value equals
        // Razorpay without regard to case, otherwise to an empty string.
        if (form.getHubId() != null) {
            if (form.getHubId().equalsIgnoreCase("Razorpay")) {
                jsonParam.put("VirtualAccountID", form.getZone());
            } else {
                jsonParam.put("VirtualAccountID", "");
            }
        }

        // This block runs only for a page size of exactly 1000. It builds one checklist object per
        // location and then picks which key receives the list.
        if(form.getPageSize()==1000){
            JSONObject reverseQcParam = new JSONObject();
            JSONArray reverseQcArray = new JSONArray();
            for (int i = 0; i < form.getLocations().size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("Type", form.getLocations().get(i).getReference());
                obj.put("Value", form.getLocations().get(i).getLabel());
                obj.put("Descripton", form.getLocations().get(i).getRemoteId());
                obj.put("IsChecklistPass", form.getLocations().get(i).isSynced());
                obj.put("NewCheckListMasterId", form.getLocations().get(i).getPendingCount());
                obj.put("OldCheckListMasterId", form.getLocations().get(i).getTotalCount());
                obj.put("PostValue", form.getLocations().get(i).getSyncMessage());
                // Lable and Descripton both carry getRemoteId.
                obj.put("Lable", form.getLocations().get(i).getRemoteId());
                obj.put("OldReverseProductDetailsId", form.getLocations().get(i).getStatus());
                obj.put("IsMandatory", form.getLocations().get(i).isFailed());
                reverseQcArray.put(obj);
            }

            // If any item reports isComplete, the plain array goes under NonQCRVPTypeQCParam and
            // QCParameters stays absent. Otherwise the array is wrapped together with the
            // initiated and pass flags under QCParameters.
            if(hasAnyFlaggedItem(form.getLocations())){
                jsonParam.put("NonQCRVPTypeQCParam",reverseQcArray);
            }else{
                reverseQcParam.put("qcConfigurables", reverseQcArray);
                reverseQcParam.put("IsQcInitiated", form.isOnLeave());
                reverseQcParam.put("IsQcPass", form.isHalfDay());
                jsonParam.put("QCParameters", reverseQcParam);
                // When the check was initiated but not passed, fixed codes replace the ReasonCode
                // and DisputeStatusCode set earlier. Example: isOnLeave true, isHalfDay false and
                // no complete item lead to both replacements.
                if(form.isOnLeave() && !form.isHalfDay()){
                    jsonParam.put("ReasonCode", "XBU00503");
                    jsonParam.put("DisputeStatusCode", "XBU00519");

                }
            }

            jsonParam.put("Flyerbarcode", form.getSessionToken());
            jsonParam.put("DisputeComment", form.getAttendanceDate());
            jsonParam.put("isOfflineSubmit",form.isVerified());

            // These three puts overwrite the isTempNDR, IsAuthenticNDR and NDRCodeComments values
            // written before the block.
            jsonParam.put("isTempNDR",form.isFlagged());
            jsonParam.put("IsAuthenticNDR",form.isBreak());
            jsonParam.put("NDRCodeComments",form.getReason());
        }



        jsonParam.put("DeviceName", AppUtils.getDeviceManufacturer());
        jsonParam.put("DeviceModel", AppUtils.getDeviceModel());
        jsonParam.put("SoftwareVersion", AppUtils.getOsVersion());
        requestJson = jsonParam;
        // Logs the full request body once it is built.
        Log.i(TAG, "setParams: "+jsonParam);
    }

    /**
     * Posts what 1 for success or 2 for an error, with shipmentId in the bundle; when there is no
     * handler, nothing is sent.
     */
    public final void sendResultMessage(boolean isError) {

        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putString("shipmentUniqueId", shipmentId);
            Message message = handler.obtainMessage();
            if (isError) {
                message.what = 2;
            } else {
                message.what = 1;
            }
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /**
     * Returns true at the first item whose isComplete is true and false for an empty list; a null
     * list throws NullPointerException.
     */
    public boolean hasAnyFlaggedItem(ArrayList<QcModelSync> qcModelArrayList) {
        for (int i = 0; i < qcModelArrayList.size(); i++) {
            if(qcModelArrayList.get(i).isComplete()){
                return true;
            }
        }
        return false;
    }
}
