/*
 * Looks up the machine configuration for a machine type at the current hub and reports the result
 * to a Handler; the hub ID comes from AppPreferences. parseResponse branches on ResultCode: 100
 * sends the first entry's url as what 30, 101 sends the server message as what 80, and any other
 * code throws with that message.
 */
package app.hub.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class HubMachineConfigRequest extends BaseRequest {

    public static final String TAG = HubMachineConfigRequest.class.getSimpleName();
    public final Handler handler;

    public HubMachineConfigRequest(boolean showDialog, Context context, Handler handler, String machineType) {
        super(true, showDialog, context, Request.Method.GET,
                BaseRequest.getBaseUrl(context) + "fetchHubMachineConfiguration?machineType=" + machineType +
                        "&hubId=" + AppPreferences.getInstance(context).getHubId());
        this.handler = handler;

        Log.d(TAG, "GetIPAddressNetworking() called with: isForeground = [" + showDialog + "], context = [" + context + "], handler = [" + handler + "], machineType = [" + machineType + "]");
    }


    @Override
    public void onResponse(String response) {
        // Only delegates; all handler messages come from parseResponse.
        super.onResponse(response);

    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        int resultCode = jsonObject.optInt("ResultCode");
        String message = jsonObject.optString("ReturnMessage");
        switch (resultCode) {
            case 100:
                JSONArray jsonArray = jsonObject.optJSONArray("ResponseData");
                // Only index 0 is used. An empty or missing array, or an entry without url, throws
                // here, before hasError is cleared and before any message is sent.
                String ip = jsonArray.optJSONObject(0).getString("url");
                hasError = false;

                Message msg = handler.obtainMessage();
                msg.what = 30;

                Bundle bundle = msg.getData();
                bundle.putString("ip_address", ip);
                handler.sendMessage(msg);
                break;
            case 101:
                // 101 is not treated as an error: hasError stays false and the message text goes
                // to the handler under retnMSg.
                hasError = false;

                Message msg1 = handler.obtainMessage();
                msg1.what = 80;
                Bundle bundle1 = msg1.getData();
                bundle1.putString("retnMSg", message);
                handler.sendMessage(msg1);
                break;
            default:
                hasError = true;
                throw new Exception(message);

        }
    }

    @Override
    public void setParams(Object param) {
        super.params = new JSONObject();
    }
}
