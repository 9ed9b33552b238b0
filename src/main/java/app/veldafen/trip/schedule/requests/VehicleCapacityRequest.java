/*
 * Reads capacity, current load and available capacity of a scheduled vehicle and sends them to a
 * Handler as message 103. The schedule, trip and hub ids are fixed into the URL when the request
 * is constructed. For that reason the model is passed to the constructor, and setParams only sets
 * an empty body. A non-100 result code makes parseResponse throw an Exception carrying the server
 * message.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;

public class VehicleCapacityRequest extends BaseRequest {

    public static final String TAG = "x";
    public final Handler handler;

    public VehicleCapacityRequest(boolean useUtf, androidx.fragment.app.FragmentActivity context, Handler handler, VehicleModel vehicleModel) {
        // GET here, while the other requests POST, so the body set in setParams carries no
        // ids.
        super(true, useUtf, context, Request.Method.GET,
                getBaseUrl(context)
                        + "getVehicleCapacityforSchedule"
                        + "?ConnectionScheduleMasterId="
                        + vehicleModel.getConScheduleMasterId()
                        + "&TripID="
                        + vehicleModel.getTripId()
                        + "&CurrentHubId="
                        + AppUtils.getHubDetails(context).getHubId());
        this.handler = handler;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // This override builds a new map, so the request carries only this one authorization
        // header.
        headers.put("authorization", "authkey YOUR_AUTH_KEY");
        return headers;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        int resultCode = object.optInt("ResultCode");
        String message = object.optString("ReturnMessage");
        if (resultCode == 100) {
            hasError = false;
            JSONObject jsonObject = object.getJSONObject("ResponseData");

            // optDouble gives NaN for a missing or non-numeric value, so receivers may get NaN in
            // any of the three fields.
            double capacity = jsonObject.optDouble("Capacity");
            double currentLoad = jsonObject.optDouble("CurrLoad");
            double availableCapacity = jsonObject.optDouble("AvailableCapacity");

            Message msg = handler.obtainMessage();
            // getData creates the Message's own Bundle on first use, so the three values put into
            // it reach the handler with the message.
            Bundle bundle = msg.getData();
            bundle.putDouble("capacity", capacity);
            bundle.putDouble("current_load", currentLoad);
            bundle.putDouble("available_capacity", availableCapacity);

            msg.what = 103;
            handler.sendMessage(msg);
        } else {
            hasError = true;
            // The server's ReturnMessage becomes the exception text, and no handler message is
            // sent for this case.
            throw new Exception(message);
        }

    }

    @Override
    public void setParams(Object object) {
        // The body is always an empty JSON object, whatever is passed in.
        JSONObject JsonObj = new JSONObject();
        params = JsonObj;
    }
}
