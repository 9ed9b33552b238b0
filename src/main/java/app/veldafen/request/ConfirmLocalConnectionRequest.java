/*
 * Posts a confirmation of a local connection to the confirmLocalConnection endpoint and reports
 * the outcome to the caller's Handler. setParams builds the JSON body from a NewLHCOModel together
 * with the current hub and the logged-in user. parseResponse reads ResultCode, and on 100 it sends
 * message 80 carrying the server's ReturnMessage under "retnMSg". Any other code sets hasError and
 * throws with that message, so no Handler message is sent for a rejected confirmation.
 */
package app.veldafen.request;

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

public class ConfirmLocalConnectionRequest extends BaseRequest {
    public String tag = ConfirmLocalConnectionRequest.class.getSimpleName();
    /**
     * Receives message 80 from parseResponse; onResponse in this class only logs and sends nothing
     * itself.
     */
    public final Handler handler;

    public ConfirmLocalConnectionRequest(boolean init, androidx.fragment.app.FragmentActivity ctx, Handler handler) {
        super(true, init, ctx, Request.Method.POST, BaseRequest.getBaseUrl(ctx) + "confirmLocalConnection");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        int responsecode = json.optInt("ResultCode");
        String responsemsg = json.optString("ReturnMessage");
        // optInt yields 0 when ResultCode is absent, so a response without it takes the error
        // branch.
        if (responsecode == 100) {
            hasError = false;
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 80;
            Bundle data = obtainMessage.getData();
            data.putString("retnMSg", responsemsg);
            handler.sendMessage(obtainMessage);
        } else {
            hasError = true;
            throw new Exception(responsemsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject locationDetails = new JSONObject();
        // The argument must be a NewLHCOModel; any other type fails this cast with
        // ClassCastException before params is set.
        NewLHCOModel model = (NewLHCOModel) object;
        locationDetails.put("connectionScheduleMasterId", model.getScheduleMasterId());
        locationDetails.put("connectionId", model.getConnectionId());
        locationDetails.put("currentHubId", AppUtils.getHubDetails(context).getHubId());
        locationDetails.put("currentHubName", AppUtils.getHubDetails(context).getHubName());
        locationDetails.put("createdBy", AppUtils.getLoggedInUser(context).getUserId());
        params = locationDetails;
        Log.d(tag, "setParams: " + locationDetails);
    }
}
