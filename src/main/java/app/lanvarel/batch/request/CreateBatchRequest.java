/*
 * Creates a new batch for the current hub and user, or reports one the server returns under code
 * 205, and passes it to a UI Handler. parseResponse branches on four code cases. Code 201 posts a
 * LanvaRelTallyModel with ids and counts using what 10. Code 205 posts a model with a different
 * field set using what 20 under the same key. Code 210 shows an error snackbar itself. Any other
 * code throws.
 */
package app.lanvarel.batch.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseScanRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.ui2.DialogHelper;

public class CreateBatchRequest extends BaseScanRequest {
    private static final String TAG = CreateBatchRequest.class.getSimpleName();
    private final Handler handler;

    public CreateBatchRequest(boolean isHubSync, FragmentActivity context, Handler uiHandler) {
        super(true, isHubSync, context, Request.Method.POST, getBaseUrl(context) + "createbatch");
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
        // Read before the branch with optJSONObject, so it is null when data is absent. The 201
        // and 205 branches then throw on their first optString call.
        JSONObject dataObject = data.optJSONObject("data");
        if (statusCode == 201) {
            hasError = false;
            LanvaRelTallyModel lanvaRelTallyModel = new LanvaRelTallyModel();
            lanvaRelTallyModel.setBatchId(dataObject.optString("batchid"));
            // The counts are kept as strings. A missing key becomes an empty string, not 0.
            lanvaRelTallyModel.setTotAWBCount(dataObject.optString("TotalAWBCount"));
            lanvaRelTallyModel.setScanAWBCount(dataObject.optString("ScannedAWBCount"));
            lanvaRelTallyModel.setTotMPSCount(dataObject.optString("TotalMPSCount"));
            lanvaRelTallyModel.setScanMPSCount(dataObject.optString("ScannedMPSCount"));
            lanvaRelTallyModel.setTimeElapsed(dataObject.optString("elapsedTime"));
            lanvaRelTallyModel.setCreatedDate(dataObject.optString("createddate"));


            Message message = handler.obtainMessage();
            message.getData().putParcelable("lanvaRelTallyModel", lanvaRelTallyModel);
            message.what = 10;
            handler.sendMessage(message);
        } else if (statusCode == 205) {
            hasError = false;

            LanvaRelTallyModel lanvaRelTallyModel = new LanvaRelTallyModel();
            lanvaRelTallyModel.setBatchId(dataObject.optString("batchid"));
            lanvaRelTallyModel.setHubId(dataObject.optString("hubid"));
            lanvaRelTallyModel.setBatchStatus(dataObject.optString("batchstatus"));
            lanvaRelTallyModel.setCreatedDate(dataObject.optString("createddate"));
            lanvaRelTallyModel.setTimeElapsed(dataObject.optString("elapsedTime"));

            Message message = handler.obtainMessage();
            message.getData().putParcelable("lanvaRelTallyModel", lanvaRelTallyModel);
            message.what = 20;
            handler.sendMessage(message);
        } else if (statusCode == 210) {
            hasError = true;
            DialogHelper.showSnackbar(context, context.getString(R.string.error), returnMsg, null, null, null, true, false);

        } else {
            hasError = true;
            throw new Exception(returnMsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        // The argument is ignored; the body uses only the stored hub and logged-in user.
        JSONObject jsonObjectParam = new JSONObject();
        jsonObjectParam.put("currenthubid", String.valueOf(AppUtils.getHubDetails(context).getHubId()));
        jsonObjectParam.put("createdby", AppUtils.getLoggedInUser(context).getUserId());
        requestBody = jsonObjectParam;
        Log.d(TAG, "setParams: " + jsonObjectParam.toString());
    }
}
