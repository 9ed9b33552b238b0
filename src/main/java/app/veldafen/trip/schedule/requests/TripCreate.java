/*
 * Creates a trip connection schedule record for a placed vehicle and returns the new ids.
 * setParams assembles the body from a VehicleModel, the stored hub id, the hub details and the
 * logged-in user, including a one-entry driverDetails array. On ResultCode 100 parseResponse sends
 * the TripID and ConnectionScheduleMasterId to the Handler. Any other code shows an error dialog
 * and sends nothing.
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
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;

public class TripCreate extends BaseRequest {
    public static final String TAG = "q";
    public final Handler handler;


    public TripCreate(boolean toUseGson, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, toUseGson, context, Request.Method.POST, BaseRequest.getBaseUrl(context) + "tripConnectionScheduleMaster");
        new ArrayList<>();
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        int resultCode = jsonObject.optInt("ResultCode");
        String returnMessage = jsonObject.optString("ReturnMessage");
        if (resultCode == 100) {
            hasError = false;
            // getJSONObject throws JSONException when ResponseData is missing, unlike the opt
            // reads used elsewhere; a missing TripID or ConnectionScheduleMasterId inside it
            // becomes 0.
            JSONObject object1 = jsonObject.getJSONObject("ResponseData");
            int vehicleTripId = object1.optInt("TripID");
            int connectScheduleId = object1.optInt("ConnectionScheduleMasterId");
            Message msg = handler.obtainMessage();
            msg.what = 4;
            msg.what = 2;
            // The two ids are sent as vehicletripid and connectionscheduleid, alongside the return
            // message.
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", returnMessage);
            bundle.putInt("vehicletripid", vehicleTripId);
            bundle.putInt("connectionscheduleid", connectScheduleId);
            msg.setData(bundle);
            handler.sendMessage(msg);
            AppUtils.trackEvent("Network connection schedule trip success", "", "", context);
        } else {
            hasError = true;
            // Failure is shown to the user here and does not throw, so the caller sees it only
            // through the dialog.
            DialogHelper.showDialog(context, context.getString(R.string.error), returnMessage, null, null, null, false, true);
            AppUtils.trackEvent("Network connection schedule trip fail", "", "", context);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        VehicleModel vehicleModel = (VehicleModel) object;
        // The stored hub id must parse as an integer; an empty or non-numeric value throws
        // NumberFormatException.
        jsonObject.put("currentHubId", Integer.parseInt(AppPreferences.getInstance(context).getHubId()));
        jsonObject.put("placementId", vehicleModel.getPlacementId());
        jsonObject.put("connectionName", vehicleModel.getConnectionName());
        jsonObject.put("fullConnectionName", vehicleModel.getTouchPoint());
        jsonObject.put("vehicleNo", vehicleModel.getVehicleNo());
        jsonObject.put("connectionId", vehicleModel.getConnectionId());
        jsonObject.put("connectionType", 0);
        jsonObject.put("vendorId", vehicleModel.getVehicleVendorId());
        jsonObject.put("vendorName", vehicleModel.getVendorName());
        jsonObject.put("hubCode", AppUtils.getHubDetails(context).getHubCode());
        jsonObject.put("hubName", AppUtils.getHubDetails(context).getHubName());
        // driverDetails always holds exactly one driver, placed at index 0.
        JSONArray jsonArray = new JSONArray();
        JSONObject driverObj = new JSONObject();
        driverObj.put("DriverName", vehicleModel.getDriverName());
        // Appending "" sends the phone as a JSON string whatever type getDriverPhone returns, so
        // 12345 becomes "12345".
        driverObj.put("Mobile", vehicleModel.getDriverPhone() + "");
        jsonArray.put(0, driverObj);
        jsonObject.put("driverDetails", jsonArray);

        // createdBy takes the logged-in user's id here, while the other requests in this package
        // that record a user send the stored email.
        jsonObject.put("createdBy", AppUtils.getLoggedInUser(context).getUserId());
        jsonObject.put("connectionType", 0);
        this.params = jsonObject;
        Log.d(TAG, "setParams: " + params.toString());
    }
}
