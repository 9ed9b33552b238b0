package app.lastmile.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.model.StringHolder;
import app.network.UrlRequest;
import com.android.volley.Request;

/**
 * Forgotten password, first step: asks the user service to send an OTP for the user id held by the
 * StringHolder; the server's message, the OTP and the user id go to the handler with what = 1.
 */
public class ForgotPasswordRequest extends UrlRequest {

    public final Handler handler;

    public ForgotPasswordRequest(boolean showLoading, Context context, Handler handler) {
        super(showLoading, context, Request.Method.POST, getBaseUrl() + "users/forgotpassword");
        this.handler = handler;
    }

    @Override
    public void getBody(Object object) throws JSONException {
        StringHolder holder = (StringHolder) object;
        JSONObject params = new JSONObject();
        params.put("userid", holder.getValue());
        this.body = params;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        if (json.optInt("code") != 200) {
            throw new Exception(json.optString("error", json.optString("message")));
        }
        Message message = handler.obtainMessage(1);
        Bundle data = new Bundle();
        data.putString("message", json.optString("message"));
        data.putString("otp", json.optString("otp"));
        data.putString("userid", json.optString("userid"));
        message.setData(data);
        handler.sendMessage(message);
    }
}
