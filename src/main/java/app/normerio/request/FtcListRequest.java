/*
 * Fetches the current trip's AWBs with their FTC signed cash memo values, plus a count and cash
 * total, from the getftclistforclosetrip endpoint. onSuccess parses the response into awbList,
 * awbCount and totalAmount, or records a failure. onResponse then runs the superclass handling
 * and, if nothing failed, sends all three values to the handler with what 17. Code 103 is reported
 * to the handler as what 18, and any other non-200 code is raised as an exception carrying the
 * server message.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.trip.prefs.TripPrefs;
import app.helpers.AppUtils;
import app.cargo.common.CargoApiRequest;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbLastMileModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FtcListRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public final Handler handler;
    public Context context;
    public static final String LOG_TAG = "f.q.a.b.d.k.j";
    public ArrayList<CargoAwbLastMileModel> awbList;
    /**
     * Taken from the server's count field rather than from the number of rows parsed, so the two
     * can differ.
     */
    public int awbCount;
    /**
     * Read from totalcashintrip with optInt, so it is 0 when the field is absent and any fraction
     * is truncated.
     */
    public int totalAmount;

    public FtcListRequest(boolean shouldCache, Context context, Handler handler) {
        super(shouldCache, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/getftclistforclosetrip");
        this.handler = handler;
        this.context = context;
    }


    @Override
    public void onResponse(String response) {
        // failed and the three result fields must already have been set by onSuccess before this
        // check; when failed is true, nothing is sent from here.
        super.onResponse(response);

        if (!this.failed) {
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            b.putInt("count", awbCount);
            b.putInt("totalAmount", totalAmount);
            b.putParcelableArrayList("awbList", awbList);
            msg.what = 17;

            handler.sendMessage(msg);
            msg.setData(b);
        }
    }


    @Override
    public void onSuccess(String response) throws Exception {

        Log.d(LOG_TAG, "parseJsonAndInsert: " + response);
        JSONObject jsonObj = new JSONObject(response);
        String code = jsonObj.optString("code");
        String message = jsonObj.optString("message");
        // code is compared as text. optString turns a numeric 200 into "200", and a missing code
        // becomes an empty string that falls through to the exception branch.
        if (code.equals("200")) {
            // From here on, jsonObj refers to the data object, which holds rows, count and
            // totalcashintrip.
            jsonObj = jsonObj.optJSONObject("data");
            JSONArray jsonArray = jsonObj.getJSONArray("rows");
            JSONObject subJsonObject;
            awbCount = jsonObj.optInt("count");
            awbList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                subJsonObject = jsonArray.getJSONObject(i);
                CargoAwbLastMileModel row = new CargoAwbLastMileModel();
                row.setAwb(subJsonObject.getString("awb"));
                row.setFtcSignedCashMemo(subJsonObject.getString("ftcsignedcashmemo"));
                awbList.add(row);
            }
            totalAmount = jsonObj.optInt("totalcashintrip");
        } else if (code.equals("103")){
            this.failed = true;

            // Code 103 reports the message to the handler with what 18 instead of throwing, and
            // failed stops the success message in onResponse().
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            b.putString("retnMSg", message);
            msg.what = 18;
            handler.sendMessage(msg);
            msg.setData(b);
        }else {
            // failed is set before throwing, so the later check in onResponse sends no success
            // message.
            this.failed = true;
            throw new Exception(message);
        }


    }

    /**
     * Builds the JSON body sent with the request.
     */
    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject obj = new JSONObject();
        // type is fixed to LM; only the trip id and the logged-in user's name vary between calls.
        obj.put("type", "LM");
        obj.put("tripid", TripPrefs.getCpTripId(context));
        obj.put("lastmodifiedby",
                AppUtils.getLoggedInUser(context).getUsername());

        this.jsonBody = obj;
    }
}
