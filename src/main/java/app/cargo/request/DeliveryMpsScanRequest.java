/*
 * Sends a POST to the scanmps endpoint to mark one MPS of an LM shipment as scanned, and reports
 * the outcome through a ResponseCallback. setParams must run first, because it fills requestJson
 * from an UnScannedMpsListModel plus the logged-in user, hub and stored trip id. onSuccess then
 * reads the server's code field. A success always reaches the callback and is logged to analytics,
 * but a failure reaches it only when notifyOnFailure is set.
 */
package app.cargo.request;

import android.content.Context;

import app.cargo.common.CargoApiRequest;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.ResponseCallback;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.models.UnScannedMpsListModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans an MPS of a delivery (LM) shipment
 */
public class DeliveryMpsScanRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public final boolean notifyOnFailure;
    public final ResponseCallback<String> callback;

    public DeliveryMpsScanRequest(boolean showProgressDialog,
                                  Context context,
                                  ResponseCallback<String> callback) {
        super(showProgressDialog, context, Request.Method.POST, getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/scanmps");
        this.callback = callback;
        // Failure reporting follows the progress-dialog flag, so a request started without a
        // dialog also stays silent when the server rejects the scan.
        this.notifyOnFailure = showProgressDialog;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject rootObject = new JSONObject(response);
        String code = rootObject.optString("code");
        // The code is read as text, so a numeric 200 and the string "200" both match; a missing
        // code gives an empty string and falls to the failure branch.
        if (code.equalsIgnoreCase("200")) {
            callback.onResult(true,
                    rootObject.optString("message", "MPS scanned successfully"),
                    -1,
                    "");
            AnalyticsHelper.logMpsScan(context, "DeliveryMpsScan");
        } else {
            if (notifyOnFailure) {
                // The numeric code is passed on, or -1 when the reply has none.
                callback.onResult(false,
                        rootObject.optString("message", "Something went wrong, Please try again"),
                        rootObject.optInt("code", -1),
                        "");
            }
        }

    }

    @Override
    public void setParams(Object object) throws JSONException {
        UnScannedMpsListModel requestModel = (UnScannedMpsListModel) object;
        JSONObject requestObject = new JSONObject();
        requestObject.put("parentawb", requestModel.getAwbNo());
        requestObject.put("mps", requestModel.getMpsNo());
        requestObject.put("userid", AppUtils.getLoggedInUser(context).getUserId());
        requestObject.put("hubid", AppUtils.getHubDetails(context).getHubId());
        requestObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());
        // parseInt throws NumberFormatException if the stored trip id is not a plain integer, and
        // setParams then stops before requestJson is assigned.
        requestObject.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        requestObject.put("type", "LM");
        requestJson = requestObject;
    }
}
