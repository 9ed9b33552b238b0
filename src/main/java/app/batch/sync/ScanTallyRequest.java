/*
 * Looks up the scan tally state of one shipment id within a batch. setBatchId stores the batch
 * that setParams sends and that parseResponse copies into the result, so it has to be called
 * before both. For return code 100 or 103, parseResponse fills a ShippingDetails from the first
 * TempShipmentMasterScanTally row and a ScanTallyDetails from the first TempShipmentScanTally row.
 * It then posts both, together with the message, the code and the raw TempScanTally JSON, as what
 * 13. Code 101 posts only the message as what 16; any other code posts 17, sets failed and throws.
 */
package app.batch.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.network.ApiRequest;
import com.android.volley.Request;

import pda.models.scan_tally_model.ScanTallyDetails;
import pda.models.scan_tally_model.ShippingDetails;

/**
 * Fetches the scan tally details of a shipment from the server
 */
public class ScanTallyRequest extends ApiRequest {
    public static final String TAG = BatchSearchTask.class.getSimpleName();
    public static final String endpointSuffix = ApiUrls.getShipmentScanTallyGetPath();
    public final Handler      handler;
    /**
     * Defaults to empty, so without setBatchId the body carries an empty BatchId and the result's
     * remarks are empty.
     */
    public       String       batchId = "";

    /**
     * Initialize fields
     *  @param isLive   flag indicate progress dialog isvisible or not
     * @param context  instance of {@link Context}
     * @param listener handler that receives the result messages
     */
    public ScanTallyRequest(boolean isLive, Context context, Handler listener) {
        super(isLive, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpointSuffix);
        this.handler = listener;
    }

    /**
     * Parses the response and sends the shipment and scan tally details to the handler
     *
     * @param response is the json string
     */
    @Override
    public void parseResponse(String response) throws Exception {
        Log.d(TAG, "parseJsonAndInsert() called with: response = [" + response + "]");
        JSONObject jsonObject;
        JSONArray jsonArray;
        int code;
        String message;
        ShippingDetails shippingDetails = new ShippingDetails();
        ScanTallyDetails scanTallyDetails = new ScanTallyDetails();

        jsonArray = new JSONArray(response);
        // The return code and message sit on the first element; the detail arrays are nested
        // inside that same object.
        jsonObject = jsonArray.optJSONObject(0);
        message = jsonObject.optString("ReturnMessage");
        code = jsonObject.optInt("ReturnCode");
        // 103 counts as success along with 100; both reach what 13, and return_code lets the
        // handler tell them apart.
        if (code == 100 || code == 103) {
            failed = false;

            jsonArray = jsonObject.optJSONArray("TempShipmentMasterScanTally");

            // A missing or empty array leaves shippingDetails with its defaults, and it is still
            // sent in the bundle.
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject object = jsonArray.optJSONObject(0);

                // JSON keys go into setters with other names, e.g. CurrentHubID into trip id,
                // Status into vehicle no and FinalDestinationID into piece count.
                shippingDetails.setTripId(object.optInt("CurrentHubID"));
                shippingDetails.setVehicleNo(object.optString("Status"));
                shippingDetails.setDriverName(object.optString("ShipmentStatus"));
                shippingDetails.setPieceCount(object.optInt("FinalDestinationID"));
                shippingDetails.setExpress(object.optBoolean("IsReversePick"));
                shippingDetails.setCod(object.optBoolean("IsSupplierPick"));

                // optDouble gives NaN when the key is missing or not numeric, so the text becomes
                // "NaN"; a value of 12.5 becomes "12.5".
                shippingDetails.setConsigneeName("" + object.optDouble("OctroiMRP"));
                shippingDetails.setConsigneeAddress("" + object.optDouble("NetPayment"));
                // getString throws JSONException when LastModifiedDate is absent, unlike the
                // optString reads around it, so a missing key ends parsing here.
                String lastModifiedDate = object.getString("LastModifiedDate");
                if (lastModifiedDate.length() > 0)
                    shippingDetails.setOrderNo(lastModifiedDate);
                else
                    shippingDetails.setOrderNo("");
                String createdDate = object.optString("CreatedDate");
                if (createdDate.length() > 0)
                    shippingDetails.setHubCode(createdDate);
                else
                    shippingDetails.setHubCode("");
                String reAttemptDate = object.optString("ReAttemptDate");
                if (reAttemptDate.length() > 0)
                    shippingDetails.setRemark(reAttemptDate);
                else
                    shippingDetails.setRemark("");
                shippingDetails.setRouteCode(object.optString("OrderType"));
                shippingDetails.setShipperName(object.optString("ServiceType"));
                shippingDetails.setPackageType(object.optString("NotificationType"));
                shippingDetails.setBarcode(object.optString("NotificationStatus"));
                shippingDetails.setServiceType(object.optString("CenterType"));
                shippingDetails.setPaymentMode(object.optString("ShipmentStatusName"));
                shippingDetails.setDeliveryNote(object.optString("SRBelbeViaStatus"));

            }
            jsonArray = jsonObject.optJSONArray("TempShipmentScanTally");

            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject object = jsonArray.optJSONObject(0);
                // optJSONObject(0) yields null when the first element is not an object, and that
                // case leaves scanTallyDetails at its defaults.
                if (object != null) {
                    scanTallyDetails.setTallyId(object.optInt("HubID"));
                    scanTallyDetails.setScannedCount(object.optInt("CurrentHubId"));
                    scanTallyDetails.setExpectedCount(object.optInt("FinalDestinationID"));
                    scanTallyDetails.setShippingId(object.optString("ShippingID"));
                    scanTallyDetails.setRouteName(object.optString("ServiceType"));
                    // Remarks take the batch id given to setBatchId, not a value from the server.
                    scanTallyDetails.setRemarks(batchId);
                    scanTallyDetails.setCartonNo(object.optString("Status"));
                    scanTallyDetails.setBinNo(object.optString("ShipmentStatus"));
                    scanTallyDetails.setLocation(object.optString("NotificationType"));
                    scanTallyDetails.setReference(object.optString("DeliveryStatus"));
                    scanTallyDetails.setUnit(object.optString("OrderType"));
                    scanTallyDetails.setScanned(object.optBoolean("IsReversePick"));
                    scanTallyDetails.setVerified(object.optBoolean("IsSupplierPick"));
                    scanTallyDetails.setWeight("" + object.optDouble("OctroiMRP"));
                    scanTallyDetails.setVolume("" + object.optDouble("NetPayment"));
                }
            }
            // TempScanTally is not parsed here; it is passed on only as JSON text.
            jsonArray = jsonObject.optJSONArray("TempScanTally");

