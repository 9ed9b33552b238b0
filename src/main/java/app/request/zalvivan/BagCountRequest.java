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
 * Bag shortage by bag number: the bag's shipment count and weights. A found bag posts what = 2
 * with its rows under "listwithbagno"; otherwise what = 5 with the server message under
 * "bag_not_found".
 */
public class BagCountRequest extends ApiRequest {
    public static final String endpoint = "bagshortagebagcount";
    private final Handler handler;

    public BagCountRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        ZalviVanModels model = (ZalviVanModels) data;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubID", ZalviVanRequests.hubId(context));
        json.put("BagNo", model.getBagNo());
        params = json;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        ArrayList<ZalviVanModels> bags = ZalviVanRequests.bags(json);
        Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        if (bags.isEmpty()) {
            msg.what = 5;
            bundle.putString("bag_not_found", ZalviVanRequests.message(json, "Bag not found"));
        } else {
            msg.what = 2;
            bundle.putParcelableArrayList("listwithbagno", bags);
        }
        handler.sendMessage(msg);
    }
}
