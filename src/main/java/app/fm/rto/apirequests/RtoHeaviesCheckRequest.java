/*
 * Asks the checkShipmentRTOHeavies endpoint about one shipping id and reports the outcome to a
 * Handler rather than a callback. setParams puts the id in the body. getHeaders picks one of two
 * token values based on AppConfig.useAlternateToken and adds version v1. parseResponse sends
 * what=10 with "successMessage" for ReturnCode 100 and what=20 with "errorMessage" otherwise. A
 * reply that is not JSON is only printed, so the handler gets no message in that case.
 */
package app.fm.rto.apirequests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.attendance.api.AppConfig;
import app.network.BaseApiRequest;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RtoHeaviesCheckRequest extends BaseApiRequest {
    public final Handler handler;

    public RtoHeaviesCheckRequest(boolean isCancelled, Context context, Handler handler) {
        super(isCancelled,context, Request.Method.POST, getBaseUrl(context)+"checkShipmentRTOHeavies");
        this.handler=handler;

    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        if (AppConfig.useAlternateToken) {
            headers.put("token", "YOUR_ALT_API_TOKEN");
        } else {
            headers.put("token", "YOUR_API_TOKEN");
        }
        headers.put("versionnumber", "v1");
        return headers;
    }

    @Override
    public void onResponse(String errorMessage) {
        super.onResponse(errorMessage);
    }

    @Override
    public void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 when ReturnCode is absent or not numeric, which falls into the error
            // branch. The key here is ReturnCode, not the ResultCode read by the excess-prefix
            // request.
            int resultCode = jsonObject.optInt("ReturnCode");
            Message msg;
            Bundle bundle;

            if (resultCode == 100) {
                bundle = new Bundle();
                bundle.putString("successMessage", jsonObject.optString("ReturnMessage"));
                // obtainMessage binds the Message to this handler, so sendMessage delivers it on
                // the handler's own thread.
                msg = handler.obtainMessage();
               msg.what = 10;
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else {
                bundle = new Bundle();
                bundle.putString("errorMessage", jsonObject.optString("ReturnMessage"));
                msg = handler.obtainMessage();

                msg.what = 20;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setParams(Object obj) throws JSONException {
        String shippingId = (String)obj;

        JSONObject object = new JSONObject();
        object.put("ShippingID", shippingId);
        params = object;
    }
}
