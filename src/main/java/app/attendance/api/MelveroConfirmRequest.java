/*
 * Confirms the melvero sheet for one vendor on behalf of the logged-in delivery user at their hub.
 * buildParams takes a StockistModel, keeps it in melvero and builds the body from its vendor id
 * plus the logged-in user's hub and user ids. parseResponse sets success from the return code and
 * forwards the server's ReturnMessage to the Handler under a key that differs by outcome.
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
 * Confirms the melvero sheet for a vendor; code "100" sends what 1 with a success message and any
 * other code sends what 2.
 */
public class MelveroConfirmRequest extends BaseRequest {

    public static final String TAG = MelveroConfirmRequest.class.getSimpleName();
    public final Handler handler;
    public StockistModel melvero;

    /**
     * Evaluated once when the class is initialised, so the path stays fixed for the life of the
     * process.
     */
    public static final String endpointPath = PdaApiUrls.getSupplierSrSheetConfirmPath();

    public MelveroConfirmRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, PdaApiUrls.getPdaBaseUrlNew(context) + endpointPath);
        this.handler = handler;
    }


    @Override
    public void onResponse(String response) {
        Log.d("lisstttt", response);
        super.onResponse(response);

    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // ReturnCode is compared as text; optString turns a numeric 100 into "100", so both forms
        // match, while a missing code gives a string that fails the test and takes the failure
        // branch.
        String code = jsonObject.optString("ReturnCode");
        String message = jsonObject.optString("ReturnMessage");
        if (code.equals("100")) {
            success = true;
            Message msg = handler.obtainMessage();
            msg.what = 1;
            // getData creates the message's bundle when it has none, so values put here travel
            // with the message without a setData call.
            Bundle bundle = msg.getData();
            bundle.putString("melvero_confirm_success_msg",message);
            handler.sendMessage(msg);

        } else {
            success = false;
            Message msg = handler.obtainMessage();
            msg.what = 2;
            Bundle bundle = msg.getData();
            bundle.putString("melvero_confirm_other_msg",message);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void buildParams(Object data) throws JSONException {
        JSONObject object = new JSONObject();
         melvero = (StockistModel) data;

        object.put("XBkey",  PdaApiUrls.getApiKey());
        object.put("UserHubID", AppUtils.getLoggedInUser(context).getHubId());
        object.put("DeliveryUserId", AppUtils.getLoggedInUser(context).getUserId());
        object.put("ClientVendorId", melvero.getClientVendorId());
        // LastModifiedBy repeats the delivery user id, so the confirming user is recorded as the
        // last modifier.
        object.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUserId());
        this.params = object;
        // log a copy without the API key
        JSONObject loggedParams = new JSONObject(object.toString());
        // The key removed is "XBkey" with a lower-case k, the same name put above.
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);
    }
}
