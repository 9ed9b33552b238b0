package app.belbeza;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.belbeza.models.LocalTripModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.network.BaseRequest;
import app.ui2.AppPreferences;

/**
 * Closes a local trip with its closing km and the odometer photo's address (closeLocalTrip). The
 * server's message goes to the handler as message 20 under "retnMSg" when the trip is closed; a
 * refusal is shown as an error.
 */
public class CloseLocalTripRequest extends BaseRequest {
    public static final String TAG = CloseLocalTripRequest.class.getSimpleName();
    public final Handler handler;
    public String returnMessage;

    public CloseLocalTripRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) + "closeLocalTrip");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 20;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        returnMessage = object.optString("ReturnMessage");
        if (object.optInt("ResultCode") != 100) {
            hasError = true;
            throw new Exception(returnMessage);
        }
        hasError = false;
    }

    @Override
    public void setParams(Object object) throws JSONException {
        LocalTripModel trip = (LocalTripModel) object;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        json.put("TripId", trip.getTripId());
        json.put("CloseKm", trip.getCloseKm());
        json.put("OdometerImageUrl", trip.getPhotoUrl());
        json.put("LastModifiedBy", AppPreferences.getInstance(context).getUsername());
        params = json;
        Log.d(TAG, "setParams: TripId " + trip.getTripId());
    }
}
