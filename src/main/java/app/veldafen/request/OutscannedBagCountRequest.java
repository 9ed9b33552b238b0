/*
 * Reads the scheduled and pending bag counts for a connection at the current hub through a GET to
 * getOutscannedBagCountForLHCO. The constructor puts every input into the query string, so
 * setParams only sets an empty body. On ResultCode 100, parseResponse sends message 80 with
 * "scanoutcount" (scheduled bags) and "pending_bag_count". Otherwise it sets hasError and throws
 * the ReturnMessage.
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

import org.json.JSONObject;

public class OutscannedBagCountRequest extends BaseRequest {

    public static final String TAG = "r";
    public final Handler handler;

    public OutscannedBagCountRequest(boolean init, androidx.fragment.app.FragmentActivity ctx, Handler handler, NewLHCOModel model) {
        // Example: connection 12, schedule master 34, hub 5 and route mode R give
        // ...getOutscannedBagCountForLHCO?connectionId=12&connectionschedulemasterid=34&currentHubId=5&RouteMode=R.
        super(true, init, ctx, Request.Method.GET, BaseRequest.getBaseUrl(ctx) + "getOutscannedBagCountForLHCO?connectionId=" + model.getConnectionId() +
                "&connectionschedulemasterid=" + model.getScheduleMasterId() + "&currentHubId=" + AppUtils.getHubDetails(ctx).getHubId()
                + "&RouteMode=" + model.getRoutMode());
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        int responsecode = json.optInt("ResultCode");
        String responsemsg = json.optString("ReturnMessage");
        // Both counts are read before the code check and default to 0 when absent.
        int pBagCount = json.optInt("PendingBagsCount");
        int sBagCount = json.optInt("ScheduledBagsCount");
        if (responsecode == 100) {
            hasError = false;
            Message msg = handler.obtainMessage();
            Bundle data = msg.getData();
            data.putInt("scanoutcount", sBagCount);
            data.putInt("pending_bag_count", pBagCount);
            msg.what = 80;
            handler.sendMessage(msg);
        } else {
            hasError = true;
            throw new Exception(responsemsg);
        }
    }

    @Override
    public void setParams(Object object) {
        JSONObject locationDetails = new JSONObject();
        params = locationDetails;
    }
}
