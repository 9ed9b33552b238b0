/*
 * Posts a request to create a connection schedule and hands the created schedule rows back to a
 * Handler. buildParams builds the body from a NewLHCOModel, the logged-in user, the current hub
 * and the stored connection type. parseResponse stores the return message and a fresh list of
 * ScheduleConnectionModel in fields. onResponse reads those fields after super.onResponse and
 * sends message 10 with both, but only while hasError is false.
 */
package app.veldafen.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AppPreferences;
import pda.models.ScheduleConnectionModel;

public class CreateConnectionScheduleRequest extends BaseRequest {
    public String tag = CreateConnectionScheduleRequest.class.getSimpleName();
    public final Handler handler;
    /**
     * Filled by parseResponse and read by onResponse; it is null until a reply has been parsed.
     */
    public ArrayList<ScheduleConnectionModel> scheduleConnections;
    public String message;

    public CreateConnectionScheduleRequest(boolean isProgressVisible, androidx.fragment.app.FragmentActivity context, final Handler handler) {
        super(true, isProgressVisible, context, Request.Method.POST, getBaseUrl(context) + "createConnectionSchedule");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);

        // parseResponse sets hasError only on a failed ResultCode and leaves it unchanged on
        // success, so this send depends on the value hasError already held.
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();

            bundle.putParcelableArrayList("SCHEDULE_CONNECTION_LIST", scheduleConnections);
            bundle.putString("retnMSg", message);
            msg.what = 10;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject obj = new JSONObject(response);

        int resultCode = obj.optInt("ResultCode");
        message = obj.optString("ReturnMessage");
        // The list is replaced on every parse, so a failed reply leaves an empty list rather than
        // the previous one.
        scheduleConnections = new ArrayList<>();

        if (resultCode == 100) {

            // getJSONArray throws JSONException when ResponseData is missing or is not an array,
            // so parsing stops with the list still empty.
            JSONArray jsonArray = obj.getJSONArray("ResponseData");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject temp = jsonArray.getJSONObject(i);
                ScheduleConnectionModel scheduleConnection = new ScheduleConnectionModel();
                // The schedule master id is stored as a string. A missing value becomes "0".
                scheduleConnection.setConnectionScheduleId(String.valueOf(temp.optInt("connectionschedulemaster")));
                scheduleConnection.setInvoiceNo(temp.optString("invoiceno"));
                scheduleConnection.setRoutMode(temp.optString("routemode"));
                scheduleConnection.setDate(temp.optString("createddate"));
                scheduleConnection.setConnectionName(temp.optString("connectionname"));
                scheduleConnection.setAllowRoutMode(temp.optString("allowroutemode"));
                scheduleConnection.setRouteModeReason(temp.optString("routemodeallowreason"));

                scheduleConnections.add(scheduleConnection);
            }
            Log.d(tag, "parseJsonAndInsert: " + scheduleConnections);
        } else {
            hasError = true;
            throw new Exception(message);

        }
    }

    @Override
    public void buildParams(Object dataParam) throws JSONException {
        JSONObject object = new JSONObject();

        NewLHCOModel obj = (NewLHCOModel) dataParam;
        object.put("createdBy", AppUtils.getLoggedInUser(context).getUserId());
        object.put("currentHubId", AppUtils.getHubDetails(context).getHubId());
        object.put("connectionId", obj.getConnectionId());
        object.put("destinationHubId", obj.getDestinationHubId());
        object.put("routeMode", obj.getRoutMode());
        object.put("connectionName", obj.getConnectionName());
        // The connection type comes from saved preferences, not from the model passed in.
        object.put("connectionType", AppPreferences.getInstance(context).getConnectionTypeId());


        requestBody = object;
        Log.d(tag, "setParams: " + object);
    }
}
