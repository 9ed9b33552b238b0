package app.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;

import app.ApiUrls;
import com.android.volley.Request;
import pda.models.ConnectionModel;

/**
 * Lists the connections out of the hub for the canvas bag scan-out (connectionlist): local
 * connections when sent true, line-haul ones when sent false. The list goes to the handler as
 * message 10 under "Connection_id".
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
            message.getData().putParcelableArrayList("Connection_id", connections);
            message.what = 10;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        connections = app.request.trip.ConnectionListRequest.parseConnections(response);
    }

    @Override
    public void setParams(Object isLocal) throws JSONException {
        params = app.request.trip.ConnectionListRequest.body(context, isLocal);
        Log.d(TAG, "setParams: local " + isLocal);
    }
}
