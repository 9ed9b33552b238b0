/*
 * Lists pending bags for a connection at the current hub through a GET to
 * getPendingBagsForConnection, with the connection id, hub id and route mode in the query string.
 * parseResponse turns each ResponseData entry into a NewLHCOModel with bag number, type and
 * status. On success, onResponse sends message 90 carrying the list under "pending_list" with
 * bag_list_type 1. Other codes set hasError and throw the ReturnMessage.
 */
package app.veldafen.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingBagsRequest extends BaseRequest {

    public static final String TAG = "o";
    public final Handler handler;
    /**
     * Created fresh only on a successful parse; a failed parse keeps the earlier list.
     */
    public ArrayList<NewLHCOModel> bags;

    public PendingBagsRequest(boolean init,androidx.fragment.app.FragmentActivity ctx,Handler handler,int connId,String routeMode) {
        super(true, init,ctx, Request.Method.GET, BaseRequest.getBaseUrl(ctx) + "getPendingBagsForConnection?ConnectionId="+connId+
                "&HubId="+ AppUtils.getHubDetails(ctx).getHubId()+"&RouteMode="+routeMode);
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
        if (!hasError) {
            Message capturescanningmsg = handler.obtainMessage();
            Bundle data = capturescanningmsg.getData();
            data.putParcelableArrayList("pending_list", bags);
            // Type 1 is what separates this list from the scheduled-bags message, which uses the
            // same code 90 and key "pending_list" with type 2.
            data.putInt("bag_list_type", 1);
            capturescanningmsg.what = 90;
            handler.sendMessage(capturescanningmsg);
        }
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        int responsecode = json.optInt("ResultCode");
        String responsemsg = json.optString("ReturnMessage");
        if (responsecode == 100) {
            hasError = false;
            JSONArray array = json.getJSONArray("ResponseData");
            bags = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // A non-object element makes getJSONObject throw JSONException, which ends the
                    // parse before the list is complete.
                    JSONObject obj = array.getJSONObject(i);
                    NewLHCOModel scan = new NewLHCOModel();
                    scan.setBagNo(obj.optString("bagno"));
                    scan.setBagType(obj.optString("bagtype"));
                    scan.setBagStatus(obj.optString("bagstatus"));
                    bags.add(scan);
                }
            }
            Log.d(TAG, "scheduleList: " + bags);
        }
        else {
            hasError = true;
            throw new Exception(responsemsg);
        }
    }

    @Override
    public void setParams(Object object) {
        JSONObject user = new JSONObject();
        // The GET carries all of its inputs in the URL, so the body object stays empty.
        params = user;
    }
}
