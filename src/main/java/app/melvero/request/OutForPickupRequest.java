/*
 * Asks the supplier API for shipments that are out for pickup at one warehouse vendor and hands
 * the returned strings to the caller's Handler as message 33 under "shipmentlist". buildParams
 * builds the body from a WarehouseVendor and the logged-in user. parseResponse fills the list only
 * on code 100. onResponse sends the list unless isResponseHandled is set, and otherwise shows a
 * scanned-shipment error.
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

public class OutForPickupRequest extends SupplierApiRequest implements Response.Listener<String> {

    public ArrayList<String> outForPickupShipments = new ArrayList<>();
    public final Handler handler;

    public OutForPickupRequest(boolean isSilent, Context context, Handler handler) {
        super(isSilent, context, Request.Method.POST, getBaseUrl() + "getMobileOutForPickupShipments");
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d("login test", "login response = " + response);

        // This class never sets isResponseHandled itself, so the choice between message and error
        // dialog follows the base class. A reply with another code leaves the list empty but still
        // sends message 33 while the flag is clear.
        if (!isResponseHandled) {
            try {
                Message msg = handler.obtainMessage();
                msg.what = 33;
                Bundle b = msg.getData();
                b.putStringArrayList("shipmentlist", outForPickupShipments);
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
                        context.getString(R.string.error_scanned_shipment),
                        context.getString(R.string.ok),
                        null, null);
            }
        }
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        // Only code 100 counts as success here, unlike the 200 used by the vendor-details request,
        // and other codes add nothing.
        if (jsonObject.optInt("code") == 100) {

            // A missing "data" array gives null and leaves the list empty.
            JSONArray data = jsonObject.optJSONArray("data");

            for (int i = 0; data != null && i < data.length(); ++i) {
                // getString coerces non-string elements such as numbers to their text form.
                outForPickupShipments.add(data.getString(i));
            }
        }

    }

    @Override
    public void buildParams(Object object) throws JSONException {
        WarehouseVendor warehouseVendor = (WarehouseVendor) object;
        JSONObject jsonObject = new JSONObject();
        // Keys are lowercase. clientid is fixed at 1, and hubid and pickupuserid come from the
        // logged-in user.
        jsonObject.put("clientid", 1);
        jsonObject.put("clientvendorid", warehouseVendor.getClientVendorId());
        jsonObject.put("hubid", AppUtils.getLoggedInUser(context).getHubId());
        jsonObject.put("clientwarehouseid", warehouseVendor.getClientWarehouseId());
        // Integer.valueOf makes the pickup user id go out as a JSON number rather than text.
        jsonObject.put("pickupuserid", Integer.valueOf(AppUtils.getLoggedInUser(context).getPickupUserId()));
        requestBody = jsonObject;
    }

}
