/*
 * Looks up the destination hub for a shipment id. setParams builds the body with the stored user
 * name and hub id. parseResponse checks ResultCode and keeps the hub and group names in fields.
 * onResponse posts them as what 10 once super.onResponse returns with failed unset. A code other
 * than "100" posts what 20 and throws the server message.
 */
package app.network.routing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.network.ApiRequest;
import app.ui2.AppPreferences;

import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;

public class DestinationLookup extends ApiRequest {

    public static final String endpointSuffix = ApiUrls.getShipmentHubDestinationPath();
    public static final String TAG = DestinationLookup.class.getSimpleName();
    public final Handler  handler;
    /**
     * Kept as text, so the check compares with "100"; optString turns a numeric 100 in the reply
     * into "100" as well.
     */
    public        String  resultCode;
    public        String  returnMessage;
    public        String  destinationHubName;
    public        String  destinationHubGroupName;

    public DestinationLookup(boolean showProgress, FragmentActivity context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpointSuffix);

        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        if (!failed) {
            Message message = handler.obtainMessage();
            message.what = 10;

            Bundle data = message.getData();
            // Handlers must read these exact key strings to get the hub and group names.
            data.putString("destiantionname", destinationHubName);
            data.putString("destinatiomgroupname", destinationHubGroupName);
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        resultCode = jsonObject.optString("ResultCode");
        returnMessage = jsonObject.optString("ReturnMessage");
        if (!resultCode.equals("100")) {
            failed = true;
            // What 20 goes out before the throw, so the handler hears of a failed lookup.
            handler.sendEmptyMessage(20);
            throw new Exception(returnMessage);
        } else {
            failed = false;
            destinationHubName = jsonObject.optString("DestinationHubName");
            destinationHubGroupName = jsonObject.optString("DestinationHubGroupName");
        }
    }

    @Override
    public void setParams(Object awb) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("XBkey", ApiUrls.getApiKey());
        jsonObject.put("ShippingID", (String) awb);
        jsonObject.put("UserName", AppPreferences.getInstance(context).getUsername());
        jsonObject.put("CurrentHubID", AppPreferences.getInstance(context).getHubId());
        // InScanFromDevice is a fixed value on every call.
        jsonObject.put("InScanFromDevice", "PFTA");
        params = jsonObject;
        // Log a copy without the API key
        JSONObject loggedParams = new JSONObject(jsonObject.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);

    }
}
