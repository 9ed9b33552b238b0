/*
 * Reports a bag tally by POSTing the bag number, bag type, user and hub to
 * pushShortageShipmentsToSQS. parseResponse treats ResultCode 100 as success and posts message 2
 * carrying the server's message under returnMessageKey. Any other code logs a failure event and
 * throws an Exception whose text is the server's message. onResponse and onError only add logging
 * to BaseRequest's handling.
 */
package app.veldafen.bagout.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.bagout.models.BagOutTallyModel;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;

import org.json.JSONException;
import org.json.JSONObject;

public  class BagTallyTask  extends BaseRequest
{
    private static final String TAG = BagTallyTask.class.getSimpleName();
    private final Handler responseHandler;
    /**
     * Bundle key for the success message; the handler must read the reply text with the same key.
     */
    public static String returnMessageKey = "Return_message";

    public BagTallyTask(boolean isServerCall, androidx.fragment.app.FragmentActivity activity, Handler responseHandler) {
        super(true, isServerCall, activity, Request.Method.POST, getBaseUrl(activity)+"pushShortageShipmentsToSQS");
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
        System.out.println("resultcode" + resultCode);
        String returnMessage = response.optString("ReturnMessage");

        if(resultCode == 100){
            hasError = false;
            // A new Message is built here instead of obtainMessage; sendMessage sets its target to
            // responseHandler.
            Message message = new Message();
            Bundle b = new Bundle();
            b.putString(returnMessageKey, returnMessage);
            message.setData(b);
            message.what = 2;
            responseHandler.sendMessage(message);
            AnalyticsLogger.logEvent("Bag Out Tally Networking Bag Tally Success", "", "", context);
        }
        else {
            hasError = true;
            AnalyticsLogger.logEvent("Bag Out Tally Networking Bag Tally Fail", "", "", context);
            // A missing ResultCode reads as 0 and also ends up here, with an empty message if
            // ReturnMessage is absent too.
            throw  new Exception(returnMessage);
        }
    }
    @Override
    public void buildParams(Object params) throws JSONException {

        JSONObject json = new JSONObject();
        BagOutTallyModel bagOutObj = (BagOutTallyModel)params;
        json.put("ParentBagNo", bagOutObj.getBagNo());
        json.put("LastModifiedBy", AnalyticsLogger.getLoggedInUser(context).getUserId());
        json.put("BagType", bagOutObj.getBagType());
        json.put("ProcessLocationName", AppUtils.getHubDetails(context).getHubName());
        // The hub id goes out as ProcessLocation here, not as HubID, and is sent as a string.
        json.put("ProcessLocation", String.valueOf(AppUtils.getHubDetails(context).getHubId()));
        requestBody = json;
        Log.d(TAG, "setParams: " + json.toString());
    }




}
