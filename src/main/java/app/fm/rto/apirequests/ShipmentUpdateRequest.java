/*
 * Reports a pickup as done to the shipmentupdates endpoint. setParams builds a fixed-shape JSON
 * body from a PickupDetails, the logged-in user and the current time. As it goes, it stores
 * latitude, longitude, deliveryUserId and shippingId in fields, so these hold the last body's
 * values. parseResponse follows the same Handler contract as the heavies check: what=10 with
 * "successMessage" for ReturnCode 100, what=20 with "errorMessage" otherwise, and no message when
 * the reply is not JSON.
 */
package app.fm.rto.apirequests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.R;

import com.android.volley.Request;
import com.android.volley.Response;

import app.attendance.api.AppConfig;
import app.fm.rto.scanlists.PickupDetails;
import app.helpers.AppUtils;
import app.network.BaseApiRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipmentUpdateRequest extends BaseApiRequest implements Response.Listener<String> {

    public final Handler handler;
    public String deliveryUserId;
    public String shippingId;
    public double latitude;
    public double longitude;
    public static final String logTag = "c";

    public ShipmentUpdateRequest(boolean isCancelled, Context context, Handler handler) {
        super(isCancelled, context, Request.Method.POST,getBaseUrl(context)+ "shipmentupdates", true);
        this.handler = handler;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        if (AppConfig.useAlternateToken) {
            headers.put("token", "YOUR_ALT_API_TOKEN");
        } else {
            headers.put("token", "YOUR_API_TOKEN");
        }
        headers.put("versionnumber", "v1");
        // Logs fixed text, not the header values.
        Log.d("tokenApi", "parseJsonAndInsert");

        return headers;
    }

    @Override
    public void onResponse(String errorMessage) {
        super.onResponse(errorMessage);
    }

    @Override
    public void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing ReturnCode reads as 0 and is reported to the handler as an error.
            int resultCode = jsonObject.optInt("ReturnCode");
            Message msg;
            Bundle bundle;

            if (resultCode == 100) {
                bundle = new Bundle();
                bundle.putString("successMessage", jsonObject.optString("ReturnMessage"));
                msg = handler.obtainMessage();
               msg.what = 10;
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else {
                bundle = new Bundle();
                bundle.putString("errorMessage", jsonObject.optString("ReturnMessage"));
                msg = handler.obtainMessage();

                msg.what = 20;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setParams(Object obj) throws JSONException {
        // obj must be a PickupDetails; any other type throws ClassCastException.
        PickupDetails pickupDetails = (PickupDetails)obj;
        JSONObject jsonObject = new JSONObject();

        latitude=pickupDetails.getLatitude();
        longitude=pickupDetails.getLongitude();

        jsonObject.put("ClientID",pickupDetails.getClientId());

        jsonObject.put("PickupID", pickupDetails.getPickupId());
        jsonObject.put("Latitude", latitude);
        jsonObject.put("Longitude", longitude);
        jsonObject.put("IsExcessAllowed", pickupDetails.isExcessAllowed());
        jsonObject.put("IsManifestInscanAvailable", pickupDetails.isManifestInscanAvailable());
        // True only when the mark section exactly equals the localized manual string.
        // PickupDetails starts markSection as "", so this reads false until it is set, and a null
        // section throws NullPointerException.
        jsonObject.put("IsManualInScan", pickupDetails.getMarkSection().equals(context.getString(R.string.manual_string)));
        // The assignment inside put also stores the user id in the field, which the next line
        // reuses as LastModifiedBy.
        jsonObject.put("DeliveryUserID", deliveryUserId= AppUtils.getLoggedInUser(context).getUserId());
        jsonObject.put("LastModifiedBy", deliveryUserId);
        // The timestamp is taken when setParams runs, not when the request is sent.
        jsonObject.put("LastModifedDate", AppUtils.formatDateDashed(new Date(System.currentTimeMillis())));
        jsonObject.put("OldDeliveryUserID", AppUtils.getLoggedInUser(context).getOldDeliveryUserId());
        jsonObject.put("CurrentHubID", AppUtils.getLoggedInUser(context).getHubId());
        jsonObject.put("ShippingID", shippingId=pickupDetails.getShippingId());
        // The status, process, reason and source values from here on are constants, so every body
        // from this class describes the same pickup-done update. Only the ids, coordinates, flags
        // and mark section vary.
        jsonObject.put("Status","Pending");
        jsonObject.put("UserProcess", "Pick up done");
        jsonObject.put("ShipmentStatus", "PickupDone");
        jsonObject.put("ProcessCode", "P032");
        jsonObject.put("ReasonCode", "XBU00079");
        jsonObject.put("Comments","");
        jsonObject.put("IsSecurityCodeWrongAttempt","");
        jsonObject.put("StatusMarkedFrom", "ua");
        jsonObject.put("MarkSection",pickupDetails.getMarkSection());
        jsonObject.put("DeviceCapturedDate", "");
        jsonObject.put("IsRescanForPickDone", false);
        jsonObject.put("IsTempInScanAllowed", false);
        params = jsonObject;
        // Logs the whole request body under logTag.
        Log.i(logTag, "setParams: "+jsonObject);

    }
}
