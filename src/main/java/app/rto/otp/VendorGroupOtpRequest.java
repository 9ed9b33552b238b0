/*
 * Sends a POST asking the server to generate handover codes for RTO vendor groups, and passes the
 * parsed results to a ResponseCallback. setParams builds requestBody from the logged-in user, the
 * completion reason and partialListsByVendor, merging entries that share a vendor uuid into one
 * vendor object. getHeaders adds the token and version headers. onResponse hands the reply to the
 * base class, then reports responseCode and performaList, which only parseResponse sets. Each
 * parsed result also logs an analytics event.
 */
package app.rto.otp;

import android.content.Context;
import android.util.Log;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.model.PerformaResponseModel;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;

import app.fm.urls.PrefsHelper;
import app.helpers.AnalyticsHelper;
import app.helpers.AppFlags;
import app.helpers.CommonUtils;
import app.helpers.DialogHelper;
import app.network.BaseJsonNetworking;
import app.network.ResponseCallback;
import app.rto.handover.ProformaRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import app.auth.AuthTokenProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendorGroupOtpRequest extends BaseJsonNetworking implements Response.Listener<String> {

    /**
     * Log lines appear under ProformaRequest's simple name, not this class's name.
     */
    public static final String TAG = ProformaRequest.class.getSimpleName();
    public ResponseCallback<ArrayList<PerformaResponseModel>> callback;
    public ArrayList<PerformaResponseModel> performaList;
    /**
     * Sent to the server as completedNDRReason.
     */
    public String completionReason;

    /**
     * Only the map's values are used when building the body. HashMap iteration order is
     * unspecified, so the order of the vendor objects in the request is too.
     */
    public HashMap<String, ArrayList<PartialListModel>> partialListsByVendor;

    /**
     * optInt leaves this at 0 when the reply has no numeric "code", which the callback then
     * reports as a failure.
     */
    public int responseCode;

    public VendorGroupOtpRequest(final Context context, String completionReason, ResponseCallback<ArrayList<PerformaResponseModel>> callback,
                                 HashMap<String, ArrayList<PartialListModel>> partialListsByVendor) {
        // Passes true and the POST method to the base class along with the full endpoint URL.
        super(true, context, Request.Method.POST, getBaseUrl(context) + "expose/generate/vendor/whhandoverCode/forRTO/transformationV4");
        this.callback = callback;
        this.partialListsByVendor = partialListsByVendor;
        this.completionReason = completionReason;

    }

    @Override
    public Map<String, String> getHeaders() {

        Map<String, String> params = new HashMap<>();
        // The token value is picked between two constants by AppFlags.isEnabled. The log below
        // only records whether a user auth token exists, and that token is not added to the
        // headers.
        params.put("token", AppFlags.isEnabled ? "API_TOKEN_PLACEHOLDER_1" : "API_TOKEN_PLACEHOLDER_2");
        params.put("versionnumber", "v1");
        Log.d("tokenApi", "parseJsonAndInsert: " + (AuthTokenProvider.getAuthToken(context) != null));
        return params;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // Success is reported only when the server returned code 200 and the reply parsed;
        // otherwise performaList is null.
        callback.onResult(responseCode == 200 && performaList != null, performaList, responseCode, "");
        Log.i(TAG, "setParams: " + response);

    }

    @Override
    public void parseResponse(String response) {
        // Cleared first so that a list from an earlier reply cannot be reported for this one.
        performaList = null;
        try {
            JSONObject responseJson = new JSONObject(response);
            // If the code is not 200, the server's message, or "" when it is absent, is shown in
            // an error dialog and performaList stays null.
            responseCode = responseJson.optInt("code");
            String message = responseJson.optString("message");
            if (responseCode == 200) {
                // getJSONArray throws when "data" is missing; the catch below then leaves
                // performaList null, so the callback reports failure even with code 200.
                JSONArray jsonArray = responseJson.getJSONArray("data");
                performaList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonArrayObject = jsonArray.getJSONObject(i);
                    PerformaResponseModel performaResponseModel = new PerformaResponseModel();
                    // The strict getters throw on any missing field, so one bad element discards
                    // the elements already parsed.
                    performaResponseModel.setResponseCode(jsonArrayObject.getInt("code"));
                    performaResponseModel.setMessage(jsonArrayObject.getString("message"));
                    performaResponseModel.setRequestId(jsonArrayObject.getString("uuid"));
                    // The OTP value is stored as the model's status.
                    performaResponseModel.setStatus(jsonArrayObject.getString("OTP"));
                    performaList.add(performaResponseModel);
                    // Runs once per element, so a reply with three entries logs three analytics
                    // events.
                    generateProforma();

                }
            } else
                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error),
                        message, context.getString(R.string.ok), context.getString(R.string.cancel), null);
        } catch (JSONException e) {
            performaList = null;
            e.printStackTrace();
        }

    }

    @Override
    public void setParams(Object object) throws JSONException {

        // A fresh body is built on each call, so fields from an earlier call never carry over.
        requestBody = new JSONObject();
        // getLoggedInUser must return a user here; the same user id fills both DeliveryUserId and
        // CreatedBy.
        requestBody.put("DeliveryUserId", CommonUtils.getLoggedInUser(context).getUserId());
        requestBody.put("CreatedBy", CommonUtils.getLoggedInUser(context).getUserId());
        requestBody.put("IsCompleteNDR", true);
        requestBody.put("completedNDRReason", completionReason);
        // Must run after requestBody is created, because it adds "vendorGroups" to that object.
        putVendorGroups(partialListsByVendor);

        Log.i(TAG, "setParams: " + requestBody);
    }

    /**
     * Builds a new vendor object with one group entry. MobileNo falls back to "" when the phone
     * number is blank, TotalDeliveredCount is 0 and TotalUndeliveredCount takes the vendor code.
     * Unlike buildVendorGroupJson, this first group carries no emailId.
     */
    public final JSONObject buildVendorJson(PartialListModel data) throws JSONException {
        JSONObject jsonObjectVendor = new JSONObject();
        JSONObject jsonObjectVendorGroup = new JSONObject();
        JSONArray jsonArrayVendorGroup = new JSONArray();
        jsonObjectVendor.put("uuID", data.getUuid());
        if (!PrefsHelper.isBlank(data.getPhoneNo()))
            jsonObjectVendor.put("MobileNo", data.getPhoneNo());
        else
            jsonObjectVendor.put("MobileNo", "");
        jsonObjectVendor.put("vendorName", data.getVendorName());
        jsonObjectVendor.put("TotalDeliveredCount", 0);
        jsonObjectVendor.put("TotalUndeliveredCount", data.getVendorCode());
        jsonObjectVendorGroup.put("VendorGroupNo", data.getPickupId());
        jsonObjectVendorGroup.put("batchId", data.getDsrId());
        jsonArrayVendorGroup.put(jsonObjectVendorGroup);
        jsonObjectVendor.put("vendors", jsonArrayVendorGroup);
        return jsonObjectVendor;
    }

    /**
     * Builds the group entry added to a vendor that already exists in the request; it also carries
     * the entry's email ids.
     */
    public final JSONObject buildVendorGroupJson(PartialListModel data) throws JSONException {
        JSONObject jsonObjectVendorGroup = new JSONObject();
        jsonObjectVendorGroup.put("VendorGroupNo", data.getPickupId());
        jsonObjectVendorGroup.put("batchId", data.getDsrId());
        jsonObjectVendorGroup.put("emailId", data.getEmailIds());
        return jsonObjectVendorGroup;
    }

    /**
     * Flattens every list in the map into one array, grouping entries by uuid compared
     * case-insensitively with a linear scan. For example, entries (u1, P1), (U1, P2) and (u2, P3)
     * give two vendors: u1 with groups P1 and P2, the second carrying emailId, and u2 with P3. A
     * match overwrites TotalUndeliveredCount with the latest entry's vendor code. getUuid must not
     * return null.
     */
    public final void putVendorGroups(HashMap<String, ArrayList<PartialListModel>> partialListsByVendor) throws JSONException {
        JSONArray jsonArrayVendor = new JSONArray();
        String vendorUuid;
        Iterator it = partialListsByVendor.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry partialList = (Map.Entry) it.next();
            ArrayList<PartialListModel> listModel = (ArrayList<PartialListModel>) partialList.getValue();
            for (PartialListModel data : listModel) {
                boolean vendorExists = false;
                for (int i = 0; i < jsonArrayVendor.length(); i++) {
                    JSONObject jsonObjectVendor = jsonArrayVendor.getJSONObject(i);
                    vendorUuid = jsonObjectVendor.getString("uuID");
                    JSONArray jsonArrayVendorGroup = jsonObjectVendor.getJSONArray("vendors");
                    if (data.getUuid().equalsIgnoreCase(vendorUuid)) {
                        jsonObjectVendor.put("TotalDeliveredCount", 0);
                        jsonObjectVendor.put("TotalUndeliveredCount", data.getVendorCode());
                        jsonArrayVendorGroup.put(buildVendorGroupJson(data));
                        jsonArrayVendor.put(i, jsonObjectVendor);
                        vendorExists = true;
                        break;
                    }
                }
                if (!vendorExists)
                    jsonArrayVendor.put(buildVendorJson(data));
            }
        }
        requestBody.put("vendorGroups", jsonArrayVendor);
    }

    /**
     * Logs the proforma analytics event with the logged-in user's id and null for the other four
     * arguments.
     */
    public final void generateProforma() {

        AnalyticsHelper.logEventWithLocation(context, null, null,
                null, null, CommonUtils.getLoggedInUser(context).getUserId(), "rto_dto_generate_proforma");

    }
}
