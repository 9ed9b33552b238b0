package app.request.zalvivan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.ApiUrls;
import app.request.ApiRequest;
import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pda.models.ZalviVanModel.ZalviVanModels;

/**
 * Bag shortage by connection: the bags pending for the chosen connection type and connection (a
 * null type or connection asks for all). Found bags post what = 3 under "listwithoutbagno";
 * otherwise what = 4 with the server message under "datanotfound".
 */
public class BagSearchRequest extends ApiRequest {
    public static final String endpoint = "bagshortagebagsearch";
    private final Handler handler;

    public BagSearchRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        ZalviVanModels model = (ZalviVanModels) data;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubID", ZalviVanRequests.hubId(context));
        json.put("ConnectionID", model.getConnectionId() == null ? JSONObject.NULL : model.getConnectionId());
        json.put("IsLocalConnection", model.isLocalConnection == null ? JSONObject.NULL : model.isLocalConnection);
        params = json;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        ArrayList<ZalviVanModels> bags = ZalviVanRequests.bags(json);
        Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        if (bags.isEmpty()) {
            msg.what = 4;
            bundle.putString("datanotfound", ZalviVanRequests.message(json, "No bag found"));
        } else {
            msg.what = 3;
            bundle.putParcelableArrayList("listwithoutbagno", bags);
        }
        handler.sendMessage(msg);
    }
}
