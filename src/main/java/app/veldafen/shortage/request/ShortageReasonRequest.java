package app.veldafen.shortage.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;

import app.network.BaseRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The reasons a bag can be marked short. ResultCode 100 posts what = 1 with the reasons (label and
 * master id) under "shortagereasonlist"; another code fails the request with the server message.
 */
public class ShortageReasonRequest extends BaseRequest {
    private final Handler handler;

    public ShortageReasonRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.GET, getBaseUrl(context) + "getShortageReasons");
        this.handler = handler;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject response = new JSONObject(result);
        if (response.optInt("ResultCode") != 100) {
            hasError = true;
            throw new Exception(response.optString("ReturnMessage"));
        }
        hasError = false;
        ArrayList<GalraVoModel> reasons = new ArrayList<>();
        JSONArray array = response.optJSONArray("ResponseData");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            GalraVoModel reason = new GalraVoModel();
            reason.setZalviVanReasons(obj.optString("ShortageReason"));
            reason.setZalviVanReasonMasterId(obj.optString("ShortageReasonMasterID"));
            reasons.add(reason);
        }
        Message msg = handler.obtainMessage(1);
        Bundle data = msg.getData();
        data.putParcelableArrayList("shortagereasonlist", reasons);
        handler.sendMessage(msg);
    }
}
