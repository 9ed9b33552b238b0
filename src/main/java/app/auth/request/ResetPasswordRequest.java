/*
 * Sets a new password by POSTing the user id, password and app key with a fixed bearer header.
 * parseResponse only decides hasError from whether code reads '200'. onResponse then parses the
 * same text again and does one of two things: it sends the server's message to the Handler as what
 * code 3 under the Bundle key message, or it shows the server's error field in a dialog. If
 * onResponse cannot parse the text, it shows a dialog with the parse error when showErrorDialog is
 * on.
 */
package app.auth.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.R;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.attendance.model.KeyValueModel;
import app.helpers.DialogHelper;
import app.network.UrlRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordRequest extends UrlRequest {

    public final Handler handler;

    public ResetPasswordRequest(boolean showLoading, Context context, Handler handler) {
        super(showLoading, context, Request.Method.POST, getBaseUrl() + "users/resetuserpassword");
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        Log.i("error.getMessage()", ""+error.getMessage());
    }

    @Override
    public Map<String, String> getHeaders() {
        // Each call builds a new map containing only this header.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer YOUR_API_TOKEN");
        return headers;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!hasError) {
                // obtainMessage takes a pooled Message already targeted at this handler.
                Message message = handler.obtainMessage();
                Bundle data = new Bundle();
                // optString puts '' in the bundle when the reply has no message key.
                data.putString("message",jsonObject.optString("message"));
                message.setData(data);
                message.what = 3;
                handler.sendMessage(message);
            } else {
                hasError = true;
                if (showErrorDialog) {
                    DialogHelper.showSingleButtonDialog(
                            appContext,
                            appContext.getString(R.string.error),
                            jsonObject.optString("error"),
                            appContext.getString(R.string.ok),
                            appContext.getString(R.string.cancel),
                            null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (showErrorDialog) {
                DialogHelper.showSingleButtonDialog(
                        appContext,
                        appContext.getString(R.string.error),
                        e.getLocalizedMessage(),
                        appContext.getString(R.string.ok),
                        appContext.getString(R.string.cancel),
                        null);
            }

        }
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        Log.i("response_change_pass", ""+response);

        JSONObject jsonObject = new JSONObject(response);
        // The comparison is on text, so both 200 and '200' count as success, and a missing code
        // gives '' and marks failure.
        if (jsonObject.optString("code").equalsIgnoreCase("200")) {
            hasError = false;
        } else {
            hasError = true;
        }
    }

    @Override
    public void getBody(Object object) throws JSONException {
        // The pair is read against its names: value becomes userid and key becomes password, so
        // callers must fill KeyValueModel that way.
        KeyValueModel model = (KeyValueModel) object;
        JSONObject params = new JSONObject();
        params.put("userid", model.getValue());
        params.put("password", model.getKey());
        params.put("appkey", "YOUR_APP_KEY");

        this.body = params;
        // Only userid is logged, not the password.
        Log.i("forgetsetOtpTest", "forgetsetOtpTest userid = " + params.optString("userid"));
    }
}
