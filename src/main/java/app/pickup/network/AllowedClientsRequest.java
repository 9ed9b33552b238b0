/*
 * Asks the server for the clients allowed for excess pickup and stores the returned list in app
 * preferences. The request is a POST to the excess/pickup/allowed/clients path with an empty JSON
 * body. parseResponse reads code and data from the reply, saves data when code is "200", and
 * otherwise records the error and throws. onResponse notifies the handler only when no error was
 * recorded.
 */
package app.pickup.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseBusinessNetworking;
import app.auth.AuthTokenProvider;
import app.fm.urls.PrefsHelper;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A task to download the list of "allowed clients" for Excess Pickup feature.
 */

public class AllowedClientsRequest extends BaseBusinessNetworking {
    public static final String TAG = "b";

    public final Handler handler;

    public String data;
    public String code;

    public AllowedClientsRequest(boolean showLoader, Context context, Handler handler) {
        super(showLoader, context, Request.Method.POST,
            BaseBusinessNetworking.getBaseUrl()
                + "excess/pickup/allowed/clients");
        this.handler = handler;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("authkey", "YOUR_AUTH_KEY");
        // A fixed authkey and the current user's token for requestContext go out on every call.
        headers.put("token", AuthTokenProvider.getToken(requestContext));
        return headers;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);

        Log.d(TAG, "onResponse: " + response);
        Message message;

        // hasError is read after super.onResponse returns; within this class it is set in
        // parseResponse. The handler gets a bare message with what left at 0, because the client
        // list is not carried in the message but kept in preferences.
        if (!hasError) {
            message = handler.obtainMessage();
            message.getData();
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String jsonStr) throws Exception {
        JSONObject json = new JSONObject(jsonStr);
        code = json.optString("code");
        data = json.optString("data");


        // The code is compared as text, so a missing code (optString gives an empty string) or any
        // other value such as "401" takes the error branch and throws with data as the message.
        if (code.equals("200")) {
            hasError = false;
            new PrefsHelper(requestContext).setExcessAllowClients(data);
            Log.d(TAG, "ClicnetList: " + data);
        } else {
            hasError = true;
            throw new Exception(data);
        }
    }

    @Override
    public void buildParams(Object arg) {
        params = new JSONObject();
        Log.d(TAG, "setParams: " + params);
    }
}
