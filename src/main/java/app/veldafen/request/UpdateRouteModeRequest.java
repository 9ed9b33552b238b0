/*
 * Posts a change of route mode for a scheduled connection to updateScheduledConnectionRouteMode.
 * setParams builds the body from a NewLHCOModel (schedule master id, connection id, reason, route
 * mode and allowed route mode), the logged-in user and the current hub name. On ResultCode 100,
 * parseResponse sends message 100 with the ReturnMessage under "retnMSg". Otherwise it sets
 * hasError and throws that message, and onResponse only logs.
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

public class UpdateRouteModeRequest extends BaseRequest {

    public final Handler handler;
    public String tag = AllowOtherRouteRequest.class.getSimpleName();

    public UpdateRouteModeRequest(boolean init, androidx.fragment.app.FragmentActivity ctx, Handler handler) {
        super(true, init, ctx, Request.Method.POST, BaseRequest.getBaseUrl(ctx) + "updateScheduledConnectionRouteMode");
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
        // Success is reported from inside parseResponse, so the message does not depend on any
        // hasError check in onResponse.
        if (responsecode == 100) {
            hasError = false;
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 100;
            Bundle data = obtainMessage.getData();
            data.putString("retnMSg", responsemsg);
            obtainMessage.setData(data);
            handler.sendMessage(obtainMessage);
        } else {
            hasError = true;
            throw new Exception(responsemsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject routdetails = new JSONObject();
        // An argument that is not a NewLHCOModel fails this cast before any field is put.
        NewLHCOModel model = (NewLHCOModel) object;
        routdetails.put("ConnectionScheduleMasterId", model.getScheduleMasterId());
        routdetails.put("ConnectionID", model.getConnectionId());
        routdetails.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUserId());
        // The model's reject reason is what is sent as the route-mode change reason.
        routdetails.put("ConnectionRouteModeChangeReason", model.getRejectReason());
        routdetails.put("RouteMode", model.getRoutMode());
        routdetails.put("AllowRouteMode", model.getAllowRouteMode());
        routdetails.put("ProcessLocationName", AppUtils.getHubDetails(context).getHubName());
        params = routdetails;
        Log.d(tag, "setParams: " + routdetails);
    }
}
