package app.galravo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.network.BaseRequest;
import app.ui2.AppPreferences;
import com.android.volley.Request;

import org.json.JSONObject;

/**
 * The number of paper bags still to scan in for a schedule. ResultCode 100 posts what = 70 with
 * the count under "pls_bag_count"; another code posts what = 60 with the server message.
 */
public class GetPendingPaperBagCountTask extends BaseRequest {
    private final Handler handler;

    public GetPendingPaperBagCountTask(boolean showProgress, Context context, Handler handler, int connectionScheduleMasterId) {
        super(showProgress, context, Request.Method.GET, getBaseUrl(context) + "getPendingPaperBagCount?connectionScheduleMasterId="
                + connectionScheduleMasterId + "&hubId=" + AppPreferences.getInstance(context).getHubId());
        this.handler = handler;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject response = new JSONObject(result);
        Message msg = handler.obtainMessage();
        if (response.optInt("ResultCode") == 100) {
            msg.what = 70;
            msg.getData().putString("pls_bag_count", response.optString("PendingCount"));
        } else {
            msg.what = 60;
            msg.getData().putString("retnMSg", response.optString("ReturnMessage"));
        }
        handler.sendMessage(msg);
    }
}
