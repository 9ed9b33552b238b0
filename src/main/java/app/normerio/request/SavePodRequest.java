/*
 * Saves a proof of delivery for a parent AWB on the stored trip through the savepod endpoint and
 * reports the result to a Handler. setParams builds the body from a CargoPodModel's AWB, quality,
 * optional bad-quality reason and image list. onSuccess posts message 13 on code "200" and 14
 * otherwise, each with the server's "message" text under "retnMSg".
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPodModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SavePodRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    /**
     * Log tag for the response dump.
     */
    public static final String TAG = "f.q.a.b.d.k.j0";

    public final Handler handler;
    public Context context;

    public SavePodRequest(boolean isEncrypted, Context ct, Handler handler, String requestType) {
        super(isEncrypted, ct, Request.Method.POST, CargoApiRequest.getBaseUrl(ct) + "api/cargotripmanagement/external/mobile/savepod");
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
        // A missing code gives an empty string and a numeric 200 gives "200". Only "200" is
        // treated as success.
        String msgCode = jObj.optString("code");
        String retnMSg = jObj.optString("message");

        if (msgCode.equals("200")) {
            msg = handler.obtainMessage();
            // getData returns the message's own Bundle, so the text is attached before the send.
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMSg);
            msg.what = 13;
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            // Marks the request as failed on the inherited hasError flag.
            this.hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", retnMSg);
            msg = handler.obtainMessage();
            msg.what = 14;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    // Builds the JSON body sent with the request.
    @Override
    public void setParams(Object car) throws JSONException {
        // Any model other than CargoPodModel makes this cast throw.
        CargoPodModel cargo = (CargoPodModel) car;
        JSONObject jsonObject = new JSONObject();

        // The trip id is sent as the stored string, not as a number.
        jsonObject.put("tripid", TripPrefs.getCpTripId(context));
        jsonObject.put("parentawb", cargo.getParentAwb());
        // The allocation type is always "LM" here, whatever the model holds.
        jsonObject.put("allocationtype", "LM");
        jsonObject.put("podquality", cargo.getPodQuality());


        // equalsIgnoreCase lets "good", "Good" or "GOOD" skip badpodreason. Any other value, for
        // example "blurred", adds it. A null quality throws NullPointerException.
        if (!cargo.getPodQuality().equalsIgnoreCase("good"))
            jsonObject.put("badpodreason", cargo.getBadPodReason());

        com.google.gson.JsonArray img = new com.google.gson.JsonArray();
        // Images are copied in order. A null list throws NullPointerException in this loop.
        for (String s : cargo.getPodImages()) {
            img.add(s);
        }
        jsonObject.put("podimages", img);

        requestBody = jsonObject;
    }
}
