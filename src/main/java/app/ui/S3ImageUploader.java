package app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.selterix.unified_new_arch.R;

import app.callback.TextCallback;
import app.helpers.AppUtils;
import app.helpers.LogFileHelper;

import java.io.File;

public class S3ImageUploader extends AsyncTask<String, Void, Integer> {

  /**
   * Only logs transfer events under the tag "tag"; it does not tell callers about failures, so the
   * helpers' return values do not reflect later transfer errors.
   */
  public static class UploadLogListener implements TransferListener {

    @Override
    public void onError(int id, Exception e) {
      Log.e("tag", "Error during upload: " + id, e);
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
      Log.d("tag", String.format("onProgressChanged: %d, total: %d, current: %d",
              id, bytesTotal, bytesCurrent));
    }

    @Override
    public void onStateChanged(int id, TransferState newState) {
      Log.d("tag", "onStateChanged: " + id + ", " + newState);
    }
  }


  public static boolean uploadShipmentImage(Context context, String localFilePath, String prefixOfFileName,
                                            String shipmentId, String module, String s3Folder, TextCallback callback) {
    // Example: s3Folder "pod", shipmentId "S1", module "delivery", prefix "sign" give
    // "pod/S1/delivery/sign.jpg"; the same inputs reuse the key, and S3 replaces the existing
    // object.
    String key = s3Folder + "/" + shipmentId + "/" + module + "/" + prefixOfFileName + ".jpg";
    try {
      // A new S3UploadHelper is created on every call; the bucket name comes from the context.
      TransferUtility transferUtility = new S3UploadHelper().getLiveTransferUtility(context);
      File file = new File(localFilePath);
      TransferObserver uploadObserver =
          transferUtility.upload(key, file);
        uploadObserver.setTransferListener(new UploadLogListener());
      AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image), shipmentId + "|" + context.getString(R.string.ga_event_action_upload_image_success), "https://" + S3UploadHelper.getLiveBucket(context)+ ".s3.amazonaws.com/" + key + "|" + AppUtils.getCurrentDateTimeString(), context);
      LogFileHelper.writeLog("Image url ", "Image Path of Amazon S3: https://" + S3UploadHelper.getLiveBucket(context)+ ".s3.amazonaws.com/" + key, "", context);
      // The callback gets the URL as soon as the transfer starts, before the object exists in the
      // bucket.
      callback.onTextChanged("https://" + S3UploadHelper.getLiveBucket(context)+ ".s3.amazonaws.com/" + key);
      return true;
    } catch (Exception e) {
      AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image), shipmentId + "||" + context.getString(R.string.ga_event_action_upload_image_fail), key + e.getLocalizedMessage()+ "|" + AppUtils.getCurrentDateTimeString(), context);
      e.printStackTrace();
      return false;
    }
  }

  public static boolean uploadTordeVanImage(Context context, String localFilePath, String imageName, String module,
                                            String shipmentId, String subFolder, String s3Folder, TextCallback callback) {
    // Here the sub-folder comes before the shipment id and the image name is the file name, e.g.
    // "pod/van/S1/front.jpg".
    String key = s3Folder + "/" + subFolder + "/" + shipmentId + "/" + imageName + ".jpg";
    try {
      TransferUtility transferUtility = new S3UploadHelper().getLiveTransferUtility(context);
      File file = new File(localFilePath);
      TransferObserver uploadObserver =
              transferUtility.upload(key, file);
      uploadObserver.setTransferListener(new UploadLogListener());
      AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image), shipmentId + "|" + module +  context.getString(R.string.ga_event_action_upload_image_success), "https://" + S3UploadHelper.getLiveBucket(context)+ ".s3.amazonaws.com/" + key + "|" + AppUtils.getCurrentDateTimeString(), context);
      LogFileHelper.writeLog("Image url ", "Image Path of Amazon S3: https://" + S3UploadHelper.getLiveBucket(context)+ ".s3.amazonaws.com/" + key, "", context);
      callback.onTextChanged("https://" + S3UploadHelper.getLiveBucket(context)+ ".s3.amazonaws.com/" + key);
      return true;
    } catch (Exception e) {
      // The failure event adds the module between the shipment id and the fail action.
      AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image), shipmentId + "|" + module + "|" +  context.getString(R.string.ga_event_action_upload_image_fail), key + e.getLocalizedMessage()+ "|" + AppUtils.getCurrentDateTimeString(), context);
      e.printStackTrace();
      return false;
    }
  }

  /**
   * The caller supplies the full object key and its own listener; no ".jpg" is appended, and no
   * callback is used.
   */
  public static String uploadFileToS3(Context context, File file, String awsS3FilePath, TransferListener listener) {
    try{
      TransferUtility transferUtility = new S3UploadHelper().getLiveTransferUtility(context);
      TransferObserver uploadObserver =
          transferUtility.upload(awsS3FilePath, file);
      uploadObserver.setTransferListener(listener);
      String uploadedImagePath = "https://" + S3UploadHelper.getLiveBucket(context)+ ".s3.amazonaws.com/" + awsS3FilePath;
      AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image), "", uploadedImagePath+ "|" + AppUtils.getCurrentDateTimeString(), context);
      LogFileHelper.writeLog("Image url ", "Image Path of Amazon S3: " + uploadedImagePath, "", context);
      // On success the URL is returned; on failure the method falls through to return "", which
      // callers must check for.
      return uploadedImagePath;
    } catch (Exception e) {
      AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image), context.getString(R.string.ga_event_action_upload_image_fail), awsS3FilePath + e.getLocalizedMessage()+ "|" + AppUtils.getCurrentDateTimeString(), context);
      e.printStackTrace();
    }
    return "";
  }

  public static boolean uploadImageWithTimestamp(Context context, String localFilePath, String prefixOfFileName,
      String shipmentId, String module, String activity, String imei, String s3Folder, TextCallback callback) {

    // The key ends in the current time in milliseconds, so each call writes a new object instead
    // of replacing one; prefixOfFileName does not appear in the key.
    String key = s3Folder + "/" + module + "/" + shipmentId + "/" + activity + "/" + imei + "/" + System.currentTimeMillis() + ".jpg";
    try {
      TransferUtility transferUtility = new S3UploadHelper().getLiveTransferUtility(context);
      File file = new File(localFilePath);
      TransferObserver uploadObserver =
          transferUtility.upload(key, file);
      uploadObserver.setTransferListener(new UploadLogListener());
      // The event label carries no shipment id and starts with "|".
      AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image), "|" + context.getString(R.string.ga_event_action_upload_image_success), "https://" + S3UploadHelper.getLiveBucket(context)+ ".s3.amazonaws.com/" + key + "|" + AppUtils.getCurrentDateTimeString(), context);
      LogFileHelper.writeLog("Image url ", "Image Path of Amazon S3: https://" + S3UploadHelper.getLiveBucket(context)+ ".s3.amazonaws.com/" + key, "", context);
      callback.onTextChanged("https://" + S3UploadHelper.getLiveBucket(context)+ ".s3.amazonaws.com/" + key);
      return true;
    } catch (Exception e) {
      AppUtils.trackEvent(context.getString(R.string.ga_event_category_upload_image), "||" + context.getString(R.string.ga_event_action_upload_image_fail), key + e.getLocalizedMessage()+ "|" + AppUtils.getCurrentDateTimeString(), context);
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Executing an instance throws AbstractMethodError; the static upload methods never go through
   * this path.
   */
  protected Integer doInBackground(String... pPath) {
    throw new AbstractMethodError();
  }
}
