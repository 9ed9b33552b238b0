/*
 * Confirms a trip opening by posting the delivery user, opening odometer reading, vendor, vehicle
 * and parent trip from an RTODTOModel. A ReturnCode of "100" produces an empty handler message
 * with what code 6. Anything else sets isError and throws with ReturnMessage. The body matches
 * BikeTripOpenRequest field for field; only the endpoint path and the what code differ.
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

public class TripOpenKmRequest extends ApiRequest {
    public static final String
            path = ApiUrls.getDtoConfirmPath(),
            tag = TripOpenKmRequest.class.getSimpleName();
    public String returnCode, returnMessage;

    public final Handler handler;

    public TripOpenKmRequest(boolean showDialog, FragmentActivity context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + path);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        // The base class handles the response before it is logged.
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        returnCode = json.optString("ReturnCode");
        returnMessage = json.optString("ReturnMessage");
        if(returnCode.equals("100")){

            // Success leaves isError unchanged and sends what 6 with no payload.
            handler.sendEmptyMessage(6);
        }else{
            isError = true;
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void buildParams(Object obj) throws JSONException {
        JSONObject json = new JSONObject();
        RTODTOModel model = (RTODTOModel)obj;
        json.put("XBkey",  ApiUrls.getApiKey());
        // The hub ID and username come from AppPreferences for this request's context; every other
        // value comes from the model.
        json.put("UserHubID",  AppPreferences.getInstance(context).getHubId());
        json.put("DeliveryUserId",  model.getDeliveryUserID());
        json.put("LastModifiedBy",  AppPreferences.getInstance(context).getUsername());
        json.put("OpenKM",  model.getOpenKM());
        json.put("VehicleVendorId",  model.getVendorId());
        json.put("VehicleNumber",  model.getVehicleNo());
        json.put("ParentTripId",  model.getTripID());
        // Always "Bike", regardless of the model's trip type.
        json.put("VehicleType",  "Bike");
        params = json;
        Log.d(tag, "setParams: "+new JSONObject(params.toString()).put("XBkey", "****"));
    }
}
