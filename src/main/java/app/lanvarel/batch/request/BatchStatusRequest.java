/*
 * Asks for the open or closed status of one batch at the current hub and reports it to a UI
 * Handler. setParams builds the body from a ScanRequestModel's batch id and the stored hub id.
 * parseResponse handles three outcomes. Code 200 posts a LanvaRelTallyModel with the status and
 * server time using what 30. Code 203 posts an empty what 40 and still throws. Any other code
 * marks an error and throws.
 */
package app.lanvarel.batch.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseScanRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;

public class BatchStatusRequest extends BaseScanRequest {
    private static final String TAG = BatchStatusRequest.class.getSimpleName();
    private final Handler handler;

    public BatchStatusRequest(boolean isHubSync, FragmentActivity context, Handler uiHandler) {
        super(true, isHubSync, context, Request.Method.POST, getBaseUrl(context) + "getBatchStatus");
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
            // Set to false here so that an earlier failed use of this object does not carry over.
            hasError = false;

            JSONObject dataObject = data.getJSONObject("data");
            LanvaRelTallyModel lanvaRelTallyModel = new LanvaRelTallyModel();
            // Only these two fields of the model are filled; the handler gets nothing else from
            // the reply.
            lanvaRelTallyModel.setCurrentBatchStatus(dataObject.optString("isclosed"));
            lanvaRelTallyModel.setBatchTime(dataObject.optString("currentdatetime"));
            Message message = handler.obtainMessage();
            Bundle bundle = message.getData();
            bundle.putParcelable("current_batch_status", lanvaRelTallyModel);
            bundle.putString("return_msg", returnMsg);

            message.what = 30;
            handler.sendMessage(message);
        } else if (statusCode == 203) {
            hasError = false;

            handler.sendEmptyMessage(40);
            throw new Exception(returnMsg);
        } else {
            hasError = true;
            throw new Exception(returnMsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        super.setParams(object);

        // Callers must pass a ScanRequestModel; any other type fails this cast with a
        // ClassCastException.
        ScanRequestModel scanRequestModel = (ScanRequestModel) object;
        JSONObject jsonObjectParam = new JSONObject();
        jsonObjectParam.put("batchid", scanRequestModel.getBatchId());
        // The hub id is sent as a string, the same way as in the other requests in this package.
        jsonObjectParam.put("hubid", String.valueOf(AppUtils.getHubDetails(context).getHubId()));
        requestBody = jsonObjectParam;
        Log.d(TAG, "setParams: " + jsonObjectParam);
    }

}
