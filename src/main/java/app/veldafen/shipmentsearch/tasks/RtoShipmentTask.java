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
 * Looks up an RTO shipment: where it returns to (address, name, pin code), its hubs, customer,
 * status and zone. The callback gets the server's ResultCode (100 on success) with the shipment, or
 * the server message.
 */
public class RtoShipmentTask extends BaseRequest {
    private final ResponseCallback<ShipmentSearchModel> callback;

    public RtoShipmentTask(boolean showProgress, Context context, String shippingId, ResponseCallback<ShipmentSearchModel> callback) {
        super(false, showProgress, context, Request.Method.GET, getBaseUrl(context) + "getRtoShipmentDetails?ShippingID=" + Uri.encode(shippingId));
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
