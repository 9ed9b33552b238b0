/*
 * Fetches pending shipments for one warehouse vendor in the user's hub and passes the returned
 * strings to the caller's Handler as message 44 under "shipmentlist". buildParams fills
 * requestBody from a WarehouseVendor. parseResponse appends to pendingShipments only on code 100.
 * onResponse either sends the list or, when isResponseHandled is set, shows the pending-shipment
 * error.
 */
package app.melvero.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.network.SupplierApiRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import model.vehicle.WarehouseVendor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingShipmentsRequest extends SupplierApiRequest implements
        Response.Listener<String> {

    public static final String TAG = "a";


    /**
     * Appended to by parseResponse. Nothing here clears it, so a reused instance keeps earlier
     * entries.
     */
    public ArrayList<String> pendingShipments = new ArrayList<>();
    public final Handler handler;

    public PendingShipmentsRequest(boolean isSilent, Context context, Handler handler) {
        // A POST; the endpoint is appended to the base URL.
        super(isSilent, context, Request.Method.POST, getBaseUrl() + "getMobilePendingShipments");
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Logs the Volley error at info level after the base handling.
        Log.i(TAG, "onErrorResponse: "+error);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("login test", "login response = " + response);

        // An empty list is still sent as message 44 when the reply code is not 100 and the flag is
        // clear.
        if (!isResponseHandled) {
            try {
                Message msg = handler.obtainMessage();
                msg.what = 44;

                Bundle b = msg.getData();
                b.putStringArrayList("shipmentlist", pendingShipments);
                b.putString("", "");
                handler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
                if (showErrorDialog) {
                    DialogHelper.showSingleButtonDialog(context,
                            context.getString(R.string.error),
                            e.getLocalizedMessage(),
                            context.getString(R.string.ok),
                            context.getString(R.string.cancel), null);
                }
            }
        } else {
            isResponseHandled = true;
            if (showErrorDialog) {
                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error),
                        context.getString(R.string.error_pending_shipment),
                        context.getString(R.string.ok),
                        null, null);
            }
        }
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // For example, {"code":100,"data":["A1","B2"]} adds "A1" then "B2", while {"code":200}
        // adds nothing.
        if (jsonObject.optInt("code") == 100) {
            // optJSONArray gives null when "data" is missing, and the list then stays empty.
            JSONArray data = jsonObject.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); ++i) {
                pendingShipments.add(data.getString(i));
            }
        }
    }

    @Override
    public void buildParams(Object object) throws JSONException {
        // A null clientVendorId or clientWarehouseId makes JSONObject.put drop that key rather
        // than send null.
        WarehouseVendor warehouseVendor = (WarehouseVendor) object;
        JSONObject jsonObject = new JSONObject();
        // Unlike the out-for-pickup body, no pickupuserid is sent, and clientid is fixed at 1.
        jsonObject.put("hubid", AppUtils.getLoggedInUser(context).getHubId());
        jsonObject.put("clientid", 1);
        jsonObject.put("clientvendorid", warehouseVendor.getClientVendorId());
        jsonObject.put("clientwarehouseid", warehouseVendor.getClientWarehouseId());
        requestBody = jsonObject;
    }

}
