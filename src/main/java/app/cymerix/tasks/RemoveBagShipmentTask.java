/*
 * Removes one shipment from a parent bag by POSTing the bag and shipping ids together with the
 * user and hub. On code 100 it decrements the activity's shipment count before sending message 10
 * with the server text, so the count is already updated when the handler gets the message. Other
 * codes mark the task failed and throw with ReturnMessage. The task keeps its own context field,
 * set from the constructor argument, and setParams reads the user and hub details through it.
 */
package app.cymerix.tasks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.helpers.AppUtils;
import app.network.BaseRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cymerix.screens.NewCymerixActivity;

import org.json.JSONException;
import org.json.JSONObject;

import pda.models.RemoveShipmentModel;

public class RemoveBagShipmentTask extends BaseRequest {
    public static final String TAG = "m";
    public final Handler handler;
    public final NewCymerixActivity activity;
    public final Context context;

    public RemoveBagShipmentTask(boolean showDialog, Context context, Handler handler, NewCymerixActivity activity) {
        super(true, showDialog, context, Request.Method.POST
                , getBaseUrl(context) + "removeBagShipment");
        this.handler = handler;
        this.context = context;
        this.activity = activity;
    }


    @Override
    public void setParams(Object object) throws JSONException {

        JSONObject jsonParams = new JSONObject();
        // Expects a RemoveShipmentModel. The parentBagNo key is filled from getParentBagId.
        RemoveShipmentModel model = (RemoveShipmentModel) object;
        jsonParams.put("parentBagNo", model.getParentBagId());
        jsonParams.put("shippingID", model.getShippingId());
        jsonParams.put("lastModifiedBy", AppUtils.getLoggedInUser(context).getUserId());
        jsonParams.put("userHubID", AppUtils.getHubDetails(context).getHubId());
        jsonParams.put("userHubName", AppUtils.getHubDetails(context).getHubName());
        requestParams = jsonParams;
        Log.d(TAG, "setParams: " + jsonParams);
    }

    @Override
    public void onResponse(String response) {
        Log.d("nhbkl", response);
        super.onResponse(response);
    }


    @Override
    public void parseResponse(String response) throws Exception {
        Log.d(TAG, "parseJsonAndInsert: " + response);

            JSONObject responseObject = new JSONObject(response);
            int resultCode = responseObject.optInt("ResultCode");
            String returnMessage = responseObject.optString("ReturnMessage");
            if (resultCode == 100) {
                failed = false;
                // The count drops once per successful reply, so a second success for the same
                // shipment lowers it again.
                activity.decrementCount();
                Message msg = handler.obtainMessage();
                msg.what = 10;

                Bundle bundle = msg.getData();
                bundle.putString("retnMSg", returnMessage);
                handler.sendMessage(msg);
            } else {
                failed=true;
                throw new Exception(returnMessage);
            }


    }

}
