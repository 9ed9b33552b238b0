/*
 * Puts a scanned child bag into a parent bag by POSTing to childCymeRixProcess. setParams builds
 * the body from a CymeRixScanShipmentModel plus the current hub and the logged-in user, and the
 * scan type given to the constructor marks the entry as manual or not. parseResponse itself
 * notifies the handler: message 60 on ResultCode 100, or message 70 followed by an exception
 * carrying ReturnMessage; onResponse only logs.
 */
package app.cymerix.tasks;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import pda.models.CymeRixScanShipmentModel;

public class ChildCymeRixNetwork extends BaseRequest {
    private String logTag = ChildCymeRixNetwork.class.getSimpleName();
    String returnMessage;
    int resultCode;
    private final Handler handler;
    private String scanType;
    public ChildCymeRixNetwork(boolean shouldCache, androidx.fragment.app.FragmentActivity mContext, Handler mHandler, String cymeRixType) {
        super(true, shouldCache, mContext, Request.Method.POST, BaseRequest.getBaseUrl(mContext) + "childCymeRixProcess");
        handler = mHandler;
        // Compared with "ManualEntry" in setParams, so it must not be null there or equals throws
        // NullPointerException.
        scanType = cymeRixType;
    }
    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(logTag, "onResponse: "+response);
    }
    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject res = new JSONObject(response);
        resultCode = res.optInt("ResultCode");
        returnMessage = res.optString("ReturnMessage");
        if (resultCode == 100) {
            hasError = false;
            // child bag-in succeeded
            handler.sendEmptyMessage(60);
        } else {
            hasError = true;
            // child bag-in failed
            handler.sendEmptyMessage(70);
            // The handler message is sent before the throw, so the screen learns of the failure
            // even though parseResponse ends in an exception.
            throw new Exception(returnMessage);
        }
    }
    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject jsonParam = new JSONObject();
        CymeRixScanShipmentModel cymeRixModel = (CymeRixScanShipmentModel) params;
        // Strips newlines, literal backslash-n pairs, remaining backslashes and NUL characters, in
        // that order. Removing "\\n" before single backslashes matters: the text AB\nC with a
        // literal backslash becomes "ABC", whereas the reverse order would leave "ABnC".
        String str_bagno = cymeRixModel.getShippingId().replace("\n", "").replace("\\n", "").replace("\\", "").replace("\0", "");
        jsonParam.put("parentBagNo", cymeRixModel.getBagSealNo());
        jsonParam.put("childBagNo", str_bagno);
        jsonParam.put("currentHubId", AppUtils.getHubDetails(context).getHubId());
        jsonParam.put("currentHubName",AppUtils.getHubDetails(context).getHubName());
        jsonParam.put("createdBy", AppUtils.getLoggedInUser(context).getUsername());
        // isManualEntry is true only for the exact, case-sensitive string "ManualEntry".
        jsonParam.put("isManualEntry", scanType.equals("ManualEntry"));
        this.requestParams = jsonParam;
        Log.d(logTag, "setParams: " + jsonParam);
    }
}
