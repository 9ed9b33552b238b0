/*
 * Saves the cash amount collected on the current trip for the hub and reports the outcome to a
 * Handler. setParams builds the body from the amount passed in, the stored trip id and the
 * logged-in user. onSuccess posts what 19 on code 200 and what 20 otherwise, with the server
 * message in both cases. onResponse only logs.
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

import org.json.JSONException;
import org.json.JSONObject;

public class SaveCashAmountRequest extends CargoApiRequest
        implements Response.Listener<String> {

    /**
     * The log tag is DocScanRequest's simple name.
     */
    public static final String TAG = DocScanRequest.class.getSimpleName();
    public final Handler handler;
    public Context context;

    public SaveCashAmountRequest(boolean canceledOnTouchOutside, final Context context, final Handler handler) {
        super(canceledOnTouchOutside, context, Request.Method.POST, getBaseUrl(context)
                + "api/cargotripmanagement/external/mobile/savecashamtforhub");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // Unlike the list requests, nothing is posted here; the handler hears only from onSuccess.
        Log.d(TAG, "onResponse: " + response);

    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        String message = jsonObject.optString("message");
        int code = jsonObject.optInt("code");

        // One message serves both branches; only what and hasError differ.
        Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        if (code == 200) {
            // hasError is reset explicitly, so a success after an earlier failure on the same
            // object is not flagged.
            hasError = false;
            bundle.putString("retnMSg", message);

            msg.what = 19;
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            hasError = true;
            bundle.putString("retnMSg", message);

            msg.what = 20;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void setParams(Object params) throws JSONException {
        // params must be a String holding the amount, which is sent as text.
        String cashAmount = (String) params;

        JSONObject obj = new JSONObject();
        obj.put("totalcashcollected", cashAmount);
        // The trip id is sent as a number here; a non-numeric stored id makes parseInt throw
        // NumberFormatException.
        obj.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        // lastmodifiedby is the logged-in user's username, which AppUtils reads from the context.
        obj.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUsername());


        this.params = obj;
        Log.d(TAG, "setParams: " + obj);
    }
}
