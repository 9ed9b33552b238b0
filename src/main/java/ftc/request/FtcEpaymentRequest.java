/*
 * Sends a POST that requests an e-payment for one AWB and reports the result to a Handler. The
 * body holds the AWB, the numeric trip id and the logged-in user's id. A reply with code "200"
 * posts what 60, and any other reply posts what 70. Both carry the server message under "retnMSg".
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

public class FtcEpaymentRequest extends CargoApiRequest  implements Response.Listener<String> {
    public static final String TAG = "f.q.a.b.g.c.b";
    public final Handler handler;
public Context context;
    public FtcEpaymentRequest(boolean isVisible, Context context, Handler handler) {
        super(isVisible, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/ftcepayment");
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

        // The match is on the code as text, so a numeric or absent code that does not read as
        // "200" is treated as a failure.
        if (status.equals("200")) {

            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", statuseMessage);
            msg.what = 60;
            handler.sendMessage(msg);
            msg.setData(bundle);

        } else {
            hasError = true;

            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", statuseMessage);

            Message msg = handler.obtainMessage();
            msg.what = 70;
            msg.setData(bundle);
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject requestObj = new JSONObject();
        // The cast requires params to be the AWB as a String.
        requestObj.put("awb", (String)params);
        // Integer.parseInt throws NumberFormatException if the stored trip id is not a plain
        // integer, and then no body is set.
        requestObj.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        requestObj.put("lastmodifiedby", CommonUtils.getLoggedInUser(context).getUserId());
        requestBody = requestObj;
    }
}
