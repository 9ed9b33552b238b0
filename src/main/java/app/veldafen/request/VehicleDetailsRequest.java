/*
 * Fetches the vehicle numbers available at the stored hub from getVehicleDetailsByHubId, together
 * with a flag saying whether an odometer image must be captured. setParams sends the hub id and a
 * pick-from string supplied by the caller. parseResponse fills vehicles on ResultCode 100, sends
 * message 50 with the ReturnMessage on 103, and on any other code sets hasError and throws. When
 * hasError is false after the base handling, onResponse sends message 10 with the list under
 * "vehiclelist" and the flag under "capture_odo_image".
 */
package app.veldafen.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleDetailsRequest extends BaseRequest {

    public ArrayList<VehicleModel> vehicles;
    /**
     * Read from CaptureODOImage before the result code is checked, so every parse updates it,
     * failed ones included.
     */
    public boolean captureOdoImage;
    public String tag = VehicleDetailsRequest.class.getSimpleName();
    public final Handler handler;

    public VehicleDetailsRequest(boolean init, androidx.fragment.app.FragmentActivity ctx, Handler handler) {
        super(true, init, ctx, Request.Method.POST, BaseRequest.getBaseUrl(ctx) + "getVehicleDetailsByHubId");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
        if (!hasError) {
            Message obtainMessage = handler.obtainMessage();
            Bundle data = obtainMessage.getData();
            data.putParcelableArrayList("vehiclelist", vehicles);
            data.putBoolean("capture_odo_image", captureOdoImage);
            obtainMessage.what = 10;
            handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        // The list is cleared at the start of each parse, so a 103 or failed response leaves it
        // empty.
        vehicles = new ArrayList<>();
        int responsecode = json.optInt("ResultCode");
        String responsemsg = json.optString("ReturnMessage");
        captureOdoImage = json.optBoolean("CaptureODOImage");
        if (responsecode == 100) {
            JSONArray jsonarray = json.getJSONArray("ResponseData");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject object = jsonarray.getJSONObject(i);
                VehicleModel model = new VehicleModel();
                String vehicleno = object.optString("VehicleNumber");
                model.setVehicleNo(vehicleno);
                vehicles.add(model);
            }
            Log.d(tag, "parseJsonAndInsert: " + vehicles);
        } else if (responsecode == 103) {
            hasError = false;
            Message msg = handler.obtainMessage();
            msg.what = 50;
            Bundle data = msg.getData();
            data.putString("retnMSg", responsemsg);
            handler.sendMessage(msg);
        } else {
            hasError = true;
            throw new Exception(responsemsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject hubDetails = new JSONObject();
        hubDetails.put("HubId", AppPreferences.getInstance(context).getHubId());
        // The argument must be a String; any other type fails this cast before params is set.
        hubDetails.put("VehcilePickFrom", (String) object);
        params = hubDetails;
        Log.d(tag, "setParams: " + hubDetails);
    }
}
