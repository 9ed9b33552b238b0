/*
 * Posts a cash-collected confirmation for a handover and reports the server's answer to the UI
 * through the supplied Handler. setParams must run first to fill requestBody from
 * HandoverPostParams. onSuccess reads the raw reply's "code" and "message": a "200" code becomes
 * message 40 and anything else becomes message 45, both carrying the server text under "retnMSg".
 */
package app.handover.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPostParams;

import app.cargo.common.CargoApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CashCollectedRequest extends CargoApiRequest implements Response.Listener<String> {

    /**
     * Receives every outcome; messages are obtained from it, so they are handled on its thread.
     */
    public final Handler handler;
    public static final String TAG = CashCollectedRequest.class.getName();
    public Context context;

    public CashCollectedRequest(boolean showErrors, Context context, Handler handler) {
        super(showErrors, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/handovercashcollected");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void onSuccess(String json_response) throws JSONException {

        Message message;

        Log.d(TAG, "parseJsonAndInsert: " + json_response);
        JSONObject jsonObject = new JSONObject(json_response);
        // optString turns a numeric 200 into "200", so both forms match; a missing code becomes an
        // empty string and takes the error branch instead of throwing.
        String code = jsonObject.optString("code");
        String msg = jsonObject.optString("message");

        if (code.equals("200")) {

            // getData() creates and attaches the message's own Bundle, so filling it in place
            // makes the reply text travel with the message.
            message = handler.obtainMessage();
            Bundle data = message.getData();
            data.putString("retnMSg", msg);
            message.what = 40;
            handler.sendMessage(message);
            message.setData(data);


        } else {

            // The rejection is recorded in the inherited hasError flag before the UI is told with
            // message 45.
            hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", msg);

            message = handler.obtainMessage();
            message.what = 45;
            message.setData(bundle);
            handler.sendMessage(message);
            message.setData(bundle);
        }

    }

    @Override
    public void setParams(Object requestObject) throws JSONException {

        // setParams builds the request body here and expects HandoverPostParams: AWB, allocation
        // type and the user email from preferences.
        HandoverPostParams params = (HandoverPostParams) requestObject;
        JSONObject object = new JSONObject();
        object.put("awb", params.getAwb());
        object.put("allocationtype", params.getAllocationType());
        // The email is read from preferences when setParams runs, so it names whoever is signed in
        // at that moment.
        object.put("lastmodifiedby", AppPreferences.getInstance(context).getEmail());
        requestBody = object;

    }

}
