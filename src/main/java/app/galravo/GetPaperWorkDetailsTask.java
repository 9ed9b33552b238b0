package app.galravo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;

import app.network.BaseRequest;
import app.ui2.AppPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parent AWBs (MPS count, weight, status) of a paper bag. ResultCode 100 posts what = 90 with
 * them under "paperbag_details"; another code posts what = 30 with the server message.
 */
public class GetPaperWorkDetailsTask extends BaseRequest {
    private final Handler handler;

    public GetPaperWorkDetailsTask(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, getBaseUrl(context) + "getPaperWorkDetails");
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        GalraVoModel model = (GalraVoModel) data;
        JSONObject json = new JSONObject();
        json.put("PlsBagNo", model.getPlsBagNo());
        json.put("HubID", AppPreferences.getInstance(context).getHubId());
        params = json;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject response = new JSONObject(result);
        Message msg = handler.obtainMessage();
        if (response.optInt("ResultCode") == 100) {
            ArrayList<GalraVoModel> details = new ArrayList<>();
            JSONArray array = response.optJSONArray("ResponseData");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                GalraVoModel detail = new GalraVoModel();
                detail.setPlsBagNo(obj.optString("PlsBagNo"));
                detail.setBagNo(obj.optString("ParentAWB"));
                detail.setMpsCount(obj.optInt("MpsCount"));
                detail.setWeight(obj.optInt("Weight"));
                detail.setStatus(obj.optString("Status"));
                details.add(detail);
            }
            msg.what = 90;
            msg.getData().putParcelableArrayList("paperbag_details", details);
        } else {
            msg.what = 30;
            msg.getData().putString("retnMSg", response.optString("ReturnMessage"));
        }
        handler.sendMessage(msg);
    }
}
