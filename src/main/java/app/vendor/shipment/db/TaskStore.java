/*
 * Declares local storage for pickup tasks and their shipments: saving, reading, updating and
 * deleting tasks by pickup id, and shipments by shipment id or by the task they belong to. Every
 * method takes an Android Context, and the implementation, such as SqliteTaskStore, reaches
 * storage through it. Lists come back as ArrayList, and each write method returns nothing, so
 * callers get no result back from any write.
 */
package app.vendor.shipment.db;

import android.content.Context;

import app.pickup.model.PickupRecord;

import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import java.util.ArrayList;

/**
 * Local storage for pickup tasks and their shipments.
 */
public interface TaskStore {

    void saveShipment(Context context, ShipmentModel shipment, String pickupId);

    FMTaskModel getTask(Context context, String pickupId);

    void deleteShipments(Context mContext, ArrayList<ShipmentModel> shipmentList);

    ArrayList<ShipmentModel> getShipmentsByTaskId(Context mContext, String pickupId);

    String getAwbPrefix(Context mContext, String pickupId);

    void upsertUnscannedShipment(Context mContex, ShipmentModel shipment);

    void updateShipment(Context mContext, ShipmentModel shipment);

    void saveTask(Context mContext, FMTaskModel task);

    void updateTaskUuid(Context mContext, String pickupId, String taskUuid);

    void updateTaskPriority(Context mContext, FMTaskModel task);

    ArrayList<ShipmentModel> getAllShipments(Context context);

    void savePickup(Context context, PickupRecord model);

    ArrayList<FMTaskModel> getRtoDtoTasks(Context context);

    void deleteUniqueShipment(Context context, String id);

    ShipmentModel getShipmentById(Context context, String id);

    ArrayList<FMTaskModel> getNonRtoDtoTasks(Context mContext);

    void updateShipmentNpr(Context mContext, ArrayList<ShipmentModel> shipments);

    void deleteTask(Context context, String pickupId);

    String getTaskUuid(Context mContext, String id);
}
