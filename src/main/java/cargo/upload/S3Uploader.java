/*
 * Moves cargo images between the device and an S3 bucket through TransferUtility, building each
 * object key from the upload type and AWB number, plus an employee folder and index in two
 * variants. Each upload method queues the transfer and attaches a listener that turns
 * TransferState changes into messages. It then logs an analytics event and a log line, passes the
 * public https URL to the TextCallback and returns true; an exception on the way returns false.
 * The static uploadSucceeded flag and the dialog pd are shared by every upload in the process.
 */
package cargo.upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.selterix.unified_new_arch.R;

import app.callback.TextCallback;
import app.helpers.AppUtils;
import app.helpers.LogFileHelper;
import app.helpers.StorageUtils;
import app.listener.MessageListener;
import app.ui.S3UploadHelper;

import java.io.File;

public class S3Uploader extends AsyncTask<String, Void, Integer>{
    /**
     * Written on every state change the upload listeners handle: true only on COMPLETED, false on
     * failure, waiting or progress.
     */
    private static boolean uploadSucceeded;
    /**
     * Progress dialog of the most recent IN_PROGRESS report from uploadImage or
     * uploadImageWithSubfolder. Their terminal states dismiss whatever dialog is stored here.
     */
    private static ProgressDialog pd;

    /**
     * Returns the value it stored so callers can use it inline.
     */
    public static boolean setUploadSucceeded(boolean flag){
        uploadSucceeded= flag;
        return uploadSucceeded;
    }

    private static ProgressDialog getProgressDialog() {
        return pd;
    }

    private static ProgressDialog setProgressDialog(ProgressDialog progressDialog) {
        pd = progressDialog;
        return pd;
    }

    /**
     * Only logs transfer events; downloadImage attaches it, so a download's outcome reaches nobody
     * but the log.
     */
    private static class LoggingTransferListener implements TransferListener {
        @Override
        public void onError(int id, Exception e) {
            Log.e("tag", "Error during upload: " + id, e);
        }

