/*
 * Sends a POST built from a selected StockistModel, turns the JSON reply into a list of
 * StockistModel items, and reports the outcome to the caller's Handler. buildParams stores the
 * selected model and the request body. parseResponse fills stockists and shipmentCount and sets
 * the inherited isError flag. When the return code is not "100", parseResponse posts message 6
 * itself. onResponse reads isError after super.onResponse and posts message 5 only when it is
 * clear, so the receiver gets at most one of the two messages for a reply.
 */
package app.attendance.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.helpers.AppUtils;
import com.android.volley.Request;
import pda.models.stockist.StockistModel;

/**
 * Fetches the pending shipment list for one melvero and reports the result to the handler as
 * message 5 (list) or 6 (server-side failure).
 */
public class PendingShipmentRequest extends AppConfig {

    public final static String apiPath = ApiUrls.getShipmentPendingListPath();
    public ArrayList<StockistModel> stockists;
    public StockistModel selectedMelvero;
    public final Handler handler;
    public static final String logTag = PendingShipmentRequest.class.getSimpleName();
    /**
     * Holds TotalCount from the last reply; optInt leaves it 0 when the key is absent.
     */
    public int shipmentCount;

    /**
     * A POST; the URL is the per-context base URL plus
     * the fixed pending-list path.
     */
    public PendingShipmentRequest(boolean showLoader, Context context, Handler handler) {
        super(showLoader, context, Request.Method.POST,
                ApiUrls.getPdaBaseUrlNew(context) + apiPath);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        Log.d(logTag, "lisstttt" + response);
        super.onResponse(response);
        // When isError is set, no success message goes out; in the non-"100" case parseResponse
        // has already posted message 6.
        if (isError){
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 5;
        // The receiving handler must read these three keys: status_of_list, shipmentcount and
        // melvero_ship_list.
        Bundle b = msg.getData();
        // selectedMelvero is set only in buildParams, so buildParams must run before a response
        // arrives or this dereferences null.
        b.putString("status_of_list", selectedMelvero.getStatus());
        b.putInt("shipmentcount", shipmentCount);
        b.putParcelableArrayList("melvero_ship_list", stockists);
        handler.sendMessage(msg);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        // A new list on every parse, so a second reply replaces the items rather than appending to
        // them.
        stockists = new ArrayList<>();
        JSONObject obj = new JSONObject(response);

        String returnCode = obj.optString("ReturnCode");
        String act_name = obj.optString("ReturnMessage");
        // TotalCount is read before the return code is checked, so shipmentCount is updated even
        // on a failed reply.
        shipmentCount = obj.optInt("TotalCount");

        // Only the exact string "100" counts as success; a missing ReturnCode gives "" and takes
        // the failure branch.
        if (returnCode.equals("100")) {
            isError = false;
            // Unlike the opt lookups, getJSONArray throws JSONException if a "100" reply has no
            // ShipmentPendingList.
            JSONArray shipmentPendingArray = obj.getJSONArray("ShipmentPendingList");
            for (int i = 0; i < shipmentPendingArray.length(); i++) {
                JSONObject shipmentPendingObj = shipmentPendingArray.getJSONObject(i);
                StockistModel model = new StockistModel();
                // optDouble yields NaN for a missing value, so the text becomes "NaN"; 250 becomes
                // "250.0".
                model.setNetPayment(String.valueOf(shipmentPendingObj.optDouble("NetPayment")));
                model.setOrderType(shipmentPendingObj.optString("OrderType"));
                model.setPickupInitiativeHubName(shipmentPendingObj.optString("PickupInitiativeHubName"));
                model.setShippingId(shipmentPendingObj.optString("ShippingId"));
                model.setSupplierName(shipmentPendingObj.optString("SupplierName"));
                model.setSupplierAddress(shipmentPendingObj.optString("SupplierAddress"));
                // A missing or non-numeric pin code becomes "0" because optInt falls back to 0.
                model.setSupplierPinCode(String.valueOf(shipmentPendingObj.optInt("SupplierPinCode")));
                stockists.add(model);
            }
        } else {
            isError = true;
            // The failure path posts from inside parseResponse and carries ReturnMessage under
            // list_empty_msg.
            Message msg = handler.obtainMessage();
            msg.what = 6;
            Bundle b = msg.getData();
            b.putString("list_empty_msg", act_name);
            handler.sendMessage(msg);
        }

    }

    @Override
    public void buildParams(Object object) throws JSONException {
        JSONObject params = new JSONObject();
        // The argument must be a StockistModel, or the cast throws ClassCastException.
        StockistModel melveroModel = (StockistModel)object;
        selectedMelvero = melveroModel;
        params.put("XBkey", ApiUrls.getApiKey());
        params.put("HubId", AppUtils.getLoggedInUser(context).getHubId());
        params.put("DeliveryUserId", AppUtils.getLoggedInUser(context).getUserId());
        params.put("ClientVendorId", selectedMelvero.getClientVendorId());
        params.put("Status", selectedMelvero.getStatus());
        // The body is stored in the inherited requestParams field rather than returned.
        requestParams = params;
        Log.d(logTag, "setParams: " + requestParams);
    }
}
