/*
 * Posts the NDR of an FM pickup to the savendr endpoint with the device's current latitude and
 * longitude, and reports the reply to a Handler. setParams must run first; it reads a
 * CargoPickupChildModel, the stored trip id and the logged-in user into requestJson. onSuccess
 * sets the inherited hasError flag. It posts message 20 with the server text when code is 200 and
 * message 10 otherwise, both under the "message" key.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.helpers.MockLocationHelper;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the NDR of a pickup (FM) shipment together with the current location
 */
public class SaveNdrRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public static final String TAG = "z";
    public final Handler handler;
    /**
     * Set to the same value as the inherited context in the constructor; setParams reads this
     * field for trip, user and location.
     */
    public Context context;

    public SaveNdrRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/savendr");
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject rootObject = new JSONObject(response);
        // optInt falls back to 0 when code is missing or not numeric, so such a reply takes the
        // failure branch with message 10.
        int code = rootObject.optInt("code");
        String msg = rootObject.optString("message");
        if (code != 200) {
            // hasError is set on both branches, so a value left from an earlier use of this
            // request does not carry over.
            hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("message", msg);

            Message message = handler.obtainMessage();
            message.what = 10;
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            hasError = false;
            Bundle bundle = new Bundle();
            bundle.putString("message", msg);

            Message message = handler.obtainMessage();
            message.what = 20;
            message.setData(bundle);
            handler.sendMessage(message);
        }

    }

    @Override
    public void setParams(Object object) throws JSONException {

        CargoPickupChildModel ndrForPickupModel = (CargoPickupChildModel) object;
        JSONObject requestObject = new JSONObject();
        requestObject.put("parentawb", ndrForPickupModel.getAwbNo());
        requestObject.put("ndrcode", ndrForPickupModel.getPickupCity());
        requestObject.put("ndrreason", ndrForPickupModel.getConsigneeName());
        requestObject.put("ndrsubreason", ndrForPickupModel.getConsigneePhone());
        requestObject.put("ndrsubreasoncode", ndrForPickupModel.getConsigneeEmail());
        requestObject.put("ndrrescheduleddate", ndrForPickupModel.getConsigneeLandmark());
        requestObject.put("tripid", TripPrefs.getCpTripId(context));
        requestObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());
        requestObject.put("type", "FM");
        requestObject.put("isrescheduledallowed", ndrForPickupModel.getPaymentPending());

        // Coordinates are sent as strings, produced by String.valueOf from whatever the helper
        // returns.
        requestObject.put("latitude", String.valueOf(MockLocationHelper.getLatitude(context, true)));
        requestObject.put("longitude", String.valueOf(MockLocationHelper.getLongitude(context, true)));
        requestJson = requestObject;
        Log.d(TAG, "setParams: " + requestObject);
    }
}