            Message message1 = new Message();
            Bundle bundle = new Bundle();
            bundle.putParcelable("shipping_detail_model", shippingDetails);
            bundle.putParcelable("scan_tally_detail", scanTallyDetails);
            bundle.putString("return_mesg", message);
            bundle.putInt("return_code", code);
            // When the array is absent, the bundle has no "arrray" entry, so getString on that key
            // returns null for the receiver.
            if (jsonArray != null)
                bundle.putString("arrray", jsonArray.toString());
            message1.setData(bundle);
            message1.what = 13;
            handler.sendMessage(message1);
            return;
        } else {
            // 101 leaves failed false but carries no details, only the server message as what 16.
            if (code == 101) {
                failed = false;
                Message message1 = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("return_mesg", message);
                message1.setData(bundle);
                message1.what = 16;
                handler.sendMessage(message1);
                return;
            }
        }
        failed = true;
        // 17 is posted before the throw, so the handler hears of the failure as well as the
        // exception.
        handler.sendEmptyMessage(17);
        throw new Exception(message);
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        String awb = (String) object;
        jsonObject.put("XBkey", ApiUrls.getApiKey());
        // NUL characters are stripped from the scanned id, e.g. "AB12\0" becomes "AB12".
        jsonObject.put("ShippingID", awb.replace("\0", ""));
        // BatchType, ExcludeCriteria and IncludeCriteria are fixed values; only ShippingID and
        // BatchId vary between calls.
        jsonObject.put("BatchType", "ScanTally");
        jsonObject.put("ExcludeCriteria", "ScanTally");
        jsonObject.put("IncludeCriteria", "0");
        jsonObject.put("BatchId", batchId);
        this.params = jsonObject;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }
}
