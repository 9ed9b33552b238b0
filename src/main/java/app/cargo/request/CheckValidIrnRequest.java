/*
 * Sends an IRN check for one AWB to the cargo trip service and turns the JSON reply into a Handler
 * message for the calling screen. setParams must run first: it builds the POST body from an
 * IrnDetails object plus the stored trip id and the logged-in user. onSuccess reads the reply's
 * code and gstaction and posts message 7, 9 or 8, each carrying the server text under "retnMSg". A
 * reply that is not valid JSON shows an error dialog instead, and no message is posted.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.R;

import app.cargo.common.CargoApiRequest;
import app.model.IrnDetails;
import app.helpers.CommonUtils;
import app.helpers.DialogHelper;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckValidIrnRequest extends CargoApiRequest implements Response.Listener<String> {

    public static final String TAG = "f.q.a.b.j.f";
    public final Handler handler;
    public IrnDetails irnData;
    public Context context;

    public CheckValidIrnRequest(boolean showErrorDialog, Context context, Handler handler) {
        super(showErrorDialog, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/checkvalidirn");
        this.handler = handler;
        this.context = context;

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void onSuccess(String response) {
        Log.d(TAG, "parseJsonAndInsert: " + response);

        try {
            JSONObject data = new JSONObject(response);
            // The code is compared as text and case-insensitively, and optString renders a JSON
            // number as its digits, so both "200" and 200 match.
            if (data.optString("code").equalsIgnoreCase("200")) {
                hasError = false;
                JSONObject dataObj = data.getJSONObject("data");
                JSONObject dataIRN;
                String gstRequest = dataObj.optString("gstaction");
                Message msg = handler.obtainMessage();

                Bundle bundle = msg.getData();
                // Only an "Add" action, in any case, reads qrCodeData. If that object is missing,
                // getJSONObject throws into the catch block and no message is sent.
                if (gstRequest.equalsIgnoreCase("Add")) {
                    dataIRN = dataObj.getJSONObject("qrCodeData");
                    bundle.putString("irn", dataIRN.optString("irn"));
                    msg.what = 7;

                    bundle.putString("retnMSg", data.optString("message"));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else {
                    // Any other action reports 9 with the server message and no IRN.
                    msg.what = 9;
                    bundle.putString("retnMSg", data.optString("message"));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            } else {

                // A non-200 code posts 8 with the server message and leaves hasError untouched.
                Message msg = handler.obtainMessage();
                Bundle bundle = msg.getData();
                bundle.putString("retnMSg", data.optString("message"));
                msg.setData(bundle);
                msg.what = 8;
                handler.sendMessage(msg);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // hasError is raised only when dialogs are enabled, but the dialog below is shown in
            // either case.
            if (showErrorDialog) {
                hasError = true;
            }
            DialogHelper.showSingleButtonDialog(
                    context,
                    context.getString(R.string.error),
                    e.getLocalizedMessage(),
                    context.getString(R.string.ok),
                    context.getString(R.string.cancel), null);
        }
    }

    @Override
    public void setParams(Object obj) throws JSONException {
        irnData = (IrnDetails) obj;
        JSONObject params = new JSONObject();
        params.put("awb", irnData.getAwbNo());
        // The stored trip id must be a numeric string. Otherwise Integer.parseInt throws
        // NumberFormatException, not JSONException.
        params.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        params.put("lastmodifiedby", CommonUtils.getLoggedInUser(context).getUserId());
        params.put("clientid", irnData.getClientId());
        params.put("gstaction", irnData.getGstAction());
        params.put("irncode", irnData.getIrnCode());

        requestParams = params;

    }
}
