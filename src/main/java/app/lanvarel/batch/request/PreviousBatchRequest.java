/*
 * Checks whether the server holds an earlier batch for the current hub and user, and reports the
 * answer to a UI Handler. setParams sends the same currenthubid and createdby body as
 * CreateBatchRequest. parseResponse treats code 200 as found and posts the batch id, wrapped in a
 * LanvaRelTallyModel, with what 30. Code 404 sends an empty what 40 without error. Other codes
 * throw.
 */
package app.lanvarel.batch.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseScanRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;

public class PreviousBatchRequest extends BaseScanRequest {
    private static final String TAG = PreviousBatchRequest.class.getSimpleName();
    private final Handler handler;

    public PreviousBatchRequest(boolean isHubSync, FragmentActivity context, Handler uiHandler) {
        super(true, isHubSync, context, Request.Method.POST, getBaseUrl(context) + "checkPreviousBatch");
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
            hasError = false;
            // getJSONObject throws when data is absent, so a 200 reply must include it.
            JSONObject dataObject = data.getJSONObject("data");

            LanvaRelTallyModel lanvaRelTallyModel = new LanvaRelTallyModel();
            lanvaRelTallyModel.setBatchId(dataObject.optString("batchid"));
            Message message = handler.obtainMessage();
            // The bundle key batchid holds a whole LanvaRelTallyModel, with only its batch id
            // filled, not a plain string.
            message.getData().putParcelable("batchid", lanvaRelTallyModel);
            message.what = 30;
            handler.sendMessage(message);
        } else if (statusCode == 404) {
            hasError = false;
            handler.sendEmptyMessage(40);
        } else {
            hasError = true;
            throw new Exception(returnMsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        super.setParams(object);
        // The argument is passed to super but not used to build the body.
        JSONObject jsonObjectParam = new JSONObject();
        jsonObjectParam.put("currenthubid", String.valueOf(AppUtils.getHubDetails(context).getHubId()));
        jsonObjectParam.put("createdby", AppUtils.getLoggedInUser(context).getUserId());
        requestBody = jsonObjectParam;
        Log.d(TAG, "setParams: " + jsonObjectParam);

    }
}
