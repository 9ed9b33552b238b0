/*
 * Reports a shipment scan for the current trip to the startclosempsscan endpoint and tells a
 * Handler the result. setParams combines trip status, scan type, shipment id, allocation type and
 * shipment status from a CargoRequestModel with the stored trip id and logged-in user name. When
 * code is 200, onSuccess posts what 7 with the server message under "retnMSg" and logs an MPS scan
 * event for the last-mile screen. Otherwise it posts what 8.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.cargo.common.CargoApiRequest;
import app.cargo.trip.lastmile.LastMilePelreNexFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class StartCloseMpsScanRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {
    public final Handler handler;
    public Context context;

    public StartCloseMpsScanRequest(boolean isErrorHandlingRequired, Context context, Handler handler) {
        super(isErrorHandlingRequired, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) + "api/cargotripmanagement/external/mobile/startclosempsscan");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);

        // A missing or non-numeric code reads as 0, which is reported as a failure.
        int code = jsonObject.optInt("code");
        String retnMsg = jsonObject.optString("message");

        if (code == 200) {
            android.os.Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMsg);
            // Here the bundle is attached before sendMessage, so the handler sees "retnMSg" in the
            // delivered message.
            msg.setData(bundle);
            msg.what = 7;
            // The analytics event is logged only on success and names LastMilePelreNexFragment
            // whichever screen made the request.
            AnalyticsHelper.logMpsScan(context,LastMilePelreNexFragment.class.getSimpleName());
            handler.sendMessage(msg);

        } else {
            this.hasError = true;
            android.os.Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", retnMsg);
            msg.setData(bundle);
            msg.what = 8;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void setParams(Object requestModel) throws JSONException {
        CargoRequestModel model = (CargoRequestModel) requestModel;
        JSONObject jsonObject = new JSONObject();
        // The trip id is read from TripPrefs when setParams runs and sent as the stored string.
        jsonObject.put("tripid", TripPrefs.getCpTripId(context));
        jsonObject.put("tripstatus", model.getTripStatus());
        jsonObject.put("scantype", model.getScanType());
        jsonObject.put("shipmentid", model.getShipmentId());
        model.getShipmentId();
        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserName());
        jsonObject.put("allocationtype", model.getAllocationType());
        jsonObject.put("shipmentstatus", model.getShipmentStatus());

        requestParams = jsonObject;
    }

}
