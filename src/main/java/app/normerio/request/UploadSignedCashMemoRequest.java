/*
 * Sends the URL of a signed cash memo for one AWB on the current trip and reports the result to a
 * Handler. setParams takes the memo URL and AWB from the model passed in. It adds the trip id, a
 * fixed LM type and the logged-in user's name. onSuccess posts what 21 on code 200 and what 22
 * otherwise, each with the server message. onResponse only logs.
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
import com.android.volley.Response;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoFTCPelreNexModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadSignedCashMemoRequest extends CargoApiRequest
        implements Response.Listener<String> {

    /**
     * The tag is DocScanRequest's simple name, shared with SaveCashAmountRequest.
     */
    public static final String TAG = DocScanRequest.class.getSimpleName();
    public final Handler handler;
    public Context context;

    public UploadSignedCashMemoRequest(boolean canceledOnTouchOutside, final Context context, final Handler handler) {
        super(canceledOnTouchOutside, context, Request.Method.POST, getBaseUrl(context)
                + "api/cargotripmanagement/external/mobile/uploadsignedcashmemo");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // Result reporting happens entirely in onSuccess; this override adds only the log line.
        Log.d(TAG, "onResponse: " + response);

    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        String message = jsonObject.optString("message");
        int code = jsonObject.optInt("code");

        Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        // A reply without a code reads as 0 and is reported as failure with what 22.
        if (code == 200) {
            hasError = false;
            bundle.putString("retnMSg", message);

            // The handler gets the server text under retnMSg for both outcomes.
            msg.what = 21;
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            hasError = true;
            bundle.putString("retnMSg", message);

            msg.what = 22;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void setParams(Object params) throws JSONException {
        // params must be a CargoFTCPelreNexModel, or the cast throws ClassCastException.
        CargoFTCPelreNexModel model = (CargoFTCPelreNexModel) params;
        JSONObject obj = new JSONObject();
        // The trip id goes as the stored value, not parsed to a number as in
        // SaveCashAmountRequest.
        obj.put("tripid", TripPrefs.getCpTripId(context));
        // The type is always LM, whatever the model holds.
        obj.put("type", "LM");
        obj.put("cashmemourl", model.getCashMemoUrl());
        obj.put("awb", model.getAwb());
        obj.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUsername());

        this.params = obj;
        Log.d(TAG, "setParams: " + obj);
    }
}
