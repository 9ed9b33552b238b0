/*
 * Scans an AWB POD through the scanawbpod endpoint and reports the result directly from
 * parseResponse, while onResponse only logs. Code 200 sends message 20 with the server message and
 * a LanvaRelPodModel holding only the returned awbid, and logs a POD scan. Code 207 sends message
 * 30 with just the message; any other code sends message 50 and throws the server message.
 */
package app.lanvarel.batch.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelPodModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.BaseScanRequest;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class extends from "BaseScanRequest"
 * used to hit the "scanawbpod" Web Service Method
 */
public class PodScanRequest extends BaseScanRequest {

    //region Global Variables

    public static final String logTag = "n";

    public final Handler handler;

    //endregion

    //region Constructors

    public PodScanRequest(boolean showProgress, FragmentActivity context, Handler handler) {
        super(true, showProgress, context, Request.Method.POST, getBaseUrl(context) + "scanawbpod");
        this.handler = handler;
    }

    //endregion

    //region onResponse

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(logTag, "onResponse: " + response);
    }

    //endregion

    //region parseResponse

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject mainObject = new JSONObject(response);
        int resCode = mainObject.optInt("code");
        String retnMSg = mainObject.optString("message");
        // data is read before the code check and used only by the 200 branch; a 207 reply does not
        // need it.
        JSONObject jsonObjectData = mainObject.optJSONObject("data");

        if (resCode == 200) {
            hasError = false;
            LanvaRelPodModel lanvaRelPodModel = new LanvaRelPodModel();
            lanvaRelPodModel.setAwbid(jsonObjectData.optString("awbid"));

            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMSg);
            bundle.putParcelable("pod_awb_details", lanvaRelPodModel);

            msg.what = 20;
            handler.sendMessage(msg);

            AnalyticsHelper.logPodScan(context, logTag);

        } else if (resCode == 207) {
            // 207 is not an error: the Handler gets the server message as what 30 but no model,
            // and no analytics event is logged.
            hasError = false;
            Message msg = handler.obtainMessage();
            msg.getData().putString("retnMSg", retnMSg);
            msg.what = 30;
            handler.sendMessage(msg);
        } else {
            hasError = true;
            // Sent before the throw so the Handler is told of the failure even though the
            // exception leaves this method.
            handler.sendEmptyMessage(50);
            throw new Exception(retnMSg);
        }
    }

    //endregion

    //region buildParams

    @Override
    public void buildParams(Object object) throws JSONException {
        ScanRequestModel scanRequestModel = (ScanRequestModel) object;
        JSONObject params = new JSONObject();
        // The AWB id from the model goes to the server under the awbpodid key.
        params.put("awbpodid", scanRequestModel.getAwbId());
        params.put("hubid", String.valueOf(AppUtils.getHubDetails(context).getId()));
        params.put("batchid", scanRequestModel.getBatchId());
        params.put("actiontype", scanRequestModel.getActionType());
        params.put("scanBy", AppUtils.getLoggedInUser(context).getId());
        requestParams = params;
        Log.d(logTag, "setParams: " + params.toString());
    }

    //endregion
}
