/*
 * Adds one scanned shipment to a melvero vendor's sheet for the logged-in delivery user and hub.
 * buildParams cleans the scanned shipping id before putting it in the body, and parseResponse sets
 * success from ReturnCode "100" and forwards ReturnMessage in the bundle under a key that differs
 * by outcome.
 */
package app.attendance.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.PdaApiUrls;
import app.helpers.AppUtils;
import com.android.volley.Request;
import pda.models.stockist.StockistModel;

/**
 * Registers a scanned shipment against a melvero vendor and reports success as what 3 or failure
 * as what 4.
 */
public class MelveroScanRequest extends BaseRequest {

    public static final String TAG = MelveroScanRequest.class.getSimpleName();
    public final Handler handler;
    public static final String endpointPath = PdaApiUrls.getSupplierSrAddShipmentPath();

    public MelveroScanRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, PdaApiUrls.getPdaBaseUrlNew(context) + endpointPath);
        this.handler = handler;
    }


    @Override
    public void onResponse(String response) {
        Log.d(TAG, "list" + response);
        super.onResponse(response);

    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        String code = jsonObject.optString("ReturnCode");
        String message = jsonObject.optString("ReturnMessage");
        if (code.equals("100")) {
            success = true;
            Message msg = handler.obtainMessage();
            msg.what = 3;
            Bundle bundle = msg.getData();
            bundle.putString("melvero_success_msg", message);
            handler.sendMessage(msg);
        } else {
            success = false;
            Message msg = handler.obtainMessage();
            msg.what = 4;
            Bundle bundle = msg.getData();
            bundle.putString("melvero_other_msg", message);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void buildParams(Object data) throws JSONException {

        JSONObject object = new JSONObject();
        StockistModel model = (StockistModel) data;
        // getShippingId must not return null, since replace is called on it directly.
        String shipMentId = model.getShippingId();
        // Strips newline characters, then literal backslash-n pairs, then any remaining
        // backslashes, then NUL characters. Order matters: the Java value "AB\\n12\n" (letters A
        // B, a backslash, n, 1, 2, newline) becomes "AB\n12" as text and then "AB12"; dropping
        // single backslashes first would leave "ABn12".
        shipMentId = shipMentId.
                replace("\n", "").replace("\\n", "")
                .replace("\\", "").replace("\0", "");
        object.put("XBkey", PdaApiUrls.getApiKey());
        object.put("HubID", AppUtils.getLoggedInUser(context).getHubId());
        object.put("ClientVendorId", model.getClientVendorId());
        object.put("DeliveryUserId", AppUtils.getLoggedInUser(context).getUserId());
        object.put("ShippingId", shipMentId);
        // ScanType is passed through from the model unchanged.
        object.put("ScanType", model.getScanType());
        object.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUserId());

        this.params = object;
        // log a copy without the API key
        JSONObject loggedParams = new JSONObject(object.toString());
        // Removes the key with the same lower-case k used when it was put, so the logged copy
        // carries no API key.
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);

    }
}
