/*
 * Sends a damaged-MPS record for the stored trip to the deps endpoint and reports the server's
 * answer to the caller's Handler. The caller passes a CargoDepsDamageMarkModel to setParams, which
 * builds requestBody, and the inherited CargoApiRequest code sends it. onSuccess reads "code" and
 * "message" from the reply. It posts message 1 on "200" and message 2 otherwise, with the server
 * text under "retnMSg". Both paths use the Handler given to the constructor, so it must not be
 * null.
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
import com.selterix.unified_new_arch.cargo.normerio.models.CargoDepsDamageMarkModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DepsLoadRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    /**
     * Log tag for the raw response dump in onSuccess.
     */
    public static final String TAG = "f.q.a.b.d.k.h";


    public final Handler handler;
    public Context context;

    public DepsLoadRequest(boolean isEncrypted, Context ct, Handler handler) {
        // The full URL is fixed here from the base URL for ct, so the target host is settled when
        // the object is built.
        super(isEncrypted, ct, Request.Method.POST, CargoApiRequest.getBaseUrl(ct) + "api/cargotripmanagement/external/mobile/deps");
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
        // optString gives an empty string when "code" is missing, which falls to the error branch.
        // A numeric 200 is turned into the text "200" and still matches.
        String msgCode = jObj.optString("code");
        String retnMSg = jObj.optString("message");

        if (msgCode.equals("200")) {
            msg = handler.obtainMessage();
            // getData returns the message's own Bundle, so the string put into it already travels
            // with the message.
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMSg);
            msg.what = 1;
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            // Records the failure on the inherited hasError flag.
            this.hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", retnMSg);
            msg = handler.obtainMessage();
            msg.what = 2;
            msg.setData(bundle);
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    // Builds the JSON body sent with the request.
    @Override
    public void setParams(Object car) throws JSONException {
        // Any other model type makes this cast throw ClassCastException.
        CargoDepsDamageMarkModel depsDamageMarkModel = (CargoDepsDamageMarkModel) car;
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("tripstatus", depsDamageMarkModel.getTripStatus());
        jsonObject.put("mps", depsDamageMarkModel.getMps());
        jsonObject.put("depstype", depsDamageMarkModel.getDepsType());
        // tripid is sent as the stored string, not parsed to a number.
        jsonObject.put("tripid", TripPrefs.getCpTripId(context));

        com.google.gson.JsonArray img = new com.google.gson.JsonArray();
        // Photos are copied in list order. A null list would throw NullPointerException here.
        for (String s : depsDamageMarkModel.getDamagePhotos()) {
            img.add(s);
        }
        jsonObject.put("mpsimg", img);

        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());
        jsonObject.put("allocationtype", depsDamageMarkModel.getAllocationType());
        jsonObject.put("loadinvehicle", depsDamageMarkModel.getLoadInVehicle());
        requestBody = jsonObject;
    }
}
