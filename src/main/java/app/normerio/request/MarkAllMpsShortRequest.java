/*
 * Asks the markallmpsshort endpoint to mark every MPS of the stored trip as short and reports the
 * result to a Handler. setParams builds the body from a CargoMpsMarkShortModel's allocation type
 * and trip status, plus the trip id and user id. onSuccess posts message 5 on code 200 and message
 * 6 otherwise, with the server's text under "retnMSg".
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.cargo.common.CargoApiRequest;
import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;
import shortage.mps.ShortageMpsFragment;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoMpsMarkShortModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkAllMpsShortRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public final Handler handler;
    public Context context;
    /**
     * Compared with ShortageMpsFragment.TAG in onSuccess. A null value makes that equals call
     * throw NullPointerException.
     */
    public String requestType;
    public MarkAllMpsShortRequest(boolean isEncrypted, Context ctx, Handler handler,String requestType) {
        super(isEncrypted, ctx, Request.Method.POST,CargoApiRequest.getBaseUrl(ctx) + "api/cargotripmanagement/external/mobile/markallmpsshort");
        this.handler = handler;
        this.context = ctx;
        this.requestType=requestType;
    }

    @Override
    public void onSuccess(String response) throws JSONException {

        JSONObject jObj = new JSONObject(response);
        // optInt accepts 200 or "200" alike. A missing code gives 0, which is handled as a
        // failure.
        int msgCode = jObj.optInt("code");
        String retnMSg = jObj.optString("message");

        Message msg;

        if (msgCode==200) {
            msg = handler.obtainMessage();
            // getData returns the message's own Bundle, so the text is attached by the put itself.
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMSg);
            // Both branches set 5, so success always yields message 5 whatever requestType holds.
            if (requestType.equals(ShortageMpsFragment.TAG)) {
                msg.what = 5;
            }
            else {
                msg.what = 5;
            }
            handler.sendMessage(msg);
            msg.setData(bundle);

        } else {
            // Marks the request as failed for the inherited request code.
            this.hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", retnMSg);
            msg = handler.obtainMessage();
            // Failure likewise yields message 6 for any non-null requestType.
            if (requestType.equals(ShortageMpsFragment.TAG)) {
                msg.what = 6;
            }
            else {
                msg.what = 6;
            }
            handler.sendMessage(msg);
            msg.setData(bundle);

        }
    }

    // Builds the JSON body sent with the request.
    @Override
    public void setParams(Object car) throws JSONException {
        // Any other argument type makes this cast throw ClassCastException.
        CargoMpsMarkShortModel mpsMarkShortModel = (CargoMpsMarkShortModel) car;
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("allocationtype", mpsMarkShortModel.getAllocationType());
        jsonObject.put("tripstatus", mpsMarkShortModel.getTripStatus());
        // The trip id is sent as a string.
        jsonObject.put("tripid", TripPrefs.getCpTripId(context));
        jsonObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());
        requestBody = jsonObject;
    }
}
