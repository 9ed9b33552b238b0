/*
 * Posts the same in-scan payload as the other docinscanclient requests but reports with different
 * codes: what 10 on a reply code of 200 and 20 otherwise, always with the server message under
 * "retnMSg". setParams takes a CargoAwbScanTripModel, adds the trip id from TripPrefs and the
 * logged-in user name, and leaves the JSON in requestParams. docType is matched against
 * LastMileFragment.TAG only to choose the screen name AnalyticsHelper records on success. Every
 * other tag is logged as FirstMileFragment.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.cargo.trip.start2.FirstMileFragment;
import app.cargo.lastmile.ui.LastMileFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbScanTripModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadDocScanRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {
    public static final String TAG = "c";
    public final Handler handler;
    public Context context;
    public String docType;

    /**
     * @param isErrorHandlingRequired passed on to the base request
     * @param context                 Context
     * @param handler                 Handler that receives the result message
     * @param docType                 screen tag that selects the result handling
     */
    public LoadDocScanRequest(boolean isErrorHandlingRequired, Context context, Handler handler, String docType) {
        super(isErrorHandlingRequired, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/docinscanclient");
        this.handler = handler;
        this.context = context;
        this.docType = docType;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: "+response);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        JSONObject jsonResponse = new JSONObject(result);
        String retnMsg = jsonResponse.optString("message");
        // A missing or non-numeric code reads as 0 and is handled as a failure.
        int code = jsonResponse.optInt("code");
        android.os.Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        if (code == 200) {
            this.hasError = false;
            bundle.putString("retnMSg", retnMsg);
            // Both branches post what 10 and only the analytics name differs, but a null docType
            // still throws NullPointerException here before the message is sent.
            if (docType.equalsIgnoreCase(LastMileFragment.TAG)) {
                msg.what = 10;
                AnalyticsHelper.logAwbScan(context, LastMileFragment.class.getSimpleName());
            } else {
                msg.what = 10;
                AnalyticsHelper.logAwbScan(context, FirstMileFragment.class.getSimpleName());
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            // The failure path logs no analytics event, and the LastMileFragment check below
            // leaves what at 20 either way.
            this.hasError = true;
                 bundle.putString("retnMSg", retnMsg);
            if (docType.equalsIgnoreCase(LastMileFragment.TAG)) {
                msg.what = 20;
            } else {
                msg.what = 20;
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        }

    }

    @Override
    public void setParams(Object requestModel) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        CargoAwbScanTripModel model = (CargoAwbScanTripModel) requestModel;
        jsonObject.put("parentawb", model.getParentAwb());
        // The stored trip id is read when setParams runs and sent unchanged as a string, so it
        // must already be saved in TripPrefs.
        jsonObject.put("tripid", TripPrefs.getCpTripId(context));
        jsonObject.put("tripstatus", model.getTripStatus());
        jsonObject.put("allocationtype", model.getAllocationType());
        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserName());
        jsonObject.put("shipmentstatus", model.getShipmentStatus());
        requestParams = jsonObject;
        Log.d(TAG, "setParams: "+jsonObject);

    }
}
