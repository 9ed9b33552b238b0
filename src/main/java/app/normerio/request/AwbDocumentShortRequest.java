/*
 * Posts a parent AWB number to the awbdocumentshort endpoint and reports the outcome to a UI
 * Handler. setParams builds the JSON body from the AWB string passed in, the current trip id and
 * the logged-in user. onSuccess reads the reply's code and message. It posts a Message whose what
 * is 50 when code is "200" and 60 otherwise, with the message text under the "retnMSg" key. The
 * trip id must already be stored in TripPrefs before setParams is called.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AwbDocumentShortRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {
    public static final String TAG = "f.q.a.b.d.k.d";
    public final Handler handler;
    public Context context;

    /**
     * @param isErrorHandlingRequired passed on to the base request
     * @param context                 Context
     * @param handler                 Handler that receives the result message
     */
    public AwbDocumentShortRequest(boolean isErrorHandlingRequired, Context context, Handler handler) {
        super(isErrorHandlingRequired, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/awbdocumentshort");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        Log.d(TAG, "parseJsonAndInsert: " + result);
        JSONObject jsonResponse = new JSONObject(result);

        // optString turns a numeric code of 200 into "200", so a number and a string both match; a
        // missing code yields "" and goes to the error branch.
        String code = jsonResponse.optString("code");
        String retnMsg = jsonResponse.optString("message");

        if (code.equals("200")) {
            android.os.Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMsg);
            msg.what = 50;
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            // Sets the inherited hasError flag so the base request can see the failure.
            this.hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", retnMsg);
            android.os.Message message = handler.obtainMessage();
            message.what = 60;
            message.setData(bundle);
            handler.sendMessage(message);
            message.setData(bundle);
        }
    }


    @Override
    public void setParams(Object requestModel) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The request model must be the AWB as a String; any other type throws ClassCastException
        // here.
        jsonObject.put("parentawb", (String)requestModel);
        // Sent as a JSON number, unlike the docinscanclient requests, which send the stored
        // string. For example, "1205" becomes 1205; a stored id that is not a decimal integer,
        // including null, throws NumberFormatException.
        jsonObject.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        // tripstatus and allocationtype are fixed values here rather than taken from a model.
        jsonObject.put("tripstatus", "start");
        jsonObject.put("allocationtype", "LM");
        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserName());

        requestParams = jsonObject;

    }
}
