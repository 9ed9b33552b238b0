/*
 * Fetches the count and total weight of bags scheduled on a trip and posts them to the caller's
 * Handler. The trip is identified by the vehicle's connection schedule, current hub and
 * connection. All reporting happens in parseResponse: code 100 sends what 10 with the count and
 * weight. Every other code sends an empty what 20 and then throws with the server's message.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import org.json.JSONObject;

import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;

public class ScheduleBagCountRequest extends BaseRequest {
    public static final String TAG = "a";
    public final Handler handler;
    /**
     * The URL has already been built from this model in the constructor, so later changes to the
     * model do not reach the request.
     */
    public VehicleModel vehicleModel;
    public int scanOutCount;
    public double bagWeight;

    public ScheduleBagCountRequest(boolean toShowProgressBar, androidx.fragment.app.FragmentActivity context, Handler handler,  VehicleModel vehicleModel) {
        super(true, toShowProgressBar, context, Request.Method.GET, getBaseUrl(context)
                + "getSchedulebagsForTrip?connectionschedulemasterid=" + vehicleModel.getConnectionScheduleMasterId() + "&currenthubid=" + vehicleModel.getCurrentHubId() + "&connectionid=" + vehicleModel.getConnectionId());
        this.handler = handler;
        this.vehicleModel = vehicleModel;
    }

    @Override
    public void onResponse(String responseObject) {

        super.onResponse(responseObject);
        Log.d(TAG, "onResponse: " + responseObject);

    }

    @Override
    public void parseResponse(String strResponce) throws Exception {
        JSONObject jsonObject = new JSONObject(strResponce);
        int retnCode = jsonObject.optInt("ResultCode");
        String retnMsg = jsonObject.optString("ReturnMessage");

        if (retnCode == 100) {
            hasError = false;
            JSONObject responseDataObj = jsonObject.getJSONObject("ResponseData");
            scanOutCount = responseDataObj.optInt("count");
            // weight arrives as a string and is parsed here. A missing or non-numeric weight makes
            // parseDouble throw NumberFormatException before any message is sent, while a missing
            // count simply becomes 0.
            bagWeight = Double.parseDouble(responseDataObj.optString("weight"));

            System.out.println("cccccccccccccccccccccccccccccccc   "+responseDataObj.optInt("count") +"?????????  "+responseDataObj.optInt("weight"));

            Message message = handler.obtainMessage();
            Bundle bundle = message.getData();
            bundle.putInt("scanoutcount", scanOutCount);
            bundle.putDouble("weight",bagWeight);
            message.what = 10;
            handler.sendMessage(message);
            AnalyticsLogger.logEvent("Network connection schedule scan out bag count","","",context);

        } else {
            hasError = true;
            // The empty message is posted before the throw, so the handler learns of the failure
            // even though the exception ends the parse.
            handler.sendEmptyMessage(20);
            AnalyticsLogger.logEvent("Network connection schedule_scan out bag count data no found","","",context);
            throw new Exception(retnMsg);
        }


    }

    @Override
    public void setParams(Object strParams) {
        requestParams = new JSONObject();
    }
}
