/*
 * Fetches bag counts and load figures for one trip stop with a GET request whose query string is
 * built once in the constructor from a VehicleModel and the current hub. parseResponse reads the
 * figures from the top level of the reply and, on ResultCode 100, sends them as what 100. Any
 * other code throws with ReturnMessage.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;

public class TripBagsCount extends BaseRequest {

    public static final String TAG = "p";
    public final Handler handler;


    public TripBagsCount(boolean toUseGson, androidx.fragment.app.FragmentActivity context, Handler handler, VehicleModel vehicleModel) {
        // Values are joined without URL encoding; with ConnectionId 12, master id 34, stop 5 and
        // hub 7 the path ends in
        // getTripBagsCount?ConnectionId=12&ConnectionScheduleMasterId=34&StopPointHubId=5&CurrentHubId=7.
        super(true, toUseGson, context, Request.Method.GET, BaseRequest.getBaseUrl(context) +
                "getTripBagsCount?ConnectionId=" + vehicleModel.getConnectionId() + "&ConnectionScheduleMasterId=" + vehicleModel.getConScheduleMasterId()
                + "&StopPointHubId=" + vehicleModel.getStopPointId()+"&CurrentHubId="+ AppUtils.getHubDetails(context).getHubId());
        this.handler = handler;

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);

    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        int resultCode = jsonObject.optInt("ResultCode");
        String returnMessage = jsonObject.optString("ReturnMessage");
        // These are read before the code check from the top level, not from ResponseData; missing
        // counts read as 0 and missing loads as NaN.
        int PendingBagsCount = jsonObject.optInt("PendingBagsCount");
        int ScheduledBagsCount = jsonObject.optInt("ScheduledBagsCount");
        double VehileCapacity = jsonObject.optDouble("VehileCapacity");
        double CurrentLoad = jsonObject.optDouble("CurrentLoad");
        double AvailableCapacity = jsonObject.optDouble("AvailableCapacity");
        if (resultCode == 100) {
            hasError = false;
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            // ScheduledBagsCount is sent under the key scanoutcount.
            bundle.putInt("scanoutcount", ScheduledBagsCount);
            bundle.putInt("pending_bag_count",PendingBagsCount);
            bundle.putDouble("capacity",VehileCapacity);
            bundle.putDouble("current_load",CurrentLoad);
            bundle.putDouble("available_capacity",AvailableCapacity);
            msg.what = 100;
            handler.sendMessage(msg);
        } else {
            hasError = true;
            throw new Exception(returnMessage);
        }

    }

    @Override
    public void setParams(Object object) {
        // The inputs already travel in the URL, so the body is an empty object.
        this.params = new JSONObject();
    }
}
