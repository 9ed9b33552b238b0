package app.veldafen.shipmentsearch.tasks;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.shippmentsearch.models.ShipmentSearchModel;

import app.network.BaseRequest;
import app.network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up a DTO shipment: its pickup address, name and pin code, hubs, customer, status, zone
 * and flyer barcode. The callback gets the server's ResultCode (100 on success) with the shipment, or
 * the server message.
 */
public class ShipmentSearchTask extends BaseRequest {
    private final ResponseCallback<ShipmentSearchModel> callback;

    public ShipmentSearchTask(boolean showProgress, Context context, String shippingId, ResponseCallback<ShipmentSearchModel> callback) {
        super(false, showProgress, context, Request.Method.GET, getBaseUrl(context) + "getDtoShipmentDetails?ShippingID=" + Uri.encode(shippingId));
        this.callback = callback;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject response = new JSONObject(result);
        int code = response.optInt("ResultCode");
        JSONObject data = response.optJSONObject("ResponseData");
        if (code == 100 && data != null) {
            callback.onResult(true, ShipmentSearchParser.shipment(data), code, response.optString("ReturnMessage"));
        } else {
            callback.onResult(false, null, code == 100 ? 0 : code, response.optString("ReturnMessage"));
        }
    }

    @Override
    public void handleError(com.android.volley.VolleyError error) {
        super.handleError(error);
        callback.onResult(false, null, 0, errorMessage(error));
    }
}
