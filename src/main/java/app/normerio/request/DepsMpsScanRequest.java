/*
 * Reports a scanned mps for the current trip to the depsmpsscan endpoint and tells the caller's
 * Handler whether the server accepted it. It builds on ApiRequest rather than CargoApiRequest: its
 * URL comes from ApiUrls.getB2bUrl, it supplies its own headers, parses in parseResponse and marks
 * failure through errorOccurred. buildRequestBody fills jsonObjectBody from a CargoRequestModel
 * before the send. On code 200 the handler gets what 5 and a scan analytics event is logged;
 * otherwise it gets what 6.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.network.ApiRequest;
import app.trip.prefs.TripPrefs;
import app.helpers.AnalyticsHelper;
import app.helpers.ApiUrls;
import app.helpers.AppFlags;
import app.cargo.damage.DamageCloseFragment;
import app.cargo.damage2.DamageFragment;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoRequestModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DepsMpsScanRequest extends ApiRequest {

    public final Handler handler;
    public Context context;
    public String requestType;


    public DepsMpsScanRequest(boolean shouldCache, Context context, Handler handler, String requestType) {
        super(shouldCache, context, Request.Method.POST, ApiUrls.getB2bUrl(context) +
                "api/cargotripmanagement/external/mobile/depsmpsscan");
        this.handler = handler;
        this.context = context;
        this.requestType = requestType;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (AppFlags.isEnabled) {
            headers.put("token",
                    "YOUR_API_TOKEN");
        } else {
            headers.put("token",
                    "YOUR_TEST_API_TOKEN");
        }

        headers.put("versionnumber", "v1");
        return headers;
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject jsonObj = new JSONObject(response);
        // A missing or non-numeric code reads as 0 and is treated as a failure.
        final int code = jsonObj.optInt("code");
        final String message = jsonObj.optString("message");

        if (code == 200) {
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            b.putString("retnMSg", message);
            // Each known tag sends what 5 and logs the scan under that fragment's simple class
            // name. Any other requestType sends what 0 and logs nothing.
            if (requestType.equals(DamageFragment.TAG)) {
                msg.what = 5;
                AnalyticsHelper.logMpsScan(context, DamageFragment.class.getSimpleName());
            } else if (requestType.equals(DamageCloseFragment.TAG)) {
                msg.what = 5;
                AnalyticsHelper.logMpsScan(context, DamageCloseFragment.class.getSimpleName());
            }
            handler.sendMessage(msg);
            msg.setData(b);
        } else {
            // Records the failure on the inherited errorOccurred flag before the handler is told.
            this.errorOccurred = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", message);
            Message msg = handler.obtainMessage();
            if (requestType.equals(DamageFragment.TAG)) {
                msg.what = 6;
            } else if (requestType.equals(DamageCloseFragment.TAG)) {
                msg.what = 6;
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    /**
     * Builds the JSON body sent with the request.
     */
    @Override
    public void buildRequestBody(Object object) throws JSONException {
        CargoRequestModel mpsScan = (CargoRequestModel) object;
        JSONObject obj = new JSONObject();
        obj.put("tripid",
                TripPrefs.getCpTripId(context));
        obj.put("tripstatus",
                mpsScan.getTripStatus());
        // The mps value is taken from getMpsOrShipmentId, so the model must carry the scanned id
        // in that field.
        obj.put("mps",
                mpsScan.getMpsOrShipmentId());
        obj.put("allocationtype",
                mpsScan.getAllocationType());

        this.jsonObjectBody = obj;
    }
}
