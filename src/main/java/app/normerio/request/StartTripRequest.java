/*
 * Starts the current trip on the server through the starttrip endpoint and reports the outcome to
 * a Handler. setParams assembles the start record from a TripModelCargo plus stored trip, hub and
 * user data and the current location. onSuccess maps code 200 to what 1, 409 to what 3 and any
 * other code to what 2, each carrying the server message. Only the last case sets failed, so a 409
 * answer reaches the handler as its own outcome without the request being flagged as failed.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.trip.prefs.TripPrefs;
import app.helpers.AppUtils;
import app.helpers.MockLocationHelper;
import app.cargo.common.CargoApiRequest;
import app.cargo.trip.start2.StartTripFragment;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.startTrip.model.TripModelCargo;

import org.json.JSONException;
import org.json.JSONObject;

public class StartTripRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public Context context;
    public final Handler handler;
    /**
     * Compared against StartTripFragment.TAG in onSuccess. Both sides of each comparison set the
     * same code, so the value does not change which message is sent, but it must not be null.
     */
    public String tripType;
    public static final String LOG_TAG = "f.q.a.b.d.k.m";

    public StartTripRequest(boolean shouldCache, Context context, Handler handler, String tripType) {
        super(shouldCache, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/starttrip");
        this.handler = handler;
        this.context = context;
        this.tripType = tripType;
    }


    @Override
    public void onResponse(String response) {
        // Adds nothing; handler messages for this request come from onSuccess.
        super.onResponse(response);
    }


    @Override
    public void onSuccess(String response) throws JSONException {
        Log.d(LOG_TAG, "parseJsonAndInsert: " + response);
        JSONObject jsonObj = new JSONObject(response);
        // code is taken as text, so a numeric 200 or 409 still matches; a missing code gives an
        // empty string and the final branch.
        final String code = jsonObj.optString("code");
        final String message = jsonObj.optString("message");

        if (code.equals("200")) {
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            b.putString("retnMSg", message);
            if (tripType.equals(StartTripFragment.TAG)) {
                msg.what = 1;
            } else {
                msg.what = 1;
            }
            handler.sendMessage(msg);
            msg.setData(b);
        } else if (code.equals("409")) {
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            b.putString("retnMSg", message);
            if (tripType.equals(StartTripFragment.TAG)) {
                msg.what = 3;
            } else {
                msg.what = 3;
            }
            handler.sendMessage(msg);
            msg.setData(b);
        } else {
            this.failed = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", message);
            Message msg = handler.obtainMessage();
            if (tripType.equals(StartTripFragment.TAG)) {
                msg.what = 2;
            } else {
                msg.what = 2;
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        TripModelCargo tripModelCargo = (TripModelCargo) object;
        JSONObject obj = new JSONObject();
        obj.put("tripid", TripPrefs.getCpTripId(context));
        obj.put("pickupuserid", tripModelCargo.getPickupId());
        // The hub id is read from the stored hub details rather than from the model.
        obj.put("hubid", AppUtils.getHubDetails(context).getHubId());
        obj.put("startodoreading", tripModelCargo.getOdometerReading());
        obj.put("startodoimg", tripModelCargo.getImageUrl());
        // The coordinates come from MockLocationHelper with its flag set to true and are sent as
        // strings built by String.valueOf, so 12.5 becomes "12.5".
        obj.put("startlatitude", String.valueOf(MockLocationHelper.getLatitude(context, true)));
        obj.put("startlogitude", String.valueOf(MockLocationHelper.getLongitude(context, true)));
        obj.put("lastmodifiedby",
                AppUtils.getLoggedInUser(context).getUsername());
        // isadhoc is copied straight from the model's getIsAdhoc value.
        obj.put("isadhoc",tripModelCargo.getIsAdhoc());

        this.jsonBody = obj;
    }
}
