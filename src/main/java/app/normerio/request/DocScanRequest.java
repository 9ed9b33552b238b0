/*
 * Sends a document in-scan for one parent AWB to the docinscanclient endpoint and reports the
 * result to a Handler. setParams copies parent AWB, trip status, allocation type and shipment
 * status from a CargoAwbScanTripModel, adds the stored trip id and the logged-in user name, and
 * keeps the JSON in requestParams. onSuccess posts what 11 with "retnMSg" when the reply code is
 * 200, or 12 otherwise. docType only decides which screen name is logged to analytics on success,
 * and it must be non-null because equalsIgnoreCase is called on it before anything is sent.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.cargo.awb.inbound.PelreNexFragment;
import app.cargo.trip.lastmile.LastMilePelreNexFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbScanTripModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DocScanRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {
    public static final String TAG = "b";
    public final Handler handler;
    public Context context;
    /**
     * Compared case-insensitively with PelreNexFragment.TAG; any other value, including another
     * screen's tag, is logged as LastMilePelreNexFragment.
     */
    public String docType;

    /**
     * @param isErrorHandlingRequired passed on to the base request
     * @param context                 Context
     * @param handler                 Handler that receives the result message
     * @param docType                 screen tag that selects the result handling
     */
    public DocScanRequest(boolean isErrorHandlingRequired, Context context, Handler handler, String docType) {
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
        // optInt gives 0 when code is missing or not numeric, which falls into the error branch; a
        // string "200" still counts as 200.
        int code = jsonResponse.optInt("code");
        android.os.Message msg = handler.obtainMessage();
        // getData returns the obtained Message's own bundle, so values put into it travel with the
        // message.
        Bundle bundle = msg.getData();
        if (code == 200) {
            this.hasError = false;
            bundle.putString("retnMSg", retnMsg);
            // Both branches set what to 11; the branch only picks which fragment name
            // AnalyticsHelper.logAwbScan records.
            if (docType.equalsIgnoreCase(PelreNexFragment.TAG)) {
                msg.what = 11;
                AnalyticsHelper.logAwbScan(context, PelreNexFragment.class.getSimpleName());
            } else {
                msg.what = 11;
                AnalyticsHelper.logAwbScan(context, LastMilePelreNexFragment.class.getSimpleName());
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            // On failure the docType check does not change the message: both branches send what 12
            // with the server message and log nothing.
            this.hasError = true;
            if (docType.equalsIgnoreCase(PelreNexFragment.TAG)) {
                msg.what = 12;
                bundle.putString("retnMSg", retnMsg);
                handler.sendMessage(msg);
                msg.setData(bundle);
            } else {
                msg.what = 12;
                bundle.putString("retnMSg", retnMsg);
                handler.sendMessage(msg);
                msg.setData(bundle);
            }
        }

    }

    @Override
    public void setParams(Object requestModel) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // requestModel must be a CargoAwbScanTripModel; anything else throws ClassCastException.
        CargoAwbScanTripModel model = (CargoAwbScanTripModel) requestModel;
        jsonObject.put("parentawb", model.getParentAwb());
        // tripid is sent exactly as TripPrefs returns it, as a JSON string, not parsed to a
        // number.
        jsonObject.put("tripid", TripPrefs.getCpTripId(context));
        jsonObject.put("tripstatus", model.getTripStatus());
        jsonObject.put("allocationtype", model.getAllocationType());
        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserName());
        jsonObject.put("shipmentstatus", model.getShipmentStatus());
        requestParams = jsonObject;
        Log.d(TAG, "setParams: "+jsonObject);
    }
}
