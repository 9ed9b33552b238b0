/*
 * Asks the server for scan tally batch summaries between two dates for the stored hub and user,
 * turns each returned row into a BatchModel, and posts the list to the handler as what 11.
 * setParams builds the JSON body from a LabelEntry plus the hub id and user name kept in
 * AppPreferences. parseResponse only treats the reply as a success when the first row carries
 * ReturnCode 100. Otherwise it sets failed and throws, and for "Details not found" it first posts
 * what 12.
 */
package app.batch.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.model.parcel.LabelEntry;
import app.network.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;

import pda.models.BatchModel;

/**
 * Fetches the scan tally batch list from the server
 */
public class BatchListRequest extends ApiRequest {

    /**
     * The path is appended to the PDA base URL in the constructor, so the full URL is fixed once
     * the request is created.
     */
    public static final String endpointSuffix = ApiUrls.getShipmentScanTallySummaryPath();
    public static final String TAG            = BatchSearchTask.class.getSimpleName();
    public final        Handler handler;

    /**
     * Initialize fields
     *  @param isLive   flag indicate progress dialog isvisible or not
     * @param context  instance of {@link Context}
     * @param listener handler that receives the result messages
     */
    public BatchListRequest(boolean isLive, Context context, Handler listener) {
        super(isLive, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpointSuffix);
        this.handler = listener;
    }

    /**
     * Parses the response and sends the list of batches to the handler
     *
     * @param response is the json string
     */
    @Override
    public void parseResponse(String response) throws Exception {
        Log.d(TAG, "parseJsonAndInsert() called with: response = [" + response + "]");
        JSONArray jsonArray;
        JSONObject jsonObject;
        int count, code;
        String message;

        jsonArray = new JSONArray(response);

        // An empty array has no row 0 to read a return code from, so it fails here before the code
        // lookup below.
        if (jsonArray.length() <= 0) {
            failed = true;
            throw new Exception("No data from server/Something went wrong");
        }

        // Only the first row's ReturnCode decides success; every row, row 0 included, is then read
        // as a batch record.
        code = jsonArray.optJSONObject(0).optInt("ReturnCode");
        if (code == 100) {
            failed = false;
            count = jsonArray.length();
            ArrayList<BatchModel> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                jsonObject = jsonArray.getJSONObject(i);
                BatchModel model = new BatchModel();
                model.setSelected(false);
                model.setBatchId(jsonObject.optString("BatchID"));
                // JSON keys go into BatchModel setters with other names: Status goes through
                // normalizeStatus into the origin hub id, and TotalShipments into the operator
                // name. Any reader of the list has to apply this same mapping.
                model.setOriginHubId(BatchModel.normalizeStatus(jsonObject.optString("Status")));
                // Every model is tagged "ScanTally" whatever Status the server sent.
                model.setStatus("ScanTally");
                model.setOperatorName(jsonObject.optString("TotalShipments"));
                model.setDestinationHubId(jsonObject.optString("PendingInScan"));

                model.setVehicleNo(jsonObject.optString("TotalScan"));
                model.setDriverName(jsonObject.optString("TotalOverage"));
                model.setRouteCode(jsonObject.optString("TotalNTSOverage"));
                model.setSealNo(jsonObject.optString("TotalUpdatedLater"));
                model.setRemarks(jsonObject.optString("CreatedDate"));
                model.setCloseTime(jsonObject.optString("TotalScanShipments"));
                model.setCloseDate(jsonObject.optString("TotalOFDShipments"));
                model.setClosedBy(jsonObject.optString("TotalSeized"));
                model.setWeight(jsonObject.optString("TotalHVTExp"));
                list.add(model);

            }

            Message message1 = new Message();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("batch_list", list);
            message1.setData(bundle);
            message1.what = 11;
            handler.sendMessage(message1);
            return;
        } else {
            // For any code other than 100, only ReturnMessage chooses which failure path follows.
            message = jsonArray.getJSONObject(0).optString("ReturnMessage");
        }

        // This message posts what 12 with an empty bundle before throwing, so the handler hears of
        // an empty result as well as the exception.
        if (message.equalsIgnoreCase("Details not found")) {
            Message message1 = new Message();
            Bundle bundle = new Bundle();
            message1.setData(bundle);
            message1.what = 12;
            handler.sendMessage(message1);
            failed = true;
            throw new Exception(message);
        }

        if (message.equalsIgnoreCase("Operation failed")) {
            failed = true;
            throw new Exception(message);
        }

        // Any other message, including an empty one, ends with the generic text instead of the
        // server's.
        failed = true;
        throw new Exception("No data from server/Something went wrong");
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        LabelEntry entry = (LabelEntry) object;
        jsonObject.put("XBkey", ApiUrls.getApiKey());
        // Hub id and user name come from AppPreferences, not from the entry.
        jsonObject.put("HubID", AppPreferences.getInstance(context).getHubId());
        // The LabelEntry carries FromDate in code, ToDate in label and BatchId in reference.
        jsonObject.put("FromDate", entry.getCode());
        jsonObject.put("ToDate", entry.getLabel());
        jsonObject.put("IsSummary", false);
        // IsSummary false and an empty SearchType are sent as fixed values on every call.
        jsonObject.put("SearchType", "");
        jsonObject.put("BatchId",entry.getReference());
        jsonObject.put("UserName", AppPreferences.getInstance(context).getUsername());
        this.params = jsonObject;
    }

}
