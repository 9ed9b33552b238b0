/*
 * Looks up a bag by its scanned number with a POST and passes each matching record to the handler
 * as a CymerixModel. setParams strips newline, backslash and NUL characters from the number before
 * it is sent. parseResponse does all of the delivery itself. On code 100 it sends one message 10
 * per element of ResponseData. On any other code it sends message 30 with the server text instead
 * of throwing, so onResponse only logs.
 */
package app.cymerix.tasks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.network.BaseRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pda.models.NewCymerix.CymerixModel;

public class SearchBagDetailsTask extends BaseRequest {
    public String tag = SearchBagDetailsTask.class.getSimpleName();
    public String returnMessage;
    public CymerixModel bagModel;
    public final Handler handler;

    public SearchBagDetailsTask(boolean showDialog, FragmentActivity activityContext, Handler handler) {
        super(true, showDialog, activityContext, Request.Method.POST, getBaseUrl(activityContext) + "searchBagDetails");
        this.handler = handler;
    }

    @Override
    public void setParams(Object object) throws JSONException {
        JSONObject jsonParams = new JSONObject();
        // The argument must be a String. Real newlines are removed first, then the literal text
        // backslash-n, then any backslash. For example, B7 followed by a backslash and n becomes
        // "B7".
        String bagNumber = (String) object;
        bagNumber = bagNumber.replace("\n", "").replace("\\n", "").replace("\\", "");
        StringBuilder stringBuilder = new StringBuilder(bagNumber);
        while (stringBuilder.indexOf("\0") != -1) {
            int nullChar = stringBuilder.indexOf("\0");
            stringBuilder.deleteCharAt(nullChar);
        }
        jsonParams.put("bagNumber", stringBuilder.toString());
        requestParams = jsonParams;
        Log.d(tag, "setParams: " + jsonParams);
    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
        Log.d(tag, "URL searchBagDetails");
    }

    @Override
    public void parseResponse(String response) throws JSONException {

        JSONObject responseobj = new JSONObject(response);
        int result = responseobj.optInt("ResultCode");
        returnMessage = responseobj.optString("ReturnMessage");
        switch (result) {
            case 100:
                failed = false;
                JSONArray responseDataobj = responseobj.getJSONArray("ResponseData");
                for (int i = 0; i < responseDataobj.length(); i++) {
                    JSONObject json = responseDataobj.getJSONObject(i);
                    // A new model is built for each element because each one is parcelled into its
                    // own message. An empty array sends no message at all.
                    bagModel = new CymerixModel();
                    bagModel.setBagSealNo(json.optString("bagno"));
                    bagModel.setConnectionId(json.optInt("connectionid"));
                    bagModel.setBagType(json.optString("bagtype"));
                    bagModel.setParentBagSubType(json.optString("parentbagsubtype"));
                    bagModel.setBagStatus(json.optString("bagstatus"));
                    bagModel.setDestinationHubID(json.optInt("destinationhubid"));
                    bagModel.setDestinationHubName(json.optString("destinationhubname"));
                    // The destination hub id is also saved in preferences. When there are several
                    // elements, the last element's id is the one that remains.
                    AppPreferences.getInstance(context).setDestinationId(json.optInt("destinationhubid"));
                    Message msg = handler.obtainMessage();
                    Bundle bundle = msg.getData();
                    bundle.putParcelable("serachlist", bagModel);
                    msg.what = 10;
                    handler.sendMessage(msg);

                }
                break;
            // Failures never throw here, so the bundle in message 30 is how the screen learns the
            // ReturnMessage.
            default:
                failed = true;
                Message msg = handler.obtainMessage();
                Bundle bundle = msg.getData();
                bundle.putString("retnMSg", returnMessage);
                msg.what = 30;
                handler.sendMessage(msg);
                break;

        }


    }


}
