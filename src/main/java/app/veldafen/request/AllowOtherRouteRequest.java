/*
 * Sends a PUT that marks a connection schedule as allowed to use another route mode, and reports
 * success to the caller's Handler. buildParams must run first to fill requestBody from an
 * LHCOModel. parseResponse then reads ResultCode and either sends empty message 30 or throws with
 * the server's ReturnMessage.
 */
package app.veldafen.request;

import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import com.android.volley.Request;
import pda.models.LHCOModel;

public class AllowOtherRouteRequest extends BaseRequest {
    public String tag = AllowOtherRouteRequest.class.getSimpleName();
    public final Handler handler;

    public AllowOtherRouteRequest(boolean isProgressVisible, androidx.fragment.app.FragmentActivity context, final Handler handler) {
        super(true, isProgressVisible, context, Request.Method.PUT, getBaseUrl(context) + "connectionScheduleAllowOtherRouteMode");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject obj = new JSONObject(response);
        // optInt gives 0 and optString gives an empty string when a key is absent, so a reply
        // without ResultCode takes the failure branch.
        int resultCode = obj.optInt("ResultCode");
        String retMsg = obj.optString("ReturnMessage");

        if (resultCode == 100) {
            hasError = false;

            handler.sendEmptyMessage(30);

        } else {
            hasError = true;
            throw new Exception(retMsg);
        }

    }

    @Override
    public void buildParams(Object dataParam) throws JSONException {
        JSONObject object = new JSONObject();

        // The cast throws ClassCastException if the caller passes anything other than an
        // LHCOModel.
        LHCOModel obj = (LHCOModel) dataParam;
        object.put("ConnectionScheduleMasterID", obj.getConnectionScheduleMasterId());
        object.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUserId());
        object.put("RouteModeAllowReason", obj.getRouteModeAllowReason());
        object.put("AllowRouteMode", obj.getAllowRouteMode());
        // The flag is always sent as true; this request has no way to clear it.
        object.put("IsAllowOtherRouteMode", true);

        requestBody = object;
        Log.d(tag, "setParams: " + object);
    }
}
