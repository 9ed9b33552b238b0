/*
 * Loads the bag types and bag subtypes offered for one hub with a GET and passes them to the
 * handler as two string lists. parseResponse fills both lists and sets the failed flag. onResponse
 * runs the inherited handling first and only afterwards, when failed is false, sends message 1
 * carrying "bagtype" and "bagsubtype". The lists must already be filled at that point, so the
 * order of steps inside onResponse has to stay as it is.
 */
package app.cymerix.tasks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.network.BaseRequest;
import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FetchBagTypesTask extends BaseRequest {
    public String tag = FetchBagTypesTask.class.getSimpleName();
    public final Handler handler;
    public int resultCode;
    public String returnMessage;
    /**
     * Both lists stay null until a response with result code 100 has been parsed.
     */
    public ArrayList<String> bagTypes, bagSubTypes;

    public FetchBagTypesTask(boolean showDialog, FragmentActivity activityContext, Handler handler, String hubId) {
        super(true, showDialog, activityContext, Request.Method.GET, getBaseUrl(activityContext) + "fetchBagTypes?hubId=" + hubId);
        this.handler = handler;
    }

    @Override
    public void setParams(Object object) {
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
        if(!failed){
            Message message = handler.obtainMessage();
            message.what = 1;
            Bundle bundle = message.getData();
            bundle.putStringArrayList("bagtype", bagTypes);
            bundle.putStringArrayList("bagsubtype", bagSubTypes);
            handler.sendMessage(message);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject responseObject = new JSONObject(response);
        resultCode = responseObject.optInt("ResultCode");
        returnMessage = responseObject.optString("ReturnMessage");
        // ResponseData is read before the result code is checked, so a reply without that object
        // throws a JSONException instead of the ReturnMessage exception.
        JSONObject responseDataObject = responseObject.getJSONObject("ResponseData");
        if (resultCode == 100) {
            failed = false;
            bagTypes = new ArrayList<>();
            JSONArray locationArray = responseDataObject.getJSONArray("bagType");
            for (int i = 0; i < locationArray.length(); i++) {
                JSONObject bagType = locationArray.getJSONObject(i);
                // An entry without a "bagtype" key adds an empty string to the list rather than
                // being skipped.
                bagTypes.add(bagType.optString("bagtype"));
            }
            Log.d(tag, "bagtypelist: " + bagTypes);
            bagSubTypes = new ArrayList<>();
            JSONArray locationArray1 = responseDataObject.getJSONArray("bagSubType");
            for (int i = 0; i < locationArray1.length(); i++) {
                JSONObject bagType = locationArray1.getJSONObject(i);
                // Subtype entries are read with the same "bagtype" key as the type entries.
                bagSubTypes.add(bagType.optString("bagtype"));
            }
            Log.d(tag, "bagSubTypeList: " + bagSubTypes);
        } else {
            failed = true;
            throw new Exception(returnMessage);
        }
    }
}
