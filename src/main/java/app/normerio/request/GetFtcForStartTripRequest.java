/*
 * Fetches the last-mile AWBs for the stored trip when a trip starts and hands them to a Handler.
 * setParams builds a body with type "LM", the numeric trip id and the user id. On code "200",
 * onSuccess parses the reply into the awbList and count fields. Code "103" posts message 150, and
 * any other code throws. After the inherited handling, onResponse posts message 140 with count and
 * awbList only while hasError is still false, so those two fields carry the parsed data between
 * the methods.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.trip.prefs.TripPrefs;
import app.helpers.AppUtils;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbLastMileModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the last-mile AWB list for starting a trip; the result goes to the handler from onResponse() as
 * message 140.
 */
public class GetFtcForStartTripRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public static final String TAG = "f.q.a.b.d.k.i";
    /**
     * Null until a "200" reply is parsed. Each such reply replaces it with a new list.
     */
    public ArrayList<CargoAwbLastMileModel> awbList;
    /**
     * Taken from data.count in the reply, so it can differ from awbList.size(). It is 0 when
     * absent.
     */
    public int count;
    public final Handler handler;
    public Context context;

    public GetFtcForStartTripRequest(boolean isEncrypted, Context ct, Handler handler) {
        super(isEncrypted, ct, Request.Method.POST, CargoApiRequest.getBaseUrl(ct) + "api/cargotripmanagement/external/mobile/getftcforstarttrip");
        this.handler = handler;
        this.context = ct;
    }

    // Hands the parsed AWB list to the handler once the response was handled without error.
    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // Codes "103" and other failures set hasError, so the handler never gets both 150 and 140
        // for the same reply.
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putInt("count", count);
            // The list reference is put into the bundle as is, under "awbList".
            bundle.putParcelableArrayList("awbList", awbList);
            msg.what = 140;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void onSuccess(String response) throws Exception {

        Log.d(TAG, "parseJsonAndInsert: " + response);
        Message msg;

        JSONObject jObj = new JSONObject(response);
        String msgCode = jObj.optString("code");
        String retnMSg = jObj.optString("message");

        if (msgCode.equals("200")) {
            // optJSONObject returns null when "data" is missing or not an object, and the next
            // line then throws NullPointerException.
            JSONObject jsonObject = jObj.optJSONObject("data");

            JSONArray rows = jsonObject.getJSONArray("rows");
            count = jsonObject.optInt("count");
            awbList = new ArrayList<CargoAwbLastMileModel>();
            // For example, rows [{"awb":"A1"},{"awb":"B2"}] gives two models with awb A1 and B2.
            // Only "awb" is read, and a row without it makes getString throw JSONException.
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.getJSONObject(i);
                CargoAwbLastMileModel cargoAwbLastMileModel = new CargoAwbLastMileModel();
                cargoAwbLastMileModel.setAwb(o.getString("awb"));

                awbList.add(cargoAwbLastMileModel);
            }
        } else if (msgCode.equals("103")) {
            this.hasError = true;
            msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMSg);
            msg.what = 150;
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            this.hasError = true;
            // Any other code ends parsing with an Exception that carries the server message.
            throw new Exception(retnMSg);

        }
    }

    // Builds the JSON body sent with the request.
    @Override
    public void setParams(Object car) throws JSONException {
        JSONObject jsonObject = new JSONObject();


        jsonObject.put("type", "LM");
        // parseInt turns a stored id such as "42" into the number 42. A null or non-numeric id
        // throws NumberFormatException.
        jsonObject.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());
        requestBody = jsonObject;
    }
}
