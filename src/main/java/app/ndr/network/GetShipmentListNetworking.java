/*
 * Loads NDR shipment rows for a hub, SR, NDR reason, client accounts and call status, copies each
 * row into a ShipmentListModel and posts the list to the Handler as message 5 under
 * ndr_shipment_list. A 204 reply instead makes parseResponse post message 6 with the server text
 * under other_msg, and it keeps hasError false, the flag onResponse tests before posting message
 * 5. The request body takes its values from a RequestModel.ShipmentListModel and the hub id from
 * the logged-in user.
 */
package app.ndr.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.RequestModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.ShipmentListModel;

import java.util.ArrayList;

import app.helpers.AppUtils;
import app.network.BaseJsonNetworking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShipmentListNetworking extends BaseJsonNetworking {
    public ArrayList<ShipmentListModel> shipments;
    public Handler handler;

    public GetShipmentListNetworking(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/get/shipment/details");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("GetShipmentListNetworki", "onResponse: " + response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.what = 5;
            message.getData().putParcelableArrayList("ndr_shipment_list", shipments);
            handler.sendMessage(message);
            Log.d("ndr shipment list", response);
        }
    }

    @Override
    public void parseResponse(String jsonData) throws Exception {
        shipments = new ArrayList<>();
        JSONObject object = new JSONObject(jsonData);
        String code = object.optString("code");
        String message = object.optString("message");
        if (code.equals("200")) {
            hasError = false;
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                ShipmentListModel shipment = new ShipmentListModel();
                // Fields are copied by a fixed pairing: ShippingID to shipment number, Status to
                // booking id, CustomerName to consignee, CurrentNDR to origin, SRName to
                // destination, CreatedDate to status, CallStatus to reference, SRId to pieces,
                // Specification to remarks, IsNDRShipment to weight, Remark to city, ColorCode to
                // pincode, ClientName to hub and ShipmentConfigId to attempts; only ShippingID is
                // required, as getString throws when it is absent.
                shipment.setShipmentNumber(jsonObject.getString("ShippingID"));
                shipment.setBookingId(jsonObject.optString("Status"));
                shipment.setConsignee(jsonObject.optString("CustomerName"));
                shipment.setOrigin(jsonObject.optString("CurrentNDR"));
                shipment.setDestination(jsonObject.optString("SRName"));
                shipment.setStatus(jsonObject.optString("CreatedDate"));
                shipment.setReference(jsonObject.optString("CallStatus"));
                shipment.setPieces(jsonObject.optInt("SRId"));
                shipment.setRemarks(jsonObject.optString("Specification"));
                shipment.setWeight(jsonObject.optString("IsNDRShipment"));
                shipment.setCity(jsonObject.optString("Remark"));
                shipment.setPincode(jsonObject.optString("ColorCode"));
                shipment.setHub(jsonObject.optString("ClientName"));
                shipment.setAttempts(jsonObject.optInt("ShipmentConfigId"));
                shipments.add(shipment);
            }
        } else if (code.equals("204")) {
            hasError = false;


            // This branch posts message 6 straight from the parser, carrying the server text as
            // other_msg.
            Message message1 = handler.obtainMessage();
            message1.what = 6;
            message1.getData().putString("other_msg",message);
            handler.sendMessage(message1);
        } else {
            // Any other code sets hasError and throws with the server message.
            hasError = true;
            throw new Exception(message);
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("HubId", AppUtils.getLoggedInUser(context).getHubId());
        // SRId is taken from getShipmentCount, NDRReasonCode from getAwbNumber, the account ids
        // from getShipmentIds and CallStatus from getReference of the request model.
        jsonObject.put("SRId", ((RequestModel.ShipmentListModel) params).getShipmentCount());
        jsonObject.put("NDRReasonCode", ((RequestModel.ShipmentListModel) params).getAwbNumber());
        jsonObject.put("ClientBusinessAccountId", new JSONArray(((RequestModel.ShipmentListModel) params).getShipmentIds()));
        jsonObject.put("CallStatus", ((RequestModel.ShipmentListModel) params).getReference());
        // ShippingID is always sent as an empty string.
        jsonObject.put("ShippingID","");
        this.params = jsonObject;
        Log.d("GetShipmentListNetworki", "setParams: " + this.params);
        Log.d("GetShipmentListNetworki", "url: " + BaseJsonNetworking.getBaseUrl(context) + "expose/ndrcalling/api/get/shipment/details");
    }


}
