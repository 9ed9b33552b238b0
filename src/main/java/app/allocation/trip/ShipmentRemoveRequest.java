/*
 * Asks the server to remove one shipment from a trip. getBody reads the shipping id, client id and
 * trip type from an AllocationModel, adds the API key and the logged-in user id, and stores the
 * JSON in params. parseResponse keeps the response code and message in fields. On 200 it sends
 * empty message 6 to the handler; otherwise it sets failed and throws with the server message.
 * onResponse and onErrorResponse only log before or after delegating to the superclass.
 */
package app.allocation.trip;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.allocation.models.AllocationModel;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.network.BaseJsonNetworking;
import app.ApiUrls;
import app.helpers.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipmentRemoveRequest extends BaseJsonNetworking {
    public final Handler handler;
    public static final String TAG = "h";
    public int code;
    public String message;

    public ShipmentRemoveRequest(boolean showDialog, Context context, Handler handler) {
        super(true, showDialog, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/shipment/remove");
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        Log.d(ShipmentRemoveRequest.TAG, "onErrorResponse: " + error);
    }

    @Override
    public void onResponse(String response) {
        Log.d(ShipmentRemoveRequest.TAG, "onResponse: " + response);
        super.onResponse(response);

    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject rootObject = new JSONObject(response);
        // A missing code reads as 0 and therefore counts as a failure.
        code = rootObject.optInt("code");
        message = rootObject.optString("message");
        if (code != 200) {
            failed = true;
            throw new Exception(message);
        } else {
            // Success carries no payload; the server's text stays only in the message field.
            handler.sendEmptyMessage(6);

        }

    }

    @Override
    public void getBody(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The argument must be an AllocationModel; any other type fails here with a
        // ClassCastException.
        AllocationModel allocationModel = (AllocationModel) object;

        jsonObject.put("XBkey", ApiUrls.getApiKey());
        jsonObject.put("ShippingID", allocationModel.getShippingId());
        jsonObject.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getId());
        // ClientID is sent for every trip type except "Delivery", so any other type string adds it
        // and a Delivery trip omits it.
        if (!allocationModel.getTripType().equals("Delivery")) {
            jsonObject.put("ClientID", allocationModel.getClientId());
        }

        params = jsonObject;
        // Logged copy leaves out the API key
        JSONObject loggedParams = new JSONObject(jsonObject.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);
    }
}
