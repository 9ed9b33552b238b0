/*
 * Asks a device at the given IP for its port and reports the outcome to a Handler. The reply is a
 * single object. A returnCode of 100 sends what 10 with comName and returnMessage, any other code
 * sends what 40 with returnMessage, and a network failure also sends an empty what 40.
 */
package app.hub.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.BaseRequest;

public class PortListRequest extends BaseRequest {

    public static final String TAG = PortListRequest.class.getSimpleName();
    public final Handler handler;

    public PortListRequest(boolean showDialog, FragmentActivity context, Handler handler, String ip) {
        super(true, showDialog, context, Request.Method.GET,
                "http://" + ip + "/api/portlist");
        this.handler = handler;
        Log.d(TAG, "GetPortNetworking: " + "http:" + "//" + ip + "/api/portlist");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(TAG, "onErrorResponse: " + error);

        // The empty 40 is sent whether or not a retry is started.
        if (shouldRetry)
            super.retry();
        handler.sendEmptyMessage(40);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);

        // returnCode is compared as text; optString turns a numeric 100 into "100", so both forms
        // match.
        String returnCode = jsonObject.optString("returnCode");
        String returnMessage = jsonObject.optString("returnMessage");
        String comName = jsonObject.optString("comName");

        if (returnCode.equals("100")) {
            hasError = false;

            Message msg = handler.obtainMessage();
            msg.what = 10;

            Bundle bundle = msg.getData();
            bundle.putString("port_no", comName);
            // On this path the ip_address key holds the server's returnMessage, not the IP passed
            // to the constructor.
            bundle.putString("ip_address", returnMessage);
            handler.sendMessage(msg);
        } else {
            hasError = true;
            Message msg = handler.obtainMessage();

            msg.what = 40;
            Bundle bundle = msg.getData();

            bundle.putString("ip_address", returnMessage);
            handler.sendMessage(msg);
        }

    }

    @Override
    public void setParams(Object param) {
        // The GET sends no parameters; param is ignored.
        super.params = new JSONObject();
        Log.d(TAG, "setParams: " + super.params.toString());
    }
}
