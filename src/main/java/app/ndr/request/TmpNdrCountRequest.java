/*
 * Fetches pending and closed counts for one hub and shipment config by POSTing a
 * ShipmentConfigParams as JSON, then posts a TmpShipmentCount to the handler. setParams builds the
 * body and stores configType, and parseResponse fills the count object and sets hasError. The
 * handler gets what 1 under the key tmp_ndr_count_list both on success, via onResponse, and on a
 * 204 reply, directly from parseResponse, so it must read the data-available flag to tell them
 * apart.
 */
package app.ndr.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.validateTempNDR.models.TmpShipmentCount;

import app.network.BaseJsonNetworking;
import app.ndr.model.ShipmentConfigParams;
import app.ui2.DialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TmpNdrCountRequest extends BaseJsonNetworking {
    public final Handler handler;
    public static final String TAG = "b";
    /**
     * Set by setParams and read only in the 204 branch, so setParams must run before a reply is
     * parsed or the label is null.
     */
    public String configType;
    public TmpShipmentCount shipmentCount;

    public TmpNdrCountRequest(boolean showProgress, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, showProgress, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + "expose/tempndrcalling/api/get/shipment/count");
        this.handler = handler;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        shipmentCount = new TmpShipmentCount();
        JSONObject jsonObject = new JSONObject(result);
        int code = jsonObject.optInt("code");
        if (code == 200) {
            JSONObject dataObj = jsonObject.getJSONObject("data");
            hasError = false;
            shipmentCount.setPendingCount(dataObj.optInt("PendingCount"));
            shipmentCount.setCloseCount(dataObj.optInt("CloseCount"));
            shipmentCount.setPercentage(dataObj.optString("Percentage"));
            shipmentCount.setShipmentType(dataObj.optString("ShipmentType"));
            shipmentCount.setShipmentConfigId(dataObj.optInt("ShipmentConfigId"));

            // Each element is turned into text and parsed as an Integer: 42 or "42" both give 42,
            // while a non-numeric entry throws NumberFormatException.
            JSONArray jsonArray = dataObj.getJSONArray("accounts");
            ArrayList<Integer> li = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String temp = jsonArray.get(i).toString();
                li.add(Integer.valueOf(temp));
            }
            // Marks the count as holding real data so the handler can tell this from the 204 case.
            shipmentCount.setDataAvailable(true);
            shipmentCount.setAccounts(li);
        } else if (code == 204) {
            hasError = true;
            String message = jsonObject.optString("message");
            shipmentCount.setDataAvailable(false);
            // With no data from the server, the requested config type labels the otherwise empty
            // count.
            shipmentCount.setShipmentType(configType);
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.getData().putParcelable("tmp_ndr_count_list", shipmentCount);
            handler.sendMessage(msg);
        } else {
            hasError = true;
            String message = jsonObject.optString("message");
            DialogHelper.showSnackbar(context, "Alert", message, "ok", null, null, false, true);
            throw new Exception(jsonObject.optString("message"));
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        ShipmentConfigParams configParams = (ShipmentConfigParams) params;
        jsonObject.put("HubID", configParams.getHubId());
        jsonObject.put("ShipmentConfigId", configParams.getShipmentConfigId());
        configType = configParams.getConfigType();
        jsonObject.put("ShipmentConfigType", configParams.getConfigType());
        this.params = jsonObject;

        Log.d(TAG, "setParams: " + this.params);
        Log.d(TAG, "url: " + BaseJsonNetworking.getBaseUrl(context) + "expose/tempndrcalling/api/get/shipment/count");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        // Skipped after a 204 because that branch already posted its own message and set hasError.
        if (!hasError) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.getData().putParcelable("tmp_ndr_count_list", shipmentCount);
            handler.sendMessage(msg);
            Log.d("ndr shipment list", response);
        }
    }
}
