package app.request.trip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;

import app.model3.ScanOutBagModel;
import com.android.volley.Request;

/**
 * Confirms a connection schedule once its bags are scanned out (confirmconnectionschedule). The
 * center scan-out screen sends the schedule id and gets message 20; the canvas scan-out sends a
 * ScanOutBagModel and gets message 3. A refusal shows the server's message.
 */
public class ConfirmConnectionRequest extends ApiRequest {
    public static final String TAG = ConfirmConnectionRequest.class.getSimpleName();
    public final Handler handler;
    public int successCode;

    public ConfirmConnectionRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + "confirmconnectionschedule");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (!hasError) {
            handler.sendEmptyMessage(successCode);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject object = new JSONArray(response).getJSONObject(0);
        if (!"100".equals(object.optString("ReturnCode"))) {
            throw new Exception(object.optString("ReturnMessage"));
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        String scheduleId;
        if (object instanceof ScanOutBagModel) {
            scheduleId = ((ScanOutBagModel) object).connectionScheduleID;
            successCode = 3;
        } else {
            scheduleId = (String) object;
            successCode = 20;
        }
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        json.put("ConnectionScheduleMasterID", scheduleId);
        json.put("LastModifiedBy", AppPreferences.getInstance(context).getUsername());
        params = json;
        Log.d(TAG, "setParams: schedule " + scheduleId);
    }
}
