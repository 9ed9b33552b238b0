/*
 * Loads the vehicles of one vehicle vendor at the stored hub, reading each entry's
 * DisplayVehicleNo into a VendorNameModel. Entries whose ReturnMessage is "Data Not Found" are
 * dropped instead of failing the request. onResponse posts message 2 with the list under
 * "vehclenamelist" without checking hasError, and parseResponse never sets that flag.
 */
package app.request.delivery;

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
import pda.models.CreateDRSModel.VendorNameModel;

public class VehicleNameListRequest extends ApiRequest {
    public final Handler handler;
    public static final String vehicleNamesPath = ApiUrls.getAMobVendorVehicleDetailsPath();
    public static final String TAG = VehicleNameListRequest.class.getSimpleName();
   public ArrayList<VendorNameModel> vehicleNames;

    public VehicleNameListRequest(boolean showProgress,
                                  Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST,
                ApiUrls.getPdaBaseUrlNew(context) + vehicleNamesPath);

        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // The list goes out even when it is empty, for example when every entry was a "Data Not
        // Found" row.
        Message message = handler.obtainMessage();
        message.what = 2;
        message.getData().putParcelableArrayList("vehclenamelist", vehicleNames);
        handler.sendMessage(message);
        Log.d(TAG, "onResponse: " + response);
    }


    @Override
    public void parseResponse(String response) throws JSONException {
        vehicleNames = new ArrayList<VendorNameModel>();
        JSONArray jsonArray = new JSONArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String message=jsonObject.optString("ReturnMessage");
            VendorNameModel vehicleNameModel = new VendorNameModel();
            // getString throws JSONException when DisplayVehicleNo is absent, which ends the
            // parse.
            vehicleNameModel.setDisplayVehicleNo(jsonObject.getString("DisplayVehicleNo"));
            // The model is built first and kept only when the row is not the not-found marker.
            // Because optString is used, a missing ReturnMessage counts as a real row.
            if (!(message.equals("Data Not Found"))){
                vehicleNames.add(vehicleNameModel);
            }

        }
        Log.d(TAG, "parseJsonAndInsert: " + vehicleNames.toString());
    }

    @Override
    public void setParams(Object t) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("XBkey", ApiUrls.getApiKey());
        // Concatenation turns the vendor id into a string whatever type is passed; a null argument
        // becomes "null".
        params.put("VehicleVendorID", "" + t);
        params.put("HubId", AppPreferences.getInstance(context).getHubId());
        // IsActive is sent as boolean true, whereas the delivery-user list sends the number 1.
        params.put("IsActive", true);
        this.params = params;
        // the API key is left out of the log
        JSONObject loggedParams = new JSONObject(this.params.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);
        Log.d(TAG, "url: " + ApiUrls
                .getPdaBaseUrlNew(context) + vehicleNamesPath);
    }
}
