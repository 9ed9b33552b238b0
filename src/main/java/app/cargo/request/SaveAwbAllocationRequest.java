/*
 * Besides the parent AWB, the body carries the current hub id, the user id and the stored trip id.
 * onSuccess maps code 200 to a successful callback and every other code to a failed one, which
 * carries the server message as its error text.
 */
package app.cargo.request;

import android.content.Context;

import app.cargo.common.CargoApiRequest;
import app.helpers.CommonUtils;
import app.network.ResponseCallback;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts an AWB allocation and reports the outcome through the callback; the request body is built
 * in setParams from a parent AWB string.
 */
public class SaveAwbAllocationRequest extends CargoApiRequest implements Response.Listener<String> {

    public final ResponseCallback<String> callback;


    public SaveAwbAllocationRequest(
            boolean showErrorDialog, Context context, ResponseCallback<String> callback) {
        super(showErrorDialog, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/saveawballocation");
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String s) throws Exception {
        super.onSuccess(s);
        JSONObject response = new JSONObject(s);
        int retCode = response.optInt("code");
        String retnMsg = response.optString("message");
        if (retCode == 200) {
            hasError = false;
            // The text passed on is looked up in the reply under a key equal to the message text.
            // It is therefore the fixed fallback unless the reply contains such a key.
            callback.onResult(true, response.optString(retnMsg, "AWB Add successfully"), retCode, "");
        } else {
            hasError = true;
            callback.onResult(false, response.optString(retnMsg, "AWB Add error"), retCode, retnMsg);
        }
    }

    @Override
    public void setParams(Object obj) throws JSONException {
        super.setParams(obj);
        JSONObject params = new JSONObject();
        // obj must be a String; other types throw ClassCastException.
        String parentAwb = (String) obj;
        params.put("ParentAWB", parentAwb);
        params.put("hubid", CommonUtils.getHubDetails(context).getHubId());
        params.put("userid", CommonUtils.getLoggedInUser(context).getUserId());
        params.put("tripid", TripPrefs.getCpTripId(context));

        requestParams = params;
    }
}
