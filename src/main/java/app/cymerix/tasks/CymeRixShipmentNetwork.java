/*
 * Puts one scanned shipment into a bag by POSTing it, with the bag number and the current hub's
 * details, to cymeRixShipment. setParams stores the cleaned shipping id in shippingId, which
 * parseResponse later passes to the analytics log. parseResponse reports every outcome through the
 * handler by ResultCode: 100 sends message 10, 105 sends 110 and 113 sends 130, each carrying
 * server text. Any other code sends empty message 40 and then throws with ReturnMessage.
 * onResponse only logs.
 */
package app.cymerix.tasks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

import pda.models.NewCymerix.CymerixModel;

public class CymeRixShipmentNetwork extends BaseRequest {
    private String logTag = CymeRixShipmentNetwork.class.getSimpleName();
    CymerixModel bagModel;
    public String shippingId, scanType;
    int resultCode;
    /**
     * shipmentCount keeps ShipmentInScanCount as raw text; optString yields an empty string when
     * the key is absent.
     */
    String returnMessage, shipmentCount;
    private final Handler handler;


    public CymeRixShipmentNetwork(boolean shouldcache, androidx.fragment.app.FragmentActivity mContext, Handler mHandler,String cymeRixType) {
        super(true, shouldcache, mContext, Request.Method.POST, BaseRequest.getBaseUrl(mContext) + "cymeRixShipment");
        handler = mHandler;
        scanType=cymeRixType;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(logTag, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject res = new JSONObject(response);
        resultCode = res.optInt("ResultCode");
        returnMessage = res.optString("ReturnMessage");
        shipmentCount = res.optString("ShipmentInScanCount");
        switch (resultCode) {
            case 100:
                // The if has no braces, so only the hasError assignment depends on the message
                // text; the message and the analytics call below run for every ResultCode 100.
                if (returnMessage.equals("Successful"))
                    hasError = false;
                Message msg = handler.obtainMessage();
                msg.what = 10;
                Bundle b = msg.getData();
                b.putString("success", returnMessage);
                // The key names differ between codes: for 100, ReturnMessage goes under "success"
                // and the count under "retnMSg", whereas for 105 and 113 ReturnMessage itself goes
                // under "retnMSg".
                b.putString("retnMSg", shipmentCount);

                // shippingId is the value that setParams cleaned on this same instance, so
                // setParams has to have run before the reply is parsed.
                AnalyticsHelper.logShipmentScan(context, shippingId, null, "CymeRixShipment");
                handler.sendMessage(msg);
                break;
            case 105:
                // Codes 105 and 113 are handled replies, not errors: they reach the handler with
                // the server's text, and parseResponse returns normally.
                hasError = false;
                Message msg1 = handler.obtainMessage();
                msg1.what = 110;
                msg1.getData().putString("retnMSg", returnMessage);
                handler.sendMessage(msg1);
                break;
            case 113:
                hasError = false;
                Message msgRpZone = handler.obtainMessage();
                msgRpZone.what = 130;
                msgRpZone.getData().putString("retnMSg", returnMessage);
                handler.sendMessage(msgRpZone);
                break;
            default:

                hasError = false;
                // bag-in of the shipment failed
                handler.sendEmptyMessage(40);
                throw new Exception(returnMessage);
        }
    }


    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject jsonParam = new JSONObject();
        bagModel = (CymerixModel) params;
        shippingId = bagModel.getShippingID();

        shippingId = shippingId.replace("\n", "");
        shippingId = shippingId.replace("\\n", "");
        shippingId = shippingId.replace("\\", "");
        shippingId = shippingId.replace("\0", "");
        shippingId = shippingId.replace("\u001b", "");
        jsonParam.put("currentHubId", AppUtils.getHubDetails(context).getHubId());
        jsonParam.put("createdBy", AppUtils.getLoggedInUser(context).getUsername());
        jsonParam.put("bagNumber", bagModel.getBagSealNo());
        jsonParam.put("shippingID", shippingId);
        jsonParam.put("currentHubName", AppUtils.getHubDetails(context).getHubName());
        jsonParam.put("statusMarkedFrom", "UA");
        // isManualEntry is true only for the exact string "ManualEntry", and scanType must not be
        // null here.
        jsonParam.put("isManualEntry", scanType.equals("ManualEntry"));
        // Hub details are fetched again for each key, and each hub setting is passed to the server
        // unchanged.
        jsonParam.put("isWeighingInfraAvailable", AppUtils.getHubDetails(context).getIsWeighingInfraAvailable());
        jsonParam.put("tordeVanParentHubID", AppUtils.getHubDetails(context).getTordeVanParentHubId());
        jsonParam.put("tordeVanParentHubName", AppUtils.getHubDetails(context).getTordeVanParentHubName());
        jsonParam.put("rtoBagParentHubId",AppUtils.getHubDetails(context).getRtoBagParentHubId());
        jsonParam.put("rtoParentHubName",AppUtils.getHubDetails(context).getRtoParentHubName());


        this.requestParams = jsonParam;
        Log.d(logTag, "setParams: " + jsonParam);
    }
}