        @Override
        public void onProgressChanged(int id, long current, long total) {
            // The format prints total before current.
            Log.d("tag", String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, total, current));
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            Log.d("tag", "onStateChanged: " + id + ", " + state);
        }
    }

    /**
     * The local target path is returned at once while the download goes on in the background, so
     * the file may still be incomplete when the caller gets it.
     */
    public static String downloadImage(Context context, String imgUrl){
        TransferUtility transferUtility = new S3UploadHelper().getCargoTransferUtility(context);
        File imageFile = StorageUtils.getFileForType(context,
                "cargo_awb_delivered_images",null,imgUrl,
                1);
        TransferObserver transferObserver = transferUtility.download(
                S3UploadHelper.getCargoBucket(context), imgUrl, imageFile);
        transferObserver.setTransferListener(new S3Uploader.LoggingTransferListener());
        return transferObserver.getAbsoluteFilePath();
    }



    public static boolean uploadImage(final Context context,
                                      String imgFilePath,
                                      String imgFileName,
                                      String awbNo,
                                      String scNo,
                                      String employeeCode,
                                      String uploadType,
                                      final TextCallback urlCallBack,
                                      final MessageListener messageListener) {
        // Key layout is CargoAppFiles/<uploadType>/<awbNo>/<imgFileName>.jpg. For example,
        // uploadType "T", awbNo "A1" and file name "x" give CargoAppFiles/T/A1/x.jpg.
        String imagePathInS3 = "CargoAppFiles/" + uploadType + "/" + awbNo + "/" + imgFileName + ".jpg";
        try {
            // A new helper builds the TransferUtility on each call. If this or upload throws, the
            // catch records the failure and returns false, and no listener is ever attached.
            TransferUtility transferUtility = new S3UploadHelper().getCargoTransferUtility(context);

            TransferObserver uploadObserver =
                    transferUtility.upload(S3UploadHelper.getCargoBucket(context),
                            imagePathInS3,
                            new File(imgFilePath), CannedAccessControlList.PublicRead);

            // The progress and error callbacks are empty; the caller only hears what
            // onStateChanged sends.
            uploadObserver.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {

                    // WAITING_FOR_NETWORK is handled exactly like FAILED: the listener hears
                    // "failed" and the stored dialog closes.
                    if(state == TransferState.FAILED || state == TransferState.WAITING_FOR_NETWORK)
                    {
                        messageListener.onMessage("failed");
                        setUploadSucceeded(false);
                        if (getProgressDialog() != null) {
                            getProgressDialog().dismiss();
                        }
                    }
                    else if (state == TransferState.COMPLETED) {
                        setUploadSucceeded(true);
                        messageListener.onMessage("completed");
                        if (getProgressDialog() != null) {
                            getProgressDialog().dismiss();
                        }
                    } else if (state == TransferState.IN_PROGRESS)
                    {
                        setUploadSucceeded(false);
                        // Each IN_PROGRESS report stores a new dialog in pd, and a later terminal
                        // state dismisses only the one stored last.
                        setProgressDialog(ProgressDialog.show(context, context.getString(R.string.uploading), context.getString(R.string.upload_to_server)));
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                }

                @Override
                public void onError(int id, Exception ex) {
                }

            });

            // Logged as soon as the transfer is queued, before any state change. The label joins
            // awbNo and employeeCode with "|", and the value is the URL, "|" and a timestamp.
            AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image),
                    awbNo + "|" + employeeCode + context.getString(R.string.ga_event_action_upload_image_success),
                    "https://" + S3UploadHelper.getCargoBucket(context) + ".s3.amazonaws.com/" +
                            imagePathInS3 +
                            "|" + AppUtils.getCurrentDateTimeString(),context);


            // Writes the same public URL to the app's log file.
            LogFileHelper.writeLog("Image url ", "Image Path of Amazon S3: " + "https://" + S3UploadHelper.getCargoBucket(context) + ".s3.amazonaws.com/" +
                    imagePathInS3,"",context);

            // Hand the public S3 URL of the image to the caller.
            urlCallBack.onTextChanged("https://" + S3UploadHelper.getCargoBucket(context) + ".s3.amazonaws.com/" +
                    imagePathInS3);

            // True means queued, not uploaded; the outcome arrives later through messageListener.
            return true;
        } catch (final Exception e) {

            // Failure event: the value is the key followed directly by the exception message, then
            // "|" and the timestamp.
            AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image),
                    awbNo + "|" + employeeCode + "|" + context.getString(R.string.ga_event_action_upload_image_fail),

                    imagePathInS3 + e.getLocalizedMessage()
                            + "|" + AppUtils.getCurrentDateTimeString(),context);

            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same flow as uploadImage except for the key and the order of steps on failure.
     */
    public static boolean uploadImageWithSubfolder(final Context context,
                                      String imgFilePath,
                                      String imgFileName,
                                      String awbNo,
                                      String scNo,
                                      String employeeCode,
                                      String uploadType,
                                      final TextCallback urlCallBack,
                                      final MessageListener messageListener) {
        // Adds the employee code as a folder: with "T", "A1", "E7" and "x" the key is
        // CargoAppFiles/T/A1/E7/x.jpg.
        String imagePathInS3 = "CargoAppFiles/" + uploadType + "/" + awbNo + "/" + employeeCode + "/" + imgFileName + ".jpg";
        try {
            TransferUtility transferUtility = new S3UploadHelper().getCargoTransferUtility(context);

            TransferObserver uploadObserver =
                    transferUtility.upload(S3UploadHelper.getCargoBucket(context),
                            imagePathInS3,
                            new File(imgFilePath), CannedAccessControlList.PublicRead);

            uploadObserver.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {

                    // Here the dialog closes before messageListener hears "failed", the reverse of
                    // uploadImage's order.
                    if(state == TransferState.FAILED || state == TransferState.WAITING_FOR_NETWORK)
                    {
                        Log.d("break",state.toString());
                        setUploadSucceeded(false);
                        if (getProgressDialog() != null) {
                            getProgressDialog().dismiss();
                        }
                        messageListener.onMessage("failed");
                    }
                    else if (state == TransferState.COMPLETED) {
                        setUploadSucceeded(true);
                        messageListener.onMessage("completed");
                        if (getProgressDialog() != null) {
                            getProgressDialog().dismiss();
                        }
                        Log.d("break2",state.toString());
                    } else if (state == TransferState.IN_PROGRESS)
                    {
                        setUploadSucceeded(false);
                        Log.d("break3",state.toString());
                        setProgressDialog(ProgressDialog.show(context, context.getString(R.string.uploading), context.getString(R.string.upload_to_server)));
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                }

                @Override
                public void onError(int id, Exception ex) {
                }

            });

            AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image),
                    awbNo + "|" + employeeCode + context.getString(R.string.ga_event_action_upload_image_success),
                    "https://" + S3UploadHelper.getCargoBucket(context) + ".s3.amazonaws.com/" +
                            imagePathInS3 +
                            "|" + AppUtils.getCurrentDateTimeString(),context);


            LogFileHelper.writeLog("Image url ", "Image Path of Amazon S3: " + "https://" + S3UploadHelper.getCargoBucket(context) + ".s3.amazonaws.com/" +
                    imagePathInS3,"",context);

            // Hand the public S3 URL of the image to the caller.
            urlCallBack.onTextChanged("https://" + S3UploadHelper.getCargoBucket(context) + ".s3.amazonaws.com/" +
                    imagePathInS3);

            return true;
        } catch (final Exception e) {

            AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image),
                    awbNo + "|" + employeeCode + "|" + context.getString(R.string.ga_event_action_upload_image_fail),

                    imagePathInS3 + e.getLocalizedMessage()
                            + "|" + AppUtils.getCurrentDateTimeString(),context);

            e.printStackTrace();
            return false;
        }
    }


    /**
     * Same queue-then-report flow, but without any progress dialog; the caller learns each state
     * only through messageListener.
     */
    public static boolean uploadIndexedImage(final Context context,
                                               String imgFilePath,
                                               String imgFileName,
                                               String awbNo,
                                               String scNo,
                                               String employeeCode,
                                               String uploadType,
                                               final TextCallback urlCallBack,
                                               final MessageListener messageListener) {
        // scNo becomes a suffix, so several images for one AWB and employee get distinct keys.
        // With "T", "A1", "E7", "x" and scNo "2", the key is CargoAppFiles/T/A1/E7/x_2.jpg.
        String imagePathInS3 = "CargoAppFiles/" + uploadType + "/" + awbNo + "/" + employeeCode + "/" + imgFileName + "_" + scNo+ ".jpg";
        try {
            TransferUtility transferUtility = new S3UploadHelper().getCargoTransferUtility(context);

            TransferObserver uploadObserver =
                    transferUtility.upload(S3UploadHelper.getCargoBucket(context),
                            imagePathInS3,
                            new File(imgFilePath), CannedAccessControlList.PublicRead);

            uploadObserver.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {

                    // This variant neither shows nor dismisses pd, so an upload started here
                    // leaves the shared dialog as it is.
                    if(state == TransferState.FAILED || state == TransferState.WAITING_FOR_NETWORK)
                    {
                        Log.d("break",state.toString());
                        setUploadSucceeded(false);
                        messageListener.onMessage("failed");
                    }
                    else if (state == TransferState.COMPLETED) {
                        setUploadSucceeded(true);
                        messageListener.onMessage("completed");
                        Log.d("break2",state.toString());
                    } else if (state == TransferState.IN_PROGRESS)
                    {
                        setUploadSucceeded(false);
                        Log.d("break3",state.toString());
                    }
                    else if (state == TransferState.WAITING)
                    {
                        setUploadSucceeded(false);
                        messageListener.onMessage("waiting");
                        Log.d("break3",state.toString());
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {


                }

                @Override
                public void onError(int id, Exception ex) {
                }

            });

            AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image),
                    awbNo + "|" + employeeCode + context.getString(R.string.ga_event_action_upload_image_success),
                    "https://" + S3UploadHelper.getCargoBucket(context) + ".s3.amazonaws.com/" +
                            imagePathInS3 +
                            "|" + AppUtils.getCurrentDateTimeString(),context);


            LogFileHelper.writeLog("Image url ", "Image Path of Amazon S3: " + "https://" + S3UploadHelper.getCargoBucket(context) + ".s3.amazonaws.com/" +
                    imagePathInS3,"",context);

            // Hand the public S3 URL of the image to the caller.
            urlCallBack.onTextChanged("https://" + S3UploadHelper.getCargoBucket(context) + ".s3.amazonaws.com/" +
                    imagePathInS3);

            return true;
        } catch (final Exception e) {

            AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image),
                    awbNo + "|" + employeeCode + "|" + context.getString(R.string.ga_event_action_upload_image_fail),

                    imagePathInS3 + e.getLocalizedMessage()
                            + "|" + AppUtils.getCurrentDateTimeString(),context);

            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected Integer doInBackground(String... strings) {
        // Executing an instance as a task throws at once; all the work is done by the static
        // methods.
        throw new AbstractMethodError();
    }
}
