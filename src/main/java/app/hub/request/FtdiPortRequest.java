/*
 * Asks a device at the given IP for its serial port list and reports each port made by FTDI to a
 * Handler. The GET sends an empty parameter object. parseResponse walks the returned array and
 * sends what 20 for each match, or one empty what 130 when nothing matches, so the receiver must
 * handle several 20 messages in a row.
 */
package app.hub.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.BaseRequest;

public class FtdiPortRequest extends BaseRequest {

    public static final String TAG = FtdiPortRequest.class.getSimpleName();
    public final Handler handler;

    public FtdiPortRequest(boolean showDialog, FragmentActivity context, Handler handler, String ip) {
        super(true, showDialog, context, Request.Method.GET,
                "http://" + ip + "/api/portlist");
        this.handler = handler;
        Log.d(TAG, "GetPortDwsNetworking: http:" + "//" + ip + "/api/portlist");

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures are only logged; the handler gets no message, so a caller waiting for 20 or 130
        // hears nothing back.
        Log.d(TAG, "onErrorResponse: " + error);

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String result) throws JSONException {
        // The body must be a JSON array; an object or bad text throws JSONException before any
        // message goes out.
        JSONArray jsonArray = new JSONArray(result);
        boolean isFtdiAvailable = false;

        // one message is sent for every FTDI port in the list
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String maufacturer = jsonObject.optString("manufacturer");
            // The match is exact and case-sensitive, and a missing manufacturer reads as an empty
            // string and is skipped. Example: entries FTDI, other, FTDI give two what-20 messages
            // and no 130.
            if (maufacturer.equals("FTDI")) {
                String comName = jsonObject.optString("comName");
                Message msg = handler.obtainMessage();
                msg.what = 20;

                Bundle bundle = msg.getData();
                bundle.putString("port_no", comName);
                handler.sendMessage(msg);
                isFtdiAvailable = true;
            }
        }

        // An empty array also lands here.
        if (!isFtdiAvailable) {
            handler.sendEmptyMessage(130);
        }
    }

    @Override
    public void setParams(Object param) {
        super.params = new JSONObject();
        Log.d(TAG, "setParams: " + super.params.toString());
    }

}
