/*
 * Updates the scan status of one MPS in a batch and posts the outcome to a UI Handler. setParams
 * records the MPS id in awbId and sends it with the batch and hub ids. parseResponse builds
 * mpsModel on code 200, or else sends an empty what 30 and throws. onResponse posts mpsModel and
 * retnMsg with what 20 when hasError is false. setParams must therefore run before a reply is
 * parsed on the same object.
 */
package app.lanvarel.batch.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseScanRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelMpsModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;

public class UpdateMpsStatusRequest extends BaseScanRequest {
    private static final String TAG = UpdateMpsStatusRequest.class.getSimpleName();
    private final Handler handler;
    /**
     * Despite its name, this holds the MPS id set in setParams and is later copied into the
     * model's MPS number.
     */
    private String awbId;
    private LanvaRelMpsModel mpsModel;
    /**
     * The server message is kept in a field so that onResponse can forward it on success.
     */
    private String retnMsg;

    public UpdateMpsStatusRequest(boolean isHubSync, FragmentActivity context, Handler uiHandler) {
        super(true, isHubSync, context, Request.Method.POST, getBaseUrl(context) + "updatempsstatus");
        this.handler = uiHandler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        if (!hasError) {
            Message message = this.handler.obtainMessage();
            Bundle bundle = message.getData();
            bundle.putParcelable("mps_details", mpsModel);
            bundle.putString("retnMSg", retnMsg);
            message.what = 20;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String jsonResponse) throws Exception {
        JSONObject data = new JSONObject(jsonResponse);
        int statusCode = data.optInt("code");
        retnMsg = data.optString("message");
        JSONObject jsonObject = data.optJSONObject("data");
        if (statusCode == 200) {
            hasError = false;
            this.mpsModel = new LanvaRelMpsModel();
            this.mpsModel.setMpsNo(this.awbId);
            // setAwbNo receives the MPSCondition value and setScanStatus the inner message.
            // getString throws if either key is missing, and also throws if data is absent.
            this.mpsModel.setAwbNo(jsonObject.getString("MPSCondition"));
            this.mpsModel.setScanStatus(jsonObject.getString("message"));

        } else {
            hasError = true;
            // The failure message is queued before the exception propagates. onResponse then skips
            // its post because hasError is true.
            handler.sendEmptyMessage(30);
            throw new Exception(retnMsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        ScanRequestModel scanRequestModel = (ScanRequestModel) object;

        JSONObject jsonObjectParam = new JSONObject();
        jsonObjectParam.put("mpsid", scanRequestModel.getMpsId());
        jsonObjectParam.put("batchid", scanRequestModel.getBatchId());
        jsonObjectParam.put("hubid", String.valueOf(AppUtils.getHubDetails(context).getHubId()));
        // The MPS id is stored for parseResponse, since the reply is not read for it when the
        // model is built.
        this.awbId = scanRequestModel.getMpsId();
        requestBody = jsonObjectParam;
        Log.d(TAG, "setParams: " + jsonObjectParam.toString());
    }
}
