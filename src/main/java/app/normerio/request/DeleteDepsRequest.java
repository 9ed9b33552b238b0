/*
 * Sends a POST to the deletedeps endpoint to remove one mps's deps entry on the current trip and
 * reports the outcome to the caller's Handler. setParams builds the body from a CargoRequestModel
 * and remembers the entry's list position. onSuccess then reads the server code: on 200 it posts
 * what 7 with the message and that position, and otherwise it sets failed and posts what 8.
 * setParams must run on this same instance before the response is handled, because position is
 * only set there.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.trip.prefs.TripPrefs;
import app.helpers.AppUtils;
import app.cargo.common.CargoApiRequest;
import app.cargo.damage.DamageCloseFragment;
import app.cargo.damage2.DamageFragment;
import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteDepsRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public final Handler handler;
    public Context context;
    public String requestType;
    /**
     * List index of the entry being deleted, copied from the model in setParams and handed back in
     * the success message; it stays 0 if setParams never ran.
     */
    public int position;

    public DeleteDepsRequest(boolean shouldCache, Context context, Handler handler, String requestType) {
        super(shouldCache, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/deletedeps");
        this.handler = handler;
        this.context = context;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObj = new JSONObject(response);
        // optInt yields 0 when code is missing or not numeric, so such a response takes the
        // failure branch.
        final int code = jsonObj.optInt("code");
        final String message = jsonObj.optString("message");

        if (code == 200) {
            Message msg = handler.obtainMessage();
            Bundle b = msg.getData();
            b.putString("retnMSg", message);
            // Both known tags give what 7 plus the position. For any other requestType, what keeps
            // obtainMessage's default of 0 and no position is added. requestType must not be null
            // here.
            if (requestType.equals(DamageFragment.TAG)) {
                b.putInt("position", position);
                msg.what = 7;
            } else if (requestType.equals(DamageCloseFragment.TAG)) {
                b.putInt("position", position);
                msg.what = 7;
            }
            handler.sendMessage(msg);
            msg.setData(b);
        } else {
            this.failed = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", message);
            Message msg = handler.obtainMessage();
            if (requestType.equals(DamageFragment.TAG)) {
                msg.what = 8;
            } else if (requestType.equals(DamageCloseFragment.TAG)) {
                msg.what = 8;
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        CargoRequestModel depsScan = (CargoRequestModel) object;
        JSONObject obj = new JSONObject();
        obj.put("mps", depsScan.getMps());
        // The trip id comes from saved trip preferences, not from the model, so it must already be
        // stored when this runs.
        obj.put("tripid", TripPrefs.getCpTripId(context));
        obj.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUsername());
        obj.put("allocationtype", depsScan.getAllocationType());
        this.position = depsScan.getPosition();
        this.jsonBody = obj;
    }
}
