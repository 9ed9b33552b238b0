/*
 * Closes a delivery-user trip by posting its trip ID with the opening and closing odometer
 * readings. On ReturnCode "100", parseResponse clears isError and sends an empty message with what
 * code 40 to the Handler. Any other code sets isError and throws with ReturnMessage.
 */
package app.rto.request;

import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;
import pda.models.RTODTOModel.RTODTOModel;

public class TripCloseKmRequest extends ApiRequest {
    public static final String
            path = ApiUrls.getDeliveryUserTripUpdatePath(),
            tag = TripCloseKmRequest.class.getSimpleName();
    public String returnMessage, returnCode;

    public final Handler handler;

    public TripCloseKmRequest(boolean showDialog, FragmentActivity context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + path);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        // The base handling runs first, and logging follows it.
        super.onResponse(response);
        Log.d(tag, "onResponse: "+response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        returnMessage = json.optString("ReturnMessage");
        returnCode = json.optString("ReturnCode");
        if(returnCode.equals("100")){
            isError = false;
            // The message carries no data; only what 40 tells the receiver that the close went
            // through.
            handler.sendEmptyMessage(40);
        }else{
            isError = true;
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void buildParams(Object obj) throws JSONException {
        JSONObject json = new JSONObject();
        RTODTOModel model = (RTODTOModel)obj;
        json.put("XBkey", ApiUrls.getApiKey());
        // The trip is identified by TripID alone; no hub ID or delivery user ID is sent.
        json.put("TripID", model.getTripID());
        json.put("OpenKM", model.getOpenKM());
        // Both readings are passed through unchanged, so any range check on OpenKM and CloseKM has
        // to happen before buildParams is called.
        json.put("CloseKM", model.getCloseKM());
        json.put("LastModifiedBy", AppPreferences.getInstance(context).getUsername());
        params = json;
        Log.d(tag, "setParams: "+new JSONObject(params.toString()).put("XBkey", "****"));
    }
}
