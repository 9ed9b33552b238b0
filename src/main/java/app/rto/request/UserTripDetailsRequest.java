/*
 * Looks up a delivery user's trip details at the current hub for a given vehicle type and passes
 * them to a Handler. parseResponse reads ResultCode. On "100" it builds a fresh list of trips. On
 * "103" it sets an error and sends an empty message with what 50 without throwing. Any other code
 * sets an error and throws. Once the base handling returns, onResponse checks isError and only
 * then sends what 30 with the list under "usertripdetails".
 */
package app.rto.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;
import pda.models.RTODTOModel.RTODTOModel;

public class UserTripDetailsRequest extends ApiRequest {
    public static final String
            path = ApiUrls.getDeliveryUserTripDetailsPath(),
            tag = UserTripDetailsRequest.class.getSimpleName();
    public String resultCode, returnMessage;

    /**
     * Holds the last entry built by the parse loop. When the list is non-empty, it is the same
     * object as the final element of trips.
     */
    public RTODTOModel trip;
    public ArrayList<RTODTOModel> trips;

    public final Handler handler;

    public UserTripDetailsRequest(boolean showDialog, FragmentActivity context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + path);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: "+response);
        // Skipped whenever isError is true, including after the "103" branch, which sends its own
        // what 50.
        if (!isError){
            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("usertripdetails", trips);
            message.what = 30;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        returnMessage = json.optString("ReturnMessage");
        resultCode = json.optString("ResultCode");
        JSONArray jsonArray;
        if(resultCode.equals("100")){
            isError = false;
            // getJSONArray throws when TripDetailsLstAll is missing, so a "100" reply without the
            // array ends in a JSONException, not an empty list.
            jsonArray = json.getJSONArray("TripDetailsLstAll");
            trips = new ArrayList<>();
            for(int i=0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A new model for each entry keeps the list items from sharing state; the field
                // trip is reassigned on every pass.
                trip = new RTODTOModel();

                trip.setDeliveryUserID(jsonObject.optInt("DeliveryUserID"));
                trip.setDate(jsonObject.optString("CreatedDate"));
                trip.setStatus(jsonObject.optString("Status"));
                // optInt gives 0 for OpenKM, and later for TripID, when the key is absent.
                trip.setOpenKM(jsonObject.optInt("OpenKM"));
                trip.setVehicleNo(jsonObject.optString("VehicleNo"));
                trip.setTripID(jsonObject.optInt("TripID"));
                trips.add(trip);
            }
            Log.d(tag, "parseJsonAndInsert: "+trips);
        }else if(resultCode.equals("103")) {
            isError = true;
            // Unlike the fallback branch, this branch notifies the handler directly and returns
            // normally instead of throwing.
            handler.sendEmptyMessage(50);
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
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        json.put("DeliveryUserId", model.getDeliveryUserID());
        // VehicleType comes from the model's trip type here, whereas the trip-opening requests
        // always send "Bike".
        json.put("VehicleType", model.getTripType());
        params = json;
        Log.d(tag, "setParams: "+new JSONObject(params.toString()).put("XBkey", "****"));
    }
}
