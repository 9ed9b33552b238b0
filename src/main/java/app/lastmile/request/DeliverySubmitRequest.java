/*
 * Submits the outcome of one delivery to the runsheet POD endpoint, writes success or failure into
 * the local shipment table, and reports the result to a Handler. setParams must run first: it
 * unpacks a ShipmentItem into its task, geofence record and delivery model, fills requestJson, and
 * stores the shipment ids that the result paths read later. Both the network-error path and
 * parseResponse call ShipmentTaskModel.updateSyncStatus and then sendResultMessage, with the same
 * error flag in each call.
 */
package app.lastmile.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.helpers.AppUtils;
import app.delivery.geofence.GeofenceRecord;
import app.model2.ShipmentItem;
import app.network.BaseJsonNetworking;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliverySubmitRequest extends BaseJsonNetworking {
    public static final String TAG = "j";

    /**
     * Set in setParams; both result paths use it to update the matching local row.
     */
    public String shipmentId;
    public Handler handler;
    /**
     * Holds the same value as shipmentId, and this is the field placed in the result bundle.
     */
    public String uniqueShipmentId;
    public DeliverySubmitRequest(boolean showDialog, Context context, Handler handler) {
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
        // Each submit also supplies the token and the API version as string parameters.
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
        int code = jsonObject.optInt("code");
        String message = jsonObject.optString("message");
        // Only code 200 counts as success; a missing or non-numeric code reads as 0 through optInt
        // and is treated as an error.
        boolean isError = code != 200;
        //update the database with the sync status
        ShipmentTaskModel.updateSyncStatus(context,shipmentId,isError);
        Log.i(TAG, "parseJsonAndInsert: " + code + "  " + message);
        sendResultMessage(code != 200);
    }

    @Override
    public void setParams(Object params) throws JSONException {

        // params must be a ShipmentItem. Its task and delivery model are used without null checks,
        // but the tracking info may be null.
        ShipmentItem shipmentItem = (ShipmentItem) params;
        ShipmentTaskModel u = shipmentItem.getShipmentTask();
        GeofenceRecord trackingInfo = shipmentItem.getTrackingInfo();
        DeliveryModel deliveryModel = shipmentItem.getDeliveryModel();
        shipmentId = u.getUniqueShipmentId();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("ShippingId", u.getUniqueShipmentId());
        uniqueShipmentId = u.getUniqueShipmentId();
        // Status and ShipmentStatus carry the same value, written from opposite tests of
        // isDelivered.
        jsonParam.put("Status", deliveryModel.isDelivered() ?"Delivered":"Undelivered");
        jsonParam.put("ShipmentStatus", !deliveryModel.isDelivered() ?"Undelivered":"Delivered");
        jsonParam.put("UserProcess", deliveryModel.getReason());
        jsonParam.put("ProcessCode", u.getUniqueCode());
        // ClientID, CurrentHubID and BelbeViaId are parsed from strings to ints; a null or
        // non-numeric value throws NumberFormatException, and then no body is built.
        jsonParam.put("ClientID", Integer.parseInt(u.getClientId()));
        jsonParam.put("CurrentHubID", Integer.parseInt(AppUtils.getLoggedInUser(context).getHubId()));
        jsonParam.put("CallLogDuration",u.getCallDuration());
        jsonParam.put("CallLogTime",u.getCallLogTime());
        // The geofence flag is sent only when the task has geofencing on and a tracking record
        // exists. The at-address feedback is added only when that record says the device was
        // outside. Otherwise isInsideGeoFence is false and isAtDeliveryAddrBySR is left out.
        if(u.isGeofencingEnable() && trackingInfo != null){
            jsonParam.put("isInsideGeoFence", trackingInfo.isInsideGeofence());
            if(!trackingInfo.isInsideGeofence()){//the SR is outside geofence
                jsonParam.put("isAtDeliveryAddrBySR",trackingInfo.isSrGeofenceFeedback());
            }
        }else{
            jsonParam.put("isInsideGeoFence", false);
        }




        // DeliveryDateTime and DeviceCapturedDate both take the device clock at the moment the
        // body is built, not the moment the delivery was marked.
        jsonParam.put("DeliveryDateTime", AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
        int type;
        String subType;
        // Payment fields are filled only for a delivered cash-on-delivery shipment; in every other
        // case both are empty strings. Example: the mode Wallet maps to type 1, which writes
        // EPaymentType Wallet and its fixed provider name.
        if(deliveryModel.isDelivered() && u.isCod()){
            // The string switch matches mode names exactly and is case-sensitive. A null mode
            // throws NullPointerException here, and any unknown name becomes type -1, which sends
            // empty payment fields.
            switch (deliveryModel.getModeOfPayment()){
                case "Card":
                    type =0;
                    break;
                case "Wallet":
                    type =1;
                    break;
                case "LannoNex":
                    type =2;
                    break;
                case "Razorpay":
                    type =3;
                    break;
                case "Hybrid":
                    type =4;
                    break;
                default:
                    type = -1;
                    break;
            }
            switch (type){
                case 0:
                    jsonParam.put("EPaymentType", "Card");
                    jsonParam.put("EPaymentName", "Mosambee");
                    break;
                case 1:
                    jsonParam.put("EPaymentType", "Wallet");
                    jsonParam.put("EPaymentName", "PayTM");
                    break;
                case 2:
                    jsonParam.put("EPaymentType", "Lannonex");
                    jsonParam.put("EPaymentName", "Lannonex");
                    break;
                case 3:
                    jsonParam.put("EPaymentType", "Razorpay");
                    jsonParam.put("EPaymentName", "Razorpay");
                    break;
                case 4:
                    // For Hybrid, the provider name comes from the delivery model's sub-type
                    // instead of a fixed value.
                    subType = deliveryModel.getSubTypePayment();
                    jsonParam.put("EPaymentType", "Hybrid");
                    jsonParam.put("EPaymentName", subType);
                    break;
                default:
                    jsonParam.put("EPaymentType", "");
                    jsonParam.put("EPaymentName", "");
                    break;
            }

        }else{
            jsonParam.put("EPaymentType", "");
            jsonParam.put("EPaymentName", "");
        }
        jsonParam.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUserId());
        jsonParam.put("ReasonCode", u.getUniqueCode());
        jsonParam.put("IsSecurityCodeWrongAttempt", u.isWrongOtpSubmit());
        jsonParam.put("StatusMarkedFrom", "UA");
        jsonParam.put("Latitude", u.getSubmitLatitude());
        jsonParam.put("Longitude", u.getSubmitLongitude());
        jsonParam.put("submitDistance", u.getSubmitDistance());
        jsonParam.put("DeliveryUserID", AppUtils.getLoggedInUser(context).getUserId());
        jsonParam.put("BelbeViaId", Integer.parseInt(u.getBelbeviaId()));
        jsonParam.put("DeviceID", AppUtils.getDeviceImei(context));
        jsonParam.put("DeviceCapturedDate", AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
        jsonParam.put("DeliveryUserName", AppUtils.getLoggedInUser(context).getFirstName() + " " + AppUtils.getLoggedInUser(context).getLastName());
        jsonParam.put("ReceiverName", deliveryModel.getReceiverName());
        // A delivered shipment reports the dispute code for who received it; an undelivered one
        // reports the task's sub-status.
        jsonParam.put("DisputeStatusCode", deliveryModel.isDelivered() ? deliveryModel.getDeliveredToDisputeCode() : u.getSubStatus());
        jsonParam.put("DisputeComment", deliveryModel.getDeliveredTo());
        jsonParam.put("RelationshipWithConsignee", deliveryModel.getRelationship());
        jsonParam.put("IDProof", deliveryModel.getPhotoIdType());
        jsonParam.put("IDProofNumber", deliveryModel.getPhotoIdProof());
        jsonParam.put("ReceiverMobileNo", deliveryModel.getReceiverMobileNumber());
        jsonParam.put("ShipmentType", u.getTypeText());
        Log.i(TAG, "getTypeText: " + u.getTypeText());
        Log.i(TAG, "getType(): " + u.getShipmentType());
        Log.i(TAG, "getTypeId(): " + u.getTypeId());
        // JSONObject.put replaces the earlier ShipmentType, so the body carries getShipmentType
        // and not getTypeText. The three logs above print all three candidate values.
        jsonParam.put("ShipmentType", u.getShipmentType());
        jsonParam.put("IsPODMarkOnAlternetAddress", deliveryModel.isDelAltAddr());
        // Amount is sent as a string form of the COD cash value.
        jsonParam.put("Amount", String.valueOf(u.getCodCash()));
        jsonParam.put("IsOpenDelivery", deliveryModel.isOpnDel());
        jsonParam.put("IsCustomerSigned", deliveryModel.isPodTakenForOd());
        jsonParam.put("ReAttemptDate", deliveryModel.getFutureAppointmentDate());
        jsonParam.put("PODPath", shipmentItem.getNote());
        jsonParam.put("OldDeliveryUserOrUserId", AppUtils.getLoggedInUser(context).getOldUserId());
        jsonParam.put("isTempNDR",deliveryModel.isTemporaryOtp());
        jsonParam.put("IsAuthenticNDR",deliveryModel.isAuthenticNdr());
        jsonParam.put("NDRCodeComments",deliveryModel.getNdrCodeComments());

        // VirtualAccountID is set only when a payment mode exists. It holds the transaction id
        // when the mode is Razorpay, compared without case here unlike the switch above, and an
        // empty string for any other mode. With a null mode the key is left out.
        if (deliveryModel.getModeOfPayment() != null) {
            if (deliveryModel.getModeOfPayment().equalsIgnoreCase("Razorpay")) {
                jsonParam.put("VirtualAccountID", deliveryModel.getRazorpayTransactionId());
            } else {
                jsonParam.put("VirtualAccountID", "");
            }
        }

        jsonParam.put("CashAmount", deliveryModel.getCashAmount());
        jsonParam.put("DigitalAmount", deliveryModel.getDigitalAmount());
        jsonParam.put("BelnonorCallBypassedComment",deliveryModel.getBelnonorCallBypassedComment());
        // Tells the server whether the task was submitted while offline.
        jsonParam.put("isOfflineSubmit",u.isSubmitOffline());
        jsonParam.put("DeviceName", AppUtils.getDeviceManufacturer());
        jsonParam.put("DeviceModel", AppUtils.getDeviceModel());
        jsonParam.put("SoftwareVersion", AppUtils.getOsVersion());
        requestJson = jsonParam;
    }

    /**
     * Posts what 1 for success or 2 for an error, with uniqueShipmentId in the bundle; when there
     * is no handler, nothing is sent. The method is final, so subclasses cannot change how results
     * are reported.
     */
    public final void sendResultMessage(boolean isError) {

        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putString("shipmentUniqueId", uniqueShipmentId);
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
}
