/*
 * Fetches the hub's in-scan summary, builds a per-warehouse list and a grand total of shipments,
 * and posts both to a Handler. Unlike the other requests here, the Handler message is sent from
 * inside parseResponse, while onResponse only defers to ApiRequest. The response has the same
 * shape as the pending summary: a ResultCode check, then the lstShipmentMasterPendingSummaryLstAll
 * array.
 */
package pda.reload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;
import pda.models.ReloadInscanSummeryModel;

public class ReloadSummaryRequest extends ApiRequest {
    public static final String endpoint = ApiUrls.getInScanSummaryPath();
    public String tag = ReloadSummaryRequest.class.getSimpleName();;
    /**
     * Starts at 0 for a new object and is only added to, in parseResponse.
     */
    public int totalCount;
    public ArrayList<ReloadInscanSummeryModel> summaryList;
    public final Handler handler;

    public ReloadSummaryRequest(boolean showSpinner, Context context, Handler handler) {
        super(showSpinner, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void onResponse(String responseString) {
        super.onResponse(responseString);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        summaryList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(response);
        String msg = jsonObject.optString("ReturnMessage");
        // Any code other than "100" throws before any entry is read, leaving summaryList empty and
        // sending no message.
        if (!jsonObject.optString("ResultCode").equals("100")){
            hasError = true;
            throw new Exception(msg);
        }
        hasError = false;
        JSONArray jsonArr = jsonObject.getJSONArray("lstShipmentMasterPendingSummaryLstAll");

        for (int i = 0; i< jsonArr.length();i++){
            JSONObject currentObject = jsonArr.getJSONObject(i);
            ReloadInscanSummeryModel currentModel = new ReloadInscanSummeryModel();
            currentModel.setCompanyName(currentObject.optString("CompanyName"));
            currentModel.setWareHouseName(currentObject.optString("WareHouseName"));
            currentModel.setTotalShipments(currentObject.optString("TotalShipments"));
            // Each TotalShipments string must parse as an int. A non-numeric or missing value
            // (optString gives "") throws NumberFormatException and ends the parse before any
            // message is sent. For entries of 5 and 7, the total grows by 12.
            int totalShipment= Integer.parseInt(currentObject.optString("TotalShipments"));
            totalCount =totalCount+totalShipment;
            currentModel.setWhId(currentObject.optString("WHID"));    ;
            summaryList.add(currentModel);
        }

        // The message is built only after every entry has been parsed, so a failure on any entry
        // means the Handler gets nothing.
        Message msg1 = handler.obtainMessage();
        msg1.getData().putInt("shipmentcount", totalCount);
        msg1.what = 30;

        // The count and the list share one message with code 30, under "shipmentcount" and
        // "InscansuryList".
        msg1.getData().putParcelableArrayList("InscansuryList", summaryList);
        msg1.what = 30;

        handler.sendMessage(msg1);
        Log.d(tag,"parseJsonAndInsert: " + totalCount);
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("XBkey", ApiUrls.getApiKey());
        params.put("UserHubID", AppPreferences.getInstance(context).getHubId());
        this.params = params;
        Log.d(tag, "URL" +ApiUrls.getPdaBaseUrlNew(context) + endpoint);
    }
}
