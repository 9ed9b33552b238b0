/*
 * Sends a POST to processAutoBagOutShipment built from a ShippmentSearchModel, plus hub and user
 * details read from the context. parseResponse decides the outcome from ResultCode. On 100 it
 * posts message 6 with the server's text to the caller's handler. Any other code sets hasError,
 * logs a failure event and throws an Exception carrying the server's message. onResponse and
 * onError only add logging to BaseRequest's handling.
 */
package app.veldafen.bagout.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.bagout.models.ShippmentSearchModel;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;

import org.json.JSONException;
import org.json.JSONObject;

public  class AutoBagOutTask  extends BaseRequest
{
    private static final String TAG = AutoBagOutTask.class.getSimpleName();
    private final Handler responseHandler;

    public AutoBagOutTask(boolean isServerCall, androidx.fragment.app.FragmentActivity activity, Handler responseHandler) {
        super(true, isServerCall, activity, Request.Method.POST, getBaseUrl(activity)+"processAutoBagOutShipment");
        this.responseHandler = responseHandler;
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        Log.d(TAG, "OnError" + error);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String result) throws Exception
    {
        JSONObject response = new JSONObject(result);
        int resultCode = response.optInt("ResultCode");
        String returnMessage = response.optString("ReturnMessage");

        // 100 is the only code treated as success; every other value, including a missing
        // ResultCode read as 0, takes the failure branch.
        if(resultCode == 100){
            hasError = false;

            // obtainMessage takes a pooled Message already targeted at responseHandler.
            Message msg = responseHandler.obtainMessage();
            msg.what = 6;
            Bundle data = msg.getData();
            data.putString("retnMSg",returnMessage);
            msg.setData(data);
            responseHandler.sendMessage(msg);
           AnalyticsLogger.logEvent("Auto Bag Out Networking Auto Bag Out Success", "", "", context);
        }
        else {
            hasError = true;
            AnalyticsLogger.logEvent("Auto Bag Out Networking Auto Bag Out Fail", "", "", context);
            // The server's ReturnMessage becomes the exception text, so a blank message gives an
            // exception with empty text.
            throw  new Exception(returnMessage);

        }
    }
    @Override
    public void buildParams(Object params) throws JSONException {

        JSONObject json = new JSONObject();
        // params must be a ShippmentSearchModel, or the cast throws ClassCastException before any
        // field is written.
        ShippmentSearchModel shippmentObj = (ShippmentSearchModel)params;
        json.put("ParentBagNo", shippmentObj.getBagNo());
        json.put("ProcessLocationName", AppUtils.getHubDetails(context).getHubName());
        json.put("StatusMarkedFrom", "UA");
         json.put("LastModifiedBy", AnalyticsLogger.getLoggedInUser(context).getUserId());
        // HubID is sent as a string, while ParentBagNo keeps whatever type getBagNo returns.
        json.put("HubID", String.valueOf(AppUtils.getHubDetails(context).getHubId()));
        requestBody = json;
        Log.d(TAG, "setParams: " + json.toString());
    }



}
