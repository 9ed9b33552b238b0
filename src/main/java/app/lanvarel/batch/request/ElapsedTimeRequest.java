/*
 * Asks for the elapsed time of a batch and posts it to a UI Handler under key time with what 10.
 * setParams expects a String batch id and sends only that id. parseResponse reads the time and
 * status from the top level of the reply, not from a data object. It does nothing unless that
 * status is 200.
 */
package app.lanvarel.batch.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseScanRequest;

import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ElapsedTimeRequest extends BaseScanRequest {
    private static final String TAG = ElapsedTimeRequest.class.getSimpleName();
    private final Handler handler;

    public ElapsedTimeRequest(boolean isHubSync, FragmentActivity context, Handler uiHandler) {
        // This is the shorter base constructor, without the leading true flag that most sibling
        // requests pass.
        super(isHubSync, context, Request.Method.POST, getBaseUrl(context) + "getElapsedTime");
        this.handler = uiHandler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        super.parseResponse(response);
        JSONObject data = new JSONObject(response);
        String elapsedTime = data.optString("elapsedtime");

        // The status comes from a statusCode key, not code as in the other requests. A missing key
        // reads as 0.
        int statusCode = data.optInt("statusCode");
        // On any status other than 200, nothing is posted, nothing is thrown and hasError is left
        // untouched.
        if (statusCode == 200) {
            Message message = handler.obtainMessage();
            message.getData().putString("time", elapsedTime);

            message.what = 10;
            handler.sendMessage(message);
        }
    }


    @Override
    public void setParams(Object object) throws JSONException {
        super.setParams(object);
        String batchId = (String) object;
        JSONObject jsonObjectParam = new JSONObject();
        jsonObjectParam.put("batchid", batchId);
        requestBody = jsonObjectParam;
        Log.d(TAG, "setParams: " + jsonObjectParam);
    }
}
