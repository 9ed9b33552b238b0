/*
 * Releases a delivery user by posting the user's ID and the stored username. A ReturnCode of "100"
 * is reported to the Handler as an empty message with what code 4. Any other code sets isError and
 * throws with ReturnMessage, so within this class the handler is notified only on success.
 */
package app.rto.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;

public class ReleaseDeliveryUserRequest extends ApiRequest {
    public static final String
            path = ApiUrls.getCloseReplaceVehicleAddPath(),
            tag = ReleaseDeliveryUserRequest.class.getSimpleName();
    public String returnCode, returnMessage;

    public final Handler handler;

    public ReleaseDeliveryUserRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + path);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        // The raw response is logged before the base class handles it.
        Log.d(tag, "onResponse: " + response);
        super.onResponse(response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        returnMessage = json.optString("ReturnMessage");
        returnCode = json.optString("ReturnCode");
        if(returnCode.equals("100")){
            isError = false;
            handler.sendEmptyMessage(4);
        }else{
            isError = true;
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void buildParams(Object obj) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        // obj must be a boxed Integer. Other types make the cast throw ClassCastException, and a
        // null obj throws NullPointerException on unboxing.
        json.put("DeliveryUserId", (int)obj);
        // LastModifiedBy is the username stored in AppPreferences for this context.
        json.put("LastModifiedBy", AppPreferences.getInstance(context).getUsername());
        params = json;
        Log.d(tag, "setParams: " + new JSONObject(params.toString()).put("XBkey", "****"));
    }
}
