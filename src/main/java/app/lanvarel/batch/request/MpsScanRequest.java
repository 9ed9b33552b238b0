/*
 * Scans an MPS within a batch through the scanMPS endpoint. buildParams sends the MPS id, batch,
 * action type, hub and user. For code 200, parseResponse stores the reply's message and a
 * LanvaRelMpsModel in fields that onResponse then bundles into message 10 and logs as an MPS scan;
 * any other code sends message 30 and throws.
 */
package app.lanvarel.batch.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelMpsModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.BaseScanRequest;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class extends from "BaseScanRequest"
 * used to hit the "scanMPS" Web Service Method
 */
public class MpsScanRequest extends BaseScanRequest {

    //region Global Variables

    public static final String logTag = "m";
    public final Handler handler;

    /**
     * mpsDetails and message are the hand-off from parseResponse to onResponse.
     */
    public LanvaRelMpsModel mpsDetails;
    /**
     * Set before the code check, so it holds the latest reply's text in both outcomes and doubles
     * as the exception text.
     */
    public String message;

    //endregion

    //region Constructors

    public MpsScanRequest(boolean showProgress, FragmentActivity context, Handler handler) {
        super(true, showProgress, context, Request.Method.POST, getBaseUrl(context) + "scanMPS");
        this.handler = handler;
    }

    //endregion

    //region onResponse

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(logTag, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelable("mps_details", mpsDetails);
            bundle.putString("retnMSg", message);
            msg.what = 10;
            handler.sendMessage(msg);

            AnalyticsHelper.logMpsScan(context, logTag);
        }
    }

    //endregion

    //region parseResponse

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject mainObject = new JSONObject(response);
        int resCode = mainObject.optInt("code");
        message = mainObject.optString("message");
        // data is read before the code check; on failure it is simply unused.
        JSONObject jsonObject = mainObject.optJSONObject("data");
        if (resCode == 200) {
            hasError = false;

            mpsDetails = new LanvaRelMpsModel();
            // getString, unlike the opt calls elsewhere, throws JSONException when MpsNo or Mps
            // Condition is missing; the Mps Condition value is stored through setAwbNo.
            mpsDetails.setMpsNo(jsonObject.getString("MpsNo"));
            mpsDetails.setAwbNo(jsonObject.getString("Mps Condition"));



        } else {
            hasError = true;
            // Sent before the throw so the Handler learns of the failure even though the exception
            // then leaves this method.
            handler.sendEmptyMessage(30);
            throw new Exception(message);
        }
    }

    //endregion

    //region buildParams

    @Override
    public void buildParams(Object object) throws JSONException {

        ScanRequestModel scanRequestModel = (ScanRequestModel) object;
        JSONObject params = new JSONObject();
        params.put("mpsid", scanRequestModel.getMpsId());
        params.put("batchid", scanRequestModel.getBatchId());
        params.put("actiontype", scanRequestModel.getActionType());
        params.put("hubid", String.valueOf(AppUtils.getHubDetails(context).getId()));
        params.put("scanBy", AppUtils.getLoggedInUser(context).getId());
        requestParams = params;
        Log.d(logTag, "setParams: " + params.toString());



    }

    //endregion
}
