/*
 * Submits one scanned invoice for an AWB in a batch and reports the result to a UI Handler.
 * setParams builds the body from a NoofInvoicesModel plus the hub id and the logged-in user.
 * parseResponse treats only code 209 as success and posts the server message with what 40. Any
 * other code sends an empty what 50 and then throws.
 */
package app.lanvarel.batch.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseScanRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.NoofInvoicesModel;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;

public class ScanInvoiceRequest extends BaseScanRequest {
    private static final String TAG = ScanInvoiceRequest.class.getSimpleName();
    private final Handler handler;

    public ScanInvoiceRequest(boolean isHubSync, FragmentActivity context, Handler uiHandler) {
        super(true, isHubSync, context, Request.Method.POST, getBaseUrl(context) + "scaninvoice");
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
        // Success is 209 here. hasError is not reset on this path, so it stays at whatever value
        // it already held.
        if (statusCode == 209) {
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMsg);
            message.what = 40;
            handler.sendMessage(message);
        } else {
            hasError = true;
            // Sent before the throw, so the handler can react even though the failure also
            // surfaces as an exception.
            handler.sendEmptyMessage(50);
            throw new Exception(returnMsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        super.setParams(object);
        JSONObject jsonObjectParam = new JSONObject();
        // Callers must pass a NoofInvoicesModel; any other type fails this cast.
        NoofInvoicesModel invoiceModel = ((NoofInvoicesModel) object);

        String hubId = String.valueOf(AppUtils.getHubDetails(context).getHubId());


        // These keys are camelCase, unlike the all-lowercase keys in the other requests in this
        // package.
        jsonObjectParam.put("awbId", invoiceModel.getAwbId());
        jsonObjectParam.put("batchId", invoiceModel.getBatchId());
        jsonObjectParam.put("invoiceNo", invoiceModel.getInvoiceNo());
        jsonObjectParam.put("hubId", hubId);
        jsonObjectParam.put("scanBy", AppUtils.getLoggedInUser(context).getUserId());
        requestBody = jsonObjectParam;
        Log.d(TAG, "setParams: " + jsonObjectParam);

    }
}
