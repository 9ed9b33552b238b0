/*
 * Asks the server whether a connection, group and bag type use a bagging pattern, by POSTing to
 * the getBaggingPattern endpoint. setParams builds the JSON body from a CymerixModel.
 * parseResponse copies three ResponseData fields into the public fields, and onResponse forwards
 * those fields to the handler as message 5 while hasError is false. A ResultCode other than 100
 * sets hasError and throws with the server's ReturnMessage.
 */
package app.cymerix.tasks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.BaseRequest;
import pda.models.NewCymerix.CymerixModel;

public class BaggingPatternNetwork extends BaseRequest {
    private final Handler handler;
    private String logTag = BaggingPatternNetwork.class.getSimpleName();

    /**
     * These three fields are filled only by parseResponse on ResultCode 100; until then they keep
     * their defaults of false, null and 0.
     */
    public boolean isBaggingPattern;
    public String routeMode;
    public int parentHubId;
    int resultCode;
    String returnMessage;

    public BaggingPatternNetwork(boolean shouldCache,  androidx.fragment.app.FragmentActivity mContext, Handler mHandler) {
        super(true, shouldCache, mContext, Request.Method.POST, BaseRequest.getBaseUrl(mContext) + "getBaggingPattern");
        handler= mHandler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(logTag, "onResponse: "+response);
        // hasError is read only after super.onResponse has run, so whatever the base class sets
        // during that call decides whether the handler hears anything; on failure no message is
        // sent from here.
        if(hasError==false) {
            Message meggage = handler.obtainMessage();
            Bundle data = meggage.getData();
            data.putString("RoutMode", routeMode);
            data.putBoolean("isbagpattern", isBaggingPattern);
            // parentHubId travels under the key "destinationid", and route mode under "RoutMode",
            // so a receiver must read these exact keys.
            data.putInt("destinationid", parentHubId);
            // bagging pattern loaded
            meggage.what = 5;
            handler.sendMessage(meggage);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        Log.d(logTag, "parseJsonAndInsert: " + response);
        JSONObject res = new JSONObject(response);
        returnMessage = res.optString("ReturnMessage");
        resultCode = res.optInt("ResultCode");
        // 100 is the only success code. For example, ResultCode 101 with ReturnMessage "No data"
        // sets hasError and throws an Exception whose message is "No data". optInt gives 0 when
        // ResultCode is missing, which also takes the failure branch.
        if (resultCode == 100) {
            hasError = false;
            // getJSONObject throws JSONException if ResponseData is absent, while the opt calls
            // below fall back to false, an empty string and 0 for missing keys.
            JSONObject dataArray = res.getJSONObject("ResponseData");
            isBaggingPattern = dataArray.optBoolean("isbaggingpattern");
            routeMode = dataArray.optString("routemode");
            parentHubId = dataArray.optInt("parenthubid");
            Log.d(logTag, "isbagingpatt+routmode: " + isBaggingPattern + routeMode);
        } else {
            hasError = true;
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void setParams(Object params) throws JSONException {
        JSONObject jsonParam = new JSONObject();
        // The params must be a CymerixModel, or the cast fails.
        CymerixModel cymerix = (CymerixModel) params;// Bag Model

        // The server reads these exact key names, so renaming one changes the request contract.
        jsonParam.put("connectionId", cymerix.getConnectionId());
        jsonParam.put("groupId", cymerix.getIGroupId());
        jsonParam.put("bagType", cymerix.getBagType());
        this.requestParams = jsonParam;
        Log.d(logTag, "jsonParam: " + jsonParam);
    }

}
