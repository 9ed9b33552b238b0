/*
 * Closes a trip on the server. getBody takes an ExistingTripModel and combines its trip id, user
 * id, closing kilometres, vehicle details and an image URL with the hub id, the logged-in user and
 * the API key. When a location fix is available it also adds coordinates, and the result goes into
 * params. parseResponse reads code as a string: 200 clears failed and sends message 1 carrying the
 * server message under success, while 202 sets failed and shows the message in a snackbar. Headers
 * carry a fixed authorization value.
 */
package app.allocation.trip;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.allocation.models.ExistingTripModel;

import app.network.BaseJsonNetworking;
import app.ApiUrls;
import app.helpers.AppUtils;
import app.helpers.MockLocationHelper;
import app.helpers.NetworkUtils;
import app.ui2.DialogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TripCloseRequest extends BaseJsonNetworking {
    public final Handler handler;
    public String message;
    public static final String TAG = "g";
    public String code;

    public TripCloseRequest(boolean showDialog, Context context, Handler handler) {

        super(true, showDialog, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/trip/close");
        this.handler = handler;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();

        params.put("authorization", "authkey YOUR_AUTH_KEY");
        return params;
    }

    @Override
    public void onResponse(String response) {
        Log.d(TAG, "onResponse: " + response);
        super.onResponse(response);
    }


    @Override
    public void parseResponse(String response) throws JSONException {
        Log.d(TAG, response);
        JSONObject rootObject = new JSONObject(response);
        message = rootObject.optString("message");
        code = rootObject.optString("code");
        // The code is compared as text, and optString turns a numeric 200 into "200", so either
        // JSON form matches; any code other than 200 or 202 leaves failed unchanged, sends nothing
        // and throws nothing.
        if (code.equals("200")) {
            failed = false;
            Message m = handler.obtainMessage();
            m.what = 1;
            m.getData().putString("success", message);
            handler.sendMessage(m);
        } else if (code.equals("202")) {
            // Failure here is reported with a snackbar instead of an exception, so the caller sees
            // only the failed flag.
            failed = true;
            DialogHelper.showSnackbar(context, context.getResources().getString(R.string.error), message, null, null, null, false, true);
        }

    }

    @Override
    public void getBody(Object object) throws JSONException {
        // The argument must be an ExistingTripModel, or the cast throws.
        ExistingTripModel existingTripModel = (ExistingTripModel) object;
        JSONObject jsonObject = new JSONObject();
        // The location is fetched only to decide whether coordinates are sent; the values
        // themselves come from MockLocationHelper.
        Location location = NetworkUtils.getLocation(context, false);
        jsonObject.put("XBkey", ApiUrls.getApiKey());
        jsonObject.put("tripid", existingTripModel.getTripId());
        jsonObject.put("sruserid", existingTripModel.getSrId());
        jsonObject.put("hubid", AppUtils.getHubDetails(context).getId());
        jsonObject.put("km", existingTripModel.getCloseKm());
        // The trip state is fixed to closed on every call.
        jsonObject.put("tripstate", "closed");
        jsonObject.put("vehicleno", existingTripModel.getVehicleNo());
        jsonObject.put("isvehiclereplaced", existingTripModel.isVehicleReplaced());
        // Without a location fix the coordinate keys are left out entirely rather than sent as
        // zero.
        if (location != null) {
            jsonObject.put("latitude", MockLocationHelper.getLatitude(context, true));
            jsonObject.put("logitude", MockLocationHelper.getLongitude(context, true));
        }
        jsonObject.put("speedmeterurl", existingTripModel.getOpenKmImageUrl());
        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getId());
        jsonObject.put("operationType", "lastmile");
        params = jsonObject;
        // Logged copy leaves out the API key
        JSONObject loggedParams = new JSONObject(jsonObject.toString());
        loggedParams.remove("XBkey");
        Log.d(TripCloseRequest.TAG, "setParams: " + loggedParams);

    }
}
