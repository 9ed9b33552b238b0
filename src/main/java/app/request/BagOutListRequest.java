package app.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ApiUrls;
import app.helpers.AppUtils;
import com.android.volley.Request;
import pda.models.ChkBoxHighValueBagOutShipmentsModel;
import pda.models.ShipmentModel;

/**
 * PDA bag out: the shipments of a bag in one status (the in-scan or the pending summary). Posts
 * what = 2 with the shipments (id and status) under "Set_value".
 */
public class BagOutListRequest extends ApiRequest {
    public static final String endpoint = "bagoutlist";
    private final Handler handler;

    public BagOutListRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        ChkBoxHighValueBagOutShipmentsModel model = (ChkBoxHighValueBagOutShipmentsModel) data;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("BagNo", model.getParentBagNo());
        json.put("Status", model.getBagStatus());
        json.put("HubID", AppUtils.getHubDetails(context).getHubId());
        params = json;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        JSONArray array = json.optJSONArray("Shipments");
        ArrayList<ShipmentModel> shipments = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ShipmentModel shipment = new ShipmentModel();
            shipment.setShipmentId(obj.optString("ShippingID"));
            shipment.setStatus(obj.optString("Status"));
            shipments.add(shipment);
        }
        Message msg = handler.obtainMessage(2);
        Bundle bundle = msg.getData();
        bundle.putParcelableArrayList("Set_value", shipments);
        handler.sendMessage(msg);
    }
}
