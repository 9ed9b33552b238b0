package app.veldafen.shipmentsearch.tasks;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

import pda.models.NewCymerix.ShipmentsModel;

import app.network.BaseRequest;
import app.network.ResponseCallback;
import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up the details of a shipment (and of each MPS piece of it): connection, destination,
 * parent hub, route mode, group, service type and lot. The callback gets ResultCode 100 with the
 * list, or the server message.
 */
public class EcomShipmentTask extends BaseRequest {
    private final ResponseCallback<ArrayList<ShipmentsModel>> callback;

    public EcomShipmentTask(boolean showProgress, Context context, String shippingId, ResponseCallback<ArrayList<ShipmentsModel>> callback) {
        super(false, showProgress, context, Request.Method.GET, getBaseUrl(context) + "getShipmentDetails?ShippingID=" + Uri.encode(shippingId));
        this.callback = callback;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject response = new JSONObject(result);
        int code = response.optInt("ResultCode");
        JSONArray array = response.optJSONArray("ResponseData");
        if (code != 100 || array == null) {
            callback.onResult(false, null, code == 100 ? 0 : code, response.optString("ReturnMessage"));
            return;
        }
        ArrayList<ShipmentsModel> shipments = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ShipmentsModel shipment = new ShipmentsModel();
            shipment.setMpsId(obj.optString("MpsID"));
            shipment.setConnectionName(obj.optString("ConnectionName"));
            shipment.setDestinationName(obj.optString("DestinationName"));
            shipment.setParentHubName(obj.optString("ParentHubName"));
            shipment.setRouteMode(obj.optString("RouteMode"));
            shipment.setGroupNo(obj.optString("GroupNo"));
            shipment.setGroupName(obj.optString("GroupName"));
            shipment.setServiceType(obj.optString("ServiceType"));
            shipment.setShipmentLotNo(obj.optString("ShipmentLotNo"));
            shipment.setTotalShipmentLotNo(obj.optString("TotalShipmentLotNo"));
            shipments.add(shipment);
        }
        callback.onResult(true, shipments, code, response.optString("ReturnMessage"));
    }

    @Override
    public void handleError(com.android.volley.VolleyError error) {
        super.handleError(error);
        callback.onResult(false, null, 0, errorMessage(error));
    }
}
