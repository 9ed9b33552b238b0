/*
 * Submits one paper piece into a paper bag as a POST and maps the server's result code to a
 * Handler message. setParams builds the body from a PaperworkModel, the stored user email and the
 * entryType given at construction. parseResponse posts one message for every result code, each
 * carrying ReturnMessage under "retnMSg", and logs success or failure to analytics. It never
 * touches hasError.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.PaperworkModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.AppPreferences;

public class PaperworkCymeRixRequest extends BaseRequest {
    public String TAG = PaperworkCymeRixRequest.class.getSimpleName();
    public final Handler handler;
    public int resultCode;
    public String returnMessage, entryType;

    public PaperworkCymeRixRequest(boolean toShowProgressBar, androidx.fragment.app.FragmentActivity context, Handler handler, String entryType) {
        super(true, toShowProgressBar, context, Request.Method.POST, getBaseUrl(context) + "paperworkCymerix");
        this.handler = handler;
        this.entryType = entryType;
    }

    @Override
    public void onResponse(String responseObject) {
        super.onResponse(responseObject);
        Log.d(TAG, "onResponse: " + responseObject);
    }

    @Override
    public void parseResponse(String strResponce) throws JSONException {
        JSONObject jsonObject = new JSONObject(strResponce);
        resultCode = jsonObject.optInt("ResultCode");
        returnMessage = jsonObject.optString("ReturnMessage");

        // Result codes map to what as follows: 100 to 70, 106 to 100, 104 to 110, 108 to 140.
        // Anything else, including a missing ResultCode read as 0, goes to 50. A receiver must not
        // read what 100 as result code 100.
        if (resultCode == 100) {
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 70;
            handler.sendMessage(message);
            AnalyticsLogger.logEvent("Network connection schedule paperless inscan success","","",context);
        }
        else if(resultCode==106){
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 100;
            handler.sendMessage(message);
            AnalyticsLogger.logEvent("Network connection schedule paperless inscan fail","","",context);
        }
        else if(resultCode==104){
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 110;
            handler.sendMessage(message);
            AnalyticsLogger.logEvent("Network connection schedule paperless inscan fail","","",context);
        }
        else if(resultCode==108){
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 140;
            handler.sendMessage(message);
            AnalyticsLogger.logEvent("Network connection schedule paperless inscan fail","","",context);
        }
        else {
            Message message = handler.obtainMessage();
            message.getData().putString("retnMSg", returnMessage);
            message.what = 50;
            handler.sendMessage(message);
            AnalyticsLogger.logEvent("Network connection schedule paperless inscan fail","","",context);
        }
    }

    @Override
    public void setParams(Object o) throws JSONException {
        JSONObject json = new JSONObject();
        PaperworkModel paperwork = (PaperworkModel) o;
        json.put("paperBagNo", paperwork.getBagNo());
        json.put("paperNo", paperwork.getPaperMPSNo());
        // isActive and isParentMPSRequired are sent as true in every request.
        json.put("isActive", true);
        json.put("isParentMPSRequired", true);
        json.put("StopPointHubId", paperwork.getTouchPointHubId());
        json.put("createdBy", AppPreferences.getInstance(context).getEmail());
        // allowSchedule is filled from isAllowExceed, and the weight override travels under its
        // own key.
        json.put("allowSchedule",paperwork.isAllowExceed());
        json.put("isAllowExceedWeight",paperwork.isAllowExceedWeight());
        json.put("tripId",paperwork.getTripId());
        json.put("connectionScheduleMasterId",paperwork.getConnectionScheduleMasterId() );
        // The match is case-sensitive: only the exact string ManualEntry gives true. A null
        // entryType throws NullPointerException here.
        json.put("isManualEntry", entryType.equals("ManualEntry"));


        requestParams = json;
        Log.d(TAG, "setParams: " + requestParams);
    }
}
