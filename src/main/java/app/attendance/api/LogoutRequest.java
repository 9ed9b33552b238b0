/*
 * Sends a logout for the given user with the device IMEI and app type "UA", and tells the caller's
 * Handler with what 40 when the server confirms it. On that confirmation attendance is also
 * disabled through AttendanceHelper.
 */
package app.attendance.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.helpers.AttendanceHelper;
import app.ui.ApiUrls;

public class LogoutRequest extends BaseRequest {
    public final Handler handler;
    public LogoutRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getBaseUrl(context) + "LogisticAndroidService.svc" + "/LogoutUser");
        this.handler = handler;
    }

    @Override
    public void buildParams(Object data) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("XBKey", ApiUrls.getClientCode());
        // data is put as passed, so whatever object the caller supplies becomes the UserID value.
        object.put("UserID", data);
        object.put("IMEINumber", AppUtils.getDeviceImei(context));
        object.put("AppType", "UA");
        this.params = object;
        // log a copy without the API key
        JSONObject loggedParams = new JSONObject(object.toString());
        loggedParams.remove("XBKey");
        Log.d("login test", "logout params = " + loggedParams);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        String msg = object.optString("ReturnMessage");
        // Matched as a substring of ReturnMessage, not by return code; any other message leaves
        // attendance enabled and success untouched.
        if (msg.contains("Delivery user logout successfully")) {
            AttendanceHelper.setEnabled(false);
            // Here success false marks a confirmed logout; onResponse sends what 40 only in that
            // state, after the base onResponse returns.
            success = false;
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        super.onError(volleyError);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("login test", "logout response = " + response);
        if (!success) {
            Message msg = handler.obtainMessage();
            msg.what = 40;
            handler.sendMessage(msg);
        }
    }
}
