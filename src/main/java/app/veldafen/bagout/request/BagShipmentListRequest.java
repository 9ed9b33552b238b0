package app.veldafen.bagout.request;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.bagout.models.BagoutModel;

import app.network.BaseRequest;
import app.ui2.AppPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the shipments of a bag in one status ("InScan" for the pending summary, "BagOut" for the
 * in-scan summary of the bag-out screen). ResultCode 100 posts what = 7 with the rows under
 * "pending_inscan_summary" and their count under "bagcount"; any other code posts what = 8 with the
 * server message under "retnMSg".
 */
public class BagShipmentListRequest extends BaseRequest {
    private static final String TAG = BagShipmentListRequest.class.getSimpleName();
    private final Handler responseHandler;

    public BagShipmentListRequest(boolean isServerCall, androidx.fragment.app.FragmentActivity activity, Handler responseHandler,
                                  BagoutModel bag) {
        super(true, isServerCall, activity, Request.Method.GET, getBaseUrl(activity) + "getBagShipmentList?BagNo=" + Uri.encode(bag.getBagNumber())
                + "&Status=" + Uri.encode(bag.getStatus()) + "&HubID=" + AppPreferences.getInstance(activity).getHubId());
        this.responseHandler = responseHandler;
    }

    @Override
    public void parseResponse(String result) throws JSONException {
        Log.d(TAG, "parseResponse: " + result);
        JSONObject response = new JSONObject(result);
        int resultCode = response.optInt("ResultCode");
        String returnMessage = response.optString("ReturnMessage");
        Message msg = responseHandler.obtainMessage();
        Bundle data = msg.getData();
        if (resultCode == 100) {
            hasError = false;
            ArrayList<BagoutModel> rows = new ArrayList<>();
            JSONArray array = response.optJSONArray("ResponseData");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                BagoutModel row = new BagoutModel();
                row.setShipmentId(obj.optString("ShippingID"));
                row.setShipmentStatus(obj.optString("ShipmentStatus"));
                row.setVolWt(obj.optDouble("VolumetricWeight", 0));
                row.setPhyWt(obj.optDouble("PhysicalWeight", 0));
                row.setChgWt(obj.optDouble("ChargeableWeight", 0));
                row.setOriginHubName(obj.optString("OriginHubName"));
                row.setDestinationHubName(obj.optString("DestinationHubName"));
                rows.add(row);
            }
            msg.what = 7;
            data.putParcelableArrayList("pending_inscan_summary", rows);
            data.putInt("bagcount", response.optInt("BagCount", rows.size()));
        } else {
            hasError = true;
            msg.what = 8;
            data.putString("retnMSg", returnMessage);
        }
        msg.setData(data);
        responseHandler.sendMessage(msg);
    }
}
