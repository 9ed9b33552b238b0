/*
 * Drives a one-at-a-time upload of locally stored shipment tasks and files. startSync snapshots
 * every task and file record into SyncItems through prepareItems, posts them as an ImageQueue on
 * syncStatus, and hands the first UNSYNCED item to syncNextItem. syncNextItem passes a file to the
 * ImageUploader or routes a shipment by type id to a request builder and an ApiRequest. Results
 * come back through handler or onSyncResult into updateItemStatus, which marks the item SYNCED or
 * ERROR, posts a fresh queue and calls syncNextItem again, so each finished item starts the next.
 * The static syncing flag and the one shared instance tie a pass together, and the optional dialog
 * observes syncStatus until it ends in a done or retry state.
 */
package app.sync2;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.QcCheckListModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.QcModelSync;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TordeVanModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TextCaptureModel;

import app.attendance.model.AttendanceForm;
import app.base.BaseActivity;
import app.fm.tasksubmit.BulkPodRequest;
import app.fm.tasksubmit.PickupSubmitRequest;
import app.fm.tasksubmit.TaskHolder;
import app.delivery.geofence.GeofenceRecord;
import app.delivery.geofence.GeofenceTable;
import app.helpers.AppUtils;
import app.helpers.NetworkUtils;
import app.lastmile.request.DeliverySubmitRequest;
import app.lastmile.request.PodSubmitRequest;
import app.model2.ShipmentItem;
import app.network.ApiRequest;
import app.ui.ApiUrls;
import app.vendor.shipment.db.TaskContract;
import data.TaskRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class SyncManager {

    /**
     * Lazily created by getInstance; all callers share this one object, and with it its queue,
     * context and handler.
     */
    public static SyncManager instance;
    /**
     * Created afresh by prepareItems on every pass; syncNextItem hands FILE items to it only when
     * it is set.
     */
    public ImageUploader fileUploader;
    /**
     * Static, so a single flag guards against overlapping runs for the whole process. startSync
     * sets it, and it is cleared when the queue empties.
     */
    public static boolean syncing;
    /**
     * Set only by showSyncDialog; when it is null, the end of a pass updates no dialog and
     * countErrors is not consulted.
     */
    public SyncProgressDialog dialog;
    /**
     * Holds the current ImageQueue snapshot that every getter below reads. prepareItems and
     * updateItemStatus replace it with a new queue rather than editing the old one.
     * LiveData.setValue must run on the main thread, so the calls that post here must run there
     * too.
     */
    public final MutableLiveData<ImageQueue> syncStatus = new MutableLiveData<>();

    /**
     * Stored by startSync only when no pass is running. updateItemStatus and the request builders
     * reuse it, so it stays the context of the pass that began last.
     */
    public Context context;
    // what == 1: upload succeeded, what == 2: upload failed
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();

            switch (msg.what) {
                case 1: {
                    // A message without this key yields a null id. equalsIgnoreCase(null) is
                    // false, so no item changes, but the queue is still reposted and advanced.
                    String id = bundle.getString("shipmentUniqueId");

                    // Status 1 becomes SYNCED; updateItemStatus then dispatches the next unsynced
                    // item.
                    applyStatus(SyncManager.this,id,1);
                    break;

                }
                // A failure also clears the running flag once no unsynced item remains, so a later
                // startSync call can begin a new pass.
                case 2:
                    String id = bundle.getString("shipmentUniqueId");

                   applyStatus(SyncManager.this,id,2);
                    // When this check runs, updateItemStatus has already called syncNextItem,
                    // which dispatches the next item or, if none remain, clears syncing itself.
                    if (getUnsyncedItems().isEmpty()) {
                        syncing = false;
                    }

                    break;
            }
        }
    };

    /**
     * Creates the instance on the first call, and the handler field binds to that caller's Looper.
     * The no-argument Handler constructor throws on a thread without a Looper, so the first call
     * must come from a thread that has one, such as the main thread.
     */
    public static SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }


    public static String getS3BaseUrl(Context context){
        return "https://" + AppUtils.getBucketName(context) + ".s3.amazonaws.com/";
    }

    /**
     * Flattens a TordeVan pickup and its shipment task into the AttendanceForm that
     * PodSubmitRequest sends for type 1000. Several shipment values feed more than one form field;
     * the unique code, for one, goes to three setters. Integer.parseInt on the client id throws
     * NumberFormatException unless the id is a plain integer, and nothing here catches it.
     */
    public static AttendanceForm buildTordeVanRequest(Context context , TordeVanModel pickupModel, ShipmentTaskModel model){
        AttendanceForm form = new AttendanceForm();

        form.setUserId(model.getUniqueShipmentId());
        form.setSrid(model.getUniqueShipmentId());
        form.setPageSize(1000);
        form.setPageNumber(Integer.parseInt(model.getClientId()));
        form.setShippingId(model.getUniqueCode());
        form.setEmailAddress(model.getUniqueCode());
        form.setFromDate(model.getUniqueCode());
        form.clearRemarks(pickupModel.getRemark());
        form.clearPageNumber(model.getHubId());
        form.setRemarks(model.getShipmentType());
        form.setToDate(model.getBelbeviaId());
        form.setAccuracy(model.getShipmentType());
        form.setSessionToken(pickupModel.getBarcode());
        form.setOnLeave(pickupModel.isQcInitiated());
        form.setHalfDay(pickupModel.isQcPass());
        form.setUserType(model.getSubStatus());
        form.setAttendanceDate(pickupModel.getDisputeComment());
        form.setOvertime(model.isGeofencingEnable());

        // Only a finished pickup gets a signature URL: the S3 base, the TordeVan path, the page
        // number as the form reports it after clearPageNumber, then /sign/, the srid and .jpg. If
        // the form still reports client id 7 and the shipment id is S1, the tail is 7/sign/S1.jpg.
        if(pickupModel.isPickupDone()) {
            form.setLocation(getS3BaseUrl(context) +  ApiUrls.getTordeVanPath(context) + form.getPageNumber() + "/sign/" + form.getSrid() + ".jpg");
        }

        ArrayList<QcModelSync> itemList = new ArrayList<>();

        // Each checklist entry becomes one QcModelSync with its reference fixed to Boolean. The
        // captured boolean is stored as text in both label and sync message, so true becomes
        // "true". Elements are cast to QcCheckListModel, so any other element type throws
        // ClassCastException.
        for(int i = 0 ; i <pickupModel.getQcCheckListModels().size();i++){
            QcModelSync syncModel = new QcModelSync();

            syncModel.setCheckId(((QcCheckListModel) pickupModel.getQcCheckListModels().get(i)).getCaptureId());
            syncModel.setSynced(((QcCheckListModel) pickupModel.getQcCheckListModels().get(i)).isQcPass());
            syncModel.setLabel(String.valueOf(((QcCheckListModel) pickupModel.getQcCheckListModels().get(i)).isCapturedValue()));
            syncModel.setRemoteId(((QcCheckListModel) pickupModel.getQcCheckListModels().get(i)).getTitle());
            syncModel.setReference("Boolean");
            syncModel.setPendingCount(((QcCheckListModel) pickupModel.getQcCheckListModels().get(i)).getNewMasterId());
            syncModel.setTotalCount(((QcCheckListModel) pickupModel.getQcCheckListModels().get(i)).getOldMasterId());
            syncModel.setSyncMessage(String.valueOf(((QcCheckListModel) pickupModel.getQcCheckListModels().get(i)).isCapturedValue()));
            syncModel.setStatus(((QcCheckListModel) pickupModel.getQcCheckListModels().get(i)).getProductDetailsId());
            syncModel.setComplete(((QcCheckListModel) pickupModel.getQcCheckListModels().get(i)).isNonQcType());
            syncModel.setFailed(((QcCheckListModel) pickupModel.getQcCheckListModels().get(i)).isMandatory());
            itemList.add(syncModel);

        }

        // Text captures are appended after all checklist entries, and the list keeps that order.
        // Here the reference is the capture's text type, and the label holds the captured string
        // itself.
        for(int i = 0 ; i <pickupModel.getTextCaptureModels().size();i++){
            QcModelSync syncModel = new QcModelSync();

            syncModel.setCheckId(((TextCaptureModel) pickupModel.getTextCaptureModels().get(i)).getCaptureId());
            syncModel.setSynced(((TextCaptureModel) pickupModel.getTextCaptureModels().get(i)).isQcPass());
            syncModel.setLabel(((TextCaptureModel) pickupModel.getTextCaptureModels().get(i)).getCapturedValue());
            syncModel.setRemoteId(((TextCaptureModel) pickupModel.getTextCaptureModels().get(i)).getLabel());
            syncModel.setReference(((TextCaptureModel) pickupModel.getTextCaptureModels().get(i)).getTextType());
            syncModel.setPendingCount(((TextCaptureModel) pickupModel.getTextCaptureModels().get(i)).getNewMasterId());
            syncModel.setTotalCount(((TextCaptureModel) pickupModel.getTextCaptureModels().get(i)).getOldMasterId());
            // A null captured value leaves the label null, but the sync message becomes the text
            // "null", because String.valueOf turns a null object into that string.
            syncModel.setSyncMessage(String.valueOf(((TextCaptureModel) pickupModel.getTextCaptureModels().get(i)).getCapturedValue()));
            syncModel.setStatus(((TextCaptureModel) pickupModel.getTextCaptureModels().get(i)).getProductDetailsId());
            syncModel.setComplete(((TextCaptureModel) pickupModel.getTextCaptureModels().get(i)).isNonQcType());
            syncModel.setFailed(((TextCaptureModel) pickupModel.getTextCaptureModels().get(i)).isMandatory());
            itemList.add(syncModel);
        }

        form.setLocations(itemList);

        // Null and empty future dates both end up as an empty provider string; any other value is
        // copied as is.
        if(pickupModel.getFutureDate() != null) {
            form.setProvider(!TextUtils.isEmpty(pickupModel.getFutureDate()) ? pickupModel.getFutureDate() : "");
        }else{
            form.setProvider("");
        }

        form.setVerified(model.isSubmitOffline());
        form.setFlagged(pickupModel.isTemporaryOtp());

        form.setBreak(pickupModel.isAuthenticNpr());

        form.setReason(pickupModel.getNprComments());

        return form;
    }

    /**
     * Wraps the delivery, the task and the geofence record for DeliverySubmitRequest on the type
     * 700 path. The record is whatever GeofenceTable returned for the shipment id.
     */
    public static ShipmentItem buildDeliveryRequest(Context context, DeliveryModel deliveryModel, ShipmentTaskModel model, GeofenceRecord record) {
        ShipmentItem item = new ShipmentItem();
        item.setDeliveryModel(deliveryModel);
        item.setShipmentTask(model);
        item.setTrackingInfo(record);

        // Only delivered items carry the signature URL. For shipment task id 42, the file part
        // after the S3 base and app path is 42_Delivery_sign_1.jpg.
        if(deliveryModel.isDelivered()) {
            item.setNote(getS3BaseUrl(context) + ApiUrls.getAppPath(context) + deliveryModel.getShipmentTaskId() + "_Delivery_sign_1.jpg");
        }

        return item;
    }

    /**
     * Pairs the first-mile task with its shipment. The type 400 path and the 900 and 1100 paths
     * both use it but send it through different request classes.
     */
    public static TaskHolder buildQuanoViaPayload(FMTaskModel taskModel, ShipmentTaskModel model) {
        TaskHolder holder = new TaskHolder();
        holder.setFmTask(taskModel);

        holder.setShipmentTask(model);

        return holder;
    }

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException. The dialog cannot
     * be cancelled, and it gets this manager and syncStatus, so it reflects each queue posted
     * later.
     */
    public final void showSyncDialog() {
        dialog = new SyncProgressDialog();
        dialog.setData(this, syncStatus);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();

        dialog.setCancelable(false);
        dialog.show(transaction, "ft");
    }

    /**
     * Type 400 path, run on a background thread by syncShipment. The FM task is loaded by the
     * shipment's unique id, and PickupSubmitRequest reports to handler. A JSONException is only
     * printed, and this method reports no status itself.
     */
    public final void syncQuanoViaTask(ShipmentTaskModel shipmentTask, boolean status) {
        TaskHolder holder = buildQuanoViaPayload(FMTaskModel.loadByPickupId(context, shipmentTask.getUniqueShipmentId()), shipmentTask);
        ApiRequest request = new PickupSubmitRequest(status, context, handler);

        try {
            request.execute(holder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one bulk request when a row matches the pickup id. The request carries the payload
     * built from the shipment.
     */
    public final void syncPickupFiles(ShipmentTaskModel shipmentTask, boolean status) {
        // If the query returns null or no row, no request is sent and this method reports no
        // status for the item.
        Cursor cursor = context.getContentResolver().query(TaskContract.fmTaskUri, null, "pickupid = ?", new String[]{shipmentTask.getUniqueShipmentId()}, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                TaskHolder holder = buildQuanoViaPayload(FMTaskModel.loadByPickupId(context, shipmentTask.getUniqueShipmentId()), shipmentTask);
                ApiRequest request = new BulkPodRequest(status, context, handler);

                try {
                    request.execute(holder);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each call makes a new single-thread executor. shutdown after submit still lets the submitted
     * task run and then ends the thread, so each call costs one short-lived thread.
     */
    public final void runInBackground(Runnable runnable) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(runnable);
        executor.shutdown();
    }

    /**
     * Always takes the first UNSYNCED item in queue order. prepareItems adds shipments before
     * files, so every shipment goes before any file. The status argument is not forwarded:
     * shipments are always dispatched with false.
     */
    public final void syncNextItem(final Context context, boolean status) {
        ArrayList<SyncItem> items = getUnsyncedItems();

        if (items.size() > 0) {
            SyncItem item = items.get(0);

            if (item.getEntityType() == SyncItem.EntityType.FILE && fileUploader != null) {
                fileUploader.handleImage(item.getPayload());
            } else {
                syncShipment(item.getShipment(), context, false);
            }
        } else {
            // With nothing unsynced the pass ends. The flag clears, and the dialog, if there is
            // one, shows done when no item is in ERROR and retry otherwise. PENDING items do not
            // keep a pass open.
            syncing = false;

            // countErrors is reached only when a dialog exists, because && stops at a null dialog.
            if (dialog != null && countErrors() == 0) {
                dialog.showDoneState();
            } else if (dialog != null && countErrors() > 0) {
                dialog.showRetryState();
            }
        }
    }

    /**
     * Dispatches on the task type id. Types 400, 900 and 1100 run off the calling thread. Types
     * 700 and 1000 execute on the caller's thread. Any other id sends nothing and is marked as
     * failed, so the queue moves on.
     */
    public void syncShipment(ShipmentTaskModel shipment, Context context, boolean status) {
        // A null shipment sends and reports nothing, so this call does not advance the queue.
        if (shipment != null) {
            int id = shipment.getTypeId();

            switch (id) {
                case 400: {
                    // Runs off the calling thread, and its result arrives later through handler.
                    runInBackground(() -> {
                        syncQuanoViaTask(shipment, status);
                    });
                    break;
                }
                case 700: {
                    // The delivery, the task and the geofence record are loaded on the calling
                    // thread before the network check.
                    ShipmentItem item = buildDeliveryRequest(context, DeliveryModel.getByShipmentTask(context, shipment), shipment, GeofenceTable.queryByShipmentId(context, shipment.getUniqueShipmentId()));

                    // With no network, no delivery request is made and the item is marked as failed.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        ApiRequest request = new DeliverySubmitRequest(status, context, handler);

                        try {
                            request.execute(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // updateItemStatus runs synchronously here and dispatches the next item
                        // from inside this call.
                        updateItemStatus(shipment.getUniqueShipmentId(), 2);
                    }
                    break;
                }
                case 900:
                case 1100: {
                    runInBackground(() -> {
                        syncPickupFiles(shipment, status);
                    });
                    break;
                }
                case 1000: {
                    // Type 1000 builds the form on the caller's thread, so a NumberFormatException
                    // from buildTordeVanRequest reaches the caller of syncShipment.
                    AttendanceForm AttendanceForm = buildTordeVanRequest(context, TordeVanModel.loadByShipmentId(shipment.getUniqueShipmentId(), context), shipment);
                    ApiRequest request = new PodSubmitRequest(status, context, handler);

                    try {
                        request.execute(AttendanceForm);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                }
                default: {
                    // Unknown types fail synchronously. Because updateItemStatus calls
                    // syncNextItem, a run of such items is worked through by nested calls on one
                    // stack, one level per item.
                    updateItemStatus(shipment.getUniqueShipmentId(), 2);
                    break;
                }
            }
        }
    }

    /**
     * Entry point for results reported outside handler. 1 marks the item SYNCED and anything else
     * ERROR, and updateItemStatus dispatches the next item before the flag check below runs.
     */
    public void onSyncResult(int status, String id) {

        updateItemStatus(id, status);
    if (status == 2 && getUnsyncedItems().isEmpty()) {
        syncing = false;
    }
    }
    /**
     * Does nothing while a pass is running or when there is no network. Offline, syncing stays
     * false, so a later call can try again. The first item is dispatched before the dialog is
     * shown, and the dialog appears only when status is true.
     */
    public void startSync(final Context context, boolean status) {
        if (!syncing) {
            this.context = context;

            if (NetworkUtils.isNetworkAvailable(context)) {
                syncing = true;
                prepareItems();
                syncNextItem(context, status);

                if(status) {
                    showSyncDialog();
                }
            }
        }
    }

    /**
     * Rebuilds the whole queue from storage, so statuses from an earlier pass are replaced by what
     * the task and file records now say. Shipments are added before files, which fixes the
     * dispatch order. Each pass gets a new ImageUploader.
     */
    public void prepareItems() {
        ArrayList<SyncItem> allItems = new ArrayList<>();

        List<ShipmentTaskModel> shipments = ShipmentTaskModel.getAllTasks(context);
        addShipments(allItems, shipments);

        ArrayList<TaskRecord> files = NetworkUtils.getTaskRecords(context);
        addFiles(allItems, files);

        fileUploader = new ImageUploader(this, context);

        ImageQueue queue = new ImageQueue();
        queue.setItems(allItems);
        // findFirstUnsynced never returns null; with nothing unsynced it yields a blank SyncItem.
        queue.addItem(findFirstUnsynced(allItems));

        syncStatus.setValue(queue);
    }

    /**
     * SYNCED items of any type; an empty list when no queue has been posted yet.
     */
    public ArrayList<SyncItem> getSyncedItems() {
        ImageQueue queue = syncStatus.getValue();

        if (queue != null) {
            ArrayList<SyncItem> allItems = queue.getItems();
            ArrayList<SyncItem> syncedItems = new ArrayList<>();

            for (SyncItem item : allItems) {
                if (item.getSyncStatus() == SyncItem.SyncStatus.SYNCED) {
                    syncedItems.add(item);
                }
            }

            return syncedItems;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * SYNCED FILE items only; an empty list without a queue.
     */
    public ArrayList<SyncItem> getSyncedFiles() {
        ImageQueue queue = syncStatus.getValue();

        if (queue != null) {
            ArrayList<SyncItem> allItems = queue.getItems();
            ArrayList<SyncItem> syncedItems = new ArrayList<>();

            for (SyncItem item : allItems) {
                if (item.getSyncStatus() == SyncItem.SyncStatus.SYNCED && item.getEntityType() == SyncItem.EntityType.FILE) {
                    syncedItems.add(item);
                }
            }

            return syncedItems;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * SYNCED first-mile items, which addShipments assigns to type 400 tasks.
     */
    public ArrayList<SyncItem> getSyncedFirstMile() {
        ImageQueue queue = syncStatus.getValue();

        if (queue != null) {
            ArrayList<SyncItem> allItems = queue.getItems();
            ArrayList<SyncItem> syncedItems = new ArrayList<>();

            for (SyncItem item : allItems) {
                if (item.getSyncStatus() == SyncItem.SyncStatus.SYNCED && item.getEntityType() == SyncItem.EntityType.FIRSTMILE) {
                    syncedItems.add(item);
                }
            }

            return syncedItems;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * SYNCED last-mile items, meaning synced tasks of any type other than 400.
     */
    public ArrayList<SyncItem> getSyncedLastMile() {
        ImageQueue queue = syncStatus.getValue();

        if (queue != null) {
            ArrayList<SyncItem> allItems = queue.getItems();
            ArrayList<SyncItem> syncedItems = new ArrayList<>();

            for (SyncItem item : allItems) {
                if (item.getSyncStatus() == SyncItem.SyncStatus.SYNCED && item.getEntityType() == SyncItem.EntityType.LASTMILE) {
                    syncedItems.add(item);
                }
            }

            return syncedItems;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Items that updateItemStatus set with a status other than 1: failed requests, offline
     * deliveries and unknown types.
     */
    public ArrayList<SyncItem> getErrorItems() {
        ImageQueue queue = syncStatus.getValue();

        if (queue != null) {
            ArrayList<SyncItem> allItems = queue.getItems();
            ArrayList<SyncItem> errorItems = new ArrayList<>();

            for (SyncItem item : allItems) {
                if (item.getSyncStatus() == SyncItem.SyncStatus.ERROR) {
                    errorItems.add(item);
                }
            }

            return errorItems;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Tasks whose stored status is 0. addShipments marks them PENDING, and syncNextItem never
     * dispatches them.
     */
    public ArrayList<SyncItem> getPendingItems() {
        ImageQueue queue = syncStatus.getValue();

        if (queue != null) {
            ArrayList<SyncItem> allItems = queue.getItems();
            ArrayList<SyncItem> errorItems = new ArrayList<>();

            for (SyncItem item : allItems) {
                if (item.getSyncStatus() == SyncItem.SyncStatus.PENDING) {
                    errorItems.add(item);
                }
            }

            return errorItems;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * FILE items still waiting for upload.
     */
    public ArrayList<SyncItem> getUnsyncedFiles() {
        ImageQueue queue = syncStatus.getValue();

        if (queue != null) {
            ArrayList<SyncItem> allItems = queue.getItems();
            ArrayList<SyncItem> errorItems = new ArrayList<>();

            for (SyncItem item : allItems) {
                if (item.getSyncStatus() == SyncItem.SyncStatus.UNSYNCED && item.getEntityType() == SyncItem.EntityType.FILE) {
                    errorItems.add(item);
                }
            }

            return errorItems;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Collects first-mile items that are not SYNCED, that is, those UNSYNCED, PENDING or ERROR.
     */
    public ArrayList<SyncItem> getCompletedFirstMile() {
        ImageQueue queue = syncStatus.getValue();

        if (queue != null) {
            ArrayList<SyncItem> allItems = queue.getItems();
            ArrayList<SyncItem> errorItems = new ArrayList<>();

            for (SyncItem item : allItems) {
                if ((item.getSyncStatus() == SyncItem.SyncStatus.UNSYNCED || item.getSyncStatus() == SyncItem.SyncStatus.PENDING || item.getSyncStatus() == SyncItem.SyncStatus.ERROR) && item.getEntityType() == SyncItem.EntityType.FIRSTMILE) {
                    errorItems.add(item);
                }
            }

            return errorItems;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same filter as getCompletedFirstMile, applied to last-mile items.
     */
    public ArrayList<SyncItem> getCompletedLastMile() {
        ImageQueue queue = syncStatus.getValue();

        if (queue != null) {
            ArrayList<SyncItem> allItems = queue.getItems();
            ArrayList<SyncItem> errorItems = new ArrayList<>();

            for (SyncItem item : allItems) {
                if ((item.getSyncStatus() == SyncItem.SyncStatus.UNSYNCED || item.getSyncStatus() == SyncItem.SyncStatus.PENDING || item.getSyncStatus() == SyncItem.SyncStatus.ERROR) && item.getEntityType() == SyncItem.EntityType.LASTMILE) {
                    errorItems.add(item);
                }
            }

            return errorItems;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns the current queue's item list, through which updateItemStatus changes item statuses.
     */
    public ArrayList<SyncItem> getAllItems() {
        ImageQueue queue = syncStatus.getValue();

        if (queue != null) {
            return queue.getItems();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Drives both dispatch and the end-of-pass check. ERROR items are left out, so a failed item
     * is not retried within the same pass.
     */
    public ArrayList<SyncItem> getUnsyncedItems() {
        ImageQueue queue = syncStatus.getValue();

        if (queue != null) {
            ArrayList<SyncItem> allItems = queue.getItems();
            ArrayList<SyncItem> unSyncedItems = new ArrayList<>();

            for (SyncItem item : allItems) {
                if (item.getSyncStatus() == SyncItem.SyncStatus.UNSYNCED) {
                    unSyncedItems.add(item);
                }
            }

            return unSyncedItems;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Every record becomes a FILE item keyed by its local URI, synced or not, so the queue also
     * lists finished files for the counts above.
     */
    public final void addFiles(ArrayList<SyncItem> items, ArrayList<TaskRecord> files) {
        if (files != null) {
            for (TaskRecord record : files) {
                SyncItem item = new SyncItem();
                item.setEntityId(record.getLocalUri());
                Log.d("dsfudspfui1", "" + record.getLocalUri());
                item.setEntityType(SyncItem.EntityType.FILE);

                if (!record.isSynced()) {
                    item.setSyncStatus(SyncItem.SyncStatus.UNSYNCED);
                    item.setPayload(record);
                    items.add(item);
                } else {
                    item.setSyncStatus(SyncItem.SyncStatus.SYNCED);
                    item.setPayload(record);
                    items.add(item);
                }
            }
        }
    }

    /**
     * Maps each task to an item keyed by its unique shipment id: type 400 becomes FIRSTMILE, all
     * others LASTMILE. An unsynced task with status 1 is UNSYNCED and status 0 is PENDING.
     * Anything else, such as a synced status-1 task or status 2, is SYNCED.
     */
    public final void addShipments(ArrayList<SyncItem> items, List<ShipmentTaskModel> tasks) {
        if (tasks != null) {
            for (ShipmentTaskModel task : tasks) {
                SyncItem item = new SyncItem();
                item.setEntityId(task.getUniqueShipmentId());

                if (task.getTypeId() != 400) {
                    item.setEntityType(SyncItem.EntityType.LASTMILE);
                } else {
                    item.setEntityType(SyncItem.EntityType.FIRSTMILE);
                }

                if (!task.isSynced() && task.getStatus() == 1) {
                    item.setSyncStatus(SyncItem.SyncStatus.UNSYNCED);
                    item.setShipment(task);
                    items.add(item);

                } else if (task.getStatus() == 0) {
                    item.setSyncStatus(SyncItem.SyncStatus.PENDING);
                    item.setShipment(task);
                    items.add(item);

                } else {
                    item.setSyncStatus(SyncItem.SyncStatus.SYNCED);
                    item.setShipment(task);
                    items.add(item);
                }
            }
        }
    }

    /**
     * Returns the earliest UNSYNCED item, or a new blank SyncItem when there is none, so callers
     * never get null.
     */
    public final SyncItem findFirstUnsynced(ArrayList<SyncItem> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSyncStatus() == SyncItem.SyncStatus.UNSYNCED) {
                return items.get(i);
            }
        }

        return new SyncItem();
    }

    /**
     * Reads the current queue without a null check, so it must be called only after prepareItems
     * has posted one.
     */
    public int countErrors() {
        ArrayList<SyncItem> items = syncStatus.getValue().getItems();
        int count = 0;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSyncStatus() == SyncItem.SyncStatus.ERROR) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Static bridge the handler uses to reach updateItemStatus on the given manager.
     */
    public static void applyStatus(SyncManager syncManager, String id, int syncStatus) {
        syncManager.updateItemStatus(id,syncStatus);
    }
    /**
     * Status 1 marks matching items SYNCED and any other value ERROR. Ids compare ignoring case,
     * so every item whose id matches that way is updated. An id that matches nothing changes no
     * item, yet the queue is still reposted and the next item dispatched.
     */
    public final void updateItemStatus(String id, int status) {
        Log.d("sadsadsad", "SYNCED" + Thread.currentThread().getName());

        ArrayList<SyncItem> items = getAllItems();
        for (int i = 0; i < items.size(); i++) {
            SyncItem item = items.get(i);
            if (item.getEntityId().equalsIgnoreCase(id)) {
                if (status == 1) {
                    item.setSyncStatus(SyncItem.SyncStatus.SYNCED);
                } else {
                    item.setSyncStatus(SyncItem.SyncStatus.ERROR);
                }
            }
        }
        // A fresh ImageQueue is posted rather than the old one edited, so syncStatus observers
        // receive a new value.
        ImageQueue queue = new ImageQueue();
        queue.setItems(items);
        queue.addItem(findFirstUnsynced(items));
        syncStatus.setValue(queue);
        // Passes the stored context and true, so each result continues the pass.
        syncNextItem(context, true);
    }
}
