/*
 * Sends a paper bag record for one connection schedule stop to the server and reports the outcome
 * to a Handler. setParams builds the JSON body from a PaperworkModel, the stored user email and
 * the hub details. parseResponse maps the reply's ResultCode to a Handler message: 100 gives what
 * 10, 105 gives what 20 with two extra fields, and 109 gives what 60 with only the message. Any
 * other code throws with the server's ReturnMessage. The handler and entryMode given to the
 * constructor are the only state the later calls rely on.
 */
package app.veldafen.trip.schedule.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.PaperworkModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.AppPreferences;

public class PaperlessBagSave extends BaseRequest {

    /**
     * Receives every outcome message; it must be non-null before a reply with code 100, 105 or 109
     * is parsed, since each of those branches calls obtainMessage on it.
     */
    public final Handler handler;
    public String TAG = PaperlessBagSave.class.getSimpleName();
    /**
     * Holds the last parsed ResultCode; it is set before the branch, so it stays readable even
     * when parseResponse throws.
     */
    public int resultCode;
    /**
     * returnMessage is overwritten on each parse, also before a throw; entryMode is compared with
     * "ManualEntry" in setParams and must be non-null by then.
     */
    public String returnMessage, entryMode;


    /**
     * The constructor passes POST to the base request, as does every
     * POST-style request in this package; TripBagsCount passes GET and puts its inputs in the URL
     * instead.
     */
    public PaperlessBagSave(boolean toUseGson, androidx.fragment.app.FragmentActivity context, Handler handler, String entryMode) {
        super(true, toUseGson, context, Request.Method.POST, BaseRequest.getBaseUrl(context) + "generatePaperLessWorkBagNo");
        this.handler = handler;
        this.entryMode = entryMode;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        // optInt yields 0 when ResultCode is missing or not numeric, which matches none of the
        // handled codes and so ends in the throwing branch.
        resultCode = jsonObject.optInt("ResultCode");
        returnMessage = jsonObject.optString("ReturnMessage");
        if (resultCode == 100) {
            hasError = false;
            // ResponseData must be a JSON object here, because optJSONObject returns null
            // otherwise and the next optString call throws.
            JSONObject object = jsonObject.optJSONObject("ResponseData");
            String bagNo = object.optString("paperbagno");
            String paperBagStatus = object.optString("paperstatus");
            boolean isPaperReq = object.optBoolean("ispaperrequired");
            String reason = object.optString("reason");
            // Missing capacity fields come out of optDouble as NaN; the capacity key is read with
            // the spelling vehileCapacity.
            double capacity = object.optDouble("vehileCapacity");
            double currLoad = object.optDouble("vehicleCurrentLoad");
            double avlLoad = object.optDouble("vehicleAvailableCapacity");
            Message msg = handler.obtainMessage();
            // Message.getData creates and attaches a bundle when none exists, so the values put
            // here travel with the message without a setData call.
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", returnMessage);
            bundle.putString("bagno", bagNo);
            bundle.putString("bagstatus", paperBagStatus);
            bundle.putDouble("vehicle_capacity", capacity);
            bundle.putDouble("vehicle_avl_load", avlLoad);
            bundle.putDouble("vehicle_curr_load", currLoad);
            msg.what = 10;
            handler.sendMessage(msg);
            AnalyticsLogger.logEvent("Network connection schedule paperless save success", "", "", context);

        } else if (resultCode == 109) {
            // Code 109 sends only the return message, as what 60, and does not throw, so the
            // caller learns of it only through the handler.
            hasError = true;

                Message msg = handler.obtainMessage();
                Bundle bundle = msg.getData();
                bundle.putString("retnMSg", returnMessage);
                msg.what = 60;
                handler.sendMessage(msg);
            AnalyticsLogger.logEvent("Network connection schedule paperless save paperwork not required", "", "", context);

        } else if (resultCode == 105) {
            hasError = true;
            // Code 105 reads the same ResponseData fields as code 100 but is flagged as an error
            // and also forwards ispaperrequired and reason, under what 20.
            JSONObject object = jsonObject.optJSONObject("ResponseData");
            String bagNo = object.optString("paperbagno");
            String paperBagStatus = object.optString("paperstatus");
            boolean isPaperReq = object.optBoolean("ispaperrequired");
            String reason = object.optString("reason");
            double capacity = object.optDouble("vehileCapacity");
            double currLoad = object.optDouble("vehicleCurrentLoad");
            double avlLoad = object.optDouble("vehicleAvailableCapacity");
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", returnMessage);
            bundle.putString("bagno", bagNo);
            bundle.putString("bagstatus", paperBagStatus);
            bundle.putBoolean("ispaperrequired", isPaperReq);
            bundle.putString("reason", reason);
            bundle.putDouble("vehicle_capacity", capacity);
            bundle.putDouble("vehicle_avl_load", avlLoad);
            bundle.putDouble("vehicle_curr_load", currLoad);
            msg.what = 20;
            handler.sendMessage(msg);
            AnalyticsLogger.logEvent("Network connection schedule paperless save bag already generated", "", "", context);

        } else {
            // Any other code, for example 0 from a missing ResultCode, throws with the server
            // message as the exception text, and no handler message is sent.
            hasError = true;
            AnalyticsLogger.logEvent("Network connection schedule paperless save fail", "", "", context);
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The argument must be a PaperworkModel; any other type throws ClassCastException here.
        PaperworkModel paperworkModel = (PaperworkModel) object;
        jsonObject.put("paperBagNo", paperworkModel.getBagNo());
        jsonObject.put("stopPointHubId", paperworkModel.getTouchPointHubId());
        jsonObject.put("stopPointHubName", paperworkModel.getStopPointHubName());
        jsonObject.put("isParentBag", true);
        jsonObject.put("connectionScheduleMasterId", paperworkModel.getConnectionScheduleMasterId());
        jsonObject.put("connectionId", paperworkModel.getConnectionId());
        jsonObject.put("isActive", true);
        jsonObject.put("createdBy", AppPreferences.getInstance(context).getEmail());
        // Any non-zero value counts as required: 0 sends false, while 1 or 2 sends true.
        if (paperworkModel.getIsRequired() == 0)
            jsonObject.put("isRequired", false);
        else
            jsonObject.put("isRequired", true);
        jsonObject.put("reason", paperworkModel.getReason());
        jsonObject.put("currentHubId", AppUtils.getHubDetails(context).getHubId());
        jsonObject.put("currentHubName", AppUtils.getHubDetails(context).getHubName());
        // Only an exact, case-sensitive "ManualEntry" sends true; "manualentry" or "Scan" sends
        // false.
        jsonObject.put("isManualEntry", entryMode.equals("ManualEntry") ? true : false);
        this.params = jsonObject;
        Log.d(TAG, "setParams: " + jsonObject);
    }
}
