/*
 * Uploads a task's local image file to S3 and reports the outcome to a SyncManager. handleImage
 * checks that the record's local path is present and that the file exists, logging analytics
 * events when either check fails. uploadFile then passes the file's absolute path and name, with
 * the record's fields, to uploadToS3. uploadToS3 builds the S3 object key from the record type and
 * tag, starts the transfer and sends the resulting public URL to the backend. The outcome arrives
 * later through UploadListener: onSyncResult gets 1 on completion and 2 on error, and uploadToS3
 * itself sends 2 only when the transfer could not be started.
 */
package app.sync2;

import android.content.Context;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;
import app.helpers.LogFileHelper;
import app.helpers.NetworkUtils;
import app.ui.ApiUrls;
import app.ui.S3UploadHelper;
import app.ui.ShipmentStatusCodes;
import data.TaskRecord;

import java.io.File;

public class ImageUploader {

    /**
     * Receives every onSyncResult callback; the inner UploadListener reaches it through
     * ImageUploader.this.
     */
    public SyncManager listener;
    public Context context;

    public ImageUploader(SyncManager listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * A null local path is tracked here and then again in the catch below, because new File(null)
     * throws NullPointerException; the method then returns without uploading.
     */
    public void handleImage(TaskRecord ti) {
        String uri = ti.getLocalUri();

        if (uri == null) {
            String position = "";
            position = position + ti.toString();

            AppUtils.trackEvent(context.getString(R.string.ga_event_category_image_path_null), position, AppUtils.getLoggedInUser(context).getUserName() + "|" + AppUtils.getLoggedInUser(context).getUserId() + "|" + AppUtils.getCurrentDateTimeString() , context);
        }

        File file;
        try {
            file = new File(uri);
        } catch (NullPointerException e) {
            e.printStackTrace();
            String position = "";
            position = position + ti.toString();

            AppUtils.trackEvent(context.getString(R.string.ga_event_category_image_path_null), position, AppUtils.getLoggedInUser(context).getUserName() + "|" + AppUtils.getLoggedInUser(context).getUserId() + "|" + AppUtils.getCurrentDateTimeString() , context);


            return;
        }

        // When the file is missing, only an analytics event is sent and the SyncManager gets no
        // callback for this record.
        boolean fileExists = file.exists();

        if (fileExists) {
            uploadFile(file, ti);
        } else {
            AppUtils.trackEvent(context.getString(R.string.ga_event_category_image_not_found), AppUtils.getLoggedInUser(context).getUserName() + "|" + AppUtils.getLoggedInUser(context).getUserId() + "|" + AppUtils.getCurrentDateTimeString() , "location = " + uri, context);
        }

    }

    /**
     * The result comes from uploadToS3: true means the transfer was queued and reported, not that
     * the upload finished.
     */
    public final boolean uploadFile(File f, TaskRecord ti) {
        return uploadToS3(f.getAbsolutePath(), f.getName(), ti.getShipmentTaskId(), ti.getType(), ti.getTag(), ti.getClientId(), ti.getNumber());
    }

    /**
     * parent and tag must be non-null, since the switch and the equalsIgnoreCase calls run before
     * the try block and a null would throw out of the method with no onSyncResult. The value named
     * test is the S3 key; it keeps the default below when parent matches no case or the tag
     * matches no branch. Example: parent "Delivery", tag "ndr", ref_id "T42", name "img1" gives
     * "MIS/NDR/T42/POD_img1.jpg".
     */
    public final boolean uploadToS3(String location, String name, String ref_id, String parent, String tag, String client_id, int number) {

        String imageName = name;
        String test = "AndroidElvaVio/" + name + ".jpg";
        // eventLabel stays null for the reverse pickup cases and unmatched parents, so their
        // analytics labels start with "null|".
        String eventLabel = null;

        switch (parent) {
            case "VenderPickup":
                if (tag.equalsIgnoreCase("sign")) {
                    test = ApiUrls.getElvaVioPath(context) + name + ".jpg";
                    eventLabel = "ElvaVio";
                } else if (tag.equalsIgnoreCase("vp_npr")) {
                    test = ApiUrls.getElvaVioPath(context) + "npr/" + ref_id + "/" + name + ".jpg";
                    eventLabel = "ElvaVio";
                }else {
                    test = ApiUrls.getElvaVioPath(context) + name + ".jpg";
                    eventLabel = "ElvaVio";
                }
                break;
            case "Delivery":
                // The "sign" key is built from ref_id alone, so the file name is ignored and a
                // second signature for the same task gets the same key.
                if (tag.equalsIgnoreCase("sign"))
                    test = ApiUrls.getAppPath(context) + ref_id + "_Delivery_sign_1.jpg";
                else if (tag.equalsIgnoreCase("open_delivery"))
                    test = "MIS/OpenDelivery/" + ref_id + "/Delivered/" + name + ".jpg";
                else if (tag.equalsIgnoreCase("undelivery"))
                    test = "MIS/OpenDelivery/" + ref_id + "/UnDelivered/" + name + ".jpg";
                else if (tag.equalsIgnoreCase("ndr"))
                    test = "MIS/NDR/" + ref_id + "/POD_" + name + ".jpg";
                else if (tag.equalsIgnoreCase("delivery_pod"))
                    test = "MIS/DeliveryPOD/" + ref_id + "/" + name + ".jpg";

                eventLabel = "Delivery";
                break;
            case "AddressVerification":

                // For these four tags the file name is replaced by a status code; any other tag
                // keeps the original name in the key.
                if (tag.equalsIgnoreCase("sign")) {
                    imageName = ShipmentStatusCodes.getCodeSix();
                }else if (tag.equalsIgnoreCase("door")) {
                    imageName = ShipmentStatusCodes.getCodeFive();
                } else if (tag.equalsIgnoreCase("respondent")) {
                    imageName = ShipmentStatusCodes.getCodeFour();
                } else if (tag.equalsIgnoreCase("landmark")) {
                    imageName = ShipmentStatusCodes.getCodeThree();
                }

                test = ApiUrls.getImageUrl(context) + client_id + "/" + ref_id + "/" + imageName + ".jpg";
                eventLabel = "AddressVerification";
                break;
            // reverse pickup and both QC outcomes share the same S3 layout
            case "reverse_pickup":
            case "rp_qc_pass":
            case "rp_qc_fail":
                // Example: parent "rp_qc_pass", tag "capture_image", client "C1", ref "R9", number
                // 3 gives the TordeVan path plus "C1/R9/PickupDone/3.jpg"; only rp_qc_fail yields
                // "NoPickup".
                String status = parent.equalsIgnoreCase("rp_qc_fail")?"NoPickup":"PickupDone";
                if (tag.equalsIgnoreCase("sign")) {
                    test = ApiUrls.getTordeVanPath(context) + client_id + "/sign/" + ref_id + ".jpg";
                } else if (tag.equalsIgnoreCase("capture_image")) {
                    test = ApiUrls.getTordeVanPath(context) + client_id + "/" + ref_id + "/" + status + "/" + number + ".jpg";
                }
                break;
            case "KYC":
                String kycName = "";
                // Any tag other than kyc_doc is treated as a signature, and only kyc_doc keys
                // carry the number.
                if (tag.equalsIgnoreCase("kyc_doc")) {
                    kycName = ShipmentStatusCodes.getCodeOne() + "_kyc_doc_" + number;
                } else {
                    kycName = ShipmentStatusCodes.getCodeSix() + "_signature";
                }
                test = ApiUrls.getPodImageUrl(context) + client_id + "/" + ref_id + "/" + kycName + ".jpg";
                eventLabel = "KYC";
                break;
            case "TalbeRen":
                String imgNo = "";
                // Cheque and DD captures go under the pickup path with an uppercase ".JPG"
                // extension, and every other tag goes under the delivery path as a signature; S3
                // keys are case-sensitive, so the extension must match what readers expect.
                if (tag.equalsIgnoreCase("cc_cheque") || tag.equalsIgnoreCase("cc_dd")) {
                    imgNo = ShipmentStatusCodes.getCodeTwo() + "_cc";
                    test = ApiUrls.getPickupImageUrl(context) + client_id + "/" + ref_id + "/" + imgNo + ".JPG";
                } else {
                    imgNo = ShipmentStatusCodes.getCodeSix() + "_signature";
                    test = ApiUrls.getDeliveryImageUrl(context) + client_id + "/" + ref_id + "/" + imgNo + ".jpg";
                }
                eventLabel = "Cash Collection";
                break;
            case "RTO":
                // Here the tag "NDR" maps to the seal folder, and the audio tag produces an .mp3
                // key; unmatched tags keep the default key.
                if (tag.equalsIgnoreCase("rto_damaged")) {
                    test = ApiUrls.getRtoPath(context) + ref_id + "/" + client_id + "_" + number + ".jpg";
                } else if (tag.equalsIgnoreCase("NDR")) {
                    test = ApiUrls.getRtoPath(context) + client_id + "/seal/" + ref_id + ".jpg";
                } else if (tag.equalsIgnoreCase("sign")) {
                    test = ApiUrls.getRtoPath(context) + client_id + "/sign/" + ref_id + ".jpg";
                } else if (tag.equalsIgnoreCase("audio")) {
                    test = ApiUrls.getRtoPath(context) + client_id + "/audio/" + ref_id + ".mp3";
                }
                eventLabel = "RTO";
                break;
            case "DTO":
                // Same layout as RTO but under the DTO path, with its own tag names.
                if (tag.equalsIgnoreCase("dto_damaged")) {
                    test = ApiUrls.getDtoPath(context) + ref_id + "/" + client_id + "_" + number + ".jpg";
                } else if (tag.equalsIgnoreCase("dto_seal")) {
                    test = ApiUrls.getDtoPath(context) + client_id + "/seal/" + ref_id + ".jpg";
                } else if (tag.equalsIgnoreCase("sign")) {
                    test = ApiUrls.getDtoPath(context) + client_id + "/sign/" + ref_id + ".jpg";
                } else if (tag.equalsIgnoreCase("dto_audio")) {
                    test = ApiUrls.getDtoPath(context) + client_id + "/audio/" + ref_id + ".mp3";
                }
                eventLabel = "DTO";
                break;
        }

        Log.e("SyncImageUtil", "Image Path to be uploaded: " + location);
        Log.e("SyncImageUtil", "Image Path of Amazon S3: https://" + S3UploadHelper.getLiveBucket(context) + ".s3.amazonaws.com/" + test);

        // Set once the transfer has started and the listener is attached; after that, an exception
        // from the reporting steps below sends no onSyncResult(2), because the listener will
        // report the transfer's own result.
        boolean queued = false;
        try {
            TransferUtility transferUtility = new S3UploadHelper().getLiveTransferUtility(context);
            // upload returns an observer at once while the transfer runs in the background, so
            // reaching the next line does not mean the file is on S3.
            TransferObserver observer = transferUtility.upload(
                    test,     /* The S3 key */
                    new File(location)            /* The file where the data to upload exists */
            );

            // The listener is bound to the local path, so the SyncManager callbacks identify the
            // record by that path.
            TransferListener listener = new UploadListener(location);
            observer.setTransferListener(listener);
            queued = true;

            // This success event is logged when the upload is queued, before the transfer
            // completes.
            AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image) ,
                    eventLabel + "|" + ref_id + context.getString(R.string.ga_event_action_upload_image_success),
                    "https://" + S3UploadHelper.getLiveBucket(context) + ".s3.amazonaws.com/" + test + "|" + AppUtils.getCurrentDateTimeString() , context);
            LogFileHelper.writeLog("Image url ",  "Image Path of Amazon S3: https://" + S3UploadHelper.getLiveBucket(context) + ".s3.amazonaws.com/" + test, "", context);
            if ("Delivery".equalsIgnoreCase(parent)) {
                NetworkUtils.reportDeliveryImage(context,ref_id, location, "https://" + S3UploadHelper.getLiveBucket(context) + ".s3.amazonaws.com/" + test);
            } else {
                NetworkUtils.sendImageUrl(context, location, "https://" + S3UploadHelper.getLiveBucket(context) + ".s3.amazonaws.com/" + test);
            }

            return true;
        } catch (Exception e) {
            AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image) ,
                    eventLabel + "|" +ref_id +"|"+ context.getString(R.string.ga_event_action_upload_image_fail),
                    test + e.getLocalizedMessage() + "|" + AppUtils.getCurrentDateTimeString() , context);

            e.printStackTrace();
            // A failure before queueing is reported as result 2 so the manager can act on this
            // path; after queueing, only the false return shows the reporting failure.
            if (!queued) {
                this.listener.onSyncResult(2, location);
            }
            return false;
        }
    }

    /**
     * Converts S3 transfer callbacks into onSyncResult codes for one local file path.
     */
    public class UploadListener implements TransferListener {
        public String path;
        public boolean started;

        public UploadListener(String path) {
            this.path = path;
            this.started = started;
            Log.d("dsfudspfui2", "" + path);
        }

        @Override
        public void onError(int id, Exception e) {
            Log.e("SyncImageUtil", "Error during upload: " + id, e);
            // Result 2 marks the path as failed, the same code used when queueing fails.
            ImageUploader.this.listener.onSyncResult(2, path);
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            // Progress is only logged, with total printed before current.
            Log.d("SyncImageUtil", String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, bytesTotal, bytesCurrent));
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            Log.d("SyncImageUtil", "onStateChanged: " + id + ", " + newState);
            // Only COMPLETED reports success; other states are just logged, and errors come
            // through onError.
            if (newState == TransferState.COMPLETED) {
                ImageUploader.this.listener.onSyncResult(1, path);
            }
        }
    }
}
