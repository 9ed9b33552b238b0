package app.batch.sync;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;

/**
 * Opens the tally of a scan tally batch: the server is asked for the batch (the scan tally summary with the batch id) and, when it has it, the handler gets message 5.
 */
public class BatchCreateTask extends ApiRequest {
    public static final String TAG = BatchCreateTask.class.getSimpleName();
    public static final String endpointSuffix = ApiUrls.getShipmentScanTallySummaryPath();
    public final Handler handler;

    public BatchCreateTask(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpointSuffix);
        this.handler = handler;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        Log.d(TAG, "parseResponse: " + response);
        JSONArray jsonArray = new JSONArray(response);
        JSONObject first = jsonArray.length() > 0 ? jsonArray.optJSONObject(0) : null;
        if (first == null || first.optInt("ReturnCode") != 100) {
            throw new Exception(first == null ? "No data from server/Something went wrong" : first.optString("ReturnMessage"));
        }
        handler.sendEmptyMessage(5);
    }

    @Override
    public void setParams(Object batchId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubID", AppPreferences.getInstance(context).getHubId());
        json.put("IsSummary", true);
        json.put("SearchType", "Tally");
        json.put("BatchId", batchId);
        json.put("UserName", AppPreferences.getInstance(context).getUsername());
        params = json;
    }
}
