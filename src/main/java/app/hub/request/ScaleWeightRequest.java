/*
 * Asks a weighing service for a reading on the given port and hands the weight to a Handler. A
 * returnCode of 100 sends what 50 with the weight under the key wieght; any other code sets
 * hasError and throws with returnMessage.
 */
package app.hub.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import app.network.BaseRequest;
import com.android.volley.Request;

public class ScaleWeightRequest extends BaseRequest {

    public static final String TAG = ScaleWeightRequest.class.getSimpleName();
    public final Handler handler;

    public ScaleWeightRequest(boolean showDialog, FragmentActivity context, Handler handler, String port) {
        // port, baud rate and machine type are sent in the query string
        super(true, showDialog, context, Request.Method.POST,
                "http://10.0.3.67:8081/api/calWeight" + "?port=" + port + "&baudrate=" + "9600" + "&machinetype=" + "W");

        this.handler = handler;

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);

    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);

        String returnCode = jsonObject.optString("returnCode");
        String returnMessage = jsonObject.optString("returnMessage");
        // weight is passed on as text, unparsed; a missing field gives an empty string even on
        // success.
        String weight = jsonObject.optString("weight");

        if (returnCode.equals("100")) {
            hasError = false;
            Message msg = handler.obtainMessage();
            msg.what = 50;
            Bundle bundle = msg.getData();

            bundle.putString("wieght", weight);
            handler.sendMessage(msg);
        } else {
            hasError = true;
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void setParams(Object param) {
        // The body is an empty object because every input already travels in the URL.
        super.params = new JSONObject();
        Log.d(TAG, "setParams: " + super.params.toString());
    }

}
