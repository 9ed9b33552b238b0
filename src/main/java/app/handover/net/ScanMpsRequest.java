/*
 * Registers one scanned MPS piece against an AWB during handover and reports the result to the UI.
 * setParams builds the body from HandoverPostParams with the signed-in email and the stored hub
 * id. onSuccess sends message 20 with the server text on a "200" code. Other codes send message 25
 * only when showErrors is set, so with it cleared a rejected scan produces no message. onResponse
 * logs the raw reply after the inherited handling.
 */
package app.handover.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPostParams;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanMpsRequest extends CargoApiRequest implements Response.Listener<String> {

    public final Handler handler;
    public Context context;
    public static final String TAG = HandoverAwbDetailsRequest.class.getName();

    /**
     * The awb argument is unused; the AWB comes from the params passed to setParams.
     */
    public ScanMpsRequest(boolean showErrors, Context context, Handler handler, String awb) {

        super(showErrors, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/scanhandovermps");
        this.handler = handler;
        this.context = context;
        // Stored in the inherited field that onSuccess reads to decide whether a rejected scan is
        // reported.
        this.showErrors = showErrors;

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
    }

    @Override
    public void onSuccess(String json_response) throws JSONException {

        Log.d(TAG, "parseJsonAndInsert: " + json_response);
        // A null reply sends nothing; a reply that is not JSON makes the constructor below throw
        // JSONException out of onSuccess.
        if (json_response != null) {
            JSONObject jsonObject = new JSONObject(json_response);
            Message message = handler.obtainMessage();
            Bundle bundle = new Bundle();

            // For digits equalsIgnoreCase acts as equals, so "200" and a numeric 200 both count as
            // success.
            if (jsonObject.optString("code").equalsIgnoreCase("200")) {
                bundle.putString("res_msg", jsonObject.optString("message"));
                message.what = 20;
                message.setData(bundle);
                handler.sendMessage(message);
            } else {
                if (showErrors) {
                    bundle.putString("res_msg", jsonObject.optString("message"));
                    message.setData(bundle);
                    message.what = 25;
                    handler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public void setParams(Object requestObject) throws JSONException {

        // setParams builds the request body here and expects HandoverPostParams; the "mps" value
        // is sent as given.
        HandoverPostParams params = (HandoverPostParams) requestObject;
        JSONObject object = new JSONObject();
        object.put("awb", params.getAwb());
        object.put("mps", params.getMps());
        object.put("allocationtype", params.getAllocationType());
        object.put("lastmodifiedby", AppPreferences.getInstance(context).getEmail());
        // hubid is read from the stored hub details when setParams runs, not from the logged-in
        // user.
        object.put("hubid", AppUtils.getHubDetails(context).getHubId());
        requestBody = object;

    }

}
