package app.rto.handover;

import android.content.Context;

import com.android.volley.Request;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.model.PerformaResponseModel;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.helpers.AppFlags;
import app.helpers.AppUtils;
import app.network.BaseJsonNetworking;
import app.network.ResponseCallback;

/**
 * Asks the warehouse-handover service for the proforma and the handover OTP of each vendor group
 * of an RTO/DTO drop (one group per uuid of the map). The answer ("code" 200 and a "data" array of
 * code, message, uuid and OTP per group) is handed to the callback; any other code reports the
 * server's message as a failure.
 */
public class ProformaRequest extends BaseJsonNetworking {
    public static final String PATH = "expose/generate/vendor/whhandoverCode/forRTO/transformation";

    public final ResponseCallback<ArrayList<PerformaResponseModel>> callback;
    public final HashMap<String, ArrayList<PartialListModel>> vendorGroups;
    public boolean isCompleteNdr;

    public ProformaRequest(Context context, ResponseCallback<ArrayList<PerformaResponseModel>> callback,
                           HashMap<String, ArrayList<PartialListModel>> vendorGroups) {
        super(true, context, Request.Method.POST, getBaseUrl(context) + PATH);
        this.callback = callback;
        this.vendorGroups = vendorGroups;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", AppFlags.isEnabled ? "API_TOKEN_PLACEHOLDER_1" : "API_TOKEN_PLACEHOLDER_2");
        headers.put("versionnumber", "v1");
        return headers;
    }

    @Override
    public void setParams(Object object) throws JSONException {
        String userId = AppUtils.getLoggedInUser(context).getUserId();
        JSONObject json = new JSONObject();
        json.put("DeliveryUserId", userId);
        json.put("CreatedBy", userId);
        json.put("IsCompleteNDR", isCompleteNdr);
        JSONArray vendors = new JSONArray();
        for (Map.Entry<String, ArrayList<PartialListModel>> group : vendorGroups.entrySet()) {
            if (group.getValue() == null || group.getValue().isEmpty()) {
                continue;
            }
            PartialListModel first = group.getValue().get(0);
            JSONObject vendor = new JSONObject();
            vendor.put("uuID", group.getKey());
            vendor.put("MobileNo", first.getPhoneNo() == null ? "" : first.getPhoneNo());
            vendor.put("vendorName", first.getVendorName());
            int delivered = 0;
            int undelivered = 0;
            JSONArray groupNumbers = new JSONArray();
            for (PartialListModel model : group.getValue()) {
                delivered += model.getPickedShipmentList().size();
                undelivered += model.getUnpickedShipmentList().size();
                JSONObject vendorGroup = new JSONObject();
                vendorGroup.put("VendorGroupNo", model.getPickupId());
                vendorGroup.put("batchId", model.getDsrId());
                vendorGroup.put("emailId", model.getEmailIds());
                groupNumbers.put(vendorGroup);
            }
            vendor.put("TotalDeliveredCount", delivered);
            vendor.put("TotalUndeliveredCount", undelivered);
            vendor.put("vendors", groupNumbers);
            vendors.put(vendor);
        }
        json.put("vendorGroups", vendors);
        params = json;
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        int code = json.optInt("code");
        String message = json.optString("message");
        ArrayList<PerformaResponseModel> results = new ArrayList<>();
        if (code == 200) {
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                PerformaResponseModel model = new PerformaResponseModel();
                model.setResponseCode(item.optInt("code"));
                model.setMessage(item.optString("message"));
                model.setRequestId(item.optString("uuid"));
                model.setStatus(item.optString("OTP"));
                results.add(model);
            }
        }
        deliver(code == 200, results, code, message);
    }

    /** Hands the parsed groups to the caller. */
    public void deliver(boolean success, ArrayList<PerformaResponseModel> results, int code, String message) {
        callback.onResult(success, results, code, message);
    }
}
