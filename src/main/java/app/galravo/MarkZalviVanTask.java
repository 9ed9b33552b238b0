package app.galravo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.galraVo.models.InScanModel;

import app.network.BaseRequest;
import app.ui2.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks a bag of the vehicle being scanned in as short (not received). ResultCode 100 posts
 * what = 10 with the server message under "retnMSg"; another code fails the request with it.
 */
public class MarkZalviVanTask extends BaseRequest {
    private final Handler handler;

    public MarkZalviVanTask(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) + "markBagShortage");
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        InScanModel bag = (InScanModel) data;
        JSONObject json = new JSONObject();
        json.put("BagNo", bag.getBagNo());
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
        Message msg = handler.obtainMessage(10);
        msg.getData().putString("retnMSg", message);
        handler.sendMessage(msg);
    }
}
