/*
 * Posts one shipment's in-scan for a scan tally batch. setParams copies many ParcelRecord fields
 * into the request body under the server's key names, and parseResponse reads the first element of
 * the reply array. A return code of 100 builds a ShipmentInScanResponseModel from that element and
 * posts it to the handler as what 14. An empty array or any other code sets failed and throws.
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
import app.model.parcel.ParcelRecord;
import app.network.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;

import pda.models.scan_tally_model.ShipmentInScanResponseModel;

/**
 * Sends the in-scan of a shipment for a scan tally batch to the server
 */
public class ShipmentInScanRequest extends ApiRequest {

    /**
     * The path is appended to the PDA base URL in the constructor.
     */
    public static final String endpointSuffix = ApiUrls.getShipmentScanTallyInScanPath();
    public static final String TAG            = BatchSearchTask.class.getSimpleName();
    public final        Handler handler;

    /**
     * Initialize fields
     *  @param isLive   flag indicate progress dialog isvisible or not
     * @param context  instance of {@link Context}
     * @param listener handler that receives the result messages
     */
    public ShipmentInScanRequest(boolean isLive, Context context, Handler listener) {
        super(isLive, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpointSuffix);
        this.handler = listener;
    }

    /**
     * Parses the response and sends the in-scan result to the handler
     *
     * @param response is the json string
     */
    @Override
    public void parseResponse(String response) throws Exception {
        Log.d(TAG, "parseJsonAndInsert() called with: response = [" + response + "]");
        JSONArray jsonArray;
        JSONObject jsonObject;
        int code;
        String message;

        jsonArray = new JSONArray(response);

        // An empty reply has no element 0 to read a code from, so it fails with a generic message.
        if (jsonArray.length() <= 0) {
            failed = true;
            throw new Exception("No data from server/Something went wrong");
        }

        jsonObject = jsonArray.getJSONObject(0);
        code = jsonObject.optInt("ReturnCode");
        // Only 100 is a success. Failures send nothing to the handler, unlike ScanTallyRequest,
        // which posts 17, so the caller learns of them only through the exception.
        if (code != 100) {
            failed = true;
            throw new Exception(jsonArray.getJSONObject(0).optString("ReturnMessage"));
        }
        failed = false;
        ShipmentInScanResponseModel model = new ShipmentInScanResponseModel();
        // JSON keys go into model setters with other names, e.g. AuthKey into response code and
        // IsReversePick into success. Readers of "shipment_inscan" depend on this mapping.
        model.setResponseCode(jsonObject.optString("AuthKey"));
        model.setSuccess(jsonObject.optBoolean("IsReversePick"));
        model.setDuplicate(jsonObject.optBoolean("IsSupplierPick"));
        model.setShipmentNo(jsonObject.optString("NotificationStatus"));
        model.setMessage(jsonObject.optString("NotificationType"));
        model.setScanType(jsonObject.optString("PendingDays"));
        // ReturnCode is always 100 at this point, since every other code threw above.
        model.setCount(jsonObject.optInt("ReturnCode"));
        // The bag number slot holds the server's ReturnMessage text.
        model.setBagNo(jsonObject.optString("ReturnMessage"));
        model.setRouteCode(jsonObject.optString("SRDeliveryStatus"));
        model.setVehicleNo(jsonObject.optString("ScanMessage"));
        model.setDriverName(jsonObject.optString("ServiceType"));
        model.setHubName(jsonObject.optString("ShipmentStatus"));
        model.setCustomerName(jsonObject.optString("ShippingId"));
        model.setErrorMessage(jsonObject.optString("Status"));
        Message message1 = new Message();
        Bundle bundle = new Bundle();
        bundle.putParcelable("shipment_inscan", model);
        message1.setData(bundle);
        message1.what = 14;
        handler.sendMessage(message1);
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        ParcelRecord record = (ParcelRecord) object;
        jsonObject.put("XBkey", ApiUrls.getApiKey());
        jsonObject.put("HubID", AppPreferences.getInstance(context).getHubId());
        // The record's route code carries the shipping id; NUL characters are stripped from it as
        // in ScanTallyRequest.
        jsonObject.put("ShippingID", record.getRouteCode().replace("\0", ""));
        jsonObject.put("ServiceType", record.getDriverName());
        jsonObject.put("BatchID", record.getScheduleId());
        jsonObject.put("Status", record.getDestination());
        // getOrigin feeds both ShipmentStatus here and ShipmentStatusName below, so the two keys
        // always carry the same value.
        jsonObject.put("ShipmentStatus", record.getOrigin());
        jsonObject.put("NotificationType", record.getBranch());
        jsonObject.put("DeliveryStatus", record.getRemark());
        jsonObject.put("CurrentHubId", record.getStatus());
        jsonObject.put("FinalDestinationID", record.getStatusText());
        // The record's boolean flags go out as JSON booleans under the server's Is* keys, e.g.
        // isScanned as IsReversePick and isSynced as IsInscan.
        jsonObject.put("IsReversePick", record.isScanned());
        jsonObject.put("IsSupplierPick", record.isDelivered());
        jsonObject.put("IsInscan", record.isSynced());
        jsonObject.put("IsOverage", record.isLocked());
        jsonObject.put("IsOFD", record.isFlagged());
        jsonObject.put("IsSeized", record.isSelected());
        jsonObject.put("IsUpdatedLater", record.isReady());
        jsonObject.put("LastModifiedBy", record.getSealNo());
        // OctroiMRP and NetPayment take the record's driver id and plate values as they are.
        jsonObject.put("OctroiMRP", record.getDriverId());
        jsonObject.put("NetPayment", record.getPlate());
        jsonObject.put("ShippingDate", record.getContainerNo());
        jsonObject.put("OrderType", record.getDock());
        jsonObject.put("IsNTSOverage", record.isActive());
        jsonObject.put("BatchCreatedDate", record.getNote());
        jsonObject.put("SMLastModifiedDate", record.getWeight());
        jsonObject.put("ShipmentStatusName", record.getOrigin());
        jsonObject.put("SMCreatedDate", record.getVolume());
        jsonObject.put("CreatedDate", record.getEta());
        jsonObject.put("LastModifiedDate", record.getLane());
        jsonObject.put("Comments", record.getBagNumber());
        jsonObject.put("CreatedBy", record.getVehicle());
        jsonObject.put("NotificationStatus", record.getTracking());
        this.params = jsonObject;
    }
}
