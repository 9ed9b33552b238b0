/*
 * Starts a vendor vehicle trip by POSTing trip details from a VendorVehicleModel plus the stored
 * hub id and user name. It uses the getPdaBaseUrl base rather than getPdaBaseUrlNew. The reply is
 * handled as plain text: parseResponse strips characters from it, and onResponse posts the result
 * as message 30 under "starttrip" when no error was flagged.
 */
package app.request.trip;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import pda.models.VendorVehicleModel;

public class StartTripRequest extends ApiRequest {
    public final Handler handler;
    public static final String startTripPath = ApiUrls.getVendorVehicleTripDetailsAddPath();
    /**
     * An instance field, unlike the static TAG in the delivery requests.
     */
    public String TAG = StartTripRequest.class.getSimpleName();
    public String tripResponse;

    public StartTripRequest(boolean showProgress,
                            Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls
                .getPdaBaseUrl(context) + startTripPath);
        this.handler = handler;
    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        Log.d(TAG, "url: " + ApiUrls
                .getPdaBaseUrl(context) + startTripPath);
        // parseResponse never sets hasError, so this check depends only on the superclass's
        // handling of the reply.
        if (!hasError) {

            Message message = handler.obtainMessage();
            message.getData().putString("starttrip", tripResponse);
            message.what = 30;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) {
       // Removes every double quote, space and dollar sign. Example: a body of ok 12$ wrapped in
       // double quotes becomes ok12.
       tripResponse=(response.replace("\"","").replace(" ","").replace("$",""));
        Log.d(TAG, "response1: " + tripResponse);


    }

    @Override
    public void setParams(Object t) throws JSONException {
        JSONObject jsonParams = new JSONObject();
        VendorVehicleModel vehicleModel = (VendorVehicleModel) t;
        jsonParams.put("XBkey", ApiUrls.getApiKey());
        jsonParams.put("HubID", AppPreferences.getInstance(context).getHubId());
        jsonParams.put("VehicleID", vehicleModel.getVehicleId());
        jsonParams.put("VehicleNo", vehicleModel.getVehicleNo());
        jsonParams.put("TripType", vehicleModel.getTripType());
        jsonParams.put("OpenKM", vehicleModel.getOpenKm());
        jsonParams.put("Amount", vehicleModel.getAmount());
        // Every new trip is sent with status "Pending".
        jsonParams.put("Status", "Pending");
        jsonParams.put("Comment", vehicleModel.getComment());
        jsonParams.put("UserName", AppPreferences.getInstance(context).getUsername());
        jsonParams.put("TripLateComingHours", 5);
        // Assigns the inherited params field; the local variable is named jsonParams, so nothing
        // shadows it.
        params = jsonParams;
        // the API key is left out of the log
        JSONObject loggedParams = new JSONObject(params.toString());
        loggedParams.remove("XBkey");
        Log.d(TAG, "setParams: " + loggedParams);

    }
}
