/*
 * Looks up a bag with a GET to getBagDetails, using the URL-encoded bag number and the hub id from
 * preferences. parseResponse turns each ResponseData entry into a BagNumberSearchModel and chooses
 * one of three outcomes. Code 100 leaves hasError false so onResponse later posts message 1 with
 * the list. Code 112 posts message 5 with the list at once. Any other code posts message 4 with
 * the server message. After super.onResponse, onResponse reads the hasError and bagList state that
 * parseResponse leaves.
 */
package app.veldafen.bagout.request;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.bagout.models.BagNumberSearchModel;
import com.selterix.unified_new_arch.veldafen.bagout.screens.BagoutFragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import app.helpers.AnalyticsHelper;
import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.AppPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class BagDetailsTask extends BaseRequest{
    private static final String TAG = BagDetailsTask.class.getSimpleName();
    public final Handler responseHandler;
    /**
     * bagList is filled by parseResponse and put into the message bundle as the same list object.
     */
    private ArrayList<BagNumberSearchModel> bagList = new ArrayList<>();
    private int resultCode;
    private String bagNo, scanType;
    private String returnMessage;

    public BagDetailsTask(boolean isServerCall, androidx.fragment.app.FragmentActivity activity, Handler responseHandler, String bagNo,
                          String scanType)
    {
        // Uri.encode keeps characters such as "&" or spaces in the bag number from breaking the
        // query string.
        super(true, isServerCall, activity, Request.Method.GET, getBaseUrl(activity)+"getBagDetails?BagNo="+Uri.encode(bagNo)+"&HubID="+AppPreferences.getInstance(activity).getHubId());
        this.responseHandler = responseHandler;
        this.bagNo = bagNo;
        this.scanType = scanType;
    }
    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        Log.d(TAG, "OnError" + error);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);

        // hasError is false only after a 100 result, so codes 112 and others never produce message
        // 1 here.
        if (!hasError){
            Message msg = responseHandler.obtainMessage();
            msg.what = 1;
            Bundle data = msg.getData();
            // The dataKey entry is explicitly null, so the receiver finds the key present but with
            // no value.
            data.putString(BagoutFragment.dataKey, null);
            data.putParcelableArrayList("serch_no", bagList);

            msg.setData(data);
            responseHandler.sendMessage(msg);

            AnalyticsHelper.logBagScan(context, bagNo, null, "BagOut");
        }
    }

    @Override
    public void parseResponse(String result) throws JSONException {
        JSONObject response = new JSONObject(result);
        resultCode = response.optInt("ResultCode");
        System.out.println("resultcode" + resultCode);
        returnMessage = response.optString("ReturnMessage");

        if(resultCode==100){
            hasError = false;

            // getJSONArray, getString and getInt throw JSONException when a field is missing, so
            // one incomplete entry stops the whole parse; ResultCode and ReturnMessage use opt
            // reads and fall back to 0 and "" instead.
            JSONArray array = response.getJSONArray("ResponseData");
            for(int i = 0; i<array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
               BagNumberSearchModel searchModel = new BagNumberSearchModel();

                searchModel.setBagNo(obj.getString("bagno"));
                searchModel.setStatus(obj.getString("bagstatus"));
                searchModel.setDestination(obj.getString("destinationhubname"));
                searchModel.setOrigin(obj.getString("originhubname"));
                searchModel.setBagType(obj.getString("bagtype"));
                searchModel.setCount(obj.getInt("totalshipmentsinbag"));

                bagList.add(searchModel);
            }
            AnalyticsLogger.logEvent("Bag Out Networking Bag Scan Success", "", "", context);
        }
        // Result code 112 hands the bag over to the auto bag-out flow
        else if(resultCode==112) {

            // Setting hasError keeps onResponse from also posting the success message 1 for this
            // response.
            hasError = true;
            JSONArray array = response.getJSONArray("ResponseData");
            for(int i = 0; i<array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
               BagNumberSearchModel searchModel = new BagNumberSearchModel();

                searchModel.setBagNo(obj.getString("bagno"));
                searchModel.setStatus(obj.getString("bagstatus"));
                searchModel.setDestination(obj.getString("destinationhubname"));
                searchModel.setOrigin(obj.getString("originhubname"));
                searchModel.setBagType(obj.getString("bagtype"));
                searchModel.setCount(obj.getInt("totalshipmentsinbag"));

                bagList.add(searchModel);
            }

            // One message is sent for the whole response (none when it holds no bag), carrying the
            // list of every bag in it.
            if (!bagList.isEmpty()) {
                Message msg = responseHandler.obtainMessage();
                msg.what = 5;
                Bundle data = msg.getData();
                data.putParcelableArrayList("newbagoutsearchvalue", bagList);
                msg.setData(data);
                responseHandler.sendMessage(msg);
            }
            AnalyticsLogger.logEvent("Bag Out Networking Auto Bag Out", "", "", context);
        }
        else {

            // This branch covers every code other than 100 and 112, including 0 when ResultCode is
            // absent.
            hasError = true;
            Message msg = responseHandler.obtainMessage();
            msg.what = 4;
            Bundle data = msg.getData();
            data.putString(BagoutFragment.messageKey, returnMessage);
            msg.setData(data);
            responseHandler.sendMessage(msg);
            AnalyticsLogger.logEvent("Bag Out Networking Bag Scan Fail", "", "", context);
        }
    }

    @Override
    public void buildParams(Object params) throws JSONException {
        JSONObject json= new JSONObject();
        BagNumberSearchModel data= (BagNumberSearchModel)params;
        json.put("BagNo", data.getBagNo());
        // scanType must be non-null; only the exact value "ManualEntry" yields true.
        json.put("isManualScan", scanType.equals("ManualEntry"));
        requestBody = json;

        Log.d(TAG, "setParams: " + json.toString());
    }


}
