package app.request.trip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;

import pda.models.ColoaderModel;

/**
 * Lists the co-loaders of a connection for a route mode (coloaderlist); the list goes to the
 * handler as message 1 under "COLODER_LIST".
 */
public class ColoaderListRequest extends ApiRequest {
    public static final String TAG = ColoaderListRequest.class.getSimpleName();
    public final Handler handler;
    public ArrayList<ColoaderModel> coloaders;

    public ColoaderListRequest(boolean showProgress, Context context, Handler handler) {
        super(showProgress, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + "coloaderlist");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (!hasError) {
            Message message = handler.obtainMessage();
            message.getData().putParcelableArrayList("COLODER_LIST", coloaders);
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject object = new JSONArray(response).getJSONObject(0);
        if (!"100".equals(object.optString("ReturnCode"))) {
            throw new Exception(object.optString("ReturnMessage"));
        }
        coloaders = new ArrayList<>();
        JSONArray array = object.optJSONArray("ColoaderLstAll");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            ColoaderModel coloader = new ColoaderModel();
            coloader.setColoaderId(json.optString("ColoaderID"));
            coloader.setColoaderName(json.optString("ColoaderName"));
            coloader.setConnectionId(json.optInt("ConnectionID"));
            coloader.setRouteMode(json.optString("RouteMode"));
            coloaders.add(coloader);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        ColoaderModel model = (ColoaderModel) object;
        JSONObject json = new JSONObject();
        json.put("XBkey", ApiUrls.getApiKey());
        json.put("HubId", AppPreferences.getInstance(context).getHubId());
        json.put("ConnectionID", model.getConnectionId());
        json.put("RouteMode", model.getRouteMode());
        params = json;
        Log.d(TAG, "setParams: connection " + model.getConnectionId());
    }
}
