package pickup.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorShipmentModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

import app.helpers.AppUtils;
import app.network.BaseApiRequest;
import app.network.BaseRequest;
import app.vendor.scan.VendorScanHelper;

/**
 * Marks one shipment of a legacy vendor pickup (or a temp in-scan) as picked up on the shipment
 * update service ("shipmentupdates"). The handler gets what 10 with "successMessage" when the
 * server answers ReturnCode 100, otherwise what 20 with "errorMessage". A vendor pickup scan that
 * the server accepts is then stored locally as scanned, as the offline path does.
 */
public class ShipmentUpdateRequest extends BaseRequest {
    public final Handler handler;
    public final double latitude;
    public final double longitude;
    public String clientId;
    public String pickupType;
    public boolean isNew;
    public String shipmentTaskId;
    public boolean isExcess;
    public boolean isSimulated;
    /** True for a temp in-scan (no vendor pickup task behind the scan). */
    public final boolean isTempInScan;
    public boolean autoSubmit;
    public String scanSource;
    public String shippingId;

    /** A scan at a vendor pickup. */
    public ShipmentUpdateRequest(boolean showProgress, Context context, Handler handler, double latitude, double longitude,
                                 String clientId, String pickupType, boolean isNew, String shipmentTaskId,
                                 boolean isExcess, boolean isSimulated) {
        super(showProgress, context, Request.Method.POST, BaseApiRequest.getBaseUrl(context) + "shipmentupdates");
        this.handler = handler;
        this.latitude = latitude;
        this.longitude = longitude;
        this.clientId = clientId;
        this.pickupType = pickupType;
        this.isNew = isNew;
        this.shipmentTaskId = shipmentTaskId;
        this.isExcess = isExcess;
        this.isSimulated = isSimulated;
        this.isTempInScan = false;
    }

    /** A temp in-scan. */
    public ShipmentUpdateRequest(boolean showProgress, Context context, Handler handler, double latitude, double longitude,
                                 boolean autoSubmit, String scanSource) {
        super(showProgress, context, Request.Method.POST, BaseApiRequest.getBaseUrl(context) + "shipmentupdates");
        this.handler = handler;
        this.latitude = latitude;
        this.longitude = longitude;
        this.autoSubmit = autoSubmit;
        this.scanSource = scanSource;
        this.isTempInScan = true;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        VendorShipmentModel shipment = (VendorShipmentModel) data;
        shippingId = shipment.getShipmentId();
        String markSection = shipment.getScanType();
        String userId = AppUtils.getLoggedInUser(context).getUserId();

        JSONObject json = new JSONObject();
        json.put("ClientID", clientId == null ? "" : clientId);
        json.put("PickupID", shipment.getShipmentTaskId() == null ? "" : shipment.getShipmentTaskId());
        json.put("Latitude", latitude);
        json.put("Longitude", longitude);
        json.put("IsExcessAllowed", isExcess);
        json.put("IsManualInScan", context.getString(R.string.manual_string).equals(markSection));
        json.put("IsAutoSubmit", autoSubmit);
        json.put("IsMockLocation", isSimulated);
        json.put("DeliveryUserID", userId);
        json.put("LastModifiedBy", userId);
        json.put("LastModifedDate", AppUtils.formatDateDashed(new Date(System.currentTimeMillis())));
        json.put("CurrentHubID", AppUtils.getLoggedInUser(context).getHubId());
        json.put("ShippingID", shippingId);
        json.put("Status", "Pending");
        json.put("UserProcess", "Pick up done");
        json.put("ShipmentStatus", "PickupDone");
        json.put("ProcessCode", "P032");
        json.put("StatusMarkedFrom", "ua");
        json.put("MarkSection", markSection);
        json.put("IsTempInScanAllowed", isTempInScan);
        params = json;
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        Bundle bundle = new Bundle();
        Message msg = handler.obtainMessage();
        if (json.optInt("ReturnCode") == 100) {
            if (!isTempInScan) {
                VendorScanHelper.scanShipment(context, shippingId, pickupType, isNew, shipmentTaskId, isExcess);
            }
            bundle.putString("successMessage", json.optString("ReturnMessage"));
            msg.what = 10;
        } else {
            bundle.putString("errorMessage", json.optString("ReturnMessage"));
            msg.what = 20;
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
