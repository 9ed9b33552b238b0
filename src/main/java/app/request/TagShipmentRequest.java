package app.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.ui2.AppPreferences;
import pda.models.ShipmentModel;

/**
 * Tags a shipment with its packing barcode (tagshipmentpacking). The handler gets message 100
 * when tagged; a refusal shows the server's message and sends message 120.
 */
public class TagShipmentRequest extends ApiRequest {
    public static final String TAG = TagShipmentRequest.class.getSimpleName();
    public final Handler handler;

    public TagShipmentRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, 1, ApiUrls.getPdaBaseUrlNew(context) + "tagshipmentpacking");
        this.handler = handler;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject object = new JSONArray(response).getJSONObject(0);
        Message message = handler.obtainMessage();
        message.getData().putString("retnMSg", object.optString("ReturnMessage"));
        if ("100".equals(object.optString("ReturnCode"))) {
            message.what = 100;
            handler.sendMessage(message);
        } else {
            message.what = 120;
            handler.sendMessage(message);
            throw new Exception(object.optString("ReturnMessage"));
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        ShipmentModel model = (ShipmentModel) object;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        json.put("ShippingID", model.getShippingId());
        json.put("PackingBarcode", model.getPackingBarcode());
        json.put("LastModifiedBy", AppPreferences.getInstance(context).getUsername());
        params = json;
        Log.d(TAG, "setParams: " + model.getShippingId());
    }
}
