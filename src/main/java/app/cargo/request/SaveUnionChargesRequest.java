/*
 * Posts the union floor charges of a shipment to the saveunioncharges endpoint and reports the
 * reply to a Handler. setParams must run first; it maps a UnionFloorModel, the logged-in user and
 * the stored trip id into requestJson, with charges fixed at 0. onSuccess posts message 10 with
 * the server text under "retnMSg" when code is "200". Otherwise it sets hasError and posts message
 * 20.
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
import com.selterix.unified_new_arch.cargo.models.UnionFloorModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the union (floor) charges of a shipment on the current trip
 */
public class SaveUnionChargesRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    public final Handler handler;
    public static final String TAG = "f.q.a.b.j.x";
    /**
     * onSuccess compares this against "FloorRiseDialogFragment"; it must not be null, since
     * equalsIgnoreCase is called on it in both branches.
     */
    public String sourceFragment;
    public Context context;


    public SaveUnionChargesRequest(boolean showProgress, Context context,
                                   Handler handler, String sourceFragment) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/saveunioncharges");

        this.handler = handler;
        this.context = context;
        this.sourceFragment = sourceFragment;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);

    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Log.d(TAG, "parseJsonAndInsert: " + response);

        JSONObject rootObject = new JSONObject(response);
        String code = rootObject.optString("code");
        String msg = rootObject.optString("message");
        if (code.equals("200")) {
            Message responseMsg = handler.obtainMessage();
            // getData returns the message's own lazily created Bundle, so the later setData passes
            // back that same object.
            Bundle bundle = responseMsg.getData();
            bundle.putString("retnMSg", msg);

            if (sourceFragment.equalsIgnoreCase("FloorRiseDialogFragment")) {
                responseMsg.what = 10;
            } else {
                responseMsg.what = 10;
            }
            responseMsg.setData(bundle);
            handler.sendMessage(responseMsg);
        } else {
            hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", msg);

            Message msg1 = handler.obtainMessage();
            if (sourceFragment.equalsIgnoreCase("FloorRiseDialogFragment")) {
                msg1.what = 20;
            } else {
                msg1.what = 20;
            }
            msg1.setData(bundle);
            handler.sendMessage(msg1);
        }

    }

    @Override
    public void setParams(Object object) throws JSONException {

        UnionFloorModel floorModel = (UnionFloorModel) object;
        JSONObject responseObject = new JSONObject();
        responseObject.put("batchid", floorModel.getFloorCode());
        responseObject.put("awbno", floorModel.getFloorName());
        responseObject.put("floorno", floorModel.getFloorId());
        // createdby takes the user code, while lastmodifiedby takes the user id; these are two
        // different getters of the logged-in user.
        responseObject.put("createdby", AppUtils.getLoggedInUser(context).getUserCode());
        // parseInt throws NumberFormatException if the stored trip id is not a plain integer,
        // which aborts setParams before requestJson is set.
        responseObject.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));
        responseObject.put("lastmodifiedby", AppUtils.getLoggedInUser(context).getUserId());
        // The server always receives charges as the integer 0; the amount is never taken from the
        // model.
        responseObject.put("charges", 0);

        requestJson = responseObject;
    }
}
