package app.attendance.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.attendance.model.EventRecord;
import app.db.tables.LogTable;
import app.ui.ApiUrls;

/**
 * Uploads one stored event log row and deletes that row from LogTable once a response arrives; on a
 * network error the row is kept.
 */
public class EventUserLogRequest extends BaseRequest {

    public int rowId = 0;
    public EventUserLogRequest(boolean showDialog, Context context) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getBaseUrl(context) + "UnifiedAppService.svc" + "/MobileEventUserLog");
    }

    @Override
    public void buildParams(Object data) throws JSONException {
        EventRecord record = (EventRecord) data;
        JSONObject paramObject = new JSONObject();
        // The key goes under both spellings, XBKey and XBkey, so both are stripped from the logged
        // copy below.
        paramObject.put("XBKey", ApiUrls.getClientCode());
        paramObject.put("XBkey", ApiUrls.getClientCode());
        // rowId links this request to the local row; it stays 0 until buildParams runs, and a
        // delete with _id = 0 matches nothing.
        rowId= record.getId();
        Map<String, Object> mapLogInfo = new HashMap<>();
        mapLogInfo.put("UserID", record.getUserId());
        mapLogInfo.put("IMEINumber", record.getDeviceId());
        mapLogInfo.put("Status", record.getStatus());
        mapLogInfo.put("EventDateTime", record.getEventDateTime());
        mapLogInfo.put("EventValue", record.getEventValue());
        mapLogInfo.put("EventFromTime", record.getEventFromTime());
        mapLogInfo.put("EventToTime", record.getEventToTime());
        mapLogInfo.put("EventDuration", record.getDuration());
        mapLogInfo.put("Description", "");
        mapLogInfo.put("GPSLocation", record.getLatLong());
        paramObject.put("MobileEventUserLog", new JSONObject(mapLogInfo));

        // log a copy without the API key
        JSONObject loggedParams = new JSONObject(paramObject.toString());
        loggedParams.remove("XBKey");
        loggedParams.remove("XBkey");
        Log.e("MobileEventUserLog ",loggedParams.toString());
        this.params = paramObject;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.e("SyncNetworking ",response+" ");

        // Deletes on any HTTP response, regardless of what the body says.
        int count = context.getContentResolver().delete(LogTable.CONTENT_URI, "_id = "+rowId, null);
        Log.e("SyncNetworking ",count+" ");


    }

    @Override
    public void parseResponse(String response) {

    }

    @Override
    public void onError(VolleyError volleyError) {
        // The row is kept on a network error, so a failed event can be sent again; the
        // base onError is not called.
        Log.e("SyncNetworking ", "upload failed, row kept: " + rowId);
    }
}
