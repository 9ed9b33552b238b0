package app.galravo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;

import app.network.BaseRequest;
import app.ui2.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Center scan-in of one bag of the vehicle's schedule, with the seal type, seal and bag condition
 * and whether it is an NDD bag. ResultCode 100 posts what = 300 with where the bag goes
 * ("destination", "custom_zone", "primary_sector", "secondary_sector", "heavy") and the server
 * message under "retnMSg"; another code fails the request with the message.
 */
public class InScanBagTask extends BaseRequest {
    private final Handler handler;

    public InScanBagTask(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) + "inscanBag");
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        GalraVoModel model = (GalraVoModel) data;
        JSONObject json = new JSONObject();
        json.put("BagNo", model.getBagNo());
        json.put("ConnectionScheduleMasterID", model.getConSchdMasterId());
        json.put("SealType", model.getSealType());
        json.put("SealCondition", model.vehicleSealCondition);
        json.put("BagCondition", model.getBagReceivedCondition());
        json.put("IsNDDBag", model.isNddBagConfirm());
        json.put("HubID", AppPreferences.getInstance(context).getHubId());
        params = json;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject response = new JSONObject(result);
        String message = response.optString("ReturnMessage");
        if (response.optInt("ResultCode") != 100) {
            throw new Exception(message);
        }
        JSONObject bag = response.optJSONObject("ResponseData");
        Message msg = handler.obtainMessage(300);
        Bundle data = msg.getData();
        data.putString("retnMSg", message);
        if (bag != null) {
            data.putString("destination", bag.optString("Destination"));
            data.putString("custom_zone", bag.optString("CustomZone"));
            data.putString("primary_sector", bag.optString("PrimarySector"));
            data.putString("secondary_sector", bag.optString("SecondarySector"));
            data.putBoolean("heavy", bag.optBoolean("IsHeavyBag"));
        }
        handler.sendMessage(msg);
    }
}
