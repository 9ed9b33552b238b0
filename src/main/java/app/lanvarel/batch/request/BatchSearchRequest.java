/*
 * Searches the current hub's batches by id, status and created/closed date ranges through the
 * searchbatch endpoint. buildParams fills requestParams from a ScanRequestModel; parseResponse
 * turns each element of the data array into a LanvaRelTallyModel kept in tallyModels. onResponse
 * then forwards that list to the Handler as message 10 unless hasError was set. A failed search
 * sends nothing to the Handler from this class; the server message is thrown instead.
 */
package app.lanvarel.batch.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import app.helpers.AppUtils;
import app.network.BaseScanRequest;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchSearchRequest extends BaseScanRequest {

    //region Global Variables

    public static final String logTag = "p";
    public final Handler handler;
    /**
     * Filled by parseResponse and read by onResponse, so it carries results between the two calls;
     * each parse replaces it rather than appending.
     */
    public ArrayList<LanvaRelTallyModel> tallyModels;

    //endregion

    //region Constructors

    public BatchSearchRequest(boolean showProgress, FragmentActivity context, Handler handler) {
        super(true, showProgress, context, Request.Method.POST, getBaseUrl(context) + "searchbatch");
        this.handler = handler;
    }

    //endregion

    //region onResponse

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(logTag, "onResponse: " + response);
        // Reads hasError and tallyModels, which in this class only parseResponse sets, so it
        // relies on parsing having run before this point.
        if (!hasError) {
            Message msg = handler.obtainMessage();
            msg.getData().putParcelableArrayList("search_batch_details", tallyModels);
            msg.what = 10;
            handler.sendMessage(msg);
        }
    }

    //endregion

    //region parseResponse

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject mainObject = new JSONObject(response);
        int resCode = mainObject.optInt("code");
        String retnMSg = mainObject.optString("message");

        // Reset before the code check, so a failed reply leaves an empty list rather than the
        // previous search's results.
        tallyModels = new ArrayList<>();

        if (resCode == 200) {
            hasError = false;

            JSONArray jsonArray = mainObject.optJSONArray("data");
            // data must be an array here; an empty array gives an empty result list that is still
            // sent as message 10.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                LanvaRelTallyModel tallyModel = new LanvaRelTallyModel();
                tallyModel.setHubId(jsonObject.optString("hubid"));
                tallyModel.setBatchId(jsonObject.optString("batchid"));
                tallyModel.setBatchStatus(jsonObject.optString("batchstatus"));
                tallyModel.setCreatedDate(jsonObject.optString("createddate"));
                tallyModel.setTimeElapsed(jsonObject.optString("elapsedTime"));
                tallyModels.add(tallyModel);
            }

            Log.d(logTag, "lanvaRelTallyModelArrayList: " + tallyModels);
        } else {
            hasError = true;
            throw new Exception(retnMSg);
        }
    }

    //endregion

    //region buildParams

    @Override
    public void buildParams(Object object) throws JSONException {
        ScanRequestModel scanRequestModel = (ScanRequestModel) object;
        JSONObject params = new JSONObject();
        // The hub comes from the app's stored hub details, not from the request model, so a search
        // is always scoped to the current hub.
        params.put("hubid", String.valueOf(AppUtils.getHubDetails(context).getId()));
        params.put("batchid", scanRequestModel.getBatchId());
        params.put("batchstatus", scanRequestModel.getBatchStatus());
        params.put("createdFromDate", scanRequestModel.getCreatedFromDate());
        params.put("createdToDate", scanRequestModel.getCreatedToDate());
        params.put("closedFromDate", scanRequestModel.getClosedFromDate());
        params.put("closedToDate", scanRequestModel.getClosedToDate());


        requestParams = params;
        Log.d(logTag, "setParams: " + params.toString());
    }

    //endregion
}
