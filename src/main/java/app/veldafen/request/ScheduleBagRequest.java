/*
 * Posts a scanned or typed bag number against a connection schedule and reports the outcome to a
 * Handler. buildParams must run first, because it cleans the bag number, keeps it in bagNumber and
 * builds the body. parseResponse then maps ResultCode to a Handler message: 100 logs the scan for
 * analytics and sends message 20, 107 sends 40 and 105 sends 60. Any other code sends empty
 * message 30 and then throws.
 */
package app.veldafen.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.BaseRequest;

public class ScheduleBagRequest extends BaseRequest {
    public String tag = ScheduleBagRequest.class.getSimpleName();
    public final Handler handler;
    /**
     * Set by buildParams and read by parseResponse for the analytics log, so it is null if a reply
     * is parsed before any params were built.
     */
    public String bagNumber;
    public String entryType;

    public ScheduleBagRequest(boolean isProgressVisible, Context context, final Handler handler, String entry_type) {
        super(true, isProgressVisible, context, Request.Method.POST, getBaseUrl(context) + "scheduleBag");
        this.handler = handler;
        this.entryType = entry_type;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject obj = new JSONObject(response);
        int resultCode = obj.optInt("ResultCode");
        String retMsg = obj.optString("ReturnMessage");
        // Both strings hold the same ReturnMessage value, so the success bundle carries it under
        // two keys.
        String retnMsg = obj.optString("ReturnMessage");

        if (resultCode == 100) {
            hasError = false;

            Message msg = handler.obtainMessage();
            msg.what = 20;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMsg);
            bundle.putString("success", retMsg);
            msg.setData(bundle);

            AnalyticsHelper.logBagScan(context, bagNumber, null, "LHCO");

            handler.sendMessage(msg);

        } else if (resultCode == 107) {
            hasError = true;
            Message msg = handler.obtainMessage();
            msg.what = 40;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retMsg);
            msg.setData(bundle);
            handler.sendMessage(msg);


        } else if (resultCode == 105) {
            hasError = true;
            Message msg = handler.obtainMessage();
            msg.what = 60;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retMsg);
            msg.setData(bundle);
            handler.sendMessage(msg);

        } else {
            hasError = true;
            handler.sendEmptyMessage(30);
            throw new Exception(retMsg);
        }

    }

    @Override
    public void buildParams(Object dataParam) throws JSONException {
        JSONObject object = new JSONObject();
        NewLHCOModel obj = (NewLHCOModel) dataParam;

        bagNumber = obj.getBagNo();
        bagNumber = bagNumber.replace("\n", "");
        // The two-character backslash-n sequence must be removed before single backslashes. For
        // the text A, backslash, n, B this step gives AB; stripping backslashes first would leave
        // AnB.
        bagNumber = bagNumber.replace("\\n", "");
        bagNumber = bagNumber.replace("\\", "");
        bagNumber = bagNumber.replace("\0", "");

        object.put("connectionScheduleMasterId", obj.getScheduleMasterId());
        object.put("connectionId", obj.getConnectionId());
        object.put("currentHubId", AppUtils.getHubDetails(context).getHubId());
        object.put("currentHubName", AppUtils.getHubDetails(context).getHubName());
        object.put("bagNumber", bagNumber);
        object.put("routeMode", obj.getRoutMode());
        object.put("invoiceNo", obj.getInvoiceNo());
        object.put("createdBy", AppUtils.getLoggedInUser(context).getUserId());
        // isManualEntry is true only when entryType equals ManualEntry exactly; a null entryType
        // throws NullPointerException here.
        object.put("isManualEntry", entryType.equals("ManualEntry"));

        requestBody = object;
        Log.d(tag, "setParams: " + object);
    }
}
