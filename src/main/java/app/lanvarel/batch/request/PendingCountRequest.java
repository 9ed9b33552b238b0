/*
 * Fetches how many AWBs, MPS and PODs are still pending in a batch and posts them to a UI Handler.
 * setParams sends the batch id from a ScanRequestModel together with the hub id. parseResponse
 * accepts only code 201. On success it fills a CloseBatchModel and posts it under key
 * pending_count with what 20. Any other code marks an error and throws with the server message.
 */
package app.lanvarel.batch.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseScanRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.CloseBatchModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;

public class PendingCountRequest extends BaseScanRequest {
    private static final String TAG = PendingCountRequest.class.getSimpleName();

    private final Handler handler;

    public PendingCountRequest(boolean isHubSync, FragmentActivity context, Handler uiHandler) {
        super(true, isHubSync, context, Request.Method.POST, getBaseUrl(context) + "batchpendingcount");
        this.handler = uiHandler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String jsonResponse) throws Exception {
        JSONObject data = new JSONObject(jsonResponse);
        int statusCode = data.optInt("code");
        String returnMsg = data.optString("message");
        // Read before the status check with optJSONObject, so a 201 without data fails at the
        // first optInt below.
        JSONObject jsonArrayJSONObject = data.optJSONObject("data");

        if (statusCode == 201) {
            hasError = false;
            CloseBatchModel closeBatchModel = new CloseBatchModel();
            // Each count defaults to 0 when its key is missing. A reply with an empty data object
            // therefore reports 0 pending everywhere.
            closeBatchModel.setAwbCount(jsonArrayJSONObject.optInt("PendingAWBCount"));
            closeBatchModel.setMpsCount(jsonArrayJSONObject.optInt("PendingMPSCount"));
            closeBatchModel.setPodCount(jsonArrayJSONObject.optInt("PendingPODCount"));
            Message message = handler.obtainMessage();
            message.getData().putParcelable("pending_count", closeBatchModel);
            message.what = 20;
            handler.sendMessage(message);
        } else {
            hasError = true;
            throw new Exception(returnMsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        // Callers must pass a ScanRequestModel; any other type fails this cast.
        ScanRequestModel scanRequestModel = (ScanRequestModel) object;
        JSONObject jsonObjectParam = new JSONObject();
        jsonObjectParam.put("batchid", scanRequestModel.getBatchId());
        jsonObjectParam.put("hubid", String.valueOf(AppUtils.getHubDetails(context).getHubId()));
        requestBody = jsonObjectParam;
        Log.d(TAG, "setParams: " + jsonObjectParam.toString());
    }
}
