/*
 * Fetches with a GET the paper bag details and vehicle load figures for a connection schedule,
 * connection and stop point at the device's current hub. The results are posted to the caller's
 * Handler. All inputs travel in the URL, so setParams sets only an empty JSON body. Code 100 posts
 * what 120 with the bag and load values, code 101 posts what 130 with only the message, and other
 * codes post nothing.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;
import com.android.volley.Request;

public class ParentBagsRequest extends BaseRequest {
    public String TAG = ParentBagsRequest.class.getSimpleName();
    public final Handler handler;
    public int resultCode;
    public String returnMessage;

    public ParentBagsRequest(boolean toShowProgressBar, androidx.fragment.app.FragmentActivity context, Handler handler,
                             int connectionScheduleMasterId, int connectionId, int stopPointHubId) {
        // currentHubId is read from AppUtils.getHubDetails when the request is constructed. A hub
        // change after that does not alter this request's URL.
        super(true, toShowProgressBar, context, Request.Method.GET, getBaseUrl(context)
                + "getParentBagsByConnectionScheduleMasterId?connectionScheduleMasterId="
                + connectionScheduleMasterId + "&connectionId=" + connectionId + "&stopPointHubId="
                + stopPointHubId + "&currentHubId=" + AppUtils.getHubDetails(context).getHubId());
        this.handler = handler;
    }

    @Override
    public void onResponse(String responseObject) {
        super.onResponse(responseObject);
        Log.d(TAG, "onResponse: " + responseObject);

    }

    @Override
    public void parseResponse(String strResponce) throws JSONException {
        JSONObject jsonObject = new JSONObject(strResponce);
        resultCode = jsonObject.optInt("ResultCode");
        returnMessage = jsonObject.optString("ReturnMessage");

        if (resultCode == 100) {
            hasError = false;
            // optJSONObject returns null when ResponseData is missing or not an object. In that
            // case the next line throws NullPointerException.
            JSONObject responseData = jsonObject.optJSONObject("ResponseData");
            String bagNo = responseData.optString("paperbagno");
            String bagStatus = responseData.optString("paperstatus");
            String expireReason = responseData.optString("reason");
            // optDouble without a fallback gives NaN for a missing or non-numeric value, and that
            // NaN goes into the bundle as is.
            double vehicleCapacity = responseData.optDouble("vehileCapacity");
            double vehicleCurrentLoad =  responseData.optDouble("vehicleCurrentLoad");
            double vehicleAvlLoad =  responseData.optDouble("vehicleAvailableCapacity");

            Message message = handler.obtainMessage();
            Bundle b = message.getData();
            b.putString("retnMSg", returnMessage);
            b.putString("bagno", bagNo);
            b.putString("bagstatus", bagStatus);
            b.putString("reason", expireReason);
            b.putDouble("vehicle_capacity", vehicleCapacity);
            // The bundle keys differ from the JSON keys. Receivers read vehicle_capacity,
            // vehicle_avl_load and vehicle_curr_load.
            b.putDouble("vehicle_avl_load", vehicleAvlLoad);
            b.putDouble("vehicle_curr_load", vehicleCurrentLoad);
            message.what = 120;
            handler.sendMessage(message);
            AnalyticsLogger.logEvent("Network connection schedule paperless save success", "", "", context);
        } else if (resultCode == 101) {
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 130;
            handler.sendMessage(message);
        }

    }

    @Override
    public void setParams(Object o) {
        JSONObject json = new JSONObject();

        requestParams = json;
        Log.d(TAG, "setParams: " + requestParams);
    }
}
