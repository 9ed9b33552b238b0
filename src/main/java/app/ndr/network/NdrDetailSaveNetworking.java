/*
 * Saves a caller's NDR validation for one shipment by posting an NdrDetailUpdateRequest's fields
 * to the update endpoint, then signals success to the Handler with message 200 and no data.
 * parseResponse only reads the reply code to set hasError, which onResponse tests before posting.
 * The editor is named by the email stored in AppPreferences, not by any field of the request.
 */
package app.ndr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseJsonNetworking;
import app.ndr.model2.NdrDetailUpdateRequest;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;
import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class NdrDetailSaveNetworking extends BaseJsonNetworking {
    public Handler handler;

    public NdrDetailSaveNetworking(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) + "expose/ndrcalling/data/update");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("NDRDetailSaveNetworking", "onResponse: " + response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.what = 200;
            handler.sendMessage(message);
            Log.d("shipment details", response);
        }
    }

    @Override
    public void parseResponse(String jsonData) throws Exception {
        JSONObject object = new JSONObject(jsonData);
        String code = object.optString("code");
        String message = object.optString("message");
        if (code.equals("200")) {
            hasError = false;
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
        jsonObject.put("HubId", ((NdrDetailUpdateRequest) params).getHubId());
        jsonObject.put("SRId", ((NdrDetailUpdateRequest) params).getSrId());
        jsonObject.put("ShippingId",((NdrDetailUpdateRequest) params).getShippingId());
        jsonObject.put("CurrentNDR", ((NdrDetailUpdateRequest) params).getCurrentNdr());
        jsonObject.put("IsNDRCorrect", ((NdrDetailUpdateRequest) params).getIsNdrCorrect());
        // isNdrCorrect must be non-null here, since equalsIgnoreCase is called on it; a value of 1
        // sends CorrectedNDR as an empty string, while 0 sends the request's corrected NDR.
        if(((NdrDetailUpdateRequest) params).getIsNdrCorrect().equalsIgnoreCase("1"))
        jsonObject.put("CorrectedNDR", "");
        else
        jsonObject.put("CorrectedNDR", ((NdrDetailUpdateRequest) params).getCorrectedNdr());

        // The editor is named by the stored email; the request's userId and callBookId are not
        // sent.
        jsonObject.put("LastModifiedBy", AppPreferences.getInstance(context).getEmail());
        jsonObject.put("Remark", ((NdrDetailUpdateRequest) params).getRemark());
        this.params = jsonObject;
        Log.d("NDRDetailSaveNetworking", "setParams: " + this.params);
        Log.d("NDRDetailSaveNetworking", "url: " + BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/data/update");
    }

}
