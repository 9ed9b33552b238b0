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
import com.android.volley.Request;

import pda.models.ScheduleConnectionModel;

/**
 * Creates a schedule of a connection with a co-loader and route mode (createconnectionschedule);
 * the handler gets message 3 with "isScheduleCreated".
 */
public class CreateScheduleRequest extends ApiRequest {
    public static final String TAG = CreateScheduleRequest.class.getSimpleName();
    public final Handler handler;
    public boolean created;

    public CreateScheduleRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + "createconnectionschedule");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.getData().putBoolean("isScheduleCreated", created);
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject object = new JSONArray(response).getJSONObject(0);
        created = "100".equals(object.optString("ReturnCode"));
    }

    @Override
    public void setParams(Object object) throws JSONException {
        ScheduleConnectionModel model = (ScheduleConnectionModel) object;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        json.put("ConnectionID", model.getConnectionId());
        json.put("ColoaderID", model.getColoderId());
        json.put("VendorID", model.getVendorId());
        json.put("RouteMode", model.getRouteMode());
        json.put("CreatedBy", AppPreferences.getInstance(context).getUsername());
        params = json;
        Log.d(TAG, "setParams: connection " + model.getConnectionId());
    }
}
