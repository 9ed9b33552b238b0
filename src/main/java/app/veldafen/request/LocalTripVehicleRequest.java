/*
 * Fetches vehicle numbers for the current hub from getVehicleDetailsByHubId for local trips.
 * setParams sends the stored hub id and a pick-from string supplied by the caller. parseResponse
 * maps each ResponseData entry to a LocalTripModel that holds only its VehicleNumber. On success,
 * onResponse sends message 20 with the list under "vehicletypelist"; a ResultCode other than 100
 * sets hasError and throws the ReturnMessage.
 */
package app.veldafen.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.belbeza.models.LocalTripModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalTripVehicleRequest extends BaseRequest {

    public String tag = LocalTripVehicleRequest.class.getSimpleName();
    public final Handler handler;
    /**
     * Reset to a new empty list at the start of every parse, so after a failed parse it is empty
     * rather than holding the previous result.
     */
    public ArrayList<LocalTripModel> vehicles;

    public LocalTripVehicleRequest(boolean init, Context ctx, Handler handler) {
        super(true, init, ctx, Request.Method.POST, BaseRequest.getBaseUrl(ctx) + "getVehicleDetailsByHubId");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
        // Checked after the base handling, so the list is sent only when the latest parse left
        // hasError false.
        if (!hasError) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 20;
            Bundle data = obtainMessage.getData();
            data.putParcelableArrayList("vehicletypelist", vehicles);
            obtainMessage.setData(data);
            handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        vehicles = new ArrayList<>();
        JSONObject json = new JSONObject(response);
        int responsecode = json.optInt("ResultCode");
        String responsemsg = json.optString("ReturnMessage");
        json.optBoolean("CaptureODOImage");
        if (responsecode == 100) {
            hasError = false;
            JSONArray jsonarray = json.getJSONArray("ResponseData");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject object = jsonarray.getJSONObject(i);
                LocalTripModel model = new LocalTripModel();
                // An entry without VehicleNumber still produces a model, holding optString's
                // default.
                String vehicleno = object.optString("VehicleNumber");
                model.setVehicleNo(vehicleno);
                vehicles.add(model);
            }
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
