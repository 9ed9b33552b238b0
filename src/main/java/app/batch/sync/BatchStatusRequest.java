package app.batch.sync;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.network.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;

/**
 * Updates the status of a scan tally batch on the server
 */
public class BatchStatusRequest extends ApiRequest {
    public static final String TAG = BatchSearchTask.class.getSimpleName();

    public static final String endpoint = ApiUrls.getCloseBatchPath();
    public final Handler handler;
    /**
     * Must be set with setStatus before setParams and before the response comes back, otherwise
     * parseResponse throws on a null status.
     */
    public String status;

    /**
     * Initialize fields
     *
     * @param showProgress flag indicate progress dialog isvisible or not
     * @param context      instance of {@link Context}
     * @param listener     handler that receives the result messages
     */
    public BatchStatusRequest(boolean showProgress, Context context, Handler listener) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = listener;
    }

    /**
     * Parses the response and notifies the handler whether the batch was partially or fully closed
     *
     * @param response is the json string
     */
    @Override
    public void parseResponse(String response) throws Exception {
        Log.d(TAG, "parseJsonAndInsert() called with: response = [" + response + "]");
        JSONObject jsonObject = new JSONObject(response);
        int code = jsonObject.optInt("ReturnCode");
        if (code != 100) {
            failed = true;
            // The whole raw response becomes the exception message, not just ReturnMessage.
            throw new Exception(response);
        }
        failed = false;

        // Message 3 means a partial close, and any other status, compared without case, sends 4.
        if (status.equalsIgnoreCase("PartialClose"))

            handler.sendEmptyMessage(3);
        else
            handler.sendEmptyMessage(4);
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        String awb = (String) object;
        jsonObject.put("XBkey", ApiUrls.getApiKey());
        jsonObject.put("BatchID", awb);
        jsonObject.put("Status", status);
        jsonObject.put("CurrentHubID", AppPreferences.getInstance(context).getHubId());
        jsonObject.put("UserName", AppPreferences.getInstance(context).getUsername());
        // Putting null removes the key, so BatchType is not sent.
        jsonObject.put("BatchType", null);
        this.params = jsonObject;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
