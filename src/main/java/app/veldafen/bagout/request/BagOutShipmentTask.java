/*
 * Marks one shipment as bagged out of its parent bag with a PUT to bagOutProcess. buildParams
 * records the shipping id for later analytics. parseResponse reads ResultCode, PendingCount,
 * ReturnMessage, Zone and Destination from every response and then branches. Code 100 builds the
 * shipment model, and onResponse then posts message 3 with all those values. Code 106 posts
 * message 9 at once with the message, count, zone and destination. Any other code posts message 10
 * with the message and pending count.
 */
package app.veldafen.bagout.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.bagout.models.ShippmentSearchModel;
import com.selterix.unified_new_arch.veldafen.bagout.screens.BagoutFragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public  class BagOutShipmentTask extends BaseRequest {
    private static final String TAG = BagOutShipmentTask.class.getSimpleName();
    private final Handler responseHandler;
    private String shippingId, returnMessage, zone, destination, scanType;
    private ArrayList<ShippmentSearchModel> shipmentList = new ArrayList<>();
    private ShippmentSearchModel shipment;
    private int resultCode, pendingCount;
    /**
     * The key under which message 3 carries the server's message; receivers must read it with the
     * same key.
     */
    public static String returnMessageKey = "Return_message";

    public BagOutShipmentTask(boolean isServerCall, androidx.fragment.app.FragmentActivity activity, Handler responseHandler, String scanType) {
        super(true, isServerCall, activity, Request.Method.PUT, getBaseUrl(activity)+"bagOutProcess");
        this.responseHandler = responseHandler;
        this.scanType = scanType;
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        Log.d(TAG, "OnError" + error);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);

        if (!hasError){
            Message msg = responseHandler.obtainMessage();
            msg.what = 3;
            Bundle data = msg.getData();
            data.putString(returnMessageKey, returnMessage);
            data.putString("Zone", zone);
            data.putString("Destination", destination);
            data.putInt("pending_count", pendingCount);
            data.putParcelable("serch_Id", shipment);
            msg.setData(data);
            responseHandler.sendMessage(msg);
            AnalyticsHelper.logShipmentScan(context, shippingId, null, "BagOutShipment");
        }
    }

    @Override
    public void parseResponse(String result) throws JSONException {
        JSONObject response = new JSONObject(result);
        resultCode = response.optInt("ResultCode");
        // optInt yields 0 when PendingCount is absent, so receivers cannot tell a missing count
        // from zero.
        pendingCount = response.optInt("PendingCount");
        returnMessage = response.optString("ReturnMessage");
        zone = response.optString("Zone");
        destination = response.optString("Destination");

        if(resultCode==100){
            hasError = false;

            // ResponseData is read as text and parsed again into an object; only ShippingID is
            // copied from it into the model.
            JSONObject responseData = new JSONObject(response.getString("ResponseData"));
            shipment = new ShippmentSearchModel();

            shipment.setShippmentId(responseData.getString("ShippingID"));

            AnalyticsLogger.logEvent("Bag Out Networking Shipment Scan Success", "", "", context);
        }
        else if(resultCode==106){
            // hasError is set so onResponse does not also post message 3; unlike the other
            // branches, this one logs no analytics event.
            hasError = true;
            Message msg = responseHandler.obtainMessage();
            msg.what = 9;
            Bundle data = msg.getData();
            data.putString("retnMSg", returnMessage);
            data.putInt("pending_count", pendingCount);
            data.putString("Zone", zone);
            data.putString("Destination", destination);
            msg.setData(data);
            responseHandler.sendMessage(msg);
        }
        else {

            hasError = true;
            Message msg = responseHandler.obtainMessage();
            msg.what = 10;
            Bundle data = msg.getData();
            data.putString(BagoutFragment.messageKey, returnMessage);
            data.putInt("pending_count", pendingCount);
            msg.setData(data);
            responseHandler.sendMessage(msg);
            AnalyticsLogger.logEvent("Bag Out Networking Shipment Scan Fail", "", "", context);
        }
    }
    @Override
    public void buildParams(Object params) throws JSONException {

        JSONObject json = new JSONObject();
        ShippmentSearchModel shipmentObj = (ShippmentSearchModel)params;
        json.put("ParentBagNo",shipmentObj.getBagNo());
        // The assignment inside put keeps the shipping id in a field so onResponse can log the
        // scan after the reply arrives.
        json.put("ShippingID", shippingId=shipmentObj.getShippmentId());
        json.put("LastModifiedBy", AnalyticsLogger.getLoggedInUser(context).getUserId());
        json.put("HubID", String.valueOf(AppUtils.getHubDetails(context).getHubId()));
        json.put("Status", "BagOut");
        json.put("ProcessLocationName", AppUtils.getHubDetails(context).getHubName());
        json.put("StatusMarkedFrom", "UA");
        // scanType must be non-null; true only for "ManualEntry".
        json.put("isManualEntry", scanType.equals("ManualEntry"));
        requestBody = json;

        Log.d(TAG, "setParams: " + json.toString());

    }



}
