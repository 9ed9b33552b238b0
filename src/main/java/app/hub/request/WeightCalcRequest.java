/*
 * Requests a weight reading for a port from a weighing endpoint and reports it to a Handler. The
 * port, a fixed baud rate and machine type R travel in the JSON body built by setParams.
 * parseResponse treats any non-empty weight as success and sends what 60 with it under wieght.
 */
package app.hub.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.BaseRequest;

public class WeightCalcRequest extends BaseRequest {

    public static final String TAG = ScaleWeightRequest.class.getSimpleName();
    public final String port;
    public final Handler handler;

    public WeightCalcRequest(boolean showDialog, FragmentActivity context, Handler handler, String port) {
        super(true, showDialog, context, Request.Method.POST,
                "http://172.16.0.117:8081/api/calWeight");
        this.handler = handler;
        // Kept so setParams can put it in the body.
        this.port = port;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);

    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);

        String weight = jsonObject.optString("weight");

        // No return code is checked; a missing or empty weight alone marks the failure, and the
        // error text comes from a string resource.
        if (TextUtils.isEmpty(weight)) {
            hasError = true;
            throw new Exception(super.context.getString(R.string.error_null_del_model));
        } else {
            hasError = false;
            Message msg = handler.obtainMessage();

            msg.what = 60;
            Bundle bundle = msg.getData();

            bundle.putString("wieght", weight);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void setParams(Object param) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("port", port);
        json.put("baudrate", "9600");
        json.put("machinetype", "R");
        super.params = json;
        Log.d(TAG, "setParams: " + super.params.toString());
    }


}
