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

import pda.models.ColoaderModel;
import pda.models.ScheduleConnectionModel;

/**
 * Lists the open schedules of a connection and co-loader (connectionschedulelist). The handler
 * gets message 2: "createbagschedule" true when there is none yet (a schedule may be created),
 * otherwise the schedules under "SCHEDULE_CONNECTION_LIST".
 */
public class ScheduleListRequest extends ApiRequest {
    public static final String TAG = ScheduleListRequest.class.getSimpleName();
    public final Handler handler;
    public ArrayList<ScheduleConnectionModel> schedules;

    public ScheduleListRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + "connectionschedulelist");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            Bundle data = message.getData();
            data.putBoolean("createbagschedule", schedules.isEmpty());
            data.putParcelableArrayList("SCHEDULE_CONNECTION_LIST", schedules);
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject object = new JSONArray(response).getJSONObject(0);
        String code = object.optString("ReturnCode");
        schedules = new ArrayList<>();
        if ("101".equals(code)) {
            // no schedule yet
            return;
        }
        if (!"100".equals(code)) {
            throw new Exception(object.optString("ReturnMessage"));
        }
        JSONArray array = object.optJSONArray("ScheduleLstAll");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            ScheduleConnectionModel schedule = new ScheduleConnectionModel();
            schedule.setConnectionScheduleId(json.optString("ConnectionScheduleMasterID"));
            schedule.setConnectionId(json.optString("ConnectionID"));
            schedule.setConnectionName(json.optString("ConnectionName"));
            schedule.setInvoiceNo(json.optString("InvoiceNo"));
            schedule.setRoutMode(json.optString("RouteMode"));
            schedule.setRouteModeId(json.optString("RouteModeID"));
            schedule.setColoderId(json.optString("ColoaderID"));
            schedule.setColoderName(json.optString("ColoaderName"));
            schedule.setDate(json.optString("ScheduleDate"));
            schedules.add(schedule);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        ColoaderModel model = (ColoaderModel) object;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        json.put("ConnectionID", model.getConnectionId());
        json.put("ColoaderID", model.getColoaderId());
        params = json;
        Log.d(TAG, "setParams: connection " + model.getConnectionId());
    }
}
