package app.request.zalvivan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.ApiUrls;
import app.request.ApiRequest;
import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pda.models.ZalviVanModel.ZalviVanModels;

/**
 * Bag shortage: the local or line-haul connections of the logged-in hub. A list posts what = 1
 * with the connections under "connlist"; an empty list or a failure posts what = 4 with the server
 * message under "datanotfound".
 */
public class ConnectionListRequest extends ApiRequest {
    public static final String endpoint = "bagshortageconnectionlist";
    private final Handler handler;

    public ConnectionListRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        ZalviVanModels model = (ZalviVanModels) data;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubID", ZalviVanRequests.hubId(context));
        json.put("IsLocalConnection", model.isLocalConnection == null ? JSONObject.NULL : model.isLocalConnection);
        params = json;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        JSONArray array = json.optJSONArray("ConnectionList");
        ArrayList<ZalviVanModels> connections = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ZalviVanModels connection = new ZalviVanModels();
            connection.setConnectionId(obj.optString("ConnectionID"));
            connection.setConnectionName(obj.optString("ConnectionName"));
            connection.setRouteMode(obj.optString("RouteMode"));
            connections.add(connection);
        }
        Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        if (connections.isEmpty()) {
            msg.what = 4;
            bundle.putString("datanotfound", ZalviVanRequests.message(json, "No connection found"));
        } else {
            msg.what = 1;
            bundle.putParcelableArrayList("connlist", connections);
        }
        handler.sendMessage(msg);
    }
}
