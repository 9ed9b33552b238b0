/*
 * Fetches the client list and passes it to a Handler as a Parcelable list. buildParams sends only
 * the API key. parseResponse checks ResultCode and, on "100", builds a fresh list of RTODTOModel
 * entries, each holding a client's ID and name. After the base handling, onResponse reads isError
 * and sends what code 10 with the list under "clientList" only when the flag is false.
 */
package app.rto.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;
import pda.models.RTODTOModel.RTODTOModel;

public class ClientListRequest extends ApiRequest {
    public static final String
            path = ApiUrls.getClientListPath(),
            tag = ClientListRequest.class.getSimpleName();
    public String resultCode, returnMessage;

    /**
     * Replaced with a new list on each successful parse; null until then.
     */
    public ArrayList<RTODTOModel> clients;

    public final Handler handler;

    public ClientListRequest(boolean showDialog, FragmentActivity context, Handler handler) {
        super(showDialog, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + path);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: "+response);
        // Checked after super.onResponse returns, so an error recorded during that call stops the
        // message from being sent.
        if (!isError){
            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("clientList",clients);
            message.what = 10;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        // This endpoint reports its status under ResultCode, not under ReturnCode as most requests
        // in this package do.
        resultCode = json.optString("ResultCode");
        returnMessage = json.optString("ReturnMessage");
        JSONArray jsonArray;
        if(resultCode.equals("100")){
            isError = false;
            // getJSONArray throws JSONException if ClientLstAll is missing or is not an array,
            // even when ResultCode is "100".
            jsonArray = json.getJSONArray("ClientLstAll");
            clients = new ArrayList<>();
            for (int i=0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                RTODTOModel model = new RTODTOModel();
                // optInt gives 0 for a missing ClientID, so an entry without one is still added
                // rather than skipped.
                model.setClientId(jsonObject.optInt("ClientID"));
                model.setClientName(jsonObject.optString("ClientName"));
                clients.add(model);
            }
            Log.d(tag, "rtoDtoClientList: "+clients);
        }else{
            isError = true;
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void buildParams(Object obj) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        // The body carries only the key; obj is ignored.
        params = json;
        Log.d(tag, "setParams: "+new JSONObject(params.toString()).put("XBkey", "****"));
    }
}
