/*
 * Opens a bike trip for a delivery user by posting the odometer reading, vendor, vehicle and
 * parent-trip data taken from an RTODTOModel. When ReturnCode is "100", parseResponse signals
 * success to the Handler with an empty message with what code 5. Any other code sets isError and
 * throws with the server's ReturnMessage.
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

public class BikeTripOpenRequest extends ApiRequest {
    public static final String path = ApiUrls.getBikeTripOpenPath();
    /**
     * Here tag is a mutable instance field, not a static constant as in the other request classes.
     */
    public String returnCode, returnMessage, tag = BikeTripOpenRequest.class.getSimpleName();

    public final Handler handler;

    public BikeTripOpenRequest(boolean showDialog, FragmentActivity context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + path);
        this.handler = handler;
    }


    @Override
    public void onResponse(String response) {
        // The base handling runs before the raw response is logged.
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {

        JSONObject json = new JSONObject(response);
        returnCode = json.optString("ReturnCode");
        returnMessage = json.optString("ReturnMessage");
        // The success branch leaves isError as it was and only sends what code 5, with no data
        // attached.
        if(returnCode.equals("100")){
            handler.sendEmptyMessage(5);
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
        // The hub ID and username come from AppPreferences for this context, not from the model.
        json.put("UserHubID",  AppPreferences.getInstance(context).getHubId());
        json.put("DeliveryUserId",  model.getDeliveryUserID());
        json.put("LastModifiedBy",  AppPreferences.getInstance(context).getUsername());
        json.put("OpenKM",  model.getOpenKM());
        json.put("VehicleVendorId",  model.getVendorId());
        // VehicleNumber is filled from getVehicleNo, and ParentTripId from getTripID.
        json.put("VehicleNumber",  model.getVehicleNo());
        json.put("ParentTripId",  model.getTripID());
        // VehicleType is always "Bike", whatever the model holds.
        json.put("VehicleType",  "Bike");
        params = json;
        Log.d(tag, "setParams: "+new JSONObject(params.toString()).put("XBkey", "****"));
    }
}
