/*
 * Sends one scanned mps or shipment id, with trip and scan details, to the startclosempsscan
 * endpoint and reports the result to a Handler. setParams builds the body and keeps the scanned id
 * in shipmentId. onSuccess then posts what 5 with the server message and that id on code 200, or
 * sets failed and posts what 6 otherwise. Here the message data is attached before the message is
 * sent.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.trip.prefs.TripPrefs;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.cargo.common.CargoApiRequest;
import app.cargo.awb.inbound.PelreNexFragment;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstMileCloseMpsScanRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public final Handler handler;
    public Context context;
    /**
     * Copy of the id sent in the body, kept so the success message can tell the handler which
     * shipment was accepted; it is null if setParams was not called first.
     */
    public String shipmentId;

    public FirstMileCloseMpsScanRequest(boolean shouldCache, Context context, Handler handler) {
        super(shouldCache, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/startclosempsscan");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) throws JSONException {

        JSONObject jsonObj = new JSONObject(response);
        // A missing or non-numeric code reads as 0 and goes to the failure branch.
        final int code = jsonObj.optInt("code");
        final String message = jsonObj.optString("message");

        if (code == 200) {
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            b.putString("retnMSg", message);
            b.putString("shipment_id",shipmentId);
            msg.setData(b);
            msg.what = 5;
            // On success the scan event is logged under PelreNexFragment's class name, whichever
            // screen started the request.
            AnalyticsHelper.logMpsScan(context, PelreNexFragment.class.getSimpleName());
            handler.sendMessage(msg);
        } else {
            this.failed = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", message);
            Message msg = handler.obtainMessage();
            msg.setData(bundle);
            msg.what = 6;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        CargoRequestModel mpsScan = (CargoRequestModel) object;
        JSONObject obj = new JSONObject();
        obj.put("tripid",
                TripPrefs.getCpTripId(context));
        obj.put("tripstatus",
                mpsScan.getTripStatus());
        obj.put("scantype",
                mpsScan.getScanType());
        obj.put("shipmentid",
                mpsScan.getMpsOrShipmentId());
        // Stored alongside the body so onSuccess can return it under shipment_id.
        shipmentId = mpsScan.getMpsOrShipmentId();
        obj.put("lastmodifiedby",
                AppUtils.getLoggedInUser(context).getUsername());
        obj.put("allocationtype",
                mpsScan.getAllocationType());
        obj.put("shipmentstatus",
                mpsScan.getShipmentStatus());
        this.jsonBody = obj;
    }
}
