/*
 * Asks the server to cancel the current connection schedule for a trip. setParams fills the body
 * from a NewLHCOModel plus the logged-in hub and user. parseResponse posts the server message
 * under "retnMSg" as what 90 when ResultCode is 100; otherwise it sets failed and throws that
 * message. Unlike the ApiRequest classes, it extends BaseRequest, sends its own authorization
 * header and puts no XBkey in the body.
 */
package app.network.vehicle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import androidx.fragment.app.FragmentActivity;

public class CancelScheduleRequest extends BaseRequest {
    public final Handler handler;
    public String TAG = CancelScheduleRequest.class.getSimpleName();
    public int resultCode;
    public String returnMessage;

    public CancelScheduleRequest(boolean showProgress, FragmentActivity context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) + "cancelCurrentSchedule");
        this.handler = handler;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is returned, so only this authorization header is sent and none from the
        // superclass method.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authorization", "authkey " + "YOUR_AUTH_KEY");
        return headers;
    }

    @Override
    public void onResponse(String response) {
        // Only logs here; the handler is notified from parseResponse itself.
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        resultCode = jsonObject.optInt("ResultCode");
        returnMessage = jsonObject.optString("ReturnMessage");
        // ResultCode is read as an int; optInt gives 0 when it is missing or not numeric, which
        // takes the failure path.
        if (resultCode != 100) {
            failed = true;
            throw new Exception(returnMessage);
        } else {
            failed = false;
            Message message = handler.obtainMessage();
            message.what = 90;
            Bundle data = message.getData();
            data.putString("retnMSg", returnMessage);
            message.setData(data);
            handler.sendMessage(message);
        }
    }

    @Override
    public void setParams(Object modelObject) throws JSONException {

        JSONObject loadPlan = new JSONObject();
        NewLHCOModel newLHCOModel = (NewLHCOModel) modelObject;

        // The process location id and name come from the logged-in hub, not from the model.
        loadPlan.put("ProcessLocation", AppUtils.getHubDetails(context).getHubId());
        loadPlan.put("ProcessLocationName", AppUtils.getHubDetails(context).getHubName());

        loadPlan.put("TripId", newLHCOModel.getTripNo());
        loadPlan.put("CloseKm", newLHCOModel.getCloseKm());
        // LastModifiedBy is the logged-in user's name, not a value from the model.
        loadPlan.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUsername());
        loadPlan.put("ConnectionScheduleMasterId", newLHCOModel.getScheduleMasterId());
        this.params = loadPlan;
        Log.d(TAG, "setParams: " + loadPlan);

    }
}
