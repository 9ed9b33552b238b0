/*
 * Posts a first-mile proof of delivery for one AWB and reports the outcome to a Handler. setParams
 * builds the body from a ScannMpsRequestModel together with the stored trip id, the logged-in user
 * and the current location. onSuccess posts 1 for code 200 and 2 for any other code. Each message
 * carries the server text under the key "message", not the "retnMSg" key that the other
 * Handler-based requests in this package use.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.ScannMpsRequestModel;

import java.util.ArrayList;

import app.cargo.common.CargoApiRequest;
import app.helpers.CommonUtils;
import app.helpers.DialogHelper;
import app.helpers.MockLocationHelper;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstMilePodRequest extends CargoApiRequest implements Response.Listener<String> {

    public static final String TAG = "f.q.a.b.j.a0";

    public final Handler handler;
    public boolean pending;

    public FirstMilePodRequest(
            boolean showErrorDialog, Context context,
            Handler handler) {
        super(showErrorDialog, context, Request.Method.POST, getBaseUrl(context) + "api/cargotripmanagement/external/mobile/firstmilepod");
        new ArrayList<>();
        this.handler = handler;
        this.pending = pending;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void onSuccess(String response) {
        Log.d(TAG, "parseJsonAndInsert: " + response);
        try {
            JSONObject data = new JSONObject(response);
            // A missing code becomes an empty string, so it takes the failure branch.
            if (data.optString("code").equalsIgnoreCase("200")) {
                Message msg = handler.obtainMessage();
                // A fresh Bundle is attached with setData, so it replaces any data already on the
                // obtained message.
                Bundle bundle = new Bundle();
                bundle.putString("message", data.optString("message"));
                msg.setData(bundle);
                msg.what = 1;
                handler.sendMessage(msg);
            } else {
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("message", data.optString("message"));
                msg.setData(bundle);
                msg.what = 2;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // When dialogs are off, a malformed reply is only printed and the handler receives no
            // message at all.
            if (showErrorDialog) {
                DialogHelper.showSingleButtonDialog(
                        context,
                        context.getString(R.string.error),
                        e.getLocalizedMessage(),
                        context.getString(R.string.ok),
                        context.getString(R.string.cancel), null);
            }
        }

    }

    @Override
    public void setParams(Object obj) throws JSONException {
        ScannMpsRequestModel requestModel = (ScannMpsRequestModel) obj;
        JSONObject params = new JSONObject();
        params.put("awb", requestModel.getAwb());
        // The trip id goes out as the stored string, unparsed.
        params.put("tripid", TripPrefs.getCpTripId(context));
        params.put("mpsquantity", requestModel.getMpsQuantity());
        params.put("lastmodifiedby", CommonUtils.getLoggedInUser(context).getUserId());
        params.put("latitude", String.valueOf(MockLocationHelper.getLatitude(context, true)));
        params.put("longitude", String.valueOf(MockLocationHelper.getLongitude(context, true)));
        requestParams = params;

        Log.d(TAG, "setParams: " + params);
    }
}
