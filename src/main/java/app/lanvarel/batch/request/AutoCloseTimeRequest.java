/*
 * Asks the server for the hub's auto-close time with a GET and passes the result to a UI Handler.
 * parseResponse unwraps the code/message/data envelope. On code 200 it posts the time under the
 * key batchclosetime with what 60. Any other code marks the request as failed and throws with the
 * server message.
 */
package app.lanvarel.batch.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseScanRequest;

import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;

import org.json.JSONObject;

/**
 * Fetches the hub's auto-close time; it defines no setParams of its own and passes GET where
 * the others pass POST.
 */
public class AutoCloseTimeRequest extends BaseScanRequest {
    private static final String TAG = AutoCloseTimeRequest.class.getSimpleName();
    private String autoCloseTime;
    private final Handler handler;

    public AutoCloseTimeRequest(boolean isHubSync, FragmentActivity context, Handler uiHandler) {
        // Unlike ElapsedTimeRequest and NotScannedMpsRequest, this passes the leading true flag to
        // the base constructor.
        super(true, isHubSync, context, Request.Method.GET, getBaseUrl(context) + "getAutoCloseTime");
        this.handler = uiHandler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);

    }

    @Override
    public void parseResponse(String jsonResponse) throws Exception {
        super.parseResponse(jsonResponse);
        JSONObject data = new JSONObject(jsonResponse);
        int statusCode = data.optInt("code");
        String returnMsg = data.optString("message");
        if (statusCode == 200) {
            // getJSONObject throws if data is missing or is not an object, so a 200 without data
            // never reaches the handler.
            JSONObject dataObject = data.getJSONObject("data");
            // optString gives an empty string when autoCloseTime is absent, so the handler can
            // receive an empty value.
            this.autoCloseTime = dataObject.optString("autoCloseTime");
            Message message = handler.obtainMessage();
            message.getData().putString("batchclosetime", autoCloseTime);
            message.what = 60;
            handler.sendMessage(message);
        } else {
            hasError = true;
            throw new Exception(returnMsg);
        }
    }
}
