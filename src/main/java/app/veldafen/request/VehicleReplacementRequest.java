/*
 * Posts a vehicle replacement for a trip to the vehicleReplacement endpoint. setParams sends the
 * trip number, the new vehicle number and the trip type from a NewLHCOModel, plus the logged-in
 * user's id. On ResultCode 100, parseResponse sends message 10 with the ReturnMessage under
 * "retnMSg". Other codes set hasError and throw that message, and onResponse itself only logs.
 */
package app.veldafen.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleReplacementRequest extends BaseRequest {

    public final Handler handler;
    public static final String TAG = "p";

    /**
     * Takes a plain Context rather than a FragmentActivity; the Handler given here receives
     * message 10 on success.
     */
    public VehicleReplacementRequest(boolean init, Context ctx, Handler handler) {
        super(true, init, ctx, Request.Method.POST, BaseRequest.getBaseUrl(ctx) + "vehicleReplacement");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        int responsecode = json.optInt("ResultCode");
        String responsemsg = json.optString("ReturnMessage");
        if (responsecode == 100) {
            hasError = false;
            Message obtainMessage = handler.obtainMessage();
            Bundle data = obtainMessage.getData();
            data.putString("retnMSg", responsemsg);
            // The meaning of code 10 belongs to this request's Handler, since other requests here
            // use the same number for different payloads.
            obtainMessage.what = 10;
            handler.sendMessage(obtainMessage);
        } else {
            hasError = true;
            throw new Exception(responsemsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject dataToSend = new JSONObject();
        NewLHCOModel model = (NewLHCOModel) object;
        // The model's trip number is sent under the key "tripId".
        dataToSend.put("tripId", model.getTripNo());
        dataToSend.put("vehicleNo", model.getVehicleNo());
        dataToSend.put("tripType", model.getTripType());
        dataToSend.put("createdBy", AppUtils.getLoggedInUser(context).getUserId());
        params = dataToSend;
        Log.d(TAG, "setParams: " + dataToSend);
    }
}
