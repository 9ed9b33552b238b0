/*
 * Posts a replacement-vehicle record for a delivery user and reports the result to a
 * caller-supplied Handler. buildParams turns an RTODTOModel, plus the hub ID and username stored
 * in AppPreferences, into the JSON body. parseResponse reads ReturnCode. On "100" it forwards
 * ReturnMessage to the handler with what code 3; on any other code it records the failure and
 * throws.
 */
package app.rto.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import pda.models.RTODTOModel.RTODTOModel;

public class AddReplacementRequest extends ApiRequest {
    /**
     * The endpoint path is resolved once, when the class is initialised, and the constructor
     * appends it to the per-context base URL.
     */
    public static final String
            path = ApiUrls.getReplaceVehicleAddPath(),
            tag = AddReplacementRequest.class.getSimpleName();
    /**
     * Set by parseResponse from the latest reply; both are null until a reply has been parsed.
     */
    public String returnCode, returnMessage;

    public final Handler handler;

    public AddReplacementRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + path);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        Log.d(tag, "onResponse: " + response);
        super.onResponse(response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        returnMessage = json.optString("ReturnMessage");
        returnCode = json.optString("ReturnCode");
        // Only the exact string "100" takes the success branch. A reply with no ReturnCode also
        // falls to the error branch.
        if(returnCode.equals("100")){
            isError = false;
            Message message = handler.obtainMessage();
            message.what = 3;
            // The text travels in the Message's bundle under this key, so the handler code for
            // what 3 must read the same key.
            message.getData().putString("dto_rto_add_replacement", returnMessage);
            handler.sendMessage(message);
        }else{
            isError = true;
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void buildParams(Object obj) throws JSONException {
        JSONObject json = new JSONObject();
        // obj must be an RTODTOModel. Any other type fails this cast with ClassCastException
        // before anything is put in the body.
        RTODTOModel model = (RTODTOModel)obj;
        json.put("XBkey",  ApiUrls.getApiKey());
        json.put("HubID",  AppPreferences.getInstance(context).getHubId());
        json.put("DeliveryUserId",  model.getDeliveryUserID());
        // VendorVehicleNo and VehicleNumber come from two different getters, getVehicleNo and
        // getVehicleNumber, so each carries its own field of the model.
        json.put("VendorVehicleNo",  model.getVehicleNo());
        json.put("VehicleNumber",  model.getVehicleNumber());
        json.put("VehicleVendorID",  model.getVendorId());
        json.put("Reason",  model.getReason());
        json.put("LastModifiedBy",  AppPreferences.getInstance(context).getUsername());
        params = json;
        // The log prints a copy rebuilt from the text of params with XBkey overwritten by
        // asterisks, so params itself keeps the real key.
        Log.d(tag, "setParams: "+new JSONObject(params.toString()).put("XBkey", "****"));
    }
}
