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

import pda.models.ConnectionModel;

/**
 * Lists the connections out of the hub for the center scan-out (connectionlist): local
 * connections when sent true, line-haul ones when sent false. The list goes to the handler as
 * message 10 under "conectionlist".
 */
public class ConnectionListRequest extends ApiRequest {
    public static final String TAG = ConnectionListRequest.class.getSimpleName();
    public final Handler handler;
    public ArrayList<ConnectionModel> connections;

    public ConnectionListRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + "connectionlist");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("conectionlist", connections);
            message.what = 10;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        connections = parseConnections(response);
    }

    /** The connections of the answer; throws with the server's message when it refuses. */
    public static ArrayList<ConnectionModel> parseConnections(String response) throws Exception {
        JSONObject object = new JSONArray(response).getJSONObject(0);
        if (!"100".equals(object.optString("ReturnCode"))) {
            throw new Exception(object.optString("ReturnMessage"));
        }
        ArrayList<ConnectionModel> list = new ArrayList<>();
        JSONArray array = object.optJSONArray("ConnectionLstAll");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            ConnectionModel connection = new ConnectionModel();
            connection.setConnectionId(json.optInt("ConnectionID"));
            connection.setConnectionName(json.optString("ConnectionName"));
            list.add(connection);
        }
        return list;
    }

    /** The body: the hub and whether local connections are wanted. */
    public static JSONObject body(Context context, Object isLocal) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        json.put("IsLocalConnection", Boolean.TRUE.equals(isLocal));
        return json;
    }

    @Override
    public void setParams(Object isLocal) throws JSONException {
        params = body(context, isLocal);
        Log.d(TAG, "setParams: local " + isLocal);
    }
}
