/*
 * Fetches the list of vehicle replacement reasons from the TMS base URL and hands it to a Handler.
 * setParams always posts Type "placement", and parseResponse fills reasonList. After the base
 * handling, onResponse sends that list as what 3 only when hasError is false. A failed fetch sends
 * nothing and throws with ReturnMessage instead.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.ApiUrls;
import app.helpers.AppUtils;
import app.network.BaseRequest;
import com.android.volley.Request;

public class ReplaceReasonList extends BaseRequest {
    public static final String TAG = VehicleNoListRequest.class.getSimpleName();

    public final Handler handler;
    public ArrayList<String> reasonList;


    public ReplaceReasonList(boolean toUseGson, androidx.fragment.app.FragmentActivity context, Handler handler) {
        super(true, toUseGson, context, Request.Method.POST, ApiUrls.getTmsUrl(context) + "reasonlist");
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        if (!hasError) {
            Message msg = handler.obtainMessage();
            msg.what = 3;
            Bundle bundle = msg.getData();
            bundle.putStringArrayList("vehicle_replace_reason_list", reasonList);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        int resultCode = jsonObject.optInt("ResultCode");
        String returnMessage = jsonObject.optString("ReturnMessage");
        // The list is replaced at the start of every parse, so a failure leaves it empty rather
        // than holding the previous reasons.
        reasonList = new ArrayList<>();
        if (resultCode == 100) {
            hasError = false;
            // A missing data array gives null, and the loop's length call then throws.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // The placeholder always sits at index 0, so server reasons start at index 1; three
            // returned reasons give a list of size four.
            reasonList.add("Select Reason");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                reasonList.add(object.optString("Reason"));
            }
            AppUtils.trackEvent("Network connection schedule ", "", "", context);

        } else {
            hasError = true;
            AppUtils.trackEvent("Network connection schedule replace vehicle reason fail", "", "", context);
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Type", "placement");
        this.params = jsonObject;
        Log.d(TAG, "setParams: " + jsonObject.toString());
    }
}
