/*
 * Asks the calling-status endpoint which call statuses apply to a hub, SR, NDR reason and set of
 * client accounts, and posts the resulting strings to the Handler as message 11 under
 * call_status_list. The request body mixes the hub id stored in AppPreferences with fields of a
 * CallStatusRequest. parseResponse sets hasError, which onResponse tests after the superclass
 * call.
 */
package app.ndr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import app.network.BaseJsonNetworking;
import app.ndr.model2.CallStatusRequest;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;
import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCallStatusNetworking extends BaseJsonNetworking {
    public ArrayList<String> callStatuses;
    public Handler handler;

    public GetCallStatusNetworking(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/get/callingstatus");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("GetCallStatusNetworking", "onResponse: " + response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.what = 11;
            message.getData().putStringArrayList("call_status_list", callStatuses);
            handler.sendMessage(message);
            Log.d("client list", response);
        }
    }

    @Override
    public void parseResponse(String jsonData) throws Exception {
        callStatuses = new ArrayList<>();
        JSONObject object = new JSONObject(jsonData);
        String code = object.optString("code");
        String message = object.optString("message");
        // On 200 each data entry contributes its CallStatus, or an empty string when that key is
        // absent, so a data array of three entries gives three list items.
        if (code.equals("200")) {
            hasError = false;
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String callStatus = jsonObject.optString("CallStatus");
                callStatuses.add(callStatus);
            }
        } else if (code.equals("204")) {
            hasError = false;
            DialogHelper.showSnackbar(context, "Alert", message, "ok", null, null, false, true);
        } else {
            hasError = true;
            throw new Exception(message);
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // HubId is read from AppPreferences rather than from the request, which carries no hub of
        // its own.
        jsonObject.put("HubId", AppPreferences.getInstance(context).getHubId());
        jsonObject.put("SRId", ((CallStatusRequest) params).getSrId());
        jsonObject.put("NDRReasonCode", ((CallStatusRequest) params).getNdrReasonCode());
        // The account id list is wrapped in a JSONArray, so ids 12 and 40 are sent as
        // ClientBusinessAccountId [12,40].
        jsonObject.put("ClientBusinessAccountId", new JSONArray(((CallStatusRequest) params).getClientAccountIds()));
        this.params = jsonObject;
        Log.d("GetCallStatusNetworking", "setParams: " + this.params);
        Log.d("GetCallStatusNetworking", "url: " + BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/get/callingstatus");
    }
}
