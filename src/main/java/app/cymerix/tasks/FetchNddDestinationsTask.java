/*
 * Fetches the destinations for an NDD bag on a given connection and hub with a GET, with bagtype
 * fixed to NDDBag, and delivers them to the handler as one parcelable CymerixModel. parseResponse
 * decides the outcome: code 100 builds the model, code 105 sends empty message 9 and then fails,
 * and any other code fails with the server text. onResponse sends message 7 with the model under
 * "destinationList" only when failed is still false after the inherited handling.
 */
package app.cymerix.tasks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.network.BaseRequest;
import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import pda.models.NewCymerix.CymerixModel;

public class FetchNddDestinationsTask extends BaseRequest {
    public String tag = FetchNddDestinationsTask.class.getSimpleName();;
    public final Handler handler;
    public String returnMessage;
    public CymerixModel destinations;

    /**
     * Both ids are ints and go into the connectionId and hubid query parameters respectively.
     */
    public FetchNddDestinationsTask(boolean showDialog, FragmentActivity activityContext, Handler handler, int connectionIdTxt, int destinationIdTxt) {
        super(true, showDialog, activityContext, Request.Method.GET, getBaseUrl(activityContext) + "getDestinationsForNDDBag?connectionId=" + connectionIdTxt +
                "&hubid=" + destinationIdTxt +
                "&bagtype=NDDBag");
        this.handler = handler;
        // Logs the same URL that was passed to the superclass constructor.
        Log.d(tag, "DestinationNddPatternNetworking: "+getBaseUrl(activityContext) + "getDestinationsForNDDBag?connectionId=" + connectionIdTxt +
                "&hubid=" + destinationIdTxt +
                "&bagtype=NDDBag");
    }

    @Override
    public void setParams(Object object) {
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(tag, "onResponse: " + response);
        if(!failed){
            Message msg = handler.obtainMessage();
            msg.what = 7;
            Bundle bundle = msg.getData();
            bundle.putParcelable("destinationList", destinations);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject responseobj = new JSONObject(response);
        returnMessage = responseobj.optString("ReturnMessage");
        int result = responseobj.optInt("ResultCode");
        switch (result) {
            case 100:
                JSONArray responseDataobj = responseobj.getJSONArray("ResponseData");
                destinations = new CymerixModel();
                // Every element writes into the same single model, so after the loop it carries
                // the last element's values. With an empty array it holds whatever a new
                // CymerixModel holds.
                for (int i = 0; i < responseDataobj.length(); i++) {
                    JSONObject json = responseDataobj.getJSONObject(i);
                    destinations.setHubID(json.optString("hubid"));
                    destinations.setDestinationHubName(json.optString("hubname"));
                    destinations.setIsGroup(json.optInt("isgroup"));
                    destinations.setParentHubId(json.optInt("ParentHubId"));
                    destinations.setDestinationHubID(json.optInt("destinationhubid"));
                    destinations.setRootMode(json.optString("routemode"));
                    destinations.setIsBaggingPattern(json.optBoolean("isbaggingpattern"));

                }
                Log.d(tag, "destinationlist: " + destinations);
                break;

            case 105:
                failed = true;
                // Message 9 reaches the handler before the exception is thrown, so code 105 gives
                // the screen a distinct signal in addition to the exception.
                handler.sendEmptyMessage(9);
                throw new Exception(returnMessage);

            default:
                failed = true;
                throw new Exception(returnMessage);
        }
    }
}
