package app.veldafen.shipmentsearch.tasks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.shippmentsearch.models.ShipmentSearchModel;

import app.network.BaseRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import veldafen.shipment.scan.RouteFragment;

/**
 * Looks up the RTO route of a shipment: the shipments that return along with it. ResultCode 100
 * posts what = 3 with the list under "shipment_data_rto"; another code posts what = 2 with the
 * server message under RouteFragment.messageKey.
 */
public class RtoListTask extends BaseRequest {
    private final Handler handler;

    public RtoListTask(boolean showProgress, Context context, Handler handler) {
        super(false, showProgress, context, Request.Method.POST, getBaseUrl(context) + "getRtoRouteList");
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ShippingID", ((ShipmentSearchModel) data).getShippingId());
        params = json;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject response = new JSONObject(result);
        Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        JSONArray array = response.optJSONArray("ResponseData");
        if (response.optInt("ResultCode") == 100 && array != null) {
            ArrayList<ShipmentSearchModel> shipments = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                shipments.add(ShipmentSearchParser.shipment(array.getJSONObject(i)));
            }
            msg.what = 3;
            bundle.putParcelableArrayList("shipment_data_rto", shipments);
        } else {
            msg.what = 2;
            bundle.putString(RouteFragment.messageKey, response.optString("ReturnMessage"));
        }
        handler.sendMessage(msg);
    }
}
