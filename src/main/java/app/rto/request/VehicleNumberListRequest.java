/*
 * Fetches the vehicle numbers for one vendor at the current hub. It uses the same endpoint path as
 * VehicleListRequest, but sends the vendor ID as an integer and stores each number in the model's
 * VehicleNo field. parseResponse empties vehicles first, then either fills it on ReturnCode "100"
 * or sets isError and throws. After the base handling, onResponse passes the list to the Handler
 * with what 60 under "Vehiclenolist", but only when isError is false.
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

public class VehicleNumberListRequest extends ApiRequest {
    public static final String
            path = ApiUrls.getVehicleNoListPath(),
            tag = VehicleNumberListRequest.class.getSimpleName();

    public String returnCode, returnMessage;

    /**
     * Reassigned for each entry. After a parse it is the last vehicle added, or keeps its old
     * value when the array is empty.
     */
    public RTODTOModel vehicle;
    public ArrayList<RTODTOModel> vehicles;

    public final Handler handler;

    public VehicleNumberListRequest(boolean showDialog, FragmentActivity context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + path);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
        // Guarded by isError, so a failed request sends nothing from here.
        if (!isError) {
            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("Vehiclenolist", vehicles);
            message.what = 60;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        // Cleared before parsing, so results from an earlier reply never carry over into a new
        // one.
        vehicles = new ArrayList<>();
        JSONObject json = new JSONObject(response);
        returnCode = json.optString("ReturnCode");
        returnMessage = json.optString("ReturnMessage");
        if (returnCode.equals("100")) {
            isError = false;
            // A missing VehicleNoList array throws JSONException even when the code was "100".
            JSONArray jsonArray = json.getJSONArray("VehicleNoList");
            for (int i = 0; i < jsonArray.length(); i++) {
                vehicle = new RTODTOModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                vehicle.setVehicleNameNo(jsonObject.optString("DisplayVehicleNo"));
                vehicle.setVehicleNo(jsonObject.optString("VehicleNumber"));
                // optInt fills in 0 for a missing VehicleId or VendorVehicleDetailsId.
                vehicle.setVehicleId(jsonObject.optInt("VehicleId"));
                vehicle.setVendorVehicleDetailsId(jsonObject.optInt("VendorVehicleDetailsId"));
                vehicles.add(vehicle);
            }
        } else {
            isError = true;
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void buildParams(Object o) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubID", AppPreferences.getInstance(context).getHubId());
        // o must be a boxed Integer. Other types fail the cast and a null fails unboxing, both
        // before params is set.
        json.put("VehicleVendorID", (int) o);
        params = json;
        Log.d(tag, "setParams: " + new JSONObject(params.toString()).put("XBkey", "****"));
    }
}
