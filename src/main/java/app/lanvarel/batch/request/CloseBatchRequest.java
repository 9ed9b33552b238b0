/*
 * Closes a batch on the server and signals the UI Handler when that succeeds. setParams sends the
 * batch id, the logged-in user's id as closedby, and the hub id. parseResponse treats only code
 * 201 as success and then sends an empty what 10. Any other code marks an error and throws with
 * the server message.
 */
package app.lanvarel.batch.request;

import android.os.Handler;
import android.util.Log;

import app.network.BaseScanRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;

public class CloseBatchRequest extends BaseScanRequest {
    private final Handler handler;
    private static final String TAG = CloseBatchRequest.class.getSimpleName();

    public CloseBatchRequest(boolean isHubSync, FragmentActivity context, Handler uiHandler) {
        super(true, isHubSync, context, Request.Method.POST, getBaseUrl(context) + "closebatch");
        this.handler = uiHandler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(final String jsonResponse) throws Exception {

        JSONObject data = new JSONObject(jsonResponse);
        int statusCode = data.optInt("code");
        String returnMsg = data.optString("message");

        // Success is 201 here, not 200 as in the status and auto-close requests. A 200 reply would
        // therefore be treated as a failure.
        if (statusCode == 201) {
            hasError = false;
            // Carries no payload; the handler only learns that the close went through.
            handler.sendEmptyMessage(10);
        } else {
            hasError = true;
            throw new Exception(returnMsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        ScanRequestModel scanRequestModel = (ScanRequestModel) object;

        JSONObject jsonObjectParam = new JSONObject();
        jsonObjectParam.put("batchid", scanRequestModel.getBatchId());
        // The user id is put as returned, while the hub id beside it is converted to a string.
        jsonObjectParam.put("closedby", AppUtils.getLoggedInUser(context).getUserId());
        jsonObjectParam.put("hubid", String.valueOf(AppUtils.getHubDetails(context).getHubId()));
        requestBody = jsonObjectParam;
        Log.d(TAG, "setParams: " + jsonObjectParam.toString());
    }
}
