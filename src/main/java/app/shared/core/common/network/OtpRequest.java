package app.shared.core.common.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.AuthTokenProvider;
import app.hub.model.UserProfile;
import app.network.UrlRequest;
import com.android.volley.Request;

/**
 * Mobile number validation by OTP (MobileValidation). The UserProfile passed in carries the number;
 * its deleted flag tells the step: false sends an OTP to the number (what = 3 with "retnMSg" and
 * "otp"), true confirms the number for the user once the OTP matched (what = 4 when the user came
 * from login, otherwise 2, with "retnMSg").
 */
public class OtpRequest extends UrlRequest {

    public final Handler handler;
    public final boolean fromLogin;
    public boolean verify;

    public OtpRequest(boolean showLoading, Context context, Handler handler, boolean fromLogin) {
        super(showLoading, context, Request.Method.POST, getBaseUrl() + "userauth/mobileotp");
        this.handler = handler;
        this.fromLogin = fromLogin;
    }

    @Override
    public void getBody(Object object) throws JSONException {
        UserProfile profile = (UserProfile) object;
        verify = profile.isDeleted();
        JSONObject params = new JSONObject();
        params.put("token", AuthTokenProvider.getToken(appContext));
        params.put("mobilenumber", profile.getMobileNumber());
        params.put("action", verify ? "verify" : "send");
        this.body = params;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        if (json.optInt("code") != 200) {
            throw new Exception(json.optString("error", json.optString("message")));
        }
        Message message = handler.obtainMessage(verify ? (fromLogin ? 4 : 2) : 3);
        Bundle data = new Bundle();
        data.putString("retnMSg", json.optString("message"));
        if (!verify) {
            data.putString("otp", json.optString("otp"));
        }
        message.setData(data);
        handler.sendMessage(message);
    }
}
