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
import app.ui2.AppPreferences;
import com.android.volley.Request;
import pda.models.VendorVehicleModel;

/**
 * Loads the vehicle numbers of a vendor's vehicle (the vehicle vendor details) and sends them to
 * the handler as message 40 under "Vehiclenolist".
 */
public class VehicleNoListRequest extends ApiRequest {
    public static final String TAG = VehicleNoListRequest.class.getSimpleName();
    public static final String vehiclesPath = ApiUrls.getVehicleVendorDetailsPath();
    public final Handler handler;
    public ArrayList<VendorVehicleModel> vehicleList;

    public VehicleNoListRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + vehiclesPath);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("Vehiclenolist", vehicleList);
            message.what = 40;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject object = new JSONArray(response).getJSONObject(0);
        vehicleList = new ArrayList<>();
        if (!"100".equals(object.optString("ReturnCode"))) {
            throw new Exception(object.optString("ReturnMessage"));
        }
        JSONArray numbers = object.getJSONArray("VehicleNoList");
        for (int i = 0; i < numbers.length(); i++) {
            JSONObject json = numbers.getJSONObject(i);
            VendorVehicleModel vehicle = new VendorVehicleModel();
            vehicle.setDisplayVehicleNo(json.optString("DisplayVehicleNo"));
            vehicle.setVehicleNumber(json.optString("VehicleNumber"));
            vehicleList.add(vehicle);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        VendorVehicleModel model = (VendorVehicleModel) object;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        json.put("VehicleId", model.getVehicleId());
        json.put("VehicleVendorID", model.getVehicleVendorId());
        json.put("IsActive", true);
        params = json;
        Log.d(TAG, "setParams: vehicle " + model.getVehicleId());
    }
}
