/*
 * Closes a bag by POSTing its number and weight to the closeBag endpoint, together with the
 * logged-in user and the current hub. setParams must be called with a CloseBagShipmnetModel before
 * the request goes out, because it builds requestParams. On result code 100 the response handling
 * clears failed and sends message 10 with the server text under "retnMSg". Any other code marks
 * the task failed and throws with that text.
 */
package app.cymerix.tasks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

import pda.models.CloseBagShipmnetModel;

public class CloseBagTask extends BaseRequest {
    public String tag = CloseBagTask.class.getSimpleName();
    public final Handler handler;
    /**
     * resultCode and returnMessage stay readable on the task after parsing and hold the values
     * from the last parsed response.
     */
    public int resultCode;
    public String returnMessage;

    public CloseBagTask(boolean showDialog, FragmentActivity activityContext, Handler handler) {
        super(true, showDialog, activityContext, Request.Method.POST
                , getBaseUrl(activityContext) + "closeBag");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
    }


    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject responseobj = new JSONObject(response);
        resultCode = responseobj.optInt("ResultCode");
        returnMessage = responseobj.optString("ReturnMessage");

        switch (resultCode) {
            case 100:
                // failed is set here rather than in onResponse, so anything checking it after
                // parsing sees the outcome of this response.
                failed = false;
                Message msg = handler.obtainMessage();
                msg.what = 10;
                Bundle bundle = msg.getData();
                bundle.putString("retnMSg", returnMessage);
                handler.sendMessage(msg);
                break;
            default:
                failed = true;
                throw new Exception(returnMessage);

        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonParams = new JSONObject();
        // The cast throws ClassCastException if any other type is passed, and the weight is sent
        // exactly as the model returns it.
        CloseBagShipmnetModel model = (CloseBagShipmnetModel) object;
        jsonParams.put("bagNumber", model.getBagNo());
        jsonParams.put("weight", model.getWeight());
        jsonParams.put("createdBy", AppUtils.getLoggedInUser(context).getUserId());
        jsonParams.put("hubId", AppUtils.getHubDetails(context).getHubId());
        jsonParams.put("hubName", AppUtils.getHubDetails(context).getHubName());
        requestParams = jsonParams;
        Log.d(tag, "setParams: " + requestParams);
    }
}
