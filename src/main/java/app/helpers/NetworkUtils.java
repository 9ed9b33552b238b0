package app.helpers;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.db.tables.LogTable;
import app.db.tables.PhotoIdTable;
import data.TaskRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Connectivity checks, phone calls, device coordinates, captured-photo handling and the local
 * photo records of a shipment.
 */
public class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    /**
     * Request code of the signature screen; the calling screens read its result under 3.
     */
    private static final int SIGNATURE_REQUEST_CODE = 3;

    /**
     * The signature screen, started by name so that this helper does not pull in the screen's own
     * classes.
     */
    private static final String SIGNATURE_ACTIVITY = "com.selterix.unified_new_arch.common.extras.view.activities.SignActivity";

    private static final String PUSH_LAT_LONG_SERVICE = "com.selterix.unified_new_arch.common.extras.broadcast.PushLatLongService";
    private static final String SYNC_LOG_SERVICE = "com.selterix.unified_new_arch.common.extras.broadcast.SyncLogService";
    private static final String ALARM_RECEIVER = "com.selterix.unified_new_arch.common.extras.broadcast.AlarmBroadCastReceiver";
    private static final String PUSH_LAT_LONG_JOB = "com.selterix.unified_new_arch.common.extras.broadcast.PushLatLongJobService";
    private static final String POST_LAT_LONG_JOB = "com.selterix.unified_new_arch.common.extras.broadcast.PostLatLongJobService";
    private static final String SYNC_LOG_JOB = "com.selterix.unified_new_arch.common.extras.broadcast.SyncLogJobService";
    private static final String REALTIME_SYNC_JOB = "com.selterix.unified_new_arch.common.extras.broadcast.RealTimeSyncJobService";

    private static final long TRACKING_INTERVAL = 15 * 60 * 1000L;

    // ---------------- Connectivity ----------------

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isInternetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * True when the active network is Wi-Fi; callers report "wifi" or "gprs" from it.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // ---------------- Platform versions ----------------

    /**
     * True from Android 6 on, where dangerous permissions such as the phone state are granted at
     * run time; callers then check the permission before requesting.
     */
    public static boolean isConnected() {
        return needsRuntimePermission();
    }

    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    // ---------------- Screen ----------------

    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Converts density-independent pixels to pixels for the screen of the context.
     */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPixels(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static float convertDpToPx(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    // ---------------- Validation ----------------

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the date (the promised delivery date of a shipment) parses and is today or later;
     * a past or unreadable date is rejected.
     */
    public static boolean isDateValid(String date) {
        Date parsed = parseDate(date);
        if (parsed == null)
            return false;
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return !parsed.before(today.getTime());
    }

    private static Date parseDate(String date) {
        if (TextUtils.isEmpty(date))
            return null;
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm:ss",
                "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "dd MMM yyyy"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(date.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    // ---------------- Calls ----------------

    /**
     * Calls the number. With a virtual PIN the number is dialled with a pause before the PIN; a
     * masked (Belnonor) shipment dials its virtual number instead, the PIN ending with '#'.
     * Several comma-separated numbers without a PIN are offered in a list.
     */
    public static void makeCall(final Context context, String mobileNumber, String virtualPin, boolean isBelnonor, String belnonorVirtualNumber, String uniqueShipmentId) {
        Log.i(TAG, "call shippingId:" + uniqueShipmentId + "|isBelnonor:" + isBelnonor);
        if (isBelnonor && !TextUtils.isEmpty(belnonorVirtualNumber)) {
            dialCode(belnonorVirtualNumber + "," + (virtualPin == null ? "" : virtualPin) + "#", context);
            return;
        }
        if (TextUtils.isEmpty(mobileNumber))
            return;
        if (!TextUtils.isEmpty(virtualPin)) {
            dialCode(mobileNumber + "," + virtualPin, context);
            return;
        }
        final String[] numbers = mobileNumber.split(",");
        if (numbers.length > 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Call");
            builder.setItems(numbers, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialCode(numbers[which], context);
                }
            });
            builder.show();
        } else {
            dialCode(numbers[0], context);
        }
    }

    public static void initiateCall(Context context, String mobileNumber, String virtualPin, boolean isBelnonor, String belnonorVirtualNumber, String uniqueShipmentId) {
        makeCall(context, mobileNumber, virtualPin, isBelnonor, belnonorVirtualNumber, uniqueShipmentId);
    }

    public static void callCustomer(Context context, String mobileNumber, String virtualPin, boolean isBelnonor, String belnonorVirtualNumber, String uniqueShipmentId) {
        makeCall(context, mobileNumber, virtualPin, isBelnonor, belnonorVirtualNumber, uniqueShipmentId);
    }

    public static void startBelnonorCall(Context context, String mobileNumber, String virtualPin, boolean isBelnonor, String belnonorVirtualNumber, String uniqueShipmentId) {
        makeCall(context, mobileNumber, virtualPin, isBelnonor, belnonorVirtualNumber, uniqueShipmentId);
    }

    public static void openContact(Context context, String mobileNumber, String virtualPin, boolean isBelnonor, String belnonorVirtualNumber, String uniqueShipmentId) {
        makeCall(context, mobileNumber, virtualPin, isBelnonor, belnonorVirtualNumber, uniqueShipmentId);
    }

    /**
     * Places a call to the code, e.g. "9876543210,1234#" (',' is a pause); the characters ',' and
     * '#' are encoded. Without the call permission nothing happens.
     */
    public static void dialCode(String code, Context context) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + Uri.encode(code, ",")));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // ---------------- Location ----------------

    /**
     * The newest fix among the device's location providers, or null. With gpsOnly only the GPS
     * provider is read.
     */
    public static Location getLastKnownLocation(Context context, boolean gpsOnly) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return null;
        Location best = null;
        List<String> providers = gpsOnly ? java.util.Collections.singletonList(LocationManager.GPS_PROVIDER)
                : locationManager.getProviders(true);
        for (String provider : providers) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.e(TAG, "location " + provider + ": " + e.getMessage());
            }
        }
        return best;
    }

    public static Location getLocation(Context context, boolean gpsOnly) {
        return getLastKnownLocation(context, gpsOnly);
    }

    /**
     * {latitude, longitude} of the newest fix, or {0, 0} when there is none.
     */
    public static double[] getCoordinates(Context context) {
        Location location = getLastKnownLocation(context, false);
        if (location == null)
            return new double[]{0, 0};
        return new double[]{location.getLatitude(), location.getLongitude()};
    }

    /**
     * "latitude,longitude" of the newest fix, as event records store it; "0.0,0.0" when there is
     * none.
     */
    public static String captureLatLong(Context context, boolean gpsOnly) {
        Location location = getLastKnownLocation(context, gpsOnly);
        if (location == null && gpsOnly) {
            location = getLastKnownLocation(context, false);
        }
        if (location == null)
            return "0.0,0.0";
        return location.getLatitude() + "," + location.getLongitude();
    }

    public static String getSyncStatus(Context context, boolean gpsOnly) {
        return captureLatLong(context, gpsOnly);
    }

    public static String updateSignatureStatus(Context context, boolean gpsOnly) {
        return captureLatLong(context, gpsOnly);
    }

    public static String setSignatureAllowed(Context context, boolean gpsOnly) {
        return captureLatLong(context, gpsOnly);
    }

    /**
     * Writes a location event (for example "CURRENT_LOCATION" or "APP_CLOSED") with the current
     * position into the event log, which the log sync sends to the server.
     */
    public static void setLocationStatus(Context context, String status, String eventValue) {
        ContentValues values = new ContentValues();
        values.put("device_ius", AppUtils.getDeviceImei(context));
        values.put("user_id", AppUtils.getLoggedInUser(context).getUserId());
        values.put("event_date_time", AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
        values.put("status", status);
        values.put("event_value", eventValue);
        values.put("lat_long", captureLatLong(context, false));
        context.getContentResolver().insert(LogTable.CONTENT_URI, values);
    }

    // ---------------- Captured photos ----------------

    /**
     * Registers the file with the media store so that it shows in the gallery.
     */
    public static void addToGallery(File file, Context context) {
        if (file == null || context == null)
            return;
        scanUri(context, Uri.fromFile(file));
    }

    public static void addToMediaStore(File file, Context context) {
        addToGallery(file, context);
    }

    public static void scanFile(File file, Context context) {
        addToGallery(file, context);
    }

    public static void scanMediaFile(File file, Context context) {
        addToGallery(file, context);
    }

    public static void refreshGallery(File file, Context context) {
        addToGallery(file, context);
    }

    /**
     * Tells the media store about a file URI ("file:///...") or path, after it was written or
     * deleted.
     */
    public static void refreshImageCache(Context context, String uri) {
        scanUri(context, toUri(uri));
    }

    public static void refreshMediaScanner(Context context, String uri) {
        refreshImageCache(context, uri);
    }

    public static void removeImageUri(Context context, String uri) {
        refreshImageCache(context, uri);
    }

    public static void refreshImage(String uri, Context context) {
        refreshImageCache(context, uri);
    }

    public static void processImageUrl(String uri, Context context) {
        refreshImageCache(context, uri);
    }

    public static void handleCapturedImageUri(String uri, Context context) {
        refreshImageCache(context, uri);
    }

    /**
     * Scales a camera photo down in place (JPEG, at most 816 x 612 kept in proportion) so that
     * uploads stay small; the path does not change.
     */
    public static void compressImage(File file, Context context) {
        if (file == null)
            return;
        compressImage(file.getPath(), context);
    }

    /**
     * As compressImage(File, Context); returns the path of the compressed file (the same path),
     * or the path unchanged when the file cannot be read.
     */
    public static String compressImage(String path, Context context) {
        writeScaled(path, 816f, 612f, 80);
        return path;
    }

    /**
     * Re-encodes the image in place at its full size, for customised PODs that must stay
     * legible; returns the path.
     */
    public static String compressCustomImage(String path, Context context) {
        writeScaled(path, 0f, 0f, 80);
        return path;
    }

    public static void saveCompressedImage(File file, Context context) {
        compressImage(file, context);
    }

    /**
     * Compresses a freshly captured photo in place and registers it with the media store.
     */
    public static void processCapturedImage(File file, Context context) {
        compressImage(file, context);
        addToGallery(file, context);
    }

    public static void processImageFile(File file, Context context) {
        processCapturedImage(file, context);
    }

    public static void processPhotoFile(File file, Context context) {
        processCapturedImage(file, context);
    }

    public static void processCapturedFile(File file, Context context) {
        processCapturedImage(file, context);
    }

    public static void prepareCapturedImage(File file, Context context) {
        processCapturedImage(file, context);
    }

    public static void handleImageFile(File file, Context context) {
        processCapturedImage(file, context);
    }

    public static void handleCapturedImage(File file, Context context) {
        processCapturedImage(file, context);
    }

    public static void uploadFile(File file, Context context) {
        processCapturedImage(file, context);
    }

    /**
     * Deletes the image file (a path or "file:///" URI) and drops it from the media store.
     */
    public static void deleteFile(Context context, String path) {
        if (TextUtils.isEmpty(path))
            return;
        Uri uri = toUri(path);
        File file = new File(uri.getPath());
        if (file.exists() && !file.delete()) {
            Log.e(TAG, "not deleted " + file.getPath());
        }
        scanUri(context, uri);
    }

    public static void deleteImageFile(Context context, String path) {
        deleteFile(context, path);
    }

    public static void clearImageCache(Context context, String path) {
        deleteFile(context, path);
    }

    // ---------------- Photo records of a shipment ----------------

    /**
     * The photo records handed in for upload (submitted), synced or not; the sync uploads the
     * unsynced ones.
     */
    public static ArrayList<TaskRecord> getTaskRecords(Context context) {
        Cursor cursor = context.getContentResolver().query(PhotoIdTable.CONTENT_URI, null,
                "is_submitted = ? ", new String[]{"1"}, null);
        if (cursor == null)
            return null;
        ArrayList<TaskRecord> records = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            TaskRecord record = new TaskRecord();
            record.readFromCursor(cursor);
            records.add(record);
        }
        cursor.close();
        return records;
    }

    /**
     * Marks every photo record of the shipment as submitted, so that the next sync uploads them.
     * Called when the shipment's form is submitted.
     */
    public static void markShipmentSubmitted(Context context, String shipmentTaskId) {
        ContentValues values = new ContentValues();
        values.put("is_submitted", true);
        context.getContentResolver().update(PhotoIdTable.CONTENT_URI, values,
                "shipment_task_id = ? ", new String[]{shipmentTaskId});
    }

    public static void clearShipmentDraft(Context context, String shipmentTaskId) {
        markShipmentSubmitted(context, shipmentTaskId);
    }

    public static void clearStoredData(Context context, String shipmentTaskId) {
        markShipmentSubmitted(context, shipmentTaskId);
    }

    public static void clearSealImages(Context context, String shipmentTaskId) {
        markShipmentSubmitted(context, shipmentTaskId);
    }

    public static void clearSignatureImages(Context context, String shipmentTaskId) {
        markShipmentSubmitted(context, shipmentTaskId);
    }

    public static void clearDrsShipments(Context context, String shipmentTaskId) {
        markShipmentSubmitted(context, shipmentTaskId);
    }

    public static void clearDrsImages(Context context, String shipmentTaskId) {
        markShipmentSubmitted(context, shipmentTaskId);
    }

    public static void deletePendingImages(Context context, String shipmentTaskId) {
        markShipmentSubmitted(context, shipmentTaskId);
    }

    public static void updateTaskStatus(Context context, String shipmentTaskId) {
        markShipmentSubmitted(context, shipmentTaskId);
    }

    public static void deleteShipmentFiles(Context context, String shipmentTaskId) {
        markShipmentSubmitted(context, shipmentTaskId);
    }

    public static void deleteTaskImages(Context context, String shipmentTaskId) {
        markShipmentSubmitted(context, shipmentTaskId);
    }

    public static void clearPendingData(Context context, String shipmentTaskId) {
        markShipmentSubmitted(context, shipmentTaskId);
    }

    /**
     * Drops the shipment's photos that were not submitted: their files and their records.
     */
    public static void clearLocalImages(Context context, String shipmentTaskId) {
        deleteRecords(context, "shipment_task_id = ? AND is_submitted = ? ", new String[]{shipmentTaskId, "0"});
    }

    /**
     * Drops the shipment's photos of one tag (e.g. "respondent"): their files and their records.
     */
    public static void clearImages(Context context, String shipmentTaskId, String tag) {
        deleteRecords(context, "shipment_task_id = ? AND tag = ? ", new String[]{shipmentTaskId, tag});
    }

    /**
     * After an image was handed to the upload, records its server URL and marks it synced.
     */
    public static void sendImageUrl(Context context, String localPath, String serverUrl) {
        ContentValues values = new ContentValues();
        values.put("server_url", serverUrl);
        values.put("sync", true);
        context.getContentResolver().update(PhotoIdTable.CONTENT_URI, values,
                "local_uri = ? ", new String[]{localPath});
    }

    /**
     * As sendImageUrl, for a delivery image of the given shipment.
     */
    public static void reportDeliveryImage(Context context, String shipmentTaskId, String localPath, String serverUrl) {
        ContentValues values = new ContentValues();
        values.put("server_url", serverUrl);
        values.put("sync", true);
        context.getContentResolver().update(PhotoIdTable.CONTENT_URI, values,
                "local_uri = ? AND shipment_task_id = ? ", new String[]{localPath, shipmentTaskId});
    }

    /**
     * True while the user is logged in and every submitted photo has been synced, so that the
     * local shipments may be cleared.
     */
    public static boolean isSessionActive(Context context) {
        if (!AppUtils.isLoggedIn(context))
            return false;
        Cursor cursor = context.getContentResolver().query(PhotoIdTable.CONTENT_URI, null,
                "is_submitted = ? AND sync = ? ", new String[]{"1", "0"}, null);
        if (cursor == null)
            return true;
        int pending = cursor.getCount();
        cursor.close();
        return pending == 0;
    }

    // ---------------- Signature ----------------

    /**
     * Opens the signature screen for the fragment; the saved signature's path comes back to the
     * fragment's onActivityResult under request code 3, RESULT_OK, extra "bitmapdata". The
     * security code is not handed on: the signature screen reads its OTP from a whole shipment
     * task.
     */
    public static void captureSignature(Context context, Fragment fragment, String id, String type, String tag, String name, String securityCode) {
        fragment.startActivityForResult(signatureIntent(context, id, type, tag, name, null), SIGNATURE_REQUEST_CODE);
    }

    public static void startSignatureCapture(Context context, Fragment fragment, String id, String type, String tag, String name, String securityCode) {
        captureSignature(context, fragment, id, type, tag, name, securityCode);
    }

    public static void openSignaturePad(Context context, Fragment fragment, String id, String type, String tag, String name, String securityCode) {
        captureSignature(context, fragment, id, type, tag, name, securityCode);
    }

    public static void openSignatureScreen(Context context, Fragment fragment, String id, String type, String tag, String name, String securityCode) {
        captureSignature(context, fragment, id, type, tag, name, securityCode);
    }

    /**
     * As captureSignature, with the receiver's details shown under the customer name.
     */
    public static void openSignatureCapture(Context context, Fragment fragment, String id, String type, String tag, String name, String receiverName) {
        fragment.startActivityForResult(signatureIntent(context, id, type, tag, name, receiverName), SIGNATURE_REQUEST_CODE);
    }

    public static void startSignatureCapture(Context context, Fragment fragment, String id, String type, String tag, String name) {
        fragment.startActivityForResult(signatureIntent(context, id, type, tag, name, null), SIGNATURE_REQUEST_CODE);
    }

    public static void openSignatureActivity(Context context, Fragment fragment, String id, String type, String tag, String name) {
        startSignatureCapture(context, fragment, id, type, tag, name);
    }

    public static void uploadFile(Context context, Fragment fragment, String id, String type, String tag, String name) {
        startSignatureCapture(context, fragment, id, type, tag, name);
    }

    /**
     * As captureSignature, with the result going to the activity.
     */
    public static void startSignature(Activity activity, String id, String type, String tag, String name, String securityCode) {
        activity.startActivityForResult(signatureIntent(activity, id, type, tag, name, null), SIGNATURE_REQUEST_CODE);
    }

    // ---------------- Scheduling ----------------

    /**
     * Posts a notification (title and description extras) through the receiver class after the
     * delay; the request code identifies the alarm so it can be cancelled.
     */
    public static void scheduleNotification(Context context, long delayMillis, Class<?> receiver, int requestCode, String title, String description) {
        Intent intent = new Intent(context, receiver);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pendingIntent);
        }
    }

    /**
     * On the first run: the periodic jobs that record and post the position and send the event
     * log.
     */
    public static void scheduleFirstRunTasks(Context context) {
        schedulePeriodicJob(context, 101, PUSH_LAT_LONG_JOB);
        schedulePeriodicJob(context, 102, POST_LAT_LONG_JOB);
        schedulePeriodicJob(context, 103, SYNC_LOG_JOB);
    }

    /**
     * On the first run: the repeating alarms that start location tracking and the position and
     * log services.
     */
    public static void registerFirstRunAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null)
            return;
        Intent receiverIntent = new Intent().setComponent(new ComponentName(context, ALARM_RECEIVER));
        PendingIntent receiverPending = PendingIntent.getBroadcast(context, 201, receiverIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + TRACKING_INTERVAL, TRACKING_INTERVAL, receiverPending);

        Intent pushIntent = new Intent().setComponent(new ComponentName(context, PUSH_LAT_LONG_SERVICE));
        PendingIntent pushPending = PendingIntent.getService(context, 202, pushIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + TRACKING_INTERVAL, TRACKING_INTERVAL, pushPending);

        Intent logIntent = new Intent().setComponent(new ComponentName(context, SYNC_LOG_SERVICE));
        PendingIntent logPending = PendingIntent.getService(context, 203, logIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + TRACKING_INTERVAL, TRACKING_INTERVAL, logPending);
    }

    /**
     * The periodic real-time sync job.
     */
    public static void enableRealtimeSync(Context context) {
        schedulePeriodicJob(context, 104, REALTIME_SYNC_JOB);
    }

    // ---------------- internals ----------------

    private static Intent signatureIntent(Context context, String id, String type, String tag, String name, String receiverName) {
        Intent intent = new Intent().setComponent(new ComponentName(context, SIGNATURE_ACTIVITY));
        intent.putExtra("Signature", "VendorSignature");
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("tag", tag);
        intent.putExtra("name", name);
        if (receiverName != null) {
            intent.putExtra("receiverName", receiverName);
        }
        return intent;
    }

    private static void schedulePeriodicJob(Context context, int jobId, String serviceClass) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null)
            return;
        JobInfo jobInfo = new JobInfo.Builder(jobId, new ComponentName(context, serviceClass))
                .setPeriodic(TRACKING_INTERVAL)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        try {
            scheduler.schedule(jobInfo);
        } catch (IllegalArgumentException e) {
            // the job service is not declared
            Log.e(TAG, "job " + serviceClass + ": " + e.getMessage());
        }
    }

    private static void deleteRecords(Context context, String selection, String[] args) {
        Cursor cursor = context.getContentResolver().query(PhotoIdTable.CONTENT_URI, null, selection, args, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("local_uri"));
                deleteFile(context, path);
            }
            cursor.close();
        }
        context.getContentResolver().delete(PhotoIdTable.CONTENT_URI, selection, args);
    }

    private static Uri toUri(String pathOrUri) {
        if (pathOrUri.startsWith("file:") || pathOrUri.startsWith("content:")) {
            Uri uri = Uri.parse(pathOrUri);
            // "file:///storage/x.jpg" and "file:////storage/x.jpg" both name /storage/x.jpg
            if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                return Uri.fromFile(new File(uri.getPath().replaceAll("^/+", "/")));
            }
            return uri;
        }
        return Uri.fromFile(new File(pathOrUri));
    }

    private static void scanUri(Context context, Uri uri) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * Decodes the image, scales it to fit maxWidth x maxHeight (either way round; 0 keeps the
     * size) and writes it back as JPEG at the quality.
     */
    private static void writeScaled(String path, float maxWidth, float maxHeight, int quality) {
        if (TextUtils.isEmpty(path))
            return;
        File file = new File(toUri(path).getPath());
        if (!file.exists())
            return;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0)
            return;

        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            float longSide = Math.max(maxWidth, maxHeight);
            float shortSide = Math.min(maxWidth, maxHeight);
            float imageLong = Math.max(width, height);
            float imageShort = Math.min(width, height);
            scale = Math.min(1f, Math.min(longSide / imageLong, shortSide / imageShort));
        }
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));

        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(file.getPath(), options);
        if (decoded == null)
            return;
        Bitmap scaled = decoded;
        if (decoded.getWidth() != targetWidth || decoded.getHeight() != targetHeight) {
            scaled = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (scaled != decoded) {
                scaled.recycle();
            }
            decoded.recycle();
        }
    }
}
