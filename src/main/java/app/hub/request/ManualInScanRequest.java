/*
 * Posts a manual in-scan of one shipment to the server and turns the result code into a Handler
 * message. setParams builds the body from a Document, the hub and user details, the device ID and,
 * when known, the last location. It also keeps the shipping ID for parseResponse, which logs a
 * scan event on success. Each outcome carries ReturnMessage under retnMSg: 100 sends what 70, 109
 * sends what 120 and any other code sends what 110.
 */
package app.hub.request;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.NetworkUtils;
import app.model3.Document;
import app.ui2.AnalyticsLogger;
import app.network.BaseRequest;

import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualInScanRequest extends BaseRequest {

    public static final String TAG = ManualInScanRequest.class.getSimpleName();
    public final Handler handler;
    public String shippingId;
    /**
     * Compared with ManualEntry in setParams to set isManualEntry; a null value there throws.
     */
    public String scanSource;

    public ManualInScanRequest(boolean showDialog, FragmentActivity context, Handler handler, String scanSource) {
        super(true, showDialog, context, Request.Method.POST,
                BaseRequest.getBaseUrl(context) + "manualShipmentInScan");
        this.handler = handler;
        this.scanSource = scanSource;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: "+response);
    }

    @Override
    public void parseResponse(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        int resultCode = jsonObject.optInt("ResultCode");
        // A missing ResultCode reads as 0 and falls to the default branch.
        String retrunMessage = jsonObject.optString("ReturnMessage");

        switch (resultCode) {
            case 100:
                hasError = false;
                Message msg = handler.obtainMessage();
                msg.what = 70;
                Bundle bundle = msg.getData();
                bundle.putString("retnMSg", retrunMessage);
                // shippingId comes from setParams and is null if setParams was not called on this
                // instance. The event is logged before the handler message is sent.
                AnalyticsHelper.logShipmentScan(super.context, shippingId, null, "ElsaLin");
                handler.sendMessage(msg);
                break;

            case 109:
                // Both failure branches set hasError and send the same bundle shape; only the what
                // value differs.
                hasError = true;
                Message msg1 = handler.obtainMessage();
                msg1.what = 120;
                Bundle bundle1 = msg1.getData();
                bundle1.putString("retnMSg", retrunMessage);
                handler.sendMessage(msg1);
                break;

            default:
                hasError = true;
                Message msg2 = handler.obtainMessage();
                msg2.what = 110;
                Bundle bundle2 = msg2.getData();
                bundle2.putString("retnMSg", retrunMessage);
                handler.sendMessage(msg2);
                break;
        }
    }

    @Override
    public void setParams(Object param) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // param must be a Document; any other type throws ClassCastException.
        Document optm = (Document) param;

        Location lastKnownLocation = NetworkUtils.getLastKnownLocation(super.context, false);

        shippingId = optm.getTitle();
        jsonObject.put("shippingID", shippingId);
        jsonObject.put("originHubID", AppUtils.getHubDetails(super.context).getHubId());
        jsonObject.put("lastModifiedBy", AppUtils.getLoggedInUser(context).getHubId());
        jsonObject.put("isWeighingInfraAvailable", AppUtils.getHubDetails(context).isWeighingInfraAvailable());
        // Document fields are reused for shipment data: width holds the physical weight, and the
        // three margins hold length, breadth and height in that order.
        jsonObject.put("physicalWeight", optm.getWidth());
        jsonObject.put("shipmentLength", optm.getMarginTop());
        jsonObject.put("shipmentBreadth", optm.getMarginLeft());
        jsonObject.put("shipmentHeight", optm.getMarginRight());
        jsonObject.put("isConfirmInScan", true);
        // The public selected field and isEnabled carry the volume-weight and physical-weight
        // confirmations.
        jsonObject.put("isConfirmVolWt", optm.selected);
        jsonObject.put("isConfirmPhyWt", optm.isEnabled());
        jsonObject.put("inScanFromDevice", optm.getSubtitle());

        // Latitude and longitude are left out entirely when no location is available.
        if (lastKnownLocation != null) {
            jsonObject.put("latitude", lastKnownLocation.getLatitude());
            jsonObject.put("longitude", lastKnownLocation.getLongitude());
        }

        jsonObject.put("deviceID", AnalyticsLogger.getDeviceId(super.context));
        jsonObject.put("deviceCapturedDate", AnalyticsLogger.getDeviceCapturedDate());
        jsonObject.put("statusMarkedFrom", "UA");
        jsonObject.put("isManualEntry", scanSource.equals("ManualEntry"));

        super.params = jsonObject;
        Log.d(TAG, "setParams: " + super.params.toString());

    }
}
