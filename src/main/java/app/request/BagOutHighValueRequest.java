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
import pda.models.ChkBoxHighValueBagOutShipmentsModel;

/**
 * PDA bag out of one shipment of the open bag. Posts what = 4 with the shipment's new status under
 * "STATUS", and "KEY_BAGOUT_HIGH_VALUE" true when the shipment is a high-value one that has to be
 * bagged out on the high-value screen.
 */
public class BagOutHighValueRequest extends ApiRequest {
    public static final String endpoint = "bagouthighvalue";
    private final Handler handler;

    public BagOutHighValueRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        ChkBoxHighValueBagOutShipmentsModel model = (ChkBoxHighValueBagOutShipmentsModel) data;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("ParentBagNo", model.getParentBagNo());
        json.put("ShippingID", model.getShippingId());
        json.put("BagStatus", model.getBagStatus());
        json.put("HubID", AppUtils.getHubDetails(context).getHubId());
        json.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUserId());
        params = json;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        Message msg = handler.obtainMessage(4);
        Bundle bundle = msg.getData();
        bundle.putString("STATUS", json.optString("Status"));
        bundle.putBoolean("KEY_BAGOUT_HIGH_VALUE", json.optBoolean("IsHighValue"));
        handler.sendMessage(msg);
    }
}
