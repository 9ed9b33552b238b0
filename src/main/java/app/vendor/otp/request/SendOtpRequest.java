/*
 * Builds and sends a POST to the "v2/sendOTPtoVendor" endpoint that asks for OTPs for groups of
 * vendors, then turns the JSON reply into a list of SendOTPResponse for the callback. The
 * constructor keeps the flags and vendor groups. buildRequestBody then writes the user fields and
 * flags into requestJson. After that, addVendorGroups appends one "vendorGroups" entry per
 * distinct vendor uuid. Each entry is built by buildVendorJson, and buildPickupJson adds the
 * further pickups of the same uuid. parseResponse reports to the callback with success set to true
 * for both result codes. Only ResultCode 100 also logs an analytics event.
 */
package app.vendor.otp.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.SendOTPResponse;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.auth.AuthTokenProvider;
import app.fm.urls.PrefsHelper;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.ApiJsonRequest;
import app.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendOtpRequest extends ApiJsonRequest {

    public static final String TAG = "a";
    public final ResponseCallback<ArrayList<SendOTPResponse>> callback;
    /**
     * Only the map's values are read when building the body; the keys are never sent.
     */
    public final HashMap<String, ArrayList<VendorContactDetailModel>> vendorGroups;
    public final boolean isCompleteNpr;
    public final String completedNprReason;
    public final boolean isOtpFlag;

    public SendOtpRequest(Context context, boolean isCompleteNPR,
                          boolean isOTPFlag,
                          String completedNPRReason,
                          HashMap<String, ArrayList<VendorContactDetailModel>> vendorGroups,
                          ResponseCallback<ArrayList<SendOTPResponse>> callback) {
        // The endpoint path is appended to the base URL for the given context.
        super(true, context, Request.Method.POST, ApiJsonRequest.getBaseUrl(context) + "v2/sendOTPtoVendor");
        this.vendorGroups = vendorGroups;
        this.callback = callback;
        this.isCompleteNpr = isCompleteNPR;
        this.completedNprReason = completedNPRReason;
        this.isOtpFlag = isOTPFlag;
    }

    @Override
    public Map<String, String> getParams() {
        // Returned as the request's parameter map. It carries an authkey and the current token,
        // which is read from AuthTokenProvider on each call.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authkey", "YOUR_AUTH_KEY");
        headers.put("token", AuthTokenProvider.getToken(context));
        return headers;
    }

    @Override
    public void onResponse(String s) {
        super.onResponse(s);
    }

    /**
     * For example, {"ResultCode":100,"Data":[a,b]} gives two responses with status 100. Each takes
     * its message, proformaMasterId and OTP from its item. Any other code, including a missing
     * ResultCode (optInt gives 0), gives one response carrying ReturnMessage. If code 100 comes
     * without a "Data" array, the JSONException is caught and the callback is not invoked.
     */
    @Override
    public void parseResponse(String response) {
        Log.d(TAG, "parseJsonAndInsert() called");

        try {
            JSONObject jsonObject = new JSONObject(response);

            int code = jsonObject.optInt("ResultCode");
            String message = jsonObject.optString("ReturnMessage");
            ArrayList<SendOTPResponse> responseList = new ArrayList<>();

            if (code == 100) {
                JSONArray jArray = jsonObject.getJSONArray("Data");

                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject jObject = jArray.getJSONObject(i);
                    SendOTPResponse response1 = new SendOTPResponse();
                    response1.setStatus(code);
                    response1.setMessage(jObject.optString("message"));
                    response1.setRequestId(jObject.optString("proformaMasterId"));
                    response1.setOtpId(jObject.optString("OTP"));
                    responseList.add(response1);
                }
                // The callback runs before the analytics event is logged.
                callback.onResult(true, responseList, code, message);
                notifyOtpSent();
            } else {
                SendOTPResponse response2 = new SendOTPResponse();
                response2.setStatus(code);
                response2.setMessage(message);
                responseList.add(response2);
                callback.onResult(true, responseList, code, message);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void buildRequestBody(Object payload) throws JSONException {
        requestJson = new JSONObject();
        requestJson.put("userId", AppUtils.getLoggedInUser(context).getUserId());
        requestJson.put("createdBy", AppUtils.getLoggedInUser(context).getUserId());
        requestJson.put("IsCompleteNPR", isCompleteNpr);
        requestJson.put("completedNPRReason", completedNprReason);
        requestJson.put("pickupUserName", AppUtils.getLoggedInUser(context).getFirstName() +
                " " + AppUtils.getLoggedInUser(context).getLastName());
        requestJson.put("isOTPFlag", isOtpFlag);
        // Must run after requestJson is created, because it writes "vendorGroups" into that
        // object.
        addVendorGroups(vendorGroups);
        Log.e("payload ", "Send OTP " + requestJson);

    }

    /**
     * Builds one group entry: uuID, mobileNo when the given number is not blank, vendorName, and a
     * "vendors" array holding this vendor's pickup object. The pickup part has the same shape as
     * buildPickupJson: pickupId, an optional emailId, and ShipmentDetails with shipmentsPicked and
     * shipmentsNotPicked.
     */
    public final JSONObject buildVendorJson(VendorContactDetailModel vendor, String mobile) throws JSONException {
        JSONObject data = new JSONObject();
        JSONArray vendorArray = new JSONArray();
        JSONObject vendorObject = new JSONObject();
        JSONArray shipmentArray_1;
        JSONArray shipmentArray_2;
        HashMap<String, ArrayList<String>> shipmentsNotPicked = new HashMap<>();
        HashMap<String, String> reasonsList = new HashMap<>();

        ArrayList<String> shipmentsPicked = new ArrayList<>();
        data.put("uuID", vendor.getUuid());
        if (!PrefsHelper.isBlank(mobile)) {
            data.put("mobileNo", mobile);
        }
        data.put("vendorName", vendor.getFirstName());

        vendorObject.put("pickupId", vendor.getPickupId());
        if (!PrefsHelper.isBlank(vendor.getEmailId())) {
            // Double quotes are stripped from the email before it is sent.
            vendorObject.put("emailId", vendor.getEmailId().replace("\"", ""));
        }

        shipmentArray_1 = new JSONArray();
        shipmentArray_2 = new JSONArray();

        for (ShipmentModel s : vendor.getPickedShipmentList()) {
            shipmentsPicked.add(s.getShippingId());
        }
        // Groups unpicked shipment ids by NDR id, and the reason text comes from the first
        // shipment seen for each id. For example, S1 (5), S2 (5) and S3 (7) give {5:[S1,S2],
        // 7:[S3]}. That later becomes two items with ShippingIds "S1,S2" and "S3".
        for (ShipmentModel s : vendor.getUnpickedShipmentList()) {

            if (shipmentsNotPicked.containsKey(s.getNdrId())) {
                ArrayList<String> shipments = shipmentsNotPicked.get(s.getNdrId());
                shipments.add(s.getShippingId());
            } else {
                ArrayList<String> shipments = new ArrayList<>();
                shipments.add(s.getShippingId());
                shipmentsNotPicked.put(s.getNdrId(), shipments);
                reasonsList.put(s.getNdrId(), s.getNdr());
            }
        }
        JSONObject shipmentDetail = new JSONObject();

        JSONObject picked = new JSONObject();
        // Always adds exactly one picked object. With no picked shipments, ShippingIds is the
        // empty string.
        picked.put("ShippingIds", String.join(",", shipmentsPicked));
        shipmentArray_1.put(picked);

        shipmentDetail.put("shipmentsPicked", shipmentArray_1);

        // Items follow HashMap iteration order, not the order of the input shipments.
        for (String ndr : new ArrayList<>(shipmentsNotPicked.keySet())) {
            JSONObject item = new JSONObject();
            item.put("reasonCode", ndr);
            item.put("reason", reasonsList.get(ndr));
            item.put("ShippingIds", String.join(",", shipmentsNotPicked.get(ndr)));
            shipmentArray_2.put(item);
        }

        shipmentDetail.put("shipmentsNotPicked", shipmentArray_2);

        vendorObject.put("ShipmentDetails", shipmentDetail);
        vendorArray.put(vendorObject);

        data.put("vendors", vendorArray);
        return data;
    }

    /**
     * Returns only the pickup object, without uuID, mobileNo or vendorName. It is used when a
     * group entry for the vendor's uuid already exists.
     */
    public final JSONObject buildPickupJson(VendorContactDetailModel vendor) throws JSONException {
        JSONArray shipmentArray_1;
        JSONArray shipmentArray_2;

        HashMap<String, ArrayList<String>> shipmentsNotPicked = new HashMap<>();
        HashMap<String, String> reasonsList = new HashMap<>();

        ArrayList<String> shipmentsPicked = new ArrayList<>();
        JSONObject vendorObject = new JSONObject();
        vendorObject.put("pickupId", vendor.getPickupId());
        if (!PrefsHelper.isBlank(vendor.getEmailId()))
            vendorObject.put("emailId", vendor.getEmailId().replace("\"", ""));

        shipmentArray_1 = new JSONArray();
        shipmentArray_2 = new JSONArray();
        for (ShipmentModel s : vendor.getPickedShipmentList()) {
            shipmentsPicked.add(s.getShippingId());
        }
        for (ShipmentModel s : vendor.getUnpickedShipmentList()) {

            if (shipmentsNotPicked.containsKey(s.getNdrId())) {
                ArrayList<String> shipments = shipmentsNotPicked.get(s.getNdrId());
                shipments.add(s.getShippingId());
            } else {
                ArrayList<String> ids = new ArrayList<>();
                ids.add(s.getShippingId());
                shipmentsNotPicked.put(s.getNdrId(), ids);
                reasonsList.put(s.getNdrId(), s.getNdr());
            }
        }
        JSONObject shipmentDetail = new JSONObject();
        JSONObject picked = new JSONObject();
        picked.put("ShippingIds", String.join(",", shipmentsPicked));
        shipmentArray_1.put(picked);
        shipmentDetail.put("shipmentsPicked", shipmentArray_1);
        for (String ndr : new ArrayList<>(shipmentsNotPicked.keySet())) {
            JSONObject item = new JSONObject();
            item.put("reasonCode", ndr);
            item.put("reason", reasonsList.get(ndr));
            item.put("ShippingIds", String.join(",", shipmentsNotPicked.get(ndr)));
            shipmentArray_2.put(item);
        }
        shipmentDetail.put("shipmentsNotPicked", shipmentArray_2);
        vendorObject.put("ShipmentDetails", shipmentDetail);
        return vendorObject;
    }

    /**
     * For each map group, picks the group phone first. Each vendor is then matched by uuid,
     * ignoring case, against every entry built so far, including entries from earlier groups. A
     * match appends a pickup object to that entry's "vendors". A miss creates a new entry with
     * this group's phone. For example, vendors A(u1), B(u1) and C(u2) give two entries: u1 with
     * two pickups and u2 with one.
     */
    public final void addVendorGroups(HashMap<String, ArrayList<VendorContactDetailModel>> vendorGroups) throws JSONException {
        JSONArray grpArray = new JSONArray();
        for (Map.Entry<String, ArrayList<VendorContactDetailModel>> item : vendorGroups.entrySet()) {
            ArrayList<VendorContactDetailModel> vendors = item.getValue();
            // The first mobile number found in the group is used for the whole group
            String phone = "";
            for (VendorContactDetailModel vendor : vendors) {
                if (PrefsHelper.isBlank(vendor.getMobile()))
                    continue;
                phone = vendor.getMobile();
                break;
            }
            for (VendorContactDetailModel vendor : vendors) {
                boolean found = false;
                for (int i = 0; i < grpArray.length(); i++) {
                    JSONObject obj = grpArray.getJSONObject(i);
                    String uuid = obj.getString("uuID");
                    JSONArray vendorArr = obj.getJSONArray("vendors");
                    // The search is linear over all existing entries, so the body has at most one
                    // entry per uuid.
                    if (vendor.getUuid().equalsIgnoreCase(uuid)) {
                        vendorArr.put(buildPickupJson(vendor));
                        grpArray.put(i, obj);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // A new entry carries the phone of the group in which the uuid first appears.
                    // Later groups sharing that uuid do not change it.
                    JSONObject json = buildVendorJson(vendor, phone);
                    grpArray.put(json);
                }
            }
        }

        requestJson.put("vendorGroups", grpArray);
    }

    /**
     * Logs the "vp_send_otp" event with the logged-in user's id. Every location-related argument
     * is passed as null.
     */
    public final void notifyOtpSent() {
        AnalyticsHelper.logEventWithLocation(context, null, null,
                null, null,
                AppUtils.getLoggedInUser(context).getUserId(),
                "vp_send_otp");
    }
}
