/*
 * Fetches vehicles not yet scheduled for the current hub within a date range and hands them to a
 * Handler. setParams sends the hub id and the model's from/to dates. parseResponse builds one
 * VehicleModel per entry, including its next hub. onResponse sends message 1 with the list and the
 * cargo flag when parsing succeeded. A failure code shows an error snackbar instead of notifying
 * the handler.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.DialogHelper;

public class UnscheduledVehicleRequest extends BaseRequest {

    public static final String TAG = "w";

    public final Handler handler;

    /**
     * Created once per instance and only appended to, so it collects every entry parsed by this
     * object.
     */
    public ArrayList<VehicleModel> vehicles = new ArrayList<>();
    public boolean cargoEnabled;

    public UnscheduledVehicleRequest(boolean useUtf, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, useUtf, context, Request.Method.POST,
                getBaseUrl(context)
                        + "getUnScheduledVehicle");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        // hasError comes from parseResponse. On failure the handler is not notified at all, and
        // the user sees only the snackbar.
        if (!hasError) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.what = 1;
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
        int resultCode = object.optInt("ResultCode");
        String message = object.optString("ReturnMessage");
        // Read before the result code is checked, so the flag is set on failure responses too.
        // When the key is absent, optBoolean gives false.
        cargoEnabled = object.optBoolean("isCargoEnable");
        if (resultCode == 100) {
            hasError = false;

            JSONArray array = object.getJSONArray("ResponseData");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                VehicleModel vehicle = new VehicleModel();
                // Stores the entry's position in the server array, so the first vehicle gets 0.
                vehicle.setIndexOfVehicleList(i);
                vehicle.setConnectionName(jsonObject.getString("connectionname"));
                vehicle.setTouchPoint(jsonObject.getString("fullconnectionname"));
                vehicle.setVehicleNo(jsonObject.getString("vehicleno"));
                vehicle.setVehicleName(jsonObject.getString("vehiclename"));
                vehicle.setDriverName(jsonObject.getString("drivername"));
                vehicle.setDriverPhone(jsonObject.getString("driverphone"));
                vehicle.setVendorId(jsonObject.getInt("vendorid"));
                vehicle.setVehicleVendorId(jsonObject.getInt("vehiclevendorid"));
                vehicle.setVendorName(jsonObject.getString("vendorname"));
                // gpsenabled arrives as an int rather than a boolean and is stored as given.
                vehicle.setGpsEnabled(jsonObject.getInt("gpsenabled"));
                vehicle.setPlacementId(jsonObject.getInt("placementid"));
                vehicle.setConnectionId(jsonObject.getInt("connectionid"));
                vehicle.setGeofenceInTime(jsonObject.getString("geofenceintime"));
                vehicle.setRouteMode(jsonObject.getString("routemode"));
                vehicle.setVehicleId(jsonObject.getInt("vehicleid"));
                // This endpoint's key is "IsRoundTrip" with capitals, unlike the lowercase key in
                // the scheduled list. getBoolean throws if the key or type differs.
                vehicle.setIsRoundTrip(jsonObject.getBoolean("IsRoundTrip"));

                // Each entry must carry a nexthub object. Its hub id and name become the vehicle's
                // hub fields, and getJSONObject throws if it is missing.
                JSONObject nextHubObj = jsonObject.getJSONObject("nexthub");
                vehicle.setHubId(nextHubObj.getInt("hubid"));
                vehicle.setHubName(nextHubObj.getString("hubname"));
                vehicles.add(vehicle);
            }
            AppUtils.trackEvent("Network connection schedule trip vehicle list success", "","",context);
        } else {
            hasError = true;
            // Any non-100 code, including 0 for a missing ResultCode, ends up here.
            DialogHelper.showSnackbar(context, context.getString(R.string.error), message, null, null, null, false, true);
            AppUtils.trackEvent("Network connection schedule trip vehicle list fail", "","",context);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        VehicleModel vehicleModel = (VehicleModel) object;
        jsonObject.put("hubId", AppUtils.getHubDetails(context).getHubId());
        jsonObject.put("fromDate", vehicleModel.getFromDate());
        jsonObject.put("toDate", vehicleModel.getToDate());
        params = jsonObject;
        Log.d(TAG, "setParams: " + params.toString());
    }
}
