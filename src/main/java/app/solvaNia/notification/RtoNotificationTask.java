package app.solvaNia.notification;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.auth.AuthTokenProvider;
import app.helpers.AppUtils;
import app.network.ApiJsonRequest;
import app.vendor.shipment.db.TaskStore;

/**
 * Fetches the shipments of the first-mile user that received an RTO instruction since they were
 * synced ("getRtoNotifiedShipments"), and marks those held locally as RTO notified, so that they
 * can no longer be picked. The handler gets what 30 with the newly marked ids under
 * "shipping_data", or what 80 when there is none.
 */
public class RtoNotificationTask extends ApiJsonRequest {
    public final Handler handler;
    public final TaskStore taskStore;

    public RtoNotificationTask(boolean showProgress, Context context, Handler handler, TaskStore taskStore) {
        super(showProgress, context, Request.Method.GET, ApiJsonRequest.getBaseUrl(context) + "getRtoNotifiedShipments?"
                + "pickupUserId=" + AppUtils.getLoggedInUser(context).getUserId()
                + "&hubId=" + AppUtils.getLoggedInUser(context).getHubId());
        this.handler = handler;
        this.taskStore = taskStore;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("authkey", "YOUR_AUTH_KEY");
        headers.put("token", AuthTokenProvider.getToken(context));
        return headers;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        ArrayList<String> marked = new ArrayList<>();
        if (json.optInt("ResultCode") == 100) {
            JSONObject data = json.optJSONObject("ResponseData");
            JSONArray shipments = data == null ? null : data.optJSONArray("Shipments");
            for (int i = 0; shipments != null && i < shipments.length(); i++) {
                String shippingId = shipments.getJSONObject(i).optString("shippingid");
                ShipmentModel stored = taskStore.getShipmentById(context, shippingId);
                // Only shipments held on this device, and not marked before, are reported.
                if (stored.getShippingId() != null && !stored.isRtoNotified()) {
                    stored.setRtoNotified(true);
                    taskStore.updateShipment(context, stored);
                    marked.add(shippingId);
                }
            }
        }
        if (marked.isEmpty()) {
            handler.sendEmptyMessage(80);
        } else {
            Message message = handler.obtainMessage(30);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("shipping_data", marked);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }
}
