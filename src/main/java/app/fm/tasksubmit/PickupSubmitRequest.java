package app.fm.tasksubmit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppUtils;
import app.network.BaseJsonNetworking;

/**
 * Submits a first-mile pickup (the TaskHolder's pickup task, the shipments it holds with what was
 * recorded on each, and its shipment task) from the pending-upload sync. The shipment task's row is
 * marked synced (or in error), as the delivery sync does, and the result goes to the handler: what 1
 * on success, 2 on failure, with the shipment's unique id under "shipmentUniqueId".
 */
public class PickupSubmitRequest extends BaseJsonNetworking {

    public final Handler handler;
    public String shipmentUniqueId;

    public PickupSubmitRequest(boolean showDialog, Context context, Handler handler) {
        this(showDialog, context, handler, "expose/common/api/pickup/submit");
    }

    protected PickupSubmitRequest(boolean showDialog, Context context, Handler handler, String path) {
        super(showDialog, context, Request.Method.POST, BaseJsonNetworking.getBaseUrl(context) + path);
        this.handler = handler;
    }

    @Override
    public void setParams(Object data) throws JSONException {
        TaskHolder holder = (TaskHolder) data;
        ShipmentTaskModel shipment = holder.getShipmentTask();
        FMTaskModel task = holder.getFmTask();
        shipmentUniqueId = shipment.getUniqueShipmentId();
        JSONObject json = new JSONObject();
        json.put("PickupId", shipmentUniqueId);
        json.put("Status", shipment.getStatus());
        json.put("UserId", AppUtils.getLoggedInUser(context).getUserId());
        json.put("HubId", AppUtils.getLoggedInUser(context).getHubId());
        if (task != null) {
            json.put("ClientId", task.getClientId());
            json.put("PickupType", task.getPickupType());
            json.put("ShipmentCount", task.getShipmentCount());
            json.put("Latitude", task.getLatitude());
            json.put("Longitude", task.getLongitude());
            json.put("PhotoUrl", task.getPhotoUrl());
            json.put("Reason", task.getNdr());
            json.put("IsOtpNotAvailable", task.isOtpNotAvailable());
            json.put("NoOtpReason", task.getNoOtpReason());
            JSONArray shipments = new JSONArray();
            for (ShipmentModel s : task.getShipments()) {
                shipments.put(new JSONObject().put("ShippingId", s.getShippingId()).put("IsScanned", s.isScanned())
                        .put("IsUndo", s.isUndo()).put("UndoReason", s.getUndoReason()).put("Reason", s.getNdr()));
            }
            json.put("Shipments", shipments);
        }
        requestJson = json;
    }

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        if (json.optInt("code") != 200) {
            throw new Exception(json.optString("message"));
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        sendResult(!hasError);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        sendResult(false);
    }

    public final void sendResult(boolean success) {
        ShipmentTaskModel.updateSyncStatus(context, shipmentUniqueId, !success);
        Message message = handler.obtainMessage(success ? 1 : 2);
        Bundle data = new Bundle();
        data.putString("shipmentUniqueId", shipmentUniqueId);
        message.setData(data);
        handler.sendMessage(message);
    }
}
