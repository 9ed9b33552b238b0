/*
 * Fetches the vehicles under one vehicle vendor at the current hub and delivers them to a Handler
 * with what code 2 under "vehicle_name". parseResponse first resets vehicles to an empty list and
 * fills it only when ReturnCode is "100"; otherwise it sets isError and throws. onResponse sends
 * the message after the base handling on every call, without checking isError.
 */
package app.rto.request;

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
import app.ui2.AppPreferences;
import com.android.volley.Request;
import pda.models.RTODTOModel.RTODTOModel;

public class VehicleListRequest extends ApiRequest {
    public static final String
            path = ApiUrls.getVehicleNoListPath(),
            tag = VehicleListRequest.class.getSimpleName();

    public String returnCode, returnMessage;

    /**
     * The last model built by the parse loop, which is also the final element of vehicles.
     */
    public RTODTOModel vehicle;
    public ArrayList<RTODTOModel> vehicles;

    public final Handler handler;

    public VehicleListRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + path);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: "+response);
        // There is no isError check, so the handler gets what 2 after failed replies too, carrying
        // whatever vehicles holds at that moment.
        Message message = handler.obtainMessage();
        message.what = 2;
        message.getData().putParcelableArrayList("vehicle_name", vehicles);
        handler.sendMessage(message);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        // Reset before the status check, so a non-"100" reply leaves an empty list rather than the
        // previous one.
        vehicles = new ArrayList<>();
        JSONObject json = new JSONObject(response);
        returnCode = json.optString("ReturnCode");
        returnMessage = json.optString("ReturnMessage");
        if(returnCode.equals("100")){
            isError = false;
            JSONArray jsonArray = json.getJSONArray("VehicleNoList");
            for (int i = 0; i < jsonArray.length(); i++) {
                vehicle = new RTODTOModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                vehicle.setVehicleNameNo(jsonObject.optString("DisplayVehicleNo"));
                // The number goes into the model's VehicleNumber field; VehicleNumberListRequest
                // reads the same key into VehicleNo instead.
                vehicle.setVehicleNumber(jsonObject.optString("VehicleNumber"));
                vehicle.setVehicleId(jsonObject.optInt("VehicleId"));
                vehicle.setVendorVehicleDetailsId(jsonObject.optInt("VendorVehicleDetailsId"));
                vehicles.add(vehicle);
            }
            Log.d(tag, "parseJsonAndInsert: " + vehicles);
        }else{
            isError = true;
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void buildParams(Object obj) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        // Concatenating with an empty string sends the vendor ID as text. For example, an Integer
        // 12 becomes "12", and a null obj becomes the text null.
        json.put("VehicleVendorID", obj + "");
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        // IsActive is always sent as true.
        json.put("IsActive", true);
        params = json;
        Log.d(tag, "setParams: " + new JSONObject(params.toString()).put("XBkey", "****"));
    }
}
