/*
 * Lists the destination hubs reachable over one connection through a GET to
 * getDestinationHubsForConnection. All inputs go into the query string built in the constructor,
 * so setParams does nothing. parseResponse turns each ResponseData row into a CymerixModel with
 * hub, group, parent hub, route mode and bagging-pattern fields. onResponse sends the list to the
 * handler as message 3 under "destinationList" while hasError is false. A non-100 ResultCode sends
 * empty message 6 and throws with ReturnMessage.
 */
package app.cymerix.tasks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import app.ui2.AppPreferences;
import pda.models.NewCymerix.CymerixModel;

public class DestinationHubsNetwork extends BaseRequest {
    private String logTag;
    private final Handler handler;

    private CymerixModel current;
    int resultCode;
    String returnMessage;
    private ArrayList<CymerixModel> destinationObject;

    public DestinationHubsNetwork(boolean shouldcache, androidx.fragment.app.FragmentActivity mContext, Handler mhandler, CymerixModel model) {
        // The query carries, in order, the connection id and bag type from model, the isBrook flag
        // from the stored hub details, and the hub id from AppPreferences. Because model is read
        // here, it must be non-null when the request is constructed.
        super(true, shouldcache, mContext, Request.Method.GET, BaseRequest.getBaseUrl(mContext) + "getDestinationHubsForConnection" + "?connectionId="+model.getConnectionId()+"&bagType="+model.getBagType()+"&isBrook=" +AppUtils.getHubDetails(mContext).getIsBrook() + "&currentHubId=" + AppPreferences.getInstance(mContext).getHubId());
        logTag = DestinationHubsNetwork.class.getSimpleName();
        handler = mhandler;
        // The logged URL stops after bagType and leaves out isBrook and currentHubId.
        Log.d(logTag, "CymerixDestinationNetworking: " + BaseRequest.getBaseUrl(mContext) + "getDestinationHubsForConnection" + "?connectionId="+model.getConnectionId()+"&bagType="+model.getBagType());
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(logTag, "onResponse: "+response);
        if (hasError == false) {
            Message msg = handler.obtainMessage();
            // destination list loaded
            msg.what = 3;
            Bundle data = msg.getData();
            data.putParcelableArrayList("destinationList", destinationObject);
            handler.sendMessage(msg);
        }

    }

    @Override
    public void parseResponse(String response) throws Exception {
        // A fresh list is made for each parse; on a failure the handler gets message 6, and the
        // list stays empty.
        destinationObject = new ArrayList<CymerixModel>();
        JSONObject res = new JSONObject(response);
        resultCode = res.optInt("ResultCode");
        returnMessage = res.optString("ReturnMessage");
        if (resultCode == 100) {
            JSONArray dataArray = res.getJSONArray("ResponseData");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.getJSONObject(i);
                current = new CymerixModel();
                // hubid is read twice: as text into hubID, and as an int into destinationHubID.
                // For the int, optInt turns a numeric string such as "7" into 7 and gives 0 for
                // non-numeric text.
                current.setHubID(object.optString("hubid"));
                current.setDestinationHubName(object.optString("hubname"));
                current.setIsBaggingPattern(object.optBoolean("isbaggingpattern"));
                // isgroup is kept as an int flag, and groupid and parenthubid default to 0 when
                // they are absent.
                current.setIsGroup(object.optInt("isgroup"));
                current.setIGroupId(object.optInt("groupid"));
                current.setParentHubId(object.optInt("parenthubid"));
                current.setDestinationHubID(object.optInt("hubid"));
                current.setRootMode(object.optString("routemode"));
                destinationObject.add(current);
            }
            Log.d(logTag, "destinationlist: " + destinationObject);

        } else {
            hasError = true;
            // destination list failed
            handler.sendEmptyMessage(6);
            throw new Exception(returnMessage);
        }
    }

    @Override
    public void setParams(Object param) {
    }
}
