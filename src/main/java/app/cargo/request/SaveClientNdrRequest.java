/*
 * Posts a client batch's NDR details to the saveclientndr endpoint and passes a success to a
 * Handler. setParams must first fill requestJson from a CargoNPRNDRForClientModel, the stored trip
 * id and the logged-in user. When code is "200", onSuccess sends message 1 with the server text
 * under "message". Any other code becomes a thrown Exception carrying that text, and the failure
 * is left to the caller of onSuccess.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.models.CargoNPRNDRForClientModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the NDR of a client batch on the current trip
 */
public class SaveClientNdrRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public final Handler handler;

    public SaveClientNdrRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/saveclientndr");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("SubmitNPRNDRNetworking", "onResponse: " + response);
    }

    @Override
    public void onSuccess(String response) throws Exception {
        Log.d("SubmitNPRNDRNetworking", "parseJsonAndInsert: " + response);

        JSONObject rootObject = new JSONObject(response);
        String msg = rootObject.optString("message");
        // Because code is compared as text, a missing code yields an empty string and leads to the
        // throw, whose message may then be empty too.
        String code = rootObject.optString("code");
        if (code.equalsIgnoreCase("200")) {
            Message message = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("message", rootObject.optString("message"));
            message.setData(bundle);
            message.what = 1;
            handler.sendMessage(message);
        } else {
            // No handler message is sent on this path, so the screen learns of the failure only
            // through whatever handles this exception.
            throw new Exception(msg);
        }


    }

    @Override
    public void setParams(Object object) throws JSONException {

        CargoNPRNDRForClientModel model = (CargoNPRNDRForClientModel) object;

        JSONObject requestObject = new JSONObject();
        requestObject.put("clientid", model.getAttemptCount());
        requestObject.put("batchid", model.getMaxAttempts());
        requestObject.put("ndrcode", model.getNprNumber());
        requestObject.put("ndrreason", model.getClientName());
        requestObject.put("ndrsubreason", model.getNdrNumber());
        requestObject.put("ndrsubreasoncode", model.getClientCode());
        requestObject.put("ndrrescheduleddate", model.getRemarks());
        // tripid is put as stored, as text, whereas the MPS requests parse it to an integer first.
        requestObject.put("tripid", TripPrefs.getCpTripId(context));
        requestObject.put("isrescheduledallowed", model.getResolved());
        requestObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());

        requestJson = requestObject;
        Log.d("SubmitNPRNDRNetworking", "setParams: " + requestObject);
    }
}
