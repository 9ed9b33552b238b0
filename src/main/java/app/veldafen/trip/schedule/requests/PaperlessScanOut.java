/*
 * Posts a paper bag scan-out for a connection schedule and tells a Handler whether it succeeded.
 * setParams builds the body from a VehicleModel and the stored hub and user, and parseResponse
 * turns ResultCode 100 into what 80 and every other code into what 90, both carrying the server's
 * ReturnMessage.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AppPreferences;

public class PaperlessScanOut extends BaseRequest {

    public static final String TAG = "n";
    public final Handler handler;

    public PaperlessScanOut(boolean toUseGson, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, toUseGson, context, Request.Method.POST, BaseRequest.getBaseUrl(context) + "paperLessWorkScanOut");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // A failure code does not throw here; both outcomes are reported only through the handler,
        // so the caller must act on what 90 itself.
        int resultCode = jsonObject.optInt("ResultCode");
        String returnMessage = jsonObject.optString("ReturnMessage");
        if (resultCode == 100) {
            hasError = false;
            Message msg = handler.obtainMessage();
            msg.what = 80;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", returnMessage);
            msg.setData(bundle);
            handler.sendMessage(msg);
            AppUtils.trackEvent("Network connection schedule trip confirm allocation success", "", "", context);
        } else {
            hasError = true;
            Message msg = handler.obtainMessage();
            msg.what = 90;
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", returnMessage);
            msg.setData(bundle);
            handler.sendMessage(msg);
            AppUtils.trackEvent("Network connection schedule trip confirm allocation fail", "", "", context);
        }


    }

    @Override
    public void setParams(Object object) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        // The argument must be a VehicleModel; any other type throws ClassCastException.
        VehicleModel vehicleModel = (VehicleModel) object;
        jsonObject.put("PaperBagNo", vehicleModel.getBagNumber());
        jsonObject.put("ConnectionScheduleMasterID", vehicleModel.getConScheduleMasterId());
        // The stored hub id must be a numeric string: "12" is sent as the number 12, while an
        // empty or non-numeric value throws NumberFormatException before params is set.
        jsonObject.put("UserHubID", Integer.parseInt((AppPreferences.getInstance(context).getHubId())));
        jsonObject.put("LastModifiedBy", AppPreferences.getInstance(context).getEmail());
        jsonObject.put("UserHubName", AppUtils.getHubDetails(context).getHubName());
        this.params = jsonObject;
        Log.d(TAG, "setParams: " + jsonObject.toString());
    }
}
