/*
 * Fetches business configuration types from the business-config service and posts them to the
 * Handler as message 1 under shipment_type_list. It builds on BaseBusinessNetworking, whose base
 * URL is read without a context, and its body carries only the API key. parseResponse sets
 * hasError, which onResponse tests before posting.
 */
package app.ndr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.ShipmentType;

import app.ApiUrls;
import app.network.BaseBusinessNetworking;
import app.ui2.DialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShipmentTypeNetworking extends BaseBusinessNetworking {
    public ArrayList<ShipmentType> shipmentTypes;
    public Handler handler;

    public GetShipmentTypeNetworking(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, BaseBusinessNetworking.getBaseUrl() + "businessconfig/get/list");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("GetShipmentTypeNetworki", "onResponse: " + response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.getData().putParcelableArrayList("shipment_type_list", shipmentTypes);
            handler.sendMessage(message);
            Log.d("shipment type", response);
        }
    }

    @Override
    public void parseResponse(String jsonData) throws Exception {
        // Rebuilt on each reply before the code is read.
        shipmentTypes = new ArrayList<>();
        JSONObject object = new JSONObject(jsonData);
        String code = object.optString("code");
        String message = object.optString("message");
        if (code.equals("200")) {
            hasError = false;
            JSONArray array = object.getJSONArray("data");
            // Each entry yields shipType as the name, businessconfigurationid as the id and
            // businessconfig as the description; all are optional, and a missing one becomes an
            // empty string or 0.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                ShipmentType shipmentType = new ShipmentType();
                shipmentType.setTypeName(jsonObject.optString("shipType"));
                shipmentType.setTypeId(jsonObject.optInt("businessconfigurationid"));
                shipmentType.setTypeDescription(jsonObject.optString("businessconfig"));
                shipmentTypes.add(shipmentType);
            }
        } else if (code.equals("204")) {
            hasError = false;
            DialogHelper.showSnackbar(context, "Alert", message, "ok", null, null, false, true);
        } else {
            hasError = true;
            throw new Exception(message);
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The log line that follows prints a mask in place of the key.
        jsonObject.put("XBkey", ApiUrls.getApiKey());
        this.params = jsonObject;
        Log.d("GetShipmentTypeNetworki", "setParams: XBkey=***");
        Log.d("GetShipmentTypeNetworki", "url: " + BaseBusinessNetworking.getBaseUrl() + "businessconfig/get/list");
    }

}
