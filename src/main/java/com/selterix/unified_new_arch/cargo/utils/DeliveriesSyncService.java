/*
 * Uploads locally saved proof-of-delivery files to the cargo S3 bucket and syncs offline pickups,
 * running as a started service that stops itself when the work runs out. Each start runs
 * syncPickups, which posts unsynced pickup children and then hands off to syncDeliveriesAndNotify.
 * That method uploads the pods returned for the true flag and, if any succeed, marks their AWBs
 * synced, deletes them and loops back to syncPickups. When a pass finds no such pods or uploads
 * none, syncDeliveries uploads the pods for the false flag and then calls stopSelf. Within a pass,
 * uploads run one at a time: the shared fields index, currentItem and listener track the chain,
 * and each finished transfer starts the next one.
 */
package com.selterix.unified_new_arch.cargo.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;

import app.cargo.request.SyncOfflineDeliveryRequest;
import app.cargo.storage.ParentAwbDao;
import app.cargo.storage.PendingPodTable;
import app.cargo.storage.PendingPodTable.PendingPod;
import app.ui.S3UploadHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

public class DeliveriesSyncService extends Service {

    /**
     * Listener for the upload chain now running. Inside the chain, upload2 is handed this field
     * rather than a local variable, so each sync method replaces it when it starts a new chain.
     */
    public TransferListener listener;
    /**
     * Position of currentItem in the pending list being uploaded. Each sync method resets it to 0
     * before the first upload.
     */
    public int index = 0;
    /**
     * Pod whose transfer is in flight. The listener reads it to know which pod a finished state
     * belongs to, so it must be advanced before the next upload starts.
     */
    public PendingPod currentItem;


    public final void syncDeliveries(Context ctx){
        // Pods returned for the false flag; syncDeliveriesAndNotify uses the true flag for its own
        // set.
        final ArrayList<PendingPod> pendingPods = PendingPodTable.queryPendingPods(ctx, false);
        // With nothing to upload, this is where the whole pickup and delivery cycle ends.
        if(pendingPods.size() < 1){
            stopSelf();
            return;
        }
        // Holds only pods whose transfer reached COMPLETED, so cancelled or failed pods stay in
        // the table for a later start.
        final ArrayList<PendingPod> uploadedPods=new ArrayList<>();

        index = 0;
        currentItem = pendingPods.get(0);
        listener = new TransferListener() {
            @Override
            public void onStateChanged(int i, TransferState transferState) {
                if(transferState == TransferState.COMPLETED){
                    uploadedPods.add(currentItem);
                }

                // COMPLETED, CANCELED and FAILED all move the chain on. Any other state matches no
                // case and is ignored, so the chain waits for the next state change.
                switch (transferState) {
                    case COMPLETED:
                    case CANCELED:
                    case FAILED: {
                        // With 3 pods and index 1 just finished, 1 + 1 < 3 starts pod 2. After pod
                        // 2 finishes, 2 + 1 < 3 is false, so the chain ends.
                        if (index + 1 < pendingPods.size()) {
                            index++;
                            currentItem = pendingPods.get(index);
                            upload2(ctx, currentItem, listener);

                        } else {
                            if(uploadedPods.size()>0) {
                                // Deletes only the completed pods. For example, if pod 1 of 3
                                // failed, pods 0 and 2 are removed and pod 1 is retried on a later
                                // run. The service stops in both branches.
                                PendingPodTable.deletePendingPods(ctx, uploadedPods);
                                stopSelf();
                            }
                            else
                                stopSelf();
                        }
                    }
                }
            }

            @Override
            public void onProgressChanged(int id, long current, long total) {

            }

            @Override
            public void onError(int id, Exception ex) {

            }
        };
        // Only the first upload starts here. The listener starts each following one, so transfers
        // never overlap.
        upload2(ctx, currentItem, listener);
    }



