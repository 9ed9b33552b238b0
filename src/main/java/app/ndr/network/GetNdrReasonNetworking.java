/*
 * Fetches the NDR reasons for a set of client accounts on an SR, turns the reply's data entries
 * into NDRReasonModel objects and sends them to the Handler as message 4 under ndr_reason_list.
 * parseResponse sets hasError from the reply code, and onResponse posts only while it is false,
 * checking after the superclass call.
 */
package app.ndr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.NDRReasonModel;

import java.util.ArrayList;

import app.network.BaseJsonNetworking;
import app.ndr.model2.NdrReasonRequest;
import app.ui2.DialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNdrReasonNetworking extends BaseJsonNetworking {
    public ArrayList<NDRReasonModel> ndrReasons;
    public Handler handler;

    public GetNdrReasonNetworking(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/get/ndrreasonlist");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("GetNDRReasonNetworking", "onResponse: " + response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.what = 4;
            message.getData().putParcelableArrayList("ndr_reason_list", ndrReasons);
            handler.sendMessage(message);
            Log.d("ndr reason list", response);
        }
    }

    @Override
    public void parseResponse(String jsonData) throws Exception {
        // Rebuilt on each reply, so a 204 or a failure never leaves an earlier list in this field.
        ndrReasons = new ArrayList<>();
        JSONObject object = new JSONObject(jsonData);
        String code = object.optString("code");
        String message = object.optString("message");
        if (code.equals("200")) {
            hasError = false;
            JSONArray array = object.getJSONArray("data");
            // Both NDRCode and NDRReason are read with optString, so an entry lacking either still
            // yields a model with an empty string in that place.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                NDRReasonModel ndrReason = new NDRReasonModel();
                ndrReason.setReasonCode(jsonObject.optString("NDRCode"));
                ndrReason.setReasonName(jsonObject.optString("NDRReason"));
                ndrReasons.add(ndrReason);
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
        // Client ids go out as a JSON array, so ids 3 and 7 give ClientBusinessAccountId [3,7]
        // alongside SRId.
        jsonObject.put("ClientBusinessAccountId", new JSONArray(((NdrReasonRequest) params).getClientIds()));
        jsonObject.put("SRId", ((NdrReasonRequest) params).getSrId());
        this.params = jsonObject;
        Log.d("GetNDRReasonNetworking", "setParams: " + this.params);
        Log.d("GetNDRReasonNetworking", "url: " + BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/get/ndrreasonlist");
    }


}
