/*
 * Confirms a delivery user's allocation by POSTing vehicle, vendor and opening-kilometre details
 * from a ConfrmAllocatnPrintModel, plus the stored hub id and user name. The reply is judged by
 * the ReturnMessage of the first array element. Unlike the other delivery requests here, the
 * success signal to the Handler (message 3) comes from parseResponse, and onResponse only logs.
 */
package app.request.delivery;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import pda.models.CreateDRSModel.ConfrmAllocatnPrintModel;

public class ConfirmAllocationRequest extends ApiRequest {
    public final Handler handler;
    public static final String confirmPath = ApiUrls.getConfirmDeliveryUserShipmentPath();
    public static final String TAG = ConfirmAllocationRequest.class.getSimpleName();

    public ConfirmAllocationRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls
                .getPdaBaseUrlNew(context) + confirmPath);
        this.handler = handler;

    }

    @Override
    public void onResponse(String response) {
        // Posts nothing itself; the handler learns of success only from parseResponse.
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response.toString());

    }


    @Override
    public void parseResponse(String response) throws Exception {
        JSONArray jsonArray = new JSONArray(response);
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        String message = jsonObject.getString("ReturnMessage");
        // An exact, case-sensitive match on lowercase "successful". The allocation and list
        // requests compare against "Successful", which would throw here.
        if (!(message.equals("successful"))) {
            hasError = true;
            // The exception carries the server's ReturnMessage.
            throw new Exception(message);
        }else{
            hasError = false;
            // Sent from inside parseResponse, before control returns to the caller of the parse.
            handler.sendEmptyMessage(3);
        }

    }

    @Override
    public void setParams(Object t) throws JSONException {
        JSONObject jsonParams = new JSONObject();
        ConfrmAllocatnPrintModel model = (ConfrmAllocatnPrintModel) t;
        jsonParams.put("XBkey", ApiUrls.getApiKey());
        jsonParams.put("UserHubID", AppPreferences.getInstance(context).getHubId());
        jsonParams.put("DeliveryUserId", model.getDeliveryUserId());
        jsonParams.put("LastModifiedBy", AppPreferences.getInstance(context).getUsername());
        // The opening-kilometre reading, as held by the model.
        jsonParams.put("OpenKM", model.getOpenKm());
        jsonParams.put("Status", null);
        jsonParams.put("ClientVendorId", null);
        jsonParams.put("VehicleType", model.getVehicleType());
        jsonParams.put("VehicleVendorId", model.getVehicleVendorId());
        jsonParams.put("PrintFrom", model.getPrintFrom());
        this.params = jsonParams;
        // the API key is left out of the log
        JSONObject loggedParams = new JSONObject(this.params.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);
        Log.d(TAG, "url: " + ApiUrls
                .getPdaBaseUrlNew(context) + confirmPath);

    }
}
