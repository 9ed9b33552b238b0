/*
 * Fetches the connections available from the current hub for a given type and hands them to a
 * Handler. buildParams takes the type as an int and the source hub from AppPreferences.
 * parseResponse turns each ResponseData entry into a NewLHCOModel holding only the name,
 * connection id and destination hub id. onResponse sends that list as message 10 after
 * super.onResponse, but only when hasError is false.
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

import app.network.BaseRequest;
import app.ui2.AppPreferences;

public class GetConnectionListRequest extends BaseRequest {
    public String tag = GetConnectionListRequest.class.getSimpleName();
    public final Handler handler;
    public ArrayList<NewLHCOModel> connections;

    public GetConnectionListRequest(boolean isProgressVisible, androidx.fragment.app.FragmentActivity context, final Handler handler) {
        super(true, isProgressVisible, context, Request.Method.POST, getBaseUrl(context) + "getConnectionList");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);

        if (!hasError) {
            Message message = handler.obtainMessage();
            Bundle bundle = message.getData();

            // The whole list of models travels under the key connectionID.
            bundle.putParcelableArrayList("connectionID", connections);
            message.what = 10;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject obj = new JSONObject(response);
        int resultCode = obj.optInt("ResultCode");
        String errorMsg = obj.optString("ReturnMessage");

        if (resultCode == 100) {

            hasError = false;

            // The list is created only on success, so after a failed reply it stays null or keeps
            // the previous list.
            connections = new ArrayList<>();
            JSONArray jsonArray = obj.getJSONArray("ResponseData");

            for (int i = 0; i < jsonArray.length(); i++) {
                NewLHCOModel connection = new NewLHCOModel();
                JSONObject temp = jsonArray.getJSONObject(i);
                connection.setConnectionName(temp.optString("ConnectionName"));
                // optInt stores 0 when an id is missing.
                connection.setConnectionId(temp.optInt("ConnectionID"));
                connection.setDestinationHubId(temp.optInt("DestinationHubID"));
                connections.add(connection);
            }

            Log.d(tag, "ConnectionList" + connections);
        } else {
            hasError = true;
            throw new Exception(errorMsg);
        }
    }

    @Override
    public void buildParams(Object dataParam) throws JSONException {
        JSONObject object = new JSONObject();

        object.put("source", AppPreferences.getInstance(context).getHubId());
        // The cast unboxes dataParam as an Integer; a null throws NullPointerException and any
        // other type throws ClassCastException.
        object.put("type", (int) dataParam);

        requestBody = object;
        Log.d(tag, "setParams: " + requestBody);
    }
}
