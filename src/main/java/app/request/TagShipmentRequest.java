package app.request;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import com.android.volley.Request;
import pda.models.ShipmentModel;

/**
 * Tags a shipment with the packing barcode it was packed in (tag shipment screen, and the bag
 * in-scan when a shipment asks for its packing barcode). "Successful" posts what = 100; any other
 * answer posts what = 120 and fails the request with the server message.
 */
public class TagShipmentRequest extends app.network.ApiRequest {
    public static final String endpoint = "tagshipmentpacking";
    private final Handler handler;

    public TagShipmentRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        ShipmentModel shipment = (ShipmentModel) data;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("ShippingID", shipment.getShippingId());
        json.put("PackingBarcode", shipment.getPackingBarcode());
        params = json;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        String message = json.optString("ReturnMessage");
        if ("Successful".equalsIgnoreCase(message)) {
            handler.sendEmptyMessage(100);
        } else {
            handler.sendEmptyMessage(120);
            throw new Exception(message);
        }
    }
}
