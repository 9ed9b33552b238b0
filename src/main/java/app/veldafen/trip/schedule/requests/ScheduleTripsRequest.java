/*
 * Fetches the list of scheduled trip vehicles for the current hub and passes it to a Handler.
 * setParams builds the POST body from the hub id and a VehicleModel that carries the connection
 * type and date range. parseResponse fills the vehicles list and the cargo flag, and sets
 * hasError. onResponse then sends message 2 with that data. On failure, parseResponse itself sends
 * message 3 with the server's text.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;

public class ScheduleTripsRequest extends BaseRequest {

    public static final String TAG = "r";

    public final Handler handler;

    /**
     * Created once per instance and only ever appended to by parseResponse, so it holds every
     * entry parsed by this request object.
     */
    public ArrayList<VehicleModel> vehicles = new ArrayList<>();
    public boolean cargoEnabled;

    public ScheduleTripsRequest(boolean useUtf, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, useUtf, context, Request.Method.POST,
                getBaseUrl(context)
                        + "scheduleTripsList");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        // hasError is assigned in parseResponse, so this check relies on the parse having run
        // first. Under "retnMSg" this message carries the vehicle list, while failure message 3
        // puts a String under the same key, so receivers must branch on what before reading it.
        if (!hasError) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.what = 2;
            Bundle bundle = msg.getData();
            bundle.putParcelableArrayList("retnMSg", vehicles);
            bundle.putBoolean("is_cargo_enable", cargoEnabled);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        // optInt gives 0 when ResultCode is absent, which falls to the failure branch. optBoolean
        // gives false for a missing isCargoEnable, so cargo stays off by default.
        int resultCode = object.optInt("ResultCode");
        String message = object.optString("ReturnMessage");
        cargoEnabled = object.optBoolean("isCargoEnable");
        if (resultCode == 100) {
            hasError = false;

            JSONArray array = object.getJSONArray("ResponseData");
            // Each getString, getInt or getBoolean throws JSONException on a missing key or wrong
            // type. That stops the loop partway, and vehicles keeps the entries added before it.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                VehicleModel vehicle = new VehicleModel();
                // Records the entry's position in the server array, so the third entry gets index
                // 2.
                vehicle.setIndexOfVehicleList(i);
                vehicle.setConnectionName(jsonObject.getString("connectionname"));
                vehicle.setVehicleNo(jsonObject.getString("vehicleno"));
                vehicle.setTouchPoint(jsonObject.getString("fullconnectionname"));
                vehicle.setConnectionId(jsonObject.getInt("connectionid"));
                vehicle.setRouteMode(jsonObject.getString("routemode"));
                vehicle.setInVoiceNo(jsonObject.getString("invoiceno"));
                vehicle.setTripId(jsonObject.getInt("tripid"));
                vehicle.setConScheduleMasterId(jsonObject.getInt("connectionschedulemasterid"));
                vehicle.setVehicleName(jsonObject.getString("vehiclename"));
                vehicle.setVendorName(jsonObject.getString("vendorname"));
                vehicle.setVendorId(jsonObject.getInt("vendorid"));
                vehicle.setThcNo(jsonObject.getString("thcno"));
                vehicle.setIsRoundTrip(jsonObject.getBoolean("isroundtrip"));
                vehicles.add(vehicle);
            }
            AppUtils.trackEvent("Network connection schedule trip vehicle list success", "","",context);
        } else {
            hasError = true;
            // The failure path tells the handler directly with message 3 and the server's
            // ReturnMessage, because onResponse only sends on success.
            Message msg = handler.obtainMessage();
            msg.what = 3;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", message);
            msg.setData(bundle);
            handler.sendMessage(msg);
            AppUtils.trackEvent("Network connection schedule trip vehicle list fail", "","",context);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        VehicleModel vehicleModel = (VehicleModel) object;
        // The hub id comes from the current hub details, not from the model. The model only
        // supplies connection type and the from/to dates.
        jsonObject.put("hubId", AppUtils.getHubDetails(context).getHubId());
        jsonObject.put("connectionType", vehicleModel.getConnectionType());
        jsonObject.put("fromDate", vehicleModel.getFromDate());
        jsonObject.put("toDate", vehicleModel.getToDate());
        params = jsonObject;
        Log.d(TAG, "setParams: " + params.toString());
    }
}
