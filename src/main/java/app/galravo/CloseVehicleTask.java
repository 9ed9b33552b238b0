/*
 * Sends a POST to the closeVehicle endpoint and turns the reply into a Handler message. setParams
 * builds the JSON body from an InScanModel, the logged-in user and the stored hub id, and it keeps
 * the request's close flag in isFromLoadBags. parseResponse later reads that flag back, so the
 * same instance must handle both calls. Each accepted result code maps to its own message what
 * value; any other code marks the request failed and throws with the server's message.
 */
package app.galravo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AppPreferences;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.galraVo.models.InScanModel;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseVehicleTask extends BaseRequest {

    public static final String TAG = "g";
    public final Handler handler;
    public String message;
    /**
     * Copied from the request's isClose() in setParams; it stays false if parseResponse runs on an
     * instance whose setParams was never called.
     */
    public boolean isFromLoadBags;

    public CloseVehicleTask(boolean isFingerPrintSet, FragmentActivity activityContext, Handler handler) {
        super(true, isFingerPrintSet, activityContext, Request.Method.POST, BaseRequest.getBaseUrl(activityContext) + "closeVehicle");
        this.handler = handler;
    }

    @Override
    public void setParams(Object request) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The cast throws ClassCastException for any request object that is not an InScanModel.
        InScanModel model = (InScanModel) request;
        jsonObject.put("ConnectionScheduleMasterID", model.getConnScheduleMasterId());
        isFromLoadBags = model.isClose();
        jsonObject.put("IsClose", isFromLoadBags);
        jsonObject.put("IsConfirm", model.isConfirm());
        jsonObject.put("VehicleSealNo", model.getVehicleSealNo());
        jsonObject.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUsername());
        jsonObject.put("CurrentHubId", AppPreferences.getInstance(context).getHubId());
        this.params = jsonObject;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        int resultCode = jsonObject.optInt("ResultCode");
        message = jsonObject.optString("ReturnMessage");
        // Result codes map one to one onto message what values: 100 gives 200, 101 gives 210, 105
        // gives 220 and 109 gives 250. Every message carries the server text under retnMSg, and
        // only 200 also carries is_from_load_bags.
        if (resultCode == 100) {
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);
            bundle.putBoolean("is_from_load_bags", isFromLoadBags);
            msg.what = 200;
            handler.sendMessage(msg);
        } else if (resultCode == 101) {
            Message msg = handler.obtainMessage();
            msg.getData().putString("retnMSg", message);
            msg.what = 210;
            handler.sendMessage(msg);
        }else if(resultCode == 105){
            Message msg = handler.obtainMessage();
            msg.getData().putString("retnMSg", message);
            msg.what = 220;
            handler.sendMessage(msg);
        } else if(resultCode == 109){
            Message msg = handler.obtainMessage();
            msg.getData().putString("retnMSg", message);
            msg.what = 250;
            handler.sendMessage(msg);
        }

        else {
            // optInt yields 0 when ResultCode is missing or not numeric, so such a reply also ends
            // up here; this path sends nothing to the handler.
            hasError = true;
            throw new Exception(message);
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);

    }
}
