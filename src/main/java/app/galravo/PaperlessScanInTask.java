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
 * Center scan-in of a paper bag (PLS) or a parent AWB of a schedule's paperwork. ResultCode 100
 * posts what = 20; 101 (not part of the paperwork) posts what = 10 so the parent AWB can be
 * scanned; 102 (misrouted) posts what = 80 to ask for a misroute reason; any other code what = 50;
 * each with the server message under "retnMSg".
 */
public class PaperlessScanInTask extends BaseRequest {
    private final Handler handler;
    private final int position;
    private final String scanType;

    public PaperlessScanInTask(boolean showProgress, Context context, Handler handler, int position, String scanType) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) + "paperlessScanIn");
        this.handler = handler;
        this.position = position;
        this.scanType = scanType;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        GalraVoModel model = (GalraVoModel) data;
        JSONObject json = new JSONObject();
        json.put("ConnectionScheduleMasterID", model.getConSchdMasterId());
        json.put("BagNo", model.getBagNo());
        json.put("PlsBagNo", model.getPlsBagNo());
        json.put("IsException", model.isException());
        json.put("MisrouteReason", model.misrouteReason);
        json.put("IsMissingType", model.missingType);
        json.put("HubID", AppPreferences.getInstance(context).getHubId());
        json.put("isManualEntry", "ManualEntry".equals(scanType));
        params = json;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject response = new JSONObject(result);
        int code = response.optInt("ResultCode");
        Message msg = handler.obtainMessage();
        msg.getData().putString("retnMSg", response.optString("ReturnMessage"));
        msg.arg1 = position;
        if (code == 100) {
            msg.what = 20;
        } else if (code == 101) {
            msg.what = 10;
        } else if (code == 102) {
            msg.what = 80;
        } else {
            msg.what = 50;
        }
        handler.sendMessage(msg);
    }
}
