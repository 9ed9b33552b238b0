/*
 * Posts an allocation confirmation for one shipment to the allocate-confirm endpoint and, after a
 * success reply, starts delivery. A caller passes a ShipmentTaskModel to setParams, which builds
 * requestJson from it and from the logged-in user, hub and client code. parseResponse then reads
 * the reply code and either shows a toast and hands the Handler on to
 * DeliveryStarter.startDelivery, or shows the server's message in an error dialog.
 */
package app.lastmile.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.ui.ApiUrls;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.UserPrefs;
import app.vendor.scan.DeliveryStarter;
import app.network.BaseJsonNetworking;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AllocateConfirmRequest extends BaseJsonNetworking {
    public static final String TAG = "i";
    public String shipmentId;
    /**
     * Not used for messages here; it is only passed on to DeliveryStarter after a 200 reply.
     */
    public Handler handler;


    public AllocateConfirmRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/shipment/allocateconfirm");
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public Map<String, String> getParams() {
        // No form parameters are sent, because the request body is the requestJson that setParams
        // builds.
        return new HashMap<>();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        // A reply that is not JSON throws JSONException out of this method; a missing code reads
        // as 0 through optInt, so it takes the error branch.
        JSONObject jsonObject = new JSONObject(response);
        int code = jsonObject.optInt("code");
        String message = jsonObject.optString("message");
        if(code == 200){

            // Both the toast and the delivery start depend on showDialog, so a request made with
            // showDialog false confirms on the server but does not start delivery from here.
            if(showDialog && context != null){
                AppUtils.showToast(context, context.getString(R.string.data_reassign));
                DeliveryStarter.startDelivery(showDialog, context, handler);
            }
        }else{
            if(showDialog && context != null){
                // The dialog shows the server's own message text with a single OK button.
                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), message, context.getString(R.string.ok), null, null);

            }
        }
        Log.i(TAG, "parseJsonAndInsert: " + code + "  " + message);
    }

    @Override
    public void setParams(Object params) throws JSONException {

        // params must be a ShipmentTaskModel; any other type throws ClassCastException before any
        // field is set.
        ShipmentTaskModel u = (ShipmentTaskModel) params;
        shipmentId = u.getUniqueShipmentId();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("XBkey", ApiUrls.getClientCode());
        jsonParam.put("HubId", String.valueOf(AppUtils.getHubDetails(context).getHubId()));
        jsonParam.put("EmpType", "SR");
        jsonParam.put("IsRSVCSr", 0);
        jsonParam.put("MobileNo", AppUtils.getLoggedInUser(context).getMobileNumber());
        jsonParam.put("MarkedFrom", "UA");
        jsonParam.put("ShippingID", shipmentId);
        jsonParam.put("AllocationType", u.getShipmentType());
        jsonParam.put("DeliveryUserId", AppUtils.getLoggedInUser(context).getUserId());
        jsonParam.put("LastModifiedBy", AppUtils.getLoggedInUser(context).getUserId());
        // CourierCompanyID is sent as the text null, not as a JSON null.
        jsonParam.put("CourierCompanyID", "null");
        jsonParam.put("DeliveryUserName", UserPrefs.getUserName(context));
        jsonParam.put("IsConfirmAllocation", false);
        // The old user id goes out as a string, while DeliveryUserId and LastModifiedBy keep
        // whatever type getUserId returns.
        jsonParam.put("OldDeliveryUserOrUserId", String.valueOf(AppUtils.getLoggedInUser(context).getOldUserId()));
        jsonParam.put("km", 0);
        jsonParam.put("triptype", "Delivery");
        jsonParam.put("tripstate", "created");
        jsonParam.put("vehicleno", "");
        jsonParam.put("vehicletype", "");
        jsonParam.put("operationType", "lastmile");
        jsonParam.put("isvehicleupdated", false);
        jsonParam.put("isvehiclereplaced", false);
        jsonParam.put("isHandoverDeliveryUser", 1);
        requestJson = jsonParam;
    }
}
