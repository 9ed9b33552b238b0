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
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import pda.models.BatchModel;

/**
 * Searches the scan tally batches of a date (the scan tally summary): the entry's code and label
 * are the from and to dates. The batches go to the handler as message 1 under "batch_list";
 * message 2 tells that none was found.
 */
public class BatchSearchTask extends ApiRequest {
    public static final String TAG = BatchSearchTask.class.getSimpleName();
    public static final String endpointSuffix = ApiUrls.getShipmentScanTallySummaryPath();
    public final Handler handler;

    public BatchSearchTask(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpointSuffix);
        this.handler = handler;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        Log.d(TAG, "parseResponse: " + response);
        JSONArray jsonArray = new JSONArray(response);
        JSONObject first = jsonArray.length() > 0 ? jsonArray.optJSONObject(0) : null;
        if (first == null || first.optInt("ReturnCode") != 100) {
            handler.sendEmptyMessage(2);
            return;
        }
        ArrayList<BatchModel> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            BatchModel model = new BatchModel();
            model.setSelected(false);
            model.setBatchId(json.optString("BatchID"));
            // The same fields as BatchListRequest fills.
            model.setOriginHubId(BatchModel.normalizeStatus(json.optString("Status")));
            model.setStatus("ScanTally");
            model.setOperatorName(json.optString("TotalShipments"));
            model.setDestinationHubId(json.optString("PendingInScan"));
            model.setVehicleNo(json.optString("TotalScan"));
            model.setDriverName(json.optString("TotalOverage"));
            model.setRouteCode(json.optString("TotalNTSOverage"));
            model.setSealNo(json.optString("TotalUpdatedLater"));
            model.setRemarks(json.optString("CreatedDate"));
            model.setCloseTime(json.optString("TotalScanShipments"));
            model.setCloseDate(json.optString("TotalOFDShipments"));
            model.setClosedBy(json.optString("TotalSeized"));
            model.setWeight(json.optString("TotalHVTExp"));
            list.add(model);
        }
        Message message = handler.obtainMessage();
        Bundle bundle = message.getData();
        bundle.putParcelableArrayList("batch_list", list);
        message.what = 1;
        handler.sendMessage(message);
    }

    @Override
    public void setParams(Object object) throws JSONException {
        LabelEntry entry = (LabelEntry) object;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubID", AppPreferences.getInstance(context).getHubId());
        json.put("FromDate", entry.getCode());
        json.put("ToDate", entry.getLabel());
        json.put("IsSummary", true);
        json.put("SearchType", "");
        json.put("BatchId", entry.getReference());
        json.put("UserName", entry.getOwner());
        params = json;
    }
}
