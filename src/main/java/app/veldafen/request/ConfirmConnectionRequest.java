/*
 * Posts the confirmation of a chosen coloader connection and passes the server's message back to a
 * Handler. buildParams fills requestBody from a NewLHCOModel, plus the logged-in user and the
 * current hub from AppUtils. parseResponse treats ResultCode 100 as success and sends message 40.
 * Any other code throws, with ReturnMessage as the exception text.
 */
package app.veldafen.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;

public class ConfirmConnectionRequest extends BaseRequest {
    public String tag = ConfirmConnectionRequest.class.getSimpleName();
    public final Handler handler;

    public ConfirmConnectionRequest(boolean isProgressVisible, androidx.fragment.app.FragmentActivity context, final Handler handler) {
        super(true, isProgressVisible, context, Request.Method.POST, getBaseUrl(context) + "confirmConnection");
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
        int resultCode = obj.optInt("ResultCode");
        String retMsg = obj.optString("ReturnMessage");

        if (resultCode == 100) {
            hasError = false;

            Message message = handler.obtainMessage();
            message.what = 40;
            // getData returns the Message's own Bundle, so the string put into it travels with the
            // message without a setData call.
            Bundle bundle = message.getData();

            // The receiver must read the reply text under the key retnMSg, spelled exactly this
            // way.
            bundle.putString("retnMSg", retMsg);
            handler.sendMessage(message);

        } else {
            hasError = true;
            throw new Exception(retMsg);
        }

    }

    @Override
    public void buildParams(Object dataParam) throws JSONException {
        JSONObject object = new JSONObject();
        // Any other type of dataParam makes this cast throw ClassCastException.
        NewLHCOModel obj = (NewLHCOModel) dataParam;
        object.put("lhTrainFlightDetailsId", obj.getTfDetailId());
        object.put("lineHaulRateId", obj.getTfRateId());
        object.put("connectionScheduleMasterId", obj.getScheduleMasterId());
        object.put("connectionId", obj.getConnectionId());
        object.put("coloaderId", obj.getColoaderId());
        object.put("currentHubId", AppUtils.getHubDetails(context).getHubId());
        object.put("currentHubName", AppUtils.getHubDetails(context).getHubName());
        object.put("createdBy", AppUtils.getLoggedInUser(context).getUserId());
        object.put("coloaderName", obj.getColoaderName());
        object.put("lineHaulRateId", obj.getTfRateId());


        requestBody = object;
        Log.d(tag, "setParams: " + object);
    }
}
