/*
 * Fetches the connections available for bagging from the current hub by POSTing the hub id and a
 * type code to getConnectionListForBagging. parseResponse turns each ResponseData element into a
 * CymerixModel with id, name and destination hub id, and collects them in connectionObject.
 * onResponse hands that list to the handler as message 2 under "conectionlist" while hasError is
 * false. A non-100 ResultCode sends empty message 8 and throws with ReturnMessage.
 */
package app.cymerix.tasks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import pda.models.NewCymerix.CymerixModel;

public class ConnectionListNetwork extends BaseRequest {

    private final Handler handler;
    private String logTag = ConnectionListNetwork.class.getSimpleName();


    int resultCode;
    String returnMessage;
    /**
     * Holds the model being built inside the parse loop; after a parse it points at the last
     * element added.
     */
    private CymerixModel connection;
    /**
     * Rebuilt on every successful parse, so a repeated request never appends to an older list; it
     * stays null until the first success.
     */
    private ArrayList<CymerixModel> connectionObject;

    public ConnectionListNetwork(boolean cachable, androidx.fragment.app.FragmentActivity context, Handler mHandler) {
        super(true, cachable, context, Request.Method.POST, BaseRequest.getBaseUrl(context) + "getConnectionListForBagging");
        handler = mHandler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(logTag, "onResponse: "+response);
        if (hasError == false) {
            Message msg = handler.obtainMessage();
            // connection list loaded
            msg.what = 2;
            Bundle b = msg.getData();
            // putParcelableArrayList only accepts lists of Parcelable elements, so CymerixModel
            // has to remain Parcelable for this call to compile.
            b.putParcelableArrayList("conectionlist", connectionObject);
            handler.sendMessage(msg);
        }
    }


    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject res = new JSONObject(response);
        resultCode = res.optInt("ResultCode");
        returnMessage = res.optString("ReturnMessage");
        if (resultCode == 100) {
            hasError = false;
            connectionObject = new ArrayList<>();
            JSONArray dataArray = res.getJSONArray("ResponseData");
            // An empty ResponseData array yields an empty list, which is still delivered to the
            // handler as message 2.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.getJSONObject(i);
                connection = new CymerixModel();

                connection.setConnectionId(object.optInt("ConnectionID"));
                connection.setConnectionName(object.optString("ConnectionName"));
                connection.setConnectionDestinationHubId(object.optInt("DestinationHubID"));
                connectionObject.add(connection);
            }
            Log.d(logTag, "connectionlist: " + connectionObject);
        } else {
            hasError = true;
            // connection list failed
            handler.sendEmptyMessage(8);
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void setParams(Object param) throws JSONException {
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("source", AppUtils.getHubDetails(context).getHubId());
        // The cast unboxes param, so it must be an Integer; any other type throws
        // ClassCastException, and null throws NullPointerException.
        jsonParam.put("type", (int) param);
        this.requestParams = jsonParam;
        Log.d(logTag, "setParams: " + this.requestParams);
    }
}
