/*
 * Fetches the pending in-scan summary for the user's hub and delivers it to a Handler. setParams
 * posts the API key and hub ID. parseResponse requires ResultCode "100" in the response object,
 * then maps each element of lstShipmentMasterPendingSummaryLstAll to a model with company,
 * warehouse, shipment total and warehouse ID. onResponse posts message code 20 with the list under
 * "reloadPendingList" only if hasError is still false after super.onResponse.
 */
package pda.reload;

import android.content.Context;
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
import pda.models.ReloadInscanSummeryModel;

public class ReloadPendingListRequest extends ApiRequest {
    public static final String endpoint = ApiUrls.getPendingSummaryPath();
    public String tag = ReloadPendingListRequest.class.getSimpleName();;
    public ArrayList<ReloadInscanSummeryModel> pendingList;

    public final Handler handler;

    public ReloadPendingListRequest(boolean showSpinner, Context context,  Handler handler) {
        super(showSpinner, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;
    }

    @Override
    public void onResponse(String responseString) {
    	// hasError is cleared before super.onResponse, so a flag left from an earlier response on
    	// this object cannot block the message; only a failure recorded during this call does.
    	hasError=false;
                Log.d(tag, "URL" +ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        Log.d("responcreload",responseString.toString());
    	super.onResponse(responseString);
    	if (!hasError)
    	{
    		 Message msg = handler.obtainMessage();
   
    	            msg.getData().putParcelableArrayList("reloadPendingList", pendingList);
    	            msg.what = 20;
    	            handler.sendMessage(msg);
    	        }
    	
    }


    @Override
    public void parseResponse(String response) throws Exception {
        // The list is replaced before the result check, so a failed response leaves an empty list
        // rather than the previous one.
        pendingList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(response);
        String msg = jsonObject.optString("ReturnMessage");
        // A missing ResultCode reads as "" through optString and counts as failure, throwing with
        // ReturnMessage as the text.
        if (!jsonObject.optString("ResultCode").equals("100")){
            hasError = true;
            throw new Exception(msg);
        }
        hasError = false;
        // getJSONArray throws JSONException if the key is absent, even when ResultCode is "100";
        // an empty array yields an empty list.
        JSONArray jsonArr = jsonObject.getJSONArray("lstShipmentMasterPendingSummaryLstAll");

        for (int i = 0; i< jsonArr.length();i++){
            JSONObject currentObject = jsonArr.getJSONObject(i);
            ReloadInscanSummeryModel currentModel = new ReloadInscanSummeryModel();
            currentModel.setCompanyName(currentObject.optString("CompanyName"));
            currentModel.setWareHouseName(currentObject.optString("WareHouseName"));            
            currentModel.setTotalShipments(currentObject.optString("TotalShipments"));
            // TotalShipments stays a string here, and this request does no numeric conversion on
            // it.
            currentModel.setWhId(currentObject.optString("WHID"));

            pendingList.add(currentModel);


        }
        
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("XBkey", ApiUrls.getApiKey());
        params.put("UserHubID", AppPreferences.getInstance(context).getHubId());
        this.params = params;
    }
}
