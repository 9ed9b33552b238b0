package app.belbeza;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.belbeza.models.LocalTripModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.network.BaseRequest;
import app.ui2.AppPreferences;

/**
 * Lists the hub's open local trips (getLocalTripsForClose) and sends them to the handler as
 * message 10, under "vehicletypelist", with whether the odometer photo must be captured
 * ("capture_odo_image").
 */
public class LocalTripListRequest extends BaseRequest {
    public static final String TAG = LocalTripListRequest.class.getSimpleName();
    public final Handler handler;
    public ArrayList<LocalTripModel> trips;
    public boolean captureOdoImage;

    public LocalTripListRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) + "getLocalTripsForClose");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            Bundle data = message.getData();
            data.putParcelableArrayList("vehicletypelist", trips);
            data.putBoolean("capture_odo_image", captureOdoImage);
            message.what = 10;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        if (object.optInt("ResultCode") != 100) {
            hasError = true;
            throw new Exception(object.optString("ReturnMessage"));
        }
        hasError = false;
        captureOdoImage = object.optBoolean("IsCaptureOdoImage");
        trips = new ArrayList<>();
        JSONArray data = object.optJSONArray("ResponseData");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject json = data.getJSONObject(i);
            LocalTripModel trip = new LocalTripModel();
            trip.setTripId(json.optInt("TripId"));
            trip.setVehicleNo(json.optString("VehicleNo"));
            trip.setVendorName(json.optString("VendorName"));
            trip.setConnectionName(json.optString("ConnectionName"));
            trips.add(trip);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        params = json;
        Log.d(TAG, "setParams: HubId " + json.optString("HubId"));
    }
}
