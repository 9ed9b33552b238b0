package app.galravo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;

import app.network.BaseRequest;
import app.ui2.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks a paper bag of a schedule missing, with the reason chosen. ResultCode 100 posts what = 100;
 * another code what = 120; both with the server message under "retnMSg".
 */
public class MarkPaperBagMissingTask extends BaseRequest {
    private final Handler handler;

    public MarkPaperBagMissingTask(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) + "markPaperBagMissing");
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        GalraVoModel model = (GalraVoModel) data;
        JSONObject json = new JSONObject();
        json.put("ConnectionScheduleMasterID", model.getConSchdMasterId());
        json.put("PlsBagNo", model.getPlsBagNo());
        json.put("MissingReason", model.getZalviVanReasons());
        json.put("IsException", model.isException());
        json.put("HubID", AppPreferences.getInstance(context).getHubId());
        params = json;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject response = new JSONObject(result);
        Message msg = handler.obtainMessage(response.optInt("ResultCode") == 100 ? 100 : 120);
        msg.getData().putString("retnMSg", response.optString("ReturnMessage"));
        handler.sendMessage(msg);
    }
}
