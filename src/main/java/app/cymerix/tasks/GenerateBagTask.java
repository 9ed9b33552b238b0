/*
 * Creates a bag on the server by POSTing a CymerixModel's bag details along with the current hub
 * and user, then reports the outcome to the handler. setParams cleans the scanned bag number and
 * builds the JSON body. parseResponse stores the returned bag number on code 100. On code 101 it
 * sends message 10, and on code 106 it sends message 11, each with the server text, and in both
 * cases it marks the task failed. onResponse then sends message 4 with "bagno" and "retnMSg" only
 * when failed is false after the inherited handling.
 */
package app.cymerix.tasks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.BaseRequest;
import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

import pda.models.NewCymerix.CymerixModel;

public class GenerateBagTask extends BaseRequest {
    public String tag = GenerateBagTask.class.getSimpleName();
    public final Handler handler;
    public int resultCode;
    public String returnMessage;
    /**
     * source must be non-null, because setParams calls equals on it to set isManualEntry.
     */
    public String source;
    /**
     * Holds the server's BagNo after a code 100 reply and is null before that.
     */
    public String bagNumber;

    public GenerateBagTask(boolean showDialog, FragmentActivity activityContext, Handler handler, String source) {
        super(true, showDialog, activityContext, Request.Method.POST, getBaseUrl(activityContext) + "generateBag");
        this.handler = handler;
        this.source = source;
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonParams = new JSONObject();
        CymerixModel model = (CymerixModel) object;
        // The order of removals matters: real newlines go first, then the two-character text
        // backslash-n, then any leftover backslash. Removing backslashes first would leave a stray
        // n. For example, AB followed by a backslash, n and 12 becomes "AB12".
        String modifiedBagNumber = model.getBagNumber().replace("\n", "").replace("\\n", "").replace("\\", "");
        StringBuilder stringBuilder = new StringBuilder(modifiedBagNumber);
        while (stringBuilder.indexOf("\0") != -1) {
            int nullChar = stringBuilder.indexOf("\0");
            stringBuilder.deleteCharAt(nullChar);
        }
        jsonParams.put("currentHubId", AppUtils.getHubDetails(context).getHubId());
        jsonParams.put("currentHubName", AppUtils.getHubDetails(context).getHubName());
        jsonParams.put("createdBy", AppUtils.getLoggedInUser(context).getUserId());
        jsonParams.put("bagDestinationHubId", model.getBagDestinationHubId());
        jsonParams.put("bagType", model.getBagType());
        jsonParams.put("connectionId", model.getConnectionId());
        jsonParams.put("isParentBag", model.isParentBag());
        jsonParams.put("bagNumber", stringBuilder.toString());
        jsonParams.put("routeMode", model.getRouteMode());
        jsonParams.put("connectionDestinationHubId", model.getConnectionDestinationHubId());
        jsonParams.put("connectionType", model.getConnectionType());
        jsonParams.put("parentBagSubType", model.getParentBagSubType());
        // A group id of 0 is sent as JSON null rather than as the number 0. Any other value is
        // sent as it is.
        if (model.getGroupId() == 0) {
            jsonParams.put("groupId", JSONObject.NULL);
        } else {
            jsonParams.put("groupId", model.getGroupId());
        }
        jsonParams.put("allowXBSeal", model.getAllowXBSeal());
        // This is true only when source is exactly "ManualEntry", and the comparison is
        // case-sensitive.
        jsonParams.put("isManualEntry", source.equals("ManualEntry"));
        requestParams = jsonParams;
        Log.d(tag, "setParams: " + jsonParams);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
        if (!failed) {
            Message msg = handler.obtainMessage();
            msg.what = 4;
            Bundle bundle = msg.getData();
            bundle.putString("bagno", bagNumber);
            bundle.putString("retnMSg", returnMessage);
            handler.sendMessage(msg);
        }

    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject responseObject = new JSONObject(response);
        resultCode = responseObject.optInt("ResultCode");
        returnMessage = responseObject.optString("ReturnMessage");
        switch (resultCode) {
            case 100:
                bagNumber = responseObject.optString("BagNo");
                break;
            // Codes 101 and 106 are handled without throwing. The task is marked failed so
            // onResponse sends no message 4, and the screen gets message 10 or 11 instead.
            case 101:
                failed = true;
                Message message = handler.obtainMessage();
                message.what = 10;
                Bundle bundle = message.getData();
                bundle.putString("retnMSg", returnMessage);
                // At this point bagNumber is whatever an earlier code 100 reply stored on this
                // task, or null.
                AnalyticsHelper.logBagScan(context, bagNumber, null, "BagGenerate");
                handler.sendMessage(message);
                break;
            case 106:
                failed = true;
                Message message2 = handler.obtainMessage();
                message2.what = 11;
                Bundle bundle2 = message2.getData();
                bundle2.putString("retnMSg", returnMessage);
                AnalyticsHelper.logBagScan(context, bagNumber, null, "BagGenerate");
                handler.sendMessage(message2);
                break;
            default:
                throw new Exception(returnMessage);

        }
    }
}
