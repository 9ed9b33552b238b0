/*
 * Fetches per-batch AWB, MPS and POD counts and hands them to a UI Handler as a BatchSummaryModel.
 * setParams takes the batch id as a plain String. parseResponse fills the batchSummary field only
 * on code 200. onResponse then posts that field with what 10, but only while hasError is false.
 * Delivery therefore depends on parseResponse having run before the hasError check in onResponse.
 * Neither override calls its super method.
 */
package app.lanvarel.batch.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.network.BaseScanRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.AwbSummaryModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.BatchSummaryModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.MpsSummaryModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.PodSummaryModel;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;

public class BatchSummaryRequest extends BaseScanRequest {
    private static final String TAG = BatchSummaryRequest.class.getSimpleName();
    private final Handler handler;

    /**
     * Written by parseBatchSummary and read later by onResponse. It keeps the previous result if a
     * later reply fails.
     */
    private BatchSummaryModel batchSummary;

    public BatchSummaryRequest(boolean isHubSync, FragmentActivity context, Handler uiHandler) {
        super(true, isHubSync, context, Request.Method.POST, getBaseUrl(context) + "batchsummary");
        this.handler = uiHandler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        // On failure nothing is posted from here; the exception thrown in parseResponse carries
        // the message instead.
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.getData().putParcelable("batch_summary", batchSummary);
            message.what = 10;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String jsonResponse) throws Exception {
        JSONObject data = new JSONObject(jsonResponse);
        int statusCode = data.optInt("code");
        String returnMsg = data.optString("message");

        if (statusCode == 200) {
            hasError = false;
            parseBatchSummary(data);
        } else {
            hasError = true;
            throw new Exception(returnMsg);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        // The argument must be a String batch id, not a ScanRequestModel as in BatchStatusRequest.
        String batchId = (String) object;
        JSONObject jsonObjectParam = new JSONObject();
        jsonObjectParam.put("hubid", String.valueOf(AppUtils.getHubDetails(context).getHubId()));
        jsonObjectParam.put("batchid", batchId);
        requestBody = jsonObjectParam;
        Log.d(TAG, "setParams: " + jsonObjectParam.toString());
    }

    /**
     * Expects data to hold AWB, MPS and POD objects. optJSONObject returns null for a missing one,
     * and the optInt calls that follow then throw. A missing count key inside an object just reads
     * as 0.
     */
    private void parseBatchSummary(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        batchSummary = new BatchSummaryModel();
        //parsing awb summary
        JSONObject jsonAwbObject = data.optJSONObject("AWB");
        AwbSummaryModel awbSummary = new AwbSummaryModel();
        awbSummary.setTotalAwbCount(jsonAwbObject.optInt("total"));
        awbSummary.setScannedAwbCount(jsonAwbObject.optInt("scanned"));
        // The pending count is taken from the match key. The same mapping is repeated for MPS and
        // POD below.
        awbSummary.setPendingAwbCount(jsonAwbObject.optInt("match"));
        awbSummary.setExcessAwbCount(jsonAwbObject.optInt("excess"));
        awbSummary.setShortAwbCount(jsonAwbObject.optInt("short"));
        batchSummary.setAwbSummary(awbSummary);
        //parsing mps summary
        JSONObject jsonMpsObject = data.optJSONObject("MPS");
        MpsSummaryModel mpsSummary = new MpsSummaryModel();
        mpsSummary.setTotalMps(jsonMpsObject.optInt("total"));
        mpsSummary.setScannedMps(jsonMpsObject.optInt("scanned"));
        mpsSummary.setPendingMps(jsonMpsObject.optInt("match"));
        mpsSummary.setExcessMps(jsonMpsObject.optInt("excess"));
        mpsSummary.setShortMps(jsonMpsObject.optInt("short"));
        // Only the MPS block reads a damaged count, from the capitalised key Damage; AWB and POD
        // have none.
        mpsSummary.setDamagedMps(jsonMpsObject.optInt("Damage"));
        batchSummary.setMpsSummary(mpsSummary);
        //parsing pod summary
        JSONObject jsonPodObject = data.optJSONObject("POD");
        PodSummaryModel podSummary = new PodSummaryModel();
        podSummary.setTotalPod(jsonPodObject.optInt("total"));
        podSummary.setScannedPod(jsonPodObject.optInt("scanned"));
        podSummary.setPendingPod(jsonPodObject.optInt("match"));
        podSummary.setExcessPod(jsonPodObject.optInt("excess"));
        podSummary.setShortPod(jsonPodObject.optInt("short"));
        batchSummary.setPodSummary(podSummary);
    }
}
