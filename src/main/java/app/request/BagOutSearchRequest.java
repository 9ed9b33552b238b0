package app.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.helpers.AppUtils;
import com.android.volley.Request;
import pda.models.BagoutSearchModel;

/**
 * PDA bag out: looks up the bag to open (its number is the execute data). A found bag posts
 * what = 1 with it under "serch_value"; an unknown bag posts what = 1 with "bagnotfound" true.
 */
public class BagOutSearchRequest extends ApiRequest {
    public static final String endpoint = "bagoutsearch";
    private final Handler handler;

    public BagOutSearchRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("BagNo", String.valueOf(data));
        json.put("HubID", AppUtils.getHubDetails(context).getHubId());
        params = json;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        JSONObject bag = json.optJSONObject("BagDetails");
        Message msg = handler.obtainMessage(1);
        Bundle bundle = msg.getData();
        if (bag == null) {
            bundle.putBoolean("bagnotfound", true);
        } else {
            BagoutSearchModel model = new BagoutSearchModel();
            model.setBagNo(bag.optString("BagNo"));
            model.setBagOriginHub(bag.optString("OriginHub"));
            model.setBagStatus(bag.optString("BagStatus"));
            model.setDestinationHub(bag.optString("DestinationHub"));
            bundle.putParcelable("serch_value", model);
        }
        handler.sendMessage(msg);
    }
}
