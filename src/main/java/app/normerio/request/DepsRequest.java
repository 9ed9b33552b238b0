/*
 * Posts the damage marks of an MPS, taken from a CargoDepsDamageMarkModel, to the deps endpoint
 * and tells a Handler the result. setParams must run first to fill requestBody from the model, the
 * stored trip id and the logged-in user. onSuccess then maps the reply: code "200" becomes message
 * 1 and anything else message 2. Each message carries the server's "message" text under "retnMSg".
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

public class DepsRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    /**
     * Log tag used for the response dump.
     */
    public static final String TAG = "f.q.a.b.d.k.g";


    public final Handler handler;
    public Context context;

    public DepsRequest(boolean isEncrypted, Context ct, Handler handler) {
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
        // A missing "code" yields an empty string and is treated as a failure. For example,
        // {"code":200} becomes "200" and succeeds.
        String msgCode = jObj.optString("code");
        String retnMSg = jObj.optString("message");

        if (msgCode.equals("200")) {
            msg = handler.obtainMessage();
            // The bundle from getData belongs to the message, so filling it here attaches the text
            // without a separate setData.
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMSg);
            msg.what = 1;
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            // Marks the request as failed for the inherited request code.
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
        // The argument must be a CargoDepsDamageMarkModel, or the cast throws.
        CargoDepsDamageMarkModel depsDamageMarkModel = (CargoDepsDamageMarkModel) car;
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("tripstatus", depsDamageMarkModel.getTripStatus());
        jsonObject.put("mps", depsDamageMarkModel.getMps());
        jsonObject.put("depstype", depsDamageMarkModel.getDepsType());
        // The trip id goes out as a string here.
        jsonObject.put("tripid", TripPrefs.getCpTripId(context));

        com.google.gson.JsonArray img = new com.google.gson.JsonArray();
        // Each photo string is added in order. If getDamagePhotos returns null, the loop throws
        // NullPointerException.
        for (String s : depsDamageMarkModel.getDamagePhotos()) {
            img.add(s);
        }
        jsonObject.put("mpsimg", img);

        // getLoggedInUser must return a user, or getUserId throws NullPointerException.
        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());
        jsonObject.put("allocationtype", depsDamageMarkModel.getAllocationType());
        jsonObject.put("loadinvehicle", depsDamageMarkModel.getLoadInVehicle());
        requestBody = jsonObject;
    }
}
