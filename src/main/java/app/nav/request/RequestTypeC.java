/*
 * Sends a fixed JSON body as a POST through the base request class and turns the server's reply
 * into a Handler message. getHeaders supplies the token and version headers, and setParams stores
 * the body in the inherited requestParams field. parseResponse reads the reply's status and
 * ReturnMessage and chooses message code 6 for success or 5 otherwise.
 */
package app.nav.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;

import app.network.BaseApiRequest;
import app.attendance.api.AppConfig;
import app.auth.AuthTokenProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestTypeC extends BaseApiRequest implements Response.Listener<String> {

    public static final String TAG = RequestTypeE.class.getSimpleName();
    /**
     * Receives the result message; it must not be null, because parseResponse calls it directly.
     */
    public final Handler handler;

    public RequestTypeC(boolean isTokenRequired, Context context, Handler handler) {
        super(isTokenRequired, context, Request.Method.POST, "http://dummy.restapiexample.com/api/v1/create");
        this.handler = handler;
    }


    @Override
    public Map<String, String> getHeaders(){
        // The token is chosen from the static AppConfig flag on each call, so changing the flag
        // affects later requests.
        Map<String, String> params = new HashMap();
        if (AppConfig.useAlternateToken) {
            params.put("token", "YOUR_ALT_API_TOKEN");
        } else {
            params.put("token", "YOUR_API_TOKEN");
        }
        params.put("versionnumber", "v1");

        return params;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void setParams(Object requestObject) throws JSONException {
        // The argument is ignored; the body is always the same three string fields.
        JSONObject params = new JSONObject();
        params.put("name", "test");
        params.put("salary", "22");
        params.put("age", "23");

        requestParams = params;
        Log.i(TAG, "setParams: " + params);
    }

    @Override
    public void parseResponse(String response) {
        try {
            final JSONObject resp = new JSONObject(response);
            // matches is a full regular-expression match, so only exactly "success" passes;
            // "Success" or a missing status (optString gives "") goes to the error branch.
            if (!resp.optString("status").matches("success")) {
                Bundle bundle = new Bundle();
                // A missing ReturnMessage is sent as an empty string.
                bundle.putString("errorMessage",resp.optString("ReturnMessage"));
                Message msg = handler.obtainMessage();
                msg.what = 5;
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("successMessage",resp.optString("ReturnMessage"));
                Message msg = handler.obtainMessage();
                msg.what = 6;
                msg.setData(bundle);

                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
