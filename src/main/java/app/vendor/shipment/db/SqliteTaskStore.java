/*
 * Implements TaskStore on top of the Android ContentResolver. Task rows live under
 * TaskContract.fmTaskUri and shipment rows under VendorsShipmentsTable.CONTENT_URI, and a
 * shipment's shipment_task_id holds the pickupid of its task. Whole-task and whole-shipment writes
 * are upserts: an update by key is tried first, and an insert follows only when no row changed.
 * Reads walk a cursor, turn each row into a model through the models' fromCursor methods, and
 * close the cursor before returning. Bulk shipment deletes and NPR updates go out as one
 * applyBatch call, and the class keeps no fields, so every method works only through the Context
 * it is given.
 */
package app.vendor.shipment.db;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.util.Log;

import app.db.tables.TaskTable;
import app.pickup.model.PickupRecord;

import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import java.util.ArrayList;

/**
 * Reads and writes pickup tasks and their shipments through the app's content provider.
 */
public class SqliteTaskStore implements TaskStore {

    /**
     * Static, so code without a store instance can read a task's shipments; getTask uses it to
     * fill the task's shipment list. It returns every row whose shipment_task_id equals pickupId
     * in the provider's default order, and an empty list when nothing matches or the query yields
     * no cursor.
     */
    public static ArrayList<ShipmentModel> getShipmentsForTask(Context context, String pickupId) {

        Cursor cursor = context.getContentResolver().query(
                VendorsShipmentsTable.CONTENT_URI, null,
                "shipment_task_id=?", new String[]{pickupId}, null);
        ArrayList<ShipmentModel> shipmentList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ShipmentModel model = ShipmentModel.fromCursor(cursor);
                shipmentList.add(model);
            }
            cursor.close();
        }
        return shipmentList;
    }

    @Override
    public void saveShipment(Context context, ShipmentModel shipment, String pickupId) {
        int updatedRowCount = 0;

        ContentValues shipmentValues = new ContentValues();
        // The task link comes from the pickupId argument, not from the shipment model, unlike
        // upsertUnscannedShipment which reads it from the shipment.
        shipmentValues.put("shipment_task_id", pickupId);
        shipmentValues.put("shipment_id", shipment.getShippingId());
        shipmentValues.put("isScanned", shipment.isScanned());
        shipmentValues.put("isExcessScannedItem", shipment.isExcessScannedItem());
        shipmentValues.put("e_way_bill_no", shipment.getEWayBillNo());
        shipmentValues.put("bag_zone", shipment.getBagZone());
        shipmentValues.put("bag_color", shipment.getBagColor());
        shipmentValues.put("scanned_date_time", shipment.getScannedDateTime());
        shipmentValues.put("scan_type", shipment.getScanType());
        shipmentValues.put("priority", shipment.getPriority());
        shipmentValues.put("is_scan_after_update", shipment.isScanAfterUpdate());
        shipmentValues.put("is_locally_complete", shipment.isLocallyComplete());
        shipmentValues.put("current_status", shipment.getCurrentStatusOnServer());
        shipmentValues.put("is_scan_offline", shipment.isScanOffline());

        // Matches on shipment_id alone, so an existing row for this shipment is rewritten and
        // moved under pickupId even if it belonged to another task, and every row sharing that id
        // gets the same values. The insert below runs only when this update changed nothing; for
        // example, a new id gives 0 updated rows and then 1 insert.
        updatedRowCount = context.getContentResolver().update(
                VendorsShipmentsTable.CONTENT_URI,
                shipmentValues,
                "shipment_id = ? ",
                new String[]{String.valueOf(shipment.getShippingId())});
        if (updatedRowCount < 1) {
            context.getContentResolver().insert(VendorsShipmentsTable.CONTENT_URI, shipmentValues);
        }
    }

    @Override
    public FMTaskModel getTask(Context context, String pickupId) {
        // A blank model is returned, not null, when no task row matches, so a missing task cannot
        // be detected with a null check.
        FMTaskModel task = new FMTaskModel();
        Cursor cursor = context.getContentResolver().query(
                TaskContract.fmTaskUri, null, "pickupid = ? ",
                new String[]{pickupId}, null);
        if (cursor != null) {
            // Only the first matching row is read, and any further rows with the same pickupid are
            // ignored. Shipments are loaded by a second query only when a task row was found.
            if (cursor.moveToNext()) {
                task = FMTaskModel.fromCursor(cursor);
                ArrayList<ShipmentModel> shipmentModels = getShipmentsForTask(context, pickupId);
                task.setShipments(shipmentModels);
            }
            cursor.close();
        }
        return task;
    }

    @Override
    public void deleteShipments(Context mContext, ArrayList<ShipmentModel> shipmentList) {
        ArrayList<ContentProviderOperation> deleteOp = new ArrayList<>();
        for (ShipmentModel s : shipmentList) {
            // One delete per shipment, each matching on shipment_id, so all rows sharing that id
            // are removed; an empty list builds an empty batch.
            deleteOp.add(ContentProviderOperation.newDelete(
                            VendorsShipmentsTable.CONTENT_URI)
                            .withSelection("shipment_id = ?",
                                    new String[]{s.getShippingId()})
                            .build());
        }
        try {
            // The authority string is the same one TaskContract's URIs carry, and all the deletes
            // are sent together in this single call.
            mContext.getContentResolver().applyBatch("com.selterix.unified_new_arch", deleteOp);
        } catch (RemoteException | OperationApplicationException e) {
            // a failed batch is ignored
        }
    }

    @Override
    public ArrayList<ShipmentModel> getShipmentsByTaskId(Context mContext, String pickupId) {
        // Runs the same query as the static getShipmentsForTask, but as the TaskStore method; it
        // gives an empty list when no shipment points at pickupId.
        ArrayList<ShipmentModel> shipments = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(
                VendorsShipmentsTable.CONTENT_URI, null,
                "shipment_task_id=?", new String[]{pickupId}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ShipmentModel shipment = ShipmentModel.fromCursor(cursor);
                shipments.add(shipment);
            }
            cursor.close();
        }
        return shipments;
    }

    @Override
    public String getAwbPrefix(Context mContext, String pickupId) {
        // The empty string is the result when no task row matches or the query yields no cursor.
        String resultAwbPrefix = "";
        Cursor cursor1 = mContext.getContentResolver().query(
                TaskContract.fmTaskUri, null, "pickupid = ? ",
                new String[]{pickupId}, null);
        if (cursor1 != null) {
            // Only the first matching task row supplies the prefix.
            if (cursor1.moveToNext()) {
                String awb = cursor1.getString(cursor1.getColumnIndex("awbprefix"));
                resultAwbPrefix = awb;
            }
            cursor1.close();
        }
        return resultAwbPrefix;
    }

    @Override
    public void upsertUnscannedShipment(Context mContex, ShipmentModel shipment) {
        int updatedRowCount = 0;

        ContentValues shipmentValues = new ContentValues();
        // The task link is read from the shipment itself here. The undo and dsr_id fields are also
        // written, which saveShipment leaves alone.
        shipmentValues.put("shipment_task_id", shipment.getPickupId());
        shipmentValues.put("shipment_id", shipment.getShippingId());
        shipmentValues.put("isScanned", shipment.isScanned());
        shipmentValues.put("isExcessScannedItem", shipment.isExcessScannedItem());
        shipmentValues.put("e_way_bill_no", shipment.getEWayBillNo());
        shipmentValues.put("bag_zone", shipment.getBagZone());
        shipmentValues.put("bag_color", shipment.getBagColor());
        shipmentValues.put("scanned_date_time", shipment.getScannedDateTime());
        shipmentValues.put("scan_type", shipment.getScanType());
        shipmentValues.put("priority", shipment.getPriority());
        shipmentValues.put("is_scan_after_update", shipment.isScanAfterUpdate());
        shipmentValues.put("is_locally_complete", shipment.isLocallyComplete());
        shipmentValues.put("current_status", shipment.getCurrentStatusOnServer());
        shipmentValues.put("is_scan_offline", shipment.isScanOffline());
        shipmentValues.put("undo_reason", shipment.getUndoReason());
        shipmentValues.put("undo_reason_id", shipment.getUndoReasonId());
        shipmentValues.put("dsr_id", shipment.getDsrId());

        // only an unscanned row is overwritten; otherwise a new row is inserted
        updatedRowCount = mContex.getContentResolver().update(
                VendorsShipmentsTable.CONTENT_URI,
                shipmentValues,
                "shipment_id = ? AND isScanned = ?",
                new String[]{String.valueOf(shipment.getShippingId()),"0"});
        // The isScanned condition means a shipment already stored as scanned gives 0 updated rows.
        // The insert then adds a second row with the same shipment_id and leaves the scanned row
        // untouched.
        if (updatedRowCount < 1) {
            mContex.getContentResolver().insert(VendorsShipmentsTable.CONTENT_URI, shipmentValues);
        }
    }

    /** A downloaded shipment, stored under its own task id (its vendor group) as not scanned yet. */
    public void insertShipment(Context context, ShipmentModel shipment) {
        // insertShipment is not declared in TaskStore, and it only delegates to the unscanned-only
        // upsert above.
        upsertUnscannedShipment(context, shipment);
    }

    @Override
    public void updateShipment(Context mContext, ShipmentModel shipment) {

        // This method only updates and never inserts, so a shipment with no stored row is not
        // written at all. It carries the widest set of shipment columns, including the NPR, undo
        // and RTO-notified fields.
        ContentValues shipmentValues = new ContentValues();
        shipmentValues.put("shipment_task_id", shipment.getPickupId());
        shipmentValues.put("shipment_id", shipment.getShippingId());
        shipmentValues.put("isScanned", shipment.isScanned());
        shipmentValues.put("isExcessScannedItem", shipment.isExcessScannedItem());
        shipmentValues.put("e_way_bill_no", shipment.getEWayBillNo());
        shipmentValues.put("bag_zone", shipment.getBagZone());
        shipmentValues.put("bag_color", shipment.getBagColor());
        shipmentValues.put("scanned_date_time", shipment.getScannedDateTime());
        shipmentValues.put("scan_type", shipment.getScanType());
        shipmentValues.put("priority", shipment.getPriority());
        shipmentValues.put("is_locally_complete", shipment.isLocallyComplete());
        shipmentValues.put("is_scan_after_update", shipment.isScanAfterUpdate());
        shipmentValues.put("current_status", shipment.getCurrentStatusOnServer());
        shipmentValues.put("is_scan_offline", shipment.isScanOffline());
        shipmentValues.put("npr", shipment.getNdr());
        shipmentValues.put("nprid", shipment.getNdrId());
        shipmentValues.put("subnpr", shipment.getNdrSub());
        shipmentValues.put("subnprid", shipment.getNdrSubId());
        shipmentValues.put("is_undo", shipment.isUndo());
        shipmentValues.put("undo_reason", shipment.getUndoReason());
        shipmentValues.put("undo_reason_id", shipment.getUndoReasonId());
        shipmentValues.put("dsr_id", shipment.getDsrId());
        shipmentValues.put("isrtonotified", shipment.isRtoNotified());

        // Every row with this shipment_id receives the same values, whichever task it is stored
        // under.
        mContext.getContentResolver().update(
                VendorsShipmentsTable.CONTENT_URI,
                shipmentValues,
                "shipment_id = ? ",
                new String[]{String.valueOf(shipment.getShippingId())});
    }

    @Override
    public void saveTask(Context mContext, FMTaskModel task) {
        // On update, every field listed here is replaced with the model's current value, and a
        // null is written as NULL. isnonqbpexcess is not among these fields, so it keeps its
        // stored value.
        ContentValues value = new ContentValues();
        value.put("pickupid", task.getPickupId());
        value.put("dsr_id", task.getDsrId());
        value.put("vendorname", task.getVendorNameValue());
        value.put("pickuptype", task.getPickupType());
        value.put("poccontactno", task.getPocContactNo());
        value.put("vendoraddress", task.getVendorAddress());
        value.put("clientname", task.getClientName());
        value.put("status", task.getStatus());
        value.put("clientId", task.getClientId());
        value.put("awbprefix", task.getAwbPrefix());
        value.put("isexcessallowed", task.isExcessAllowed());
        value.put("shipmentcount", task.getShipmentCount());
        value.put("npr", task.getNdr());
        value.put("nprid", task.getNdrId());
        value.put("subnpr", task.getNdrSub());
        value.put("subnprid", task.getNdrSubId());
        value.put("otpnotavailable", task.isOtpNotAvailable());
        value.put("latitude", task.getLatitude());
        value.put("longitude", task.getLongitude());
        value.put("npr_image_uri", task.getPhotoUrl());
        value.put("isCompleted", task.isCompleted());
        value.put("pincode", task.getPinCode());
        value.put("ispartialcompleted", task.isPartialCompleted());
        value.put("iscustomersigned", task.isCustomerSigned());
        value.put("istempndr", task.isTempNdr());
        value.put("isrtonotified", task.isRtoNotified());
        value.put("pod", task.getPod());
        value.put("email_id", task.getEmailId());
        value.put("priority", task.getPriority());
        value.put("partialshipmentcount", task.getPartialShipmentCount());
        value.put("no_otp_reason", task.getNoOtpReason());
        value.put("no_otp_reasonId", task.getNoOtpReasonId());
        value.put("uuid", task.getUuid());

        // This is an upsert keyed by pickupid: the update runs first, and the insert only when no
        // row matched.
        int update = mContext.getContentResolver().update(TaskContract.fmTaskUri
                , value, "pickupid = ? ",
                new String[]{String.valueOf(task.getPickupId())});
        if (update == 0) {
            mContext.getContentResolver().insert(TaskContract.fmTaskUri, value);
        }
        // The tag and message are fixed text and record no task data.
        Log.d("DBUpdator", "insertShipmentInDB: ");
    }

    @Override
    public void updateTaskUuid(Context mContext, String pickupId, String taskUuid) {

        // Changes only the uuid column and inserts nothing, so nothing is stored when no task row
        // has this pickupid.
        ContentValues value1 = new ContentValues();
        value1.put("uuid", taskUuid);
        mContext.getContentResolver().update(TaskContract.fmTaskUri
                , value1, "pickupid =?",
                new String[]{pickupId});
    }

    @Override
    public void updateTaskPriority(Context mContext, FMTaskModel task) {
        ContentValues value2 = new ContentValues();
        value2.put("priority", task.getPriority());
        // The extra condition limits the write to a task whose stored priority is a single space,
        // so a priority that is already set is kept. For example, a stored " " becomes the new
        // value, while a stored 2 stays 2.
        mContext.getContentResolver().update(TaskContract.fmTaskUri
                , value2, "pickupid = ? AND priority = ?",
                new String[]{String.valueOf(task.getPickupId()), " "});
    }

    @Override
    public ArrayList<ShipmentModel> getAllShipments(Context context) {
        ArrayList<ShipmentModel> shipmentModels = new ArrayList<>();
        // There is no selection, so every shipment row of every task is returned.
        Cursor cursor = context.getContentResolver().query(
                VendorsShipmentsTable.CONTENT_URI, null,
                null, null, null);
        if (cursor != null) {
            // The first moveToNext positions on row one. The loop then reads getCount rows and
            // advances after each, and an empty cursor skips the loop and gives an empty list.
            if (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getCount(); i++) {

                    ShipmentModel shipmentModel = ShipmentModel.fromCursor(cursor);
                    shipmentModels.add(shipmentModel);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return shipmentModels;
    }

    @Override
    public void savePickup(Context context, PickupRecord model) {
        ContentValues value = new ContentValues();
        value.put("pickupid", model.getContactNumber());
        value.put("pickuptype", model.getLocationName());
        value.put("isnonqbpexcess", model.isAccessAllowed());
        value.put("clientId", model.getVendorEmails());
        value.put("pickuptype", model.getLocationName());
        value.put("shipmentcount", model.getShipmentCount());
        value.put("vendorname", model.getPickupId());
        value.put("vendoraddress", model.getClientName());
        value.put("pincode", model.getAddress());
        value.put("poccontactno", model.getPickupType());
        value.put("email_id", model.getContactName());

        // Uses the same upsert as saveTask, keyed on the value put into pickupid above. Only the
        // columns put here are written, so the other columns of an existing row keep their stored
        // values.
        int update = context.getContentResolver().update(TaskContract.fmTaskUri
                , value, "pickupid = ? ",
                new String[]{String.valueOf(model.getContactNumber())});
        if (update == 0) {
            context.getContentResolver().insert(TaskContract.fmTaskUri, value);
        }
        Log.d("DBUpdator", "Adddummypickup: ");
    }

    @Override
    public ArrayList<FMTaskModel> getRtoDtoTasks(Context context) {
        ArrayList<FMTaskModel> tasks = new ArrayList<>();
        // Selects tasks whose pickuptype is exactly RTO or DTO, ordered by ascending _id.
        Cursor cursor = context.getContentResolver().query(
                TaskContract.fmTaskUri, null,
                "(pickuptype = ? OR pickuptype = ? )"
                , new String[]{"RTO","DTO"},
                BaseColumns._ID
        );
        if (cursor != null) {
            if (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getCount(); i++) {

                    FMTaskModel task = FMTaskModel.fromCursor(cursor);
                    tasks.add(task);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return tasks;
    }

    @Override
    public void deleteUniqueShipment(Context context, String id) {
        // Deletes through TaskTable's URI rather than the shipment URI used by the other shipment
        // methods, matching on unique_shipment_id.
        context.getContentResolver().delete(TaskTable.contentUri, "unique_shipment_id = ? ",
                new String[]{id});
    }

    @Override
    public ShipmentModel getShipmentById(Context context,String id) {
        Cursor cursor = context.getContentResolver().query(
                VendorsShipmentsTable.CONTENT_URI, null,
                "shipment_id=?", new String[]{id}, null);
        // A blank model, not null, comes back when no row has this id. When several rows share the
        // id, the loop keeps overwriting, so the last row read wins.
        ShipmentModel model = new ShipmentModel();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                model = ShipmentModel.fromCursor(cursor);
            }
            cursor.close();
        }
        return model;
    }

    @Override
    public ArrayList<FMTaskModel> getNonRtoDtoTasks(Context mContext) {
        ArrayList<FMTaskModel>  list = new ArrayList<>();
        // A task whose pickuptype is NULL fails both != tests under SQL's NULL rules, so it
        // appears neither here nor in getRtoDtoTasks.
        Cursor cursor = mContext.getContentResolver().query(
                TaskContract.fmTaskUri, null,
                "pickuptype != ? AND pickuptype != ? "
                , new String[]{"RTO","DTO"},
                BaseColumns._ID
        );
        if (cursor != null) {
            if (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getCount(); i++) {

                    FMTaskModel j = FMTaskModel.fromCursor(cursor);
                    list.add(j);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return list;
    }

    @Override
    public void updateShipmentNpr(Context mContext , ArrayList<ShipmentModel> shipments) {

        ArrayList<ContentProviderOperation> updateOp = new ArrayList<>();
        for (ShipmentModel s : shipments) {
            // Builds one update per shipment, each writing only the four NPR fields to the rows
            // with that shipment_id; all other columns keep their stored values.
            updateOp.add(ContentProviderOperation.newUpdate(
                            VendorsShipmentsTable.CONTENT_URI)
                            .withSelection("shipment_id = ?",
                                    new String[]{s.getShippingId()})
                            .withValue("npr", s.getNdr())
                            .withValue("nprid", s.getNdrId())
                            .withValue("subnpr", s.getNdrSub())
                            .withValue("subnprid", s.getNdrSubId())
                            .build());
        }
        try {
            mContext.getContentResolver().applyBatch("com.selterix.unified_new_arch", updateOp);
        } catch (RemoteException | OperationApplicationException e) {
            // a failed batch is ignored
        }
    }

    @Override
    public void deleteTask(Context context, String pickupId) {
        // Removes task rows only; this method sends no delete for the shipments whose
        // shipment_task_id holds this id.
        context.getContentResolver().delete(TaskContract.fmTaskUri, "pickupid = ? ",
                new String[]{pickupId});
    }

    @Override
    public String getTaskUuid(Context mContext , String id) {
        // The empty string is the result when no task matches. If several rows share the pickupid,
        // the last one read supplies the uuid.
        String taskuuid= "";
        Cursor cursor = mContext.getContentResolver().query(
                TaskContract.fmTaskUri, null,
                "pickupid=?", new String[]{id}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                taskuuid = cursor.getString(cursor.getColumnIndex("uuid"));
            }
            cursor.close();
        }
        return taskuuid;
    }


}
