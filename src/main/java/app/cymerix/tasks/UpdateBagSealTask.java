/*
 * Replaces a bag's seal number by POSTing the old and new seal numbers and a reason, together with
 * the user and hub. setParams needs an UpdateBagSealModel and must run before the request is sent.
 * Code 100 sends message 10 and code 101 sends message 20, each with the server text under
 * "retnMSg". Any other code marks the task failed and throws. With no onResponse override here,
 * every handler message comes from parseResponse.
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
import com.selterix.unified_new_arch.veldafen.cymerix.models.UpdateBagSealModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBagSealTask extends BaseRequest {
    public String tag = UpdateBagSealTask.class.getSimpleName();
    public final Handler handler;
    public int resultCode;
    public String returnMessage;

    public UpdateBagSealTask(boolean showDialog, FragmentActivity activityContext, Handler handler) {
        super(true, showDialog, activityContext, Request.Method.POST,
                getBaseUrl(activityContext) + "updateBagSealNo");
        this.handler = handler;
    }


    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject responseObject = new JSONObject(response);
        resultCode = responseObject.optInt("ResultCode");
        returnMessage = responseObject.optString("ReturnMessage");
        switch (resultCode) {
            case 100:
                failed = false;
                Message msg = handler.obtainMessage();
                msg.what = 10;
                // A fresh Bundle is attached with setData, which replaces any data the obtained
                // message carried.
                Bundle bundle = new Bundle();
                bundle.putString("retnMSg", returnMessage);
                msg.setData(bundle);
                handler.sendMessage(msg);
                break;
            case 101:
                // Code 101 is reported without throwing. failed is set, and the screen learns the
                // reason from message 20.
                failed = true;
                Message msg2 = handler.obtainMessage();
                msg2.what = 20;
                Bundle bundle2 = new Bundle();
                bundle2.putString("retnMSg", returnMessage);
                msg2.setData(bundle2);
                handler.sendMessage(msg2);
                break;
            default:
                failed = true;
                throw new Exception(returnMessage);

        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonParam = new JSONObject();
        UpdateBagSealModel model = (UpdateBagSealModel) object;
        // The seal numbers and reason are copied from the model as they are. Only the user and hub
        // fields come from stored app state through AppUtils.
        jsonParam.put("SealChangedReason", model.getSealChangedReason());
        jsonParam.put("OldBagSealNo", model.getOldBagSealNo());
        jsonParam.put("NewBagSealNo", model.getNewBagSealNo());
        jsonParam.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUserId());
        jsonParam.put("CurrentHubID", AppUtils.getHubDetails(context).getHubId());
        jsonParam.put("CurrentHubName", AppUtils.getHubDetails(context).getHubName());
        requestParams = jsonParam;
        Log.d(tag, "jsonParam: " + jsonParam);
    }
}
