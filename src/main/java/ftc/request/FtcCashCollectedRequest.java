/*
 * Sends a POST that marks cash as collected for one AWB and reports the outcome to a Handler.
 * setParams builds the JSON body from the AWB and from the trip id and user id read through the
 * Context. onSuccess parses the reply and posts what 40 when the code is "200" or what 50
 * otherwise. Both messages carry the server message under "retnMSg".
 */
package ftc.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.helpers.CommonUtils;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FtcCashCollectedRequest extends CargoApiRequest implements Response.Listener<String> {
    public static final String TAG = "f.q.a.b.g.c.a";
    public final Handler handler;
    public Context context;

    public FtcCashCollectedRequest(boolean isVisible, Context context, Handler handler) {
        super(isVisible, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/ftccashcollected");
        this.handler = handler;
        this.context= context;
    }

    @Override
    public void onResponse(String errorResponse) {
        super.onResponse(errorResponse);
    }

    @Override
    public void onSuccess(String jsonResponse) throws JSONException {
        Log.d(TAG, "parseJsonAndInsert: "+jsonResponse);
        JSONObject response = new JSONObject(jsonResponse);

        String status = response.optString("code");

        String statuseMessage = response.optString("message");

        // The code is compared as text, and optString turns a missing code into an empty string,
        // so a reply without a code takes the failure branch.
        if (status.equals("200")) {

            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", statuseMessage);
            msg.what = 40;
            handler.sendMessage(msg);
            msg.setData(bundle);

        } else {
            // hasError is inherited from CargoApiRequest, and this request sets it only on the
            // failure path.
            hasError = true;

            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", statuseMessage);

            Message msg = handler.obtainMessage();
            msg.what = 50;
            msg.setData(bundle);
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject requestObj = new JSONObject();
        // params must be the AWB string; any other type fails the cast with ClassCastException.
        requestObj.put("awb", (String)params);
        // The trip id is stored as text but sent as a number, so Integer.parseInt throws
        // NumberFormatException if the stored value is not a plain integer.
        requestObj.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        requestObj.put("lastmodifiedby", CommonUtils.getLoggedInUser(context).getUserId());
        requestBody = requestObj;
    }
}
