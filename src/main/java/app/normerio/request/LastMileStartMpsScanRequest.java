/*
 * Posts shipment scan details for the stored trip to the startclosempsscan endpoint and reports
 * the outcome to a Handler. setParams fills the body from a CargoRequestModel plus the trip id and
 * the logged-in user's id. onSuccess posts message 110 on code 200, after logging an analytics
 * MPS-scan event. It posts message 120 for any other code. Both messages carry the server text
 * under "retnMSg".
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.cargo.common.CargoApiRequest;
import app.cargo.lastmile.ui.LastMileFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LastMileStartMpsScanRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {


    public final Handler handler;
    public Context context;

    public LastMileStartMpsScanRequest(boolean isEncrypted, Context ctx, Handler handler, String requestType) {
        super(isEncrypted, ctx, Request.Method.POST, CargoApiRequest.getBaseUrl(ctx) + "api/cargotripmanagement/external/mobile/startclosempsscan");
        this.handler = handler;
        this.context = ctx;
    }

    @Override
    public void onSuccess(String response) throws JSONException {

        JSONObject jObj = new JSONObject(response);
        // optInt also parses a string code, so "200" and 200 both give 200. A missing or
        // non-numeric code gives 0 and takes the error branch.
        int msgCode = jObj.optInt("code");
        String retnMSg = jObj.optString("message");

        Message msg;

        if (msgCode == 200) {

            msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMSg);
            // The bundle is attached before sendMessage, so the handler always sees the text.
            msg.setData(bundle);
            msg.what = 110;
            // The analytics event is logged only on success, always under the LastMileFragment
            // class name.
            AnalyticsHelper.logMpsScan(context, LastMileFragment.class.getSimpleName());
            handler.sendMessage(msg);

        } else {
            // Flags the failure on the inherited hasError field.
            this.hasError = true;
            msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", retnMSg);
            msg.setData(bundle);
            msg.what = 120;
            handler.sendMessage(msg);
        }
    }

    // Builds the JSON body sent with the request.
    @Override
    public void setParams(Object car) throws JSONException {
        // A model of any other type makes this cast throw ClassCastException.
        CargoRequestModel cargo = (CargoRequestModel) car;
        JSONObject jsonObject = new JSONObject();

        // The trip id is sent as the stored string.
        jsonObject.put("tripid", TripPrefs.getCpTripId(context));
        jsonObject.put("tripstatus", cargo.getTripStatus());
        jsonObject.put("scantype", cargo.getScanType());
        jsonObject.put("shipmentid", cargo.getShipmentId());
        cargo.getShipmentId();
        // A null logged-in user would throw NullPointerException here.
        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());
        jsonObject.put("allocationtype", cargo.getAllocationType());
        jsonObject.put("shipmentstatus", cargo.getShipmentStatus());
        requestBody = jsonObject;
    }
}
