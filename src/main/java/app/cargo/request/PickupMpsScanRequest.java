/*
 * Sends a POST to the scanmps endpoint for one MPS of an FM shipment and reports the result to a
 * Handler rather than a callback. setParams builds requestJson from a ScannMpsRequestModel plus
 * the logged-in user, hub and stored trip id, and must run before the request is sent. onSuccess
 * parses the reply. On success it posts message 1 with the server text under "res_msg"; on failure
 * it posts message 5, but only when the inherited showErrors flag is set.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.models.ScannMpsRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans an MPS of a pickup (FM) shipment
 */
public class PickupMpsScanRequest extends CargoApiRequest {

    public final Handler handler;
    private static final String TAG = "ScanMpsNetworking";
    public boolean showFailure;

    public PickupMpsScanRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/scanmps");
        this.handler = handler;
        this.showFailure = showFailure;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void onSuccess(String response) {

        Log.d(TAG, "parseJsonAndInsert: " + response);

        // A malformed reply is only printed, so the handler gets no message at all, neither 1 nor
        // 5.
        try {
            JSONObject rootObject = new JSONObject(response);
            String code = rootObject.optString("code");
            if (code.equalsIgnoreCase("200")) {
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("res_msg", rootObject.optString("message"));
                msg.setData(bundle);
                msg.what = 1;
                handler.sendMessage(msg);
                // Analytics is logged only on the success branch, after the handler message has
                // been queued.
                AnalyticsHelper.logMpsScan(context, "PickupMpsScan");
            } else {
                if (showErrors) {
                    Message msg = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("res_msg", rootObject.optString("message"));
                    msg.setData(bundle);
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void setParams(Object object) throws JSONException {

        ScannMpsRequestModel scanDetails = (ScannMpsRequestModel) object;
        JSONObject requestObject = new JSONObject();
        // Keys are filled from the model getters exactly as paired here: parentawb from getTripId
        // and mps from getAwbNo.
        requestObject.put("parentawb", scanDetails.getTripId());
        requestObject.put("mps", scanDetails.getAwbNo());
        requestObject.put("userid", AppUtils.getLoggedInUser(context).getUserId());
        requestObject.put("hubid", AppUtils.getHubDetails(context).getHubId());
        requestObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());
        requestObject.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        requestObject.put("type", "FM");
        requestJson = requestObject;
    }
}
