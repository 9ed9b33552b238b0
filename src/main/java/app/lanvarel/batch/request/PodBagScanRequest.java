/*
 * Scans a POD bag into a batch through the podinscanbag endpoint. buildParams sends the bag id,
 * batch, action type, user and hub. For code 200, parseResponse keeps the message, the total POD
 * count and the entries of BagDetails in fields that onResponse bundles into message 10 with an
 * analytics event. Other codes send message 40 and throw the server message.
 */
package app.lanvarel.batch.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelPodModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.BaseScanRequest;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class extends from "BaseScanRequest"
 * used to hit the "podinscanbag" Web Service Method
 */
public class PodBagScanRequest extends BaseScanRequest {

    //region Global Variables

    public static final String logTag = "o";

    public final Handler handler;
    public LanvaRelPodModel podDetails;
    public String message;
    /**
     * Holds each BagDetails element as text; optString turns numeric entries into their string
     * form.
     */
    public ArrayList<String> podIDList;

    //endregion

    //region Constructors

    public PodBagScanRequest(boolean showProgress, FragmentActivity context, Handler handler) {
        super(true, showProgress, context, Request.Method.POST, getBaseUrl(context) + "podinscanbag");
        this.handler = handler;
    }

    //endregion

    //region onResponse

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(logTag, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelable("pod_details", podDetails);
            bundle.putStringArrayList("podlist", podIDList);
            bundle.putString("retnMSg", message);
            msg.what = 10;
            handler.sendMessage(msg);

            AnalyticsHelper.logPodScan(context, logTag);
        }
    }

    //endregion

    //region parseResponse

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject mainObject = new JSONObject(response);
        int resCode = mainObject.optInt("code");
        message = mainObject.optString("message");
        JSONObject jsonObject = mainObject.optJSONObject("data");
        if (resCode == 200) {
            hasError = false;
            podDetails = new LanvaRelPodModel();
            // optInt gives 0 when Total POD Count is missing.
            podDetails.setTotalPodCount(jsonObject.optInt("Total POD Count"));

            // getJSONArray throws JSONException when BagDetails is missing or not an array, unlike
            // the opt reads around it.
            JSONArray podListArray = jsonObject.getJSONArray("BagDetails");

            // A new list per reply, so entries from an earlier bag never carry over.
            podIDList = new ArrayList<>();
            for (int i = 0; i < podListArray.length(); i++) {
                podIDList.add(podListArray.optString(i));
            }

            Log.d(logTag, "podIDList: " + podIDList);
        } else {
            hasError = true;
            // Sent before the throw so the Handler hears of the failure even though the exception
            // then leaves parseResponse.
            handler.sendEmptyMessage(40);
            throw new Exception(message);
        }
    }

    //endregion

    //region buildParams

    @Override
    public void buildParams(Object object) throws JSONException {

        ScanRequestModel scanRequestModel = (ScanRequestModel) object;
        JSONObject params = new JSONObject();
        params.put("bagid", scanRequestModel.getBagId());
        params.put("batchid", scanRequestModel.getBatchId());
        params.put("actiontype", scanRequestModel.getActionType());
        // This endpoint takes the user id under scannedby, not the scanBy key the other scan
        // requests use.
        params.put("scannedby", AppUtils.getLoggedInUser(context).getId());
        params.put("hubid", String.valueOf(AppUtils.getHubDetails(context).getId()));
        requestParams = params;


        Log.d(logTag, "setParams: " + params.toString());
    }

    //endregion
}
