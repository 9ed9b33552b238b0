/*
 * Sends a trip's closing odometer reading to the saveclosetripreading endpoint and tells a Handler
 * how the call went. setParams reads a TripModelCargo for pickup id, reading, image and ad hoc
 * flag. It adds the numeric trip id, hub id, device latitude and longitude and user id from stored
 * state. onSuccess posts message 1 on code "200" and 2 otherwise, with the server's "message" text
 * under "retnMSg".
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.awb.inbound.PelreNexDialogFm;
import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.helpers.MockLocationHelper;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.startTrip.model.TripModelCargo;

import org.json.JSONException;
import org.json.JSONObject;

public class SavePelreNexReadingRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    /**
     * Log tag for the response dump.
     */
    public static final String TAG = "f.q.a.b.d.k.f";
    /**
     * Only read by the comparisons in onSuccess. A null value makes equals throw
     * NullPointerException.
     */
    public String requestType;

    public final Handler handler;
    public Context context;
    public SavePelreNexReadingRequest(boolean isEncrypted, Context ct, Handler handler,String requestType) {
        super(isEncrypted, ct, Request.Method.POST, CargoApiRequest.getBaseUrl(ct) + "api/cargotripmanagement/external/mobile/saveclosetripreading");
        this.handler = handler;
        this.context = ct;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Log.d(TAG, "parseJsonAndInsert: " + response);
        Message msg;

        JSONObject jObj = new JSONObject(response);
        // optString yields an empty string for a missing code and "200" for a numeric 200.
        // Anything but "200" is a failure.
        String msgCode = jObj.optString("code");
        String retnMSg = jObj.optString("message");

        if (msgCode.equals("200")) {
            msg = handler.obtainMessage();
            // The Bundle from getData belongs to the message, so the string is attached by the
            // put.
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMSg);
            // Both branches assign 1, so the comparison against PelreNexDialogFm.TAG has
            // no effect on the result.
            if (requestType.equals(PelreNexDialogFm.TAG)) {
                msg.what = 1;
            }
            else {
                msg.what = 1;
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            // Records the failure on the inherited hasError flag.
            this.hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", retnMSg);
            msg = handler.obtainMessage();
            // As on success, the failure code is 2 for any non-null requestType.
            if (requestType.equals(PelreNexDialogFm.TAG)) {
                msg.what = 2;
            }
            else {
                msg.what = 2;
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    // Builds the JSON body sent with the request.
    @Override
    public void setParams(Object car) throws JSONException {
        // The argument must be a TripModelCargo, or the cast throws ClassCastException.
        TripModelCargo tripModel = (TripModelCargo) car;
        JSONObject jsonObject = new JSONObject();

        // For example, "42" is sent as the number 42. A null or non-numeric stored id throws
        // NumberFormatException.
        jsonObject.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        jsonObject.put("pickupuserid", tripModel.getPickupId());
        // A null hub-details object would throw NullPointerException here.
        jsonObject.put("hubid", AppUtils.getHubDetails(context).getHubId());
        jsonObject.put("endodoreading", tripModel.getOdometerReading());
        jsonObject.put("endodoimg", tripModel.getImageUrl());
        // String.valueOf sends the coordinate as text, for example 12.5 becomes "12.5". Both calls
        // pass the same true flag to MockLocationHelper.
        jsonObject.put("closelatitude", String.valueOf(MockLocationHelper.getLatitude(context, true)));
        // The key is sent spelled exactly as written, so changing it changes the request the
        // server receives.
        jsonObject.put("closelogitude", String.valueOf(MockLocationHelper.getLongitude(context, true)));
        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());
        jsonObject.put("isadhoc", tripModel.getIsAdhoc());
        requestBody = jsonObject;
    }
}
