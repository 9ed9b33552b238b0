package app.batch.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.model.parcel.KeyValue;
import app.network.ApiRequest;
import com.android.volley.Request;

/**
 * Requests a new scan tally batch id from the server
 */
public class BatchIdRequest extends ApiRequest {
    public static final String TAG = BatchSearchTask.class.getSimpleName();
    public static final String endpointSuffix = ApiUrls.getGenerateScanBatchPath();
    public final Handler      handler;

    /**
     * Initialize fields
     *
     * @param isLive   flag indicate progress dialog isvisible or not
     * @param context  instance of {@link Context}
     * @param listener handler that receives the result messages
     */
    public BatchIdRequest(boolean isLive, Context context, Handler listener) {
        super(isLive, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpointSuffix);
        this.handler = listener;
    }

    /**
     * Parses the response and sends the new batch id to the handler
     *
     * @param response is the json string
     */
    @Override
    public void parseResponse(String response) throws Exception {
        Log.d(TAG, "parseJsonAndInsert() called with: response = [" + response + "]");
        JSONObject jsonObject;
        int code;
        String message;

        jsonObject = new JSONObject(response);
        message = jsonObject.optString("ReturnMessage");
        code = jsonObject.optInt("ReturnCode");
        // The code defaults to 0 when ReturnCode is missing, so a missing code is treated as a
        // failure.
        if (code != 100) {
            failed = true;
            throw new Exception(jsonObject.optString("ReturnMessage"));
        }
        failed = false;

        Message message1 = new Message();
        Bundle bundle = new Bundle();
        // On success ReturnMessage holds the batch id. Every "$" is removed from it, so "$B123$"
        // becomes "B123".
        String replace = message.replace("$", "");
        bundle.putString("batch_id", replace);
        message1.setData(bundle);
        // The handler reads message 10 as the new batch id.
        message1.what = 10;
        handler.sendMessage(message1);

    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The KeyValue key is the hub id and its value is the user name.
        KeyValue keyValue = (KeyValue) object;
        jsonObject.put("XBkey", ApiUrls.getApiKey());

        // Putting null with JSONObject.put removes the key, so BatchID is not sent at all.
        jsonObject.put("BatchID", null);
        jsonObject.put("CurrentHubID", keyValue.getKey());
        jsonObject.put("UserName", keyValue.getValue());
        this.params = jsonObject;
    }

}
