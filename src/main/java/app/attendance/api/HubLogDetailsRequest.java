/*
 * Posts a hub's id, address, coordinates and creator to the hub log endpoint and reports the
 * outcome to the caller's Handler in two messages: first 11 or 12 carrying the server's message,
 * then an empty 2 or 1. logSuccess starts true and only parseResponse clears it, so one instance
 * serves a single request.
 */
package app.attendance.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.model.HubModel;
import app.ui.ApiUrls;
import com.android.volley.Request;

public class HubLogDetailsRequest extends BaseRequest {

    public HubModel hubInfo;
    public final Handler handler;
    public boolean logSuccess = true;

    public HubLogDetailsRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getBaseUrl(context) + "MobHubServiceCenterMaster.svc/HubServiceCenterMasterLogDetailsAdd");
        this.handler = handler;
    }

    @Override
    public void buildParams(Object data) throws JSONException {
        JSONObject paramObject = new JSONObject();
        this.hubInfo = (HubModel) data;
        paramObject.put("XBkey", hubInfo.getXbKey());
        paramObject.put("HubId", hubInfo.getHubId());
        paramObject.put("HubAddress", hubInfo.getHubAddress());
        paramObject.put("Latitude", hubInfo.getLatitude());
        paramObject.put("Longitude", hubInfo.getLongitude());
        paramObject.put("CreatedBy", hubInfo.getCreatedBy());
        params = paramObject;
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject obj = new JSONObject(response);
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        // getInt and getString throw JSONException when ReturnCode or ReturnMessage is missing, so
        // no 11 or 12 message is sent for such a reply.
        int returnCode = obj.getInt("ReturnCode");
        String returnMessage=  obj.getString("ReturnMessage");
        // Both must match: code 100 with any message other than exactly "Successful" is handled as
        // a failure.
        if (returnCode == 100 && returnMessage.equals("Successful")) {
            // The bundle key is the what value as text, "11" here and "12" below, so the receiver
            // reads the message with the number it switched on.
            bundle.putString("11", obj.getString("ReturnMessage"));
            msg.what = 11;
            msg.setData(bundle);
            handler.sendMessage(msg);
        } else {
            msg.what = 12;
            logSuccess = false;
            bundle.putString("12", obj.getString("ReturnMessage"));
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // parseResponse clears logSuccess on a failure code, so this sends 1 after 12 and
        // 2 after 11.
        if (!logSuccess) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }

    }
}
