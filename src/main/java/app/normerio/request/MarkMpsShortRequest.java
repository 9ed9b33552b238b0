/*
 * POSTs a mark-short request for one mps on the current trip to the markmpsshort endpoint and
 * forwards the server's result to a Handler. setParams fills the body from a
 * CargoMpsMarkShortModel together with the stored trip id and the logged-in user's name. onSuccess
 * answers code 200 with what 1 and the server message; any other code sets failed and sends what
 * 2.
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
import com.selterix.unified_new_arch.cargo.normerio.models.CargoMpsMarkShortModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkMpsShortRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public final Handler handler;
    public Context context;
    public static final String LOG_TAG = "f.q.a.b.d.k.k";

    public MarkMpsShortRequest(boolean shouldCache, Context context, Handler handler) {
        super(shouldCache, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/markmpsshort");
        this.handler = handler;
        this.context = context;
    }


    @Override
    public void onResponse(String response) {
        // Only delegates to the superclass; the handler hears about this request solely through
        // onSuccess.
        super.onResponse(response);
    }


    @Override
    public void onSuccess(String response) throws JSONException {
        Log.d(LOG_TAG, "parseJsonAndInsert: " + response);
        JSONObject jsonObj = new JSONObject(response);
        // Comparing code as a string still matches a numeric 200, because optString converts it;
        // an absent code becomes an empty string and counts as failure.
        String code = jsonObj.optString("code");
        String message = jsonObj.optString("message");
        if (code.equals("200")) {
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            b.putString("retnMSg", message);
            msg.what = 1;
            handler.sendMessage(msg);
            msg.setData(b);
        } else {
            this.failed = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", message);
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    /**
     * Builds the JSON body sent with the request.
     */
    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject obj = new JSONObject();
        CargoMpsMarkShortModel markShortModel = (CargoMpsMarkShortModel) object;
        obj.put("tripstatus", markShortModel.getTripStatus());
        obj.put("mps", markShortModel.getMps());
        obj.put("allocationtype", markShortModel.getAllocationType());
        // The trip id is parsed to an int, so it is sent as a JSON number. A non-numeric stored id
        // throws an unchecked NumberFormatException before jsonBody is set.
        obj.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        obj.put("lastmodifiedby",
                AppUtils.getLoggedInUser(context).getUsername());
        this.jsonBody = obj;
    }
}
