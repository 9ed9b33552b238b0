/*
 * Looks up active vehicles by name and posts them to the caller's Handler as VendorVehicleModel
 * entries, each with an id and a name. It uses the getPdaBaseUrl base, like StartTripRequest.
 * onResponse sends message 20 under "Vehicle_name_list" when hasError is false. parseResponse
 * accepts every array entry without a status check and never sets the flag.
 */
package app.request.trip;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import com.android.volley.Request;
import pda.models.VendorVehicleModel;

public class VehicleListRequest extends ApiRequest {
    public final Handler handler;
    public static final String vehiclesPath = ApiUrls.getVehicleMasterPath();
    /**
     * Rebuilt on each parse.
     */
    public ArrayList<VendorVehicleModel> vehicles;

    public VehicleListRequest(boolean showProgress,
                              Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls
                .getPdaBaseUrl(context) + vehiclesPath);
        this.handler = handler;
    }


    @Override
    public void onResponse(String response) {
        // Logged before the superclass handles the reply.
        Log.d("vehicleresponse", response);
        super.onResponse(response);
        if (!hasError) {

            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("Vehicle_name_list", vehicles);
            message.what = 20;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        vehicles = new ArrayList<VendorVehicleModel>();
        JSONArray jsonArray = new JSONArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            VendorVehicleModel vehicle = new VendorVehicleModel();
            vehicle.setVehicleId(jsonObject.optString("VehicleId"));
            vehicle.setVehicleName(jsonObject.optString("VehicleName"));
            vehicles.add(vehicle);
            // Logs the whole list built so far, once per entry.
            Log.d("VehicleNamelist", vehicles.toString());
        }


    }

    @Override
    public void setParams(Object t) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("XBkey", ApiUrls.getApiKey());
        // The argument is put as given, so its JSON type follows whatever value the caller passes.
        params.put("VehicleName", t);
        // IsActive is sent as the number 1.
        params.put("IsActive", 1);
        this.params = params;
        // the API key is left out of the log
        JSONObject loggedParams = new JSONObject(params.toString());
        loggedParams.remove("XBkey");
        Log.d("vehicleparam", loggedParams.toString());

    }
}
