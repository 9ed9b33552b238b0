/*
 * Fetches vehicle numbers for one vendor vehicle at the stored hub. setParams takes the vehicle
 * and vendor ids from a VendorVehicleModel. parseResponse reads ReturnCode from the first array
 * element and builds vehicleList from its VehicleNoList array. onResponse posts that list under
 * "Vehiclenolist" once super.onResponse returns with failed unset.
 */
package app.network.vehicle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.network.ApiRequest;
import app.ui2.AppPreferences;

import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;

import pda.models.VendorVehicleModel;

public class VehicleNoListRequest extends ApiRequest {
    public static final String endpointSuffix = ApiUrls.getVehicleVendorDetailsPath();
    public String TAG = VehicleNoListRequest.class.getSimpleName();
    public String returnCode, returnMessage;
    public final Handler handler;

    /**
     * Holds only the most recently parsed entry; it is replaced on each loop pass.
     */
    public VendorVehicleModel vehicle;
    public ArrayList<VendorVehicleModel> vehicleList;


    public VehicleNoListRequest(boolean showProgress, FragmentActivity context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpointSuffix);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        if (!failed) {
            Message message = handler.obtainMessage();
            Bundle data = message.getData();
            data.putParcelableArrayList("Vehiclenolist", vehicleList);
            // The message keeps its default what of 0; the list is carried only in the bundle.
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONArray jsonArray1 = new JSONArray(response);
        // getJSONObject(0) throws JSONException on an empty array, so an empty reply ends parsing
        // here.
        JSONObject jsonObject = jsonArray1.getJSONObject(0);
        returnMessage = jsonObject.optString("ReturnMessage");
        returnCode = jsonObject.optString("ReturnCode");
        // The list is recreated on every parse, so a failed parse leaves it empty instead of
        // holding earlier results.
        vehicleList = new ArrayList<>();
        if (!returnCode.equals("100")) {
            failed = true;
            throw new Exception(returnMessage);
        } else {
            // getJSONArray throws when the key is absent, so a code 100 reply without
            // VehicleNoList ends in a JSONException.
            JSONArray vehicleNoList = jsonObject.getJSONArray("VehicleNoList");
            for (int j = 0; j < vehicleNoList.length(); j++) {
                JSONObject jsonObject1 = vehicleNoList.getJSONObject(j);
                // failed is cleared only inside the loop, so an empty VehicleNoList leaves it at
                // whatever value it already had.
                failed = false;
                vehicle = new VendorVehicleModel();
                vehicle.setDisplayVehicleNo(jsonObject1.optString("DisplayVehicleNo"));
                vehicle.setVehicleNumber(jsonObject1.optString("VehicleNumber"));
                vehicleList.add(vehicle);
            }
            Log.d(TAG, "vehicleNoList: " + vehicleList);
        }
    }

    @Override
    public void setParams(Object vehicleObject) throws JSONException {

        JSONObject loadPlan = new JSONObject();
        VendorVehicleModel vendorVehicleModel = (VendorVehicleModel) vehicleObject;

        loadPlan.put("XBkey", ApiUrls.getApiKey());
        loadPlan.put("HubId", AppPreferences.getInstance(context).getHubId());
        loadPlan.put("VehicleId", vendorVehicleModel.getVehicleId());
        loadPlan.put("VehicleVendorID", vendorVehicleModel.getVehicleVendorId());
        // IsActive is always sent as true, and HubId comes from AppPreferences rather than the
        // model.
        loadPlan.put("IsActive",true);

        this.params = loadPlan;
        // Log a copy without the API key
        JSONObject loggedParams = new JSONObject(loadPlan.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);

    }
}
