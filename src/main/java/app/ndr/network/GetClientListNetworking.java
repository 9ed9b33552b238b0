/*
 * Requests the client list for an SR and shipment config, builds ClientModel entries from the
 * reply and posts them to the Handler as message 10 under clientList. parseResponse decides
 * hasError from the reply code, and onResponse tests it after the superclass call, so a rejected
 * reply posts nothing.
 */
package app.ndr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.ClientModel;

import java.util.ArrayList;

import app.network.BaseJsonNetworking;
import app.ndr.model2.ClientListRequest;
import app.ui2.DialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetClientListNetworking extends BaseJsonNetworking {
    public ArrayList<ClientModel> clients;
    public Handler handler;

    public GetClientListNetworking(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/getclientlist");
        this.handler = handler;
    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("GetClientListNetworking", "onResponse: " + response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.what = 10;
            message.getData().putParcelableArrayList("clientList", clients);
            handler.sendMessage(message);
            Log.d("client list", response);
        }
    }

    @Override
    public void parseResponse(String jsonData) throws Exception {
        // A fresh list is made for each reply; on 204 it stays empty.
        clients = new ArrayList<>();
        JSONObject object = new JSONObject(jsonData);
        String code = object.optString("code");
        String message = object.optString("message");
        if (code.equals("200")) {
            hasError = false;
            JSONArray array = object.getJSONArray("data");
            // Each entry needs a numeric ClientBusinessAccountId, since getInt throws a
            // JSONException when it is missing or not a number; Clientname falls back to an empty
            // string.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                ClientModel client = new ClientModel();
                client.setClientId(jsonObject.getInt("ClientBusinessAccountId"));
                client.setClientName(jsonObject.optString("Clientname"));
                clients.add(client);
            }
        } else if (code.equals("204")) {
            hasError = false;
            DialogHelper.showSnackbar(context, "Alert", message, "ok", null, null, false, true);
        } else {
            hasError = true;
            throw new Exception(message);
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Both ids are ints, so a request whose ids were never set sends 0 for each.
        jsonObject.put("SRId", ((ClientListRequest) params).getSrId());
        jsonObject.put("ShipmentConfigId", ((ClientListRequest) params).getShipmentConfigId());
        this.params = jsonObject;
        Log.d("GetClientListNetworking", "setParams: " + this.params);
        Log.d("GetClientListNetworking", "url: " + BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/getclientlist");
    }

}
