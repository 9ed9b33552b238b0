/*
 * Fetches the vendor vehicles available to the current hub and posts them to a Handler. getBody
 * puts only the hub id into params. parseResponse rebuilds the vehicles list and fills it only
 * when ResultCode is "100". It then sends the list as message 121212 whatever the code was, so a
 * failed lookup reaches the handler as an empty list.
 */
package app.allocation.trip;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.allocation.models.VehicleNumberAllocationModel;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.network.TmsApiRequest;
import app.helpers.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendorVehicleListRequest extends TmsApiRequest {

    public ArrayList<VehicleNumberAllocationModel> vehicles;
    public final Handler handler;

    public VendorVehicleListRequest(boolean showDialog, Context context, Handler handler) {
        super(true, showDialog, context, Request.Method.POST, TmsApiRequest.getBaseUrl(context) + "GetVendorVehiclesForLastMile");
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        super.onErrorResponse(error);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject rootObject = new JSONObject(response);
        Log.d("response", "onResponse: " + response);
        String resultCode = rootObject.optString("ResultCode");
        // The list is created before the code check, so it is never null when sent.
        vehicles = new ArrayList<>();
        if (resultCode.equals("100")) {
            // optJSONArray returns null when "Data" is missing, and then the loop is skipped,
            // leaving the list empty.
            JSONArray jsonArray = rootObject.optJSONArray("Data");

            for (int index = 0; jsonArray != null && index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.optJSONObject(index);
                VehicleNumberAllocationModel vehicle = new VehicleNumberAllocationModel();
                vehicle.setVehicleNumber(jsonObject.optString("VehicleNumber"));
                // The vendor vehicle id is stored in the model's delivery user id field, which is
                // where readers of this list find it.
                vehicle.setDeliveryUserId(jsonObject.optInt("VendorVehicleId"));
                vehicles.add(vehicle);
            }

        }

        // A null handler is allowed; the parsed list then stays only in the vehicles field.
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 121212;
            message.getData().putParcelableArrayList("vehiclenolist", vehicles);
            handler.sendMessage(message);
        }
    }

    @Override
    public void getBody(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("HubId", AppUtils.getHubDetails(context).getId());
        params = jsonObject;

    }
}
