/*
 * Sends only the numeric trip id and the logged-in user's id to the pelrenex endpoint and reports
 * the reply to a Handler. setParams fills requestBody from stored state and needs no model
 * argument. onSuccess turns the reply's "code" into one of two message codes, carrying the
 * server's "message" text under "retnMSg".
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts to the pelrenex endpoint and reports the outcome to the handler as message 1 on code
 * "200", otherwise 2.
 */
public class PelreNexRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    /**
     * Log tag for the raw response dump.
     */
    public static final String TAG = "f.q.a.b.d.k.e";


    public final Handler handler;
    public Context context;

    public PelreNexRequest(boolean isEncrypted, Context ct, Handler handler) {
        super(isEncrypted, ct, Request.Method.POST, CargoApiRequest.getBaseUrl(ct) + "api/cargotripmanagement/external/mobile/pelrenex");
        this.handler = handler;
        this.context = ct;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void onSuccess(String response) throws JSONException {

        Log.d(TAG, "parseJsonAndInsert: " + response);
        Message msg;

        JSONObject jObj = new JSONObject(response);
        // optString turns a missing code into an empty string and a numeric 200 into "200". Only
        // "200" counts as success.
        String msgCode = jObj.optString("code");
        String retnMSg = jObj.optString("message");

        if (msgCode.equals("200")) {
            msg = handler.obtainMessage();
            // The Bundle from getData is the message's own, so the string rides with it before
            // sendMessage.
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMSg);
            msg.what = 1;
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            // Flags the failure on the inherited hasError field.
            this.hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", retnMSg);
            msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    // Builds the JSON body sent with the request.
    @Override
    public void setParams(Object car) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // For example, a stored id "42" is sent as 42. A null or non-numeric id makes parseInt
        // throw NumberFormatException.
        jsonObject.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        // A null logged-in user would throw NullPointerException.
        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());
        requestBody = jsonObject;
    }
}
