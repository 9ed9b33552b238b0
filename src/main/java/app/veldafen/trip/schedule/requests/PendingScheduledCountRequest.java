/*
 * Fetches per-bag pending and scheduled piece counts for one connection schedule and posts them to
 * the caller's Handler as GetOffloadItemListModel entries. On code 100, parseResponse fills
 * offloadItems, and onResponse then posts what 70 under "combohubbaginscan". Code 101 posts what
 * 102 itself and sets hasError, so onResponse adds nothing. Any other code throws.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.GetOffloadItemListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.BaseRequest;

public class PendingScheduledCountRequest extends BaseRequest {

    public final Handler handler;
    public String TAG = PendingScheduledCountRequest.class.getSimpleName();
    public int resultCode;
    public String returnMessage;


    public ArrayList<GetOffloadItemListModel> offloadItems;

    public PendingScheduledCountRequest(boolean toShowProgressBar, androidx.fragment.app.FragmentActivity context,
                                     Handler handler, int connectionScheduleMasterId) {
        // The schedule id is the only query parameter; setParams leaves the body empty.
        super(true, toShowProgressBar, context, Request.Method.GET, getBaseUrl(context)
                + "getPendingAndScheduledCount?connectionschedulemasterid="+connectionScheduleMasterId);
        this.handler = handler;
    }

    @Override
    public void onResponse(String responseObject) {
        super.onResponse(responseObject);
        if (!hasError) {
            Message message = handler.obtainMessage();
            Bundle b = message.getData();
            b.putParcelableArrayList("combohubbaginscan", offloadItems);
            message.what = 70;
            handler.sendMessage(message);
        }
        Log.d(TAG, "onResponse: " + responseObject);
    }

    @Override
    public void parseResponse(String strResponce) throws Exception {
        JSONObject jsonObject = new JSONObject(strResponce);
        resultCode = jsonObject.optInt("ResultCode");
        returnMessage = jsonObject.optString("ReturnMessage");

        if (resultCode == 100) {
            hasError = false;
            JSONArray jsonArray = jsonObject.getJSONArray("ResponseData");

            offloadItems = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                GetOffloadItemListModel getOffloadItemListModel = new GetOffloadItemListModel();

                // Counts are kept as strings from optString, so a missing count becomes an empty
                // string rather than 0.
                getOffloadItemListModel.setParentMPS(data.optString("parentawb"));
                getOffloadItemListModel.setParentBagNo(data.optString("paperbagno"));
                getOffloadItemListModel.setDestinationHubName(data.optString("stoppointhubname"));
                getOffloadItemListModel.setNpsCount(data.optString("npscount"));
                // scheduledmpscount goes to setScheduled, and pendingmpscount goes to setInscan.
                getOffloadItemListModel.setScheduled(data.optString("scheduledmpscount"));
                getOffloadItemListModel.setInscan(data.optString("pendingmpscount"));
                offloadItems.add(getOffloadItemListModel);
            }

        } else if (resultCode == 101) {
            hasError = true;
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 102;
            handler.sendMessage(message);
        } else {
            hasError = true;
            // No handler message is posted for these codes; the exception carries ReturnMessage.
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void setParams(Object o) {
        JSONObject json = new JSONObject();
        requestParams = json;
        Log.d(TAG, "setParams: " + json);
    }
}
