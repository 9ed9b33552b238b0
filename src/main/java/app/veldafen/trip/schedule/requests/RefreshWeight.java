/*
 * Re-reads the vehicle capacity figures by posting to the same generatePaperLessWorkBagNo endpoint
 * that PaperlessBagSave uses, with a smaller body that has no stop hub name or manual entry flag.
 * parseResponse treats only ResultCode 105 as a usable reply and forwards the vehicle capacity,
 * available load and current load under what 90. Every other code, 100 included, throws with the
 * server's ReturnMessage.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.PaperworkModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AppPreferences;

public class RefreshWeight extends BaseRequest {

    public final Handler handler;
    public String TAG = RefreshWeight.class.getSimpleName();
    /**
     * Last parsed ResultCode and ReturnMessage, set before the branch so they are readable even
     * when parseResponse throws.
     */
    public int resultCode;
    public String returnMessage;


    public RefreshWeight(boolean toUseGson, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, toUseGson, context, Request.Method.POST, BaseRequest.getBaseUrl(context) + "generatePaperLessWorkBagNo");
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
        resultCode = jsonObject.optInt("ResultCode");
        returnMessage = jsonObject.optString("ReturnMessage");
        // In this class code 105 is the only branch that sends a message; it still sets hasError,
        // so the figures reach the caller only through the handler.
        if (resultCode == 105) {
            hasError = true;
            // ResponseData must be an object, since a missing one gives null and the next read
            // throws; missing numbers inside it become NaN.
            JSONObject object = jsonObject.optJSONObject("ResponseData");
            String bagNo = object.optString("paperbagno");
            String paperBagStatus = object.optString("paperstatus");
            boolean isPaperReq = object.optBoolean("ispaperrequired");
            String reason = object.optString("reason");
            double capacity = object.optDouble("vehileCapacity");
            double currLoad = object.optDouble("vehicleCurrentLoad");
            double avlLoad = object.optDouble("vehicleAvailableCapacity");
            Message msg = handler.obtainMessage();
            // The bundle keys vehicle_capacity, vehicle_avl_load and vehicle_curr_load are the
            // same ones PaperlessBagSave uses for these figures.
            Bundle bundle = msg.getData();
            bundle.putDouble("vehicle_capacity", capacity);
            bundle.putDouble("vehicle_avl_load", avlLoad);
            bundle.putDouble("vehicle_curr_load", currLoad);
            msg.what = 90;
            handler.sendMessage(msg);
            AppUtils.trackEvent("Network connection schedule refresh weight success", "", "", context);

        } else {
            hasError = true;
            AppUtils.trackEvent("Network connection schedule refresh weight fail", "", "", context);
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The argument must be a PaperworkModel; any other type throws ClassCastException.
        PaperworkModel paperworkModel = (PaperworkModel) object;
        jsonObject.put("paperBagNo", paperworkModel.getBagNo());
        jsonObject.put("stopPointHubId", paperworkModel.getTouchPointHubId());
        jsonObject.put("isParentBag", true);
        jsonObject.put("connectionScheduleMasterId", paperworkModel.getConnectionScheduleMasterId());
        jsonObject.put("connectionId", paperworkModel.getConnectionId());
        jsonObject.put("isActive", true);
        jsonObject.put("createdBy", AppPreferences.getInstance(context).getEmail());
        // Any non-zero isRequired, for example 1, sends true; only 0 sends false.
        if (paperworkModel.getIsRequired() == 0)
            jsonObject.put("isRequired", false);
        else
            jsonObject.put("isRequired", true);
        jsonObject.put("reason", paperworkModel.getReason());
        jsonObject.put("currentHubId", AppUtils.getHubDetails(context).getHubId());
        jsonObject.put("currentHubName", AppUtils.getHubDetails(context).getHubName());
        this.params = jsonObject;
        Log.d(TAG, "setParams: " + jsonObject);
    }
}