    public final void syncDeliveriesAndNotify(Context ctx){
        // Pods returned for the true flag. Their AWBs are marked synced after upload, unlike the
        // set in syncDeliveries.
        final ArrayList<PendingPod> pendingPods = PendingPodTable.queryPendingPods(ctx, true);
        if(pendingPods.size() < 1){
            // An empty set skips straight to the second set, whose end stops the service.
            syncDeliveries(ctx);
            return;
        }
        final ArrayList<PendingPod> uploadedPods=new ArrayList<>();

        index = 0;
        currentItem = pendingPods.get(0);
        listener = new TransferListener() {
            @Override
            public void onStateChanged(int i, TransferState transferState) {
                if(transferState == TransferState.COMPLETED){
                    uploadedPods.add(currentItem);
                }

                switch (transferState) {
                    case COMPLETED:
                    case CANCELED:
                    case FAILED: {
                        if (index + 1 < pendingPods.size()) {
                            index++;
                            currentItem = pendingPods.get(index);
                            upload2(ctx, currentItem, listener);
                        } else {
                            if(uploadedPods.size()>0) {
                                // Collects the AWB numbers of the completed pods so ParentAwbDao
                                // can mark them synced before the pods are deleted.
                                ArrayList<String> awbList = new ArrayList<>();
                                for(PendingPod uploadedPod : uploadedPods)
                                    awbList.add(uploadedPod.awbNo);

                                ParentAwbDao.syncCompleted(ctx, awbList, true);
                                PendingPodTable.deletePendingPods(ctx, uploadedPods);
                                // Loops back to the start. The cycle repeats while each pass
                                // uploads at least one pod and ends through syncDeliveries.
                                syncPickups(ctx);
                            }
                            else
                                syncDeliveries(ctx);
                        }
                    }
                }
            }

            @Override
            public void onProgressChanged(int id, long current, long total) {

            }

            @Override
            public void onError(int id, Exception ex) {
            }
        };
        upload2(ctx, currentItem, listener);
    }

    public final void syncPickups(final Context ctx){
        ArrayList<CargoPickupChildModel> childModels = ParentAwbDao.getUnsyncedChildren(ctx);
        // With no unsynced children, no request is sent and control passes directly to the
        // delivery uploads.
        if(childModels.size() > 0){
            try {
                (new SyncOfflineDeliveryRequest(ctx, false, childModels,
                        (mSuccess, m_ScanResponse, reason, msg) -> {
                            // On failure, no child is marked synced, so they are returned again by
                            // getUnsyncedChildren on the next pass. Either way the delivery
                            // uploads follow.
                            if(mSuccess){
                                ArrayList<String> awbList = new ArrayList<>();
                                for(CargoPickupChildModel childModel : childModels)
                                    awbList.add(childModel.getAwbNo());

                                // Uses the false flag, where the pod sync above uses true.
                                ParentAwbDao.syncCompleted(ctx, awbList, false);
                            }

                            syncDeliveriesAndNotify(ctx);
                        })).send(null);
            }
            catch(JSONException e){
                e.printStackTrace();
                // The request could not be built, so it goes on to the uploads anyway and the
                // chain is not left hanging.
                syncDeliveriesAndNotify(ctx);
            }
        }
        else
            syncDeliveriesAndNotify(ctx);
    }


    /**
     * Starts one S3 transfer for a pod, from the local file at sourceFileUrl to the key destS3Url
     * in the cargo bucket. Progress and the final state are reported through listener2.
     */
    public final void upload2(Context ctx, PendingPod pendingPod, TransferListener listener2){
        TransferUtility transferUtility =
                new S3UploadHelper().getCargoTransferUtility(ctx);

        TransferObserver observer = transferUtility.upload(
                S3UploadHelper.getCargoBucket(ctx),     /* The bucket to upload to */
                pendingPod.destS3Url,    /* The key for the uploaded object */
                new File(pendingPod.sourceFileUrl),        /* The file where the data to upload exists */
                CannedAccessControlList.PublicRead
        );

        observer.setTransferListener(listener2);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command restarts the cycle from the pickups. START_STICKY asks the system to
        // recreate the service if its process is killed.
        syncPickups(getApplicationContext());
        return START_STICKY;
    }

}
