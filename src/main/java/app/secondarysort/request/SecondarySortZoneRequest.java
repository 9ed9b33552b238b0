package app.secondarysort.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.helpers.AppUtils;
import app.network.BaseRequest;
import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sort zones of the hub for a shipment type. ResultCode 100 posts what = 40 with the zone
 * names under "zonelist"; another code posts what = 30 with the server message under "retnMSg".
 */
public class SecondarySortZoneRequest extends BaseRequest {
    private final Handler handler;

    public SecondarySortZoneRequest(boolean showProgress, Context context, Handler handler, String shipmentType) {
        super(false, showProgress, context, Request.Method.GET, getBaseUrl(context) + "getSecondarySortZones?HubID="
                + AppUtils.getHubDetails(context).getHubId() + "&ShipmentType=" + Uri.encode(shipmentType));
        this.handler = handler;
    }

    @Override
    public void parseResponse(String result) throws Exception {
        JSONObject response = new JSONObject(result);
        Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        if (response.optInt("ResultCode") == 100) {
            ArrayList<String> zones = new ArrayList<>();
            JSONArray array = response.optJSONArray("ResponseData");
            for (int i = 0; array != null && i < array.length(); i++) {
                zones.add(array.getJSONObject(i).optString("ZoneName"));
            }
            msg.what = 40;
            bundle.putStringArrayList("zonelist", zones);
        } else {
            msg.what = 30;
            bundle.putString("retnMSg", response.optString("ReturnMessage"));
        }
        handler.sendMessage(msg);
    }
}
