/*
 * Sends a pallet scan for a shipment on the stored trip to the palletscan endpoint and reports the
 * outcome to a Handler. setParams builds the body from a CargoRequestModel's scan type, shipment
 * id, allocation type and pallet, plus the numeric trip id. onSuccess posts message 9 and logs an
 * analytics pallet-scan event on code 200. It posts message 10 for any other code, with the server
 * text under "retnMSg".
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.cargo.common.CargoApiRequest;
import app.cargo.awb.inbound.PelreNexFragment;
import app.helpers.AnalyticsHelper;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PalletScanRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {


    public final Handler handler;
    public Context context;

    public PalletScanRequest(boolean isEncrypted, Context ctx, Handler handler) {
        super(isEncrypted, ctx, Request.Method.POST, CargoApiRequest.getBaseUrl(ctx) + "api/cargotripmanagement/external/mobile/palletscan");
        this.handler = handler;
        this.context = ctx;
    }

    @Override
    public void onSuccess(String response) throws JSONException {

        JSONObject jObj = new JSONObject(response);
        // optInt reads 200 and "200" alike. An absent code gives 0 and is treated as a failure.
        int msgCode = jObj.optInt("code");
        String retnMSg = jObj.optString("message");

        Message msg;

        if (msgCode == 200) {
            msg = handler.obtainMessage();
            // getData returns the message's own Bundle, so the text is attached before the send.
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMSg);

            msg.what = 9;
            handler.sendMessage(msg);
            msg.setData(bundle);
            // Logged only on success, after the message is queued, and always under the
            // PelreNexFragment class name.
            AnalyticsHelper.logPalletScan(context, PelreNexFragment.class.getSimpleName());

        } else {
            // Records the failure on the inherited hasError flag.
            this.hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", retnMSg);
            msg = handler.obtainMessage();

            msg.what = 10;
            msg.setData(bundle);
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    // Builds the JSON body sent with the request.
    @Override
    public void setParams(Object car) throws JSONException {
        // The argument must be a CargoRequestModel, or this cast throws.
        CargoRequestModel cargo = (CargoRequestModel) car;
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("scantype", cargo.getScanType());
        // parseInt sends the id as a number, for example "42" becomes 42. A null or non-numeric
        // stored id throws NumberFormatException.
        jsonObject.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        jsonObject.put("shipmentid", cargo.getShipmentId());
        jsonObject.put("allocationtype", cargo.getAllocationType());
        jsonObject.put("pallet", cargo.getPallet());

        requestBody = jsonObject;

    }
}
