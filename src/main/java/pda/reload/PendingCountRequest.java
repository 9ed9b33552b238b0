/*
 * Fetches the reverse pending list for the user's hub and reports only how many entries it has.
 * setParams sends the API key and the stored hub ID. parseResponse counts the elements of the
 * returned JSON array into count. onResponse posts message code 20 with that number under
 * "shipmentcount" when hasError is clear.
 */
package pda.reload;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ApiUrls;
import app.request.ApiRequest;
import app.ui2.AppPreferences;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.Request;

public class PendingCountRequest extends ApiRequest {
    public static final String endpoint = ApiUrls.getReversePendingListPath();
    public String tag = PendingCountRequest.class.getSimpleName();;
    public int count;
    public final Handler handler;



    public PendingCountRequest(boolean showSpinner, FragmentActivity context,  Handler handler) {
        super(showSpinner, context, Request.Method.POST, ApiUrls.getPdaBaseUrlNew(context) + endpoint);
        this.handler = handler;

    }

    @Override
    public void onResponse(String responseString) {
        super.onResponse(responseString);
        Log.d(tag, "onResponse: " + responseString);
        if(!hasError){
            Message msg = handler.obtainMessage();
            msg.getData().putInt("shipmentcount", count);
            msg.what = 20;
            handler.sendMessage(msg);

        }
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        // No server result code is checked, so any body that parses as a JSON array counts as
        // success.
        hasError = false;
        JSONArray jsonArr = new JSONArray(response);
        // The count is the array length itself and entries are never inspected: an empty array
        // reports 0, and a three-element array reports 3.
        count=jsonArr.length();
        Log.d(tag,"parseJsonAndInsert: " +count);
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("XBkey", ApiUrls.getApiKey());
        params.put("UserHubID", AppPreferences.getInstance(context).getHubId());
        this.params = params;
    }
}
