/*
 * Decides where the app writes photos, audio and other task files, and numbers photos per task.
 * buildFilePath and its relatives place files directly under NewXBUnified on the external storage
 * root. getFileForType and getImagePath instead resolve a base folder through getBaseDirPath,
 * which prefers internal app storage, falls back to the external app folder, and otherwise shows a
 * low-memory dialog and yields null. Photo numbering reads the no column of PhotoIdTable rows for
 * a task and tag, and the camera helpers wrap a CWAC cam2 intent that writes to a given file.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.ui.ShipmentStatusCodes;
import app.db.tables.PhotoIdTable;

import com.commonsware.cwac.cam2.CameraActivity;
import com.commonsware.cwac.cam2.Facing;
import com.commonsware.cwac.cam2.ZoomStyle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class StorageUtils {

    /**
     * Lazily set by getInstance; only the two instance methods at the end need an object.
     */
    public static StorageUtils instance;

    /**
     * mkdir creates only the last folder and its result is ignored; the create methods call this
     * before returning a File that is itself not created on disk.
     */
    public static void createAppDirectory() {
        File filesDir = new File(Environment.getExternalStorageDirectory() + "/NewXBUnified");
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
    }

    /**
     * A read-only mount reports a different state, so it counts as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    // At least 15 MB must be free
    public static boolean hasEnoughSpace() {
        // 15728640 is 15 × 1024 × 1024; the internal-space checks use the same figure.
        return getExternalAvailableBytes() >= 15728640L;
    }

    /**
     * Binary search for the first index i where array[i] != i; the array must be ascending,
     * starting at 0. Example: {0,1,3} over 0..2 matches at mid 1, then index 2 holds 3, so it
     * returns 2; {0,1,2} has no gap and returns 3.
     */
    public static int findMissingIndex(int[] array, int start, int end) {
        // An empty range means every index up to end matched, so the next free value is end + 1.
        if (start > end)
            return end + 1;

        if (start != array[start])
            return start;

        int mid = (start + end) / 2;
        // A matching mid means no gap up to mid, so search right; otherwise the gap is at or
        // before mid.
        if (array[mid] == mid) {
            return findMissingIndex(array, mid + 1, end);
        }
        return findMissingIndex(array, start, mid);
    }

    public static long getExternalAvailableBytes() {
        long freeSpace = 0;
        StatFs statsExternal = new StatFs(Environment.getExternalStorageDirectory().getPath());

        // getAvailableBytes exists from API 18; older devices get 0, which fails hasEnoughSpace.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            freeSpace = statsExternal.getAvailableBytes();
        }
        return freeSpace;
    }

    /**
     * Free bytes on the data partition: API 18 to 25 use StatFs, while API 26 and up ask
     * StorageManager for allocatable bytes, which may include cache the system can clear. On API
     * 26 and up it then reserves 15 MB when that much is allocatable, so each call has that side
     * effect. Below API 18 the result is 0; if a StorageManager call throws, it is whatever was
     * read before.
     */
    public static long getInternalAvailableBytes(Context context) {
        long freeSpace = 0;
        StatFs statsInternal = new StatFs(Environment.getDataDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)) {
            freeSpace = statsInternal.getAvailableBytes();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageManager storageManager = context.getSystemService(StorageManager.class);
            try {
                UUID appSpecificInternalDirUuid = storageManager.getUuidForPath(context.getFilesDir());
                freeSpace = storageManager.getAllocatableBytes(appSpecificInternalDirUuid);

                if (freeSpace >= 15728640L) {
                    // Reserve the required space for the app
                    storageManager.allocateBytes(appSpecificInternalDirUuid, 15728640L);
                } else {
                    Intent storageIntent = new Intent();
                    storageIntent.setAction(StorageManager.ACTION_MANAGE_STORAGE);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return freeSpace;
    }

    /**
     * Returns one more than the largest no among rows for this task and tag. Example: rows
     * numbered 1, 2 and 5 give 6; no rows or a null cursor give 1.
     */
    public static int getNextSequenceNumber(Context context, String shipmentTaskId, String tag) {
        String selection = "shipment_task_id = ? AND tag = ? ";
        Cursor cursor = context.getContentResolver().query(PhotoIdTable.CONTENT_URI, null, selection,
                new String[]{shipmentTaskId, tag}, null);
        int count = 1;


        if (cursor == null) {
            Log.e("count", "cursor null");
        } else {
            int max = 0;
            // Rewinds to before the first row so the loop visits every row.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                if (max < cursor.getInt(cursor
                        .getColumnIndex("no"))) {
                    max = cursor.getInt(cursor.getColumnIndex("no"));
                }
            }
            count = max + 1;
            cursor.close();
        }
        Log.e("count", count + "");
        return count;
    }

    /**
     * Returns the smallest value missing from the 0-based run of no values, not the maximum.
     * Example: {3,0,1} sorts to {0,1,3} and gives 2; {1,2} gives 0; no rows give 0; duplicates
     * shift it, so {0,0,1} gives 1.
     */
    public static int getMaxSequenceNumber(Context context, String shipmentTaskId, String tag) {
        final int missingNumber;
        String selection = "shipment_task_id = ? AND tag = ? ";
        Cursor cursor = context.getContentResolver().query(PhotoIdTable.CONTENT_URI, null, selection,
                new String[]{shipmentTaskId, tag}, null);


        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            missingNumber = 0;
        } else {
            int rows = cursor.getCount();
            int[] result = new int[rows];
            int index = 0;
            while (cursor.moveToNext()) {
                result[index] = cursor.getInt(cursor
                        .getColumnIndex("no"));
                index ++;
            }
            cursor.close();
            // findMissingIndex needs ascending order.
            Arrays.sort(result);
            missingNumber = findMissingIndex(result, 0, rows - 1);
        }
        return missingNumber;
    }

    /**
     * Builds a path string only; nothing is created.
     */
    public static String getAppDirectoryPath(String id) {
        return Environment.getExternalStorageDirectory() + "/NewXBUnified/" + id;
    }

    /**
     * Example: type RTO, name img, id 7 and index 2 give <external root>/NewXBUnified/RTO_img_7_2.
     */
    public static String buildIndexedPath(Context context, String type, String id, String name, int index) {
        String path;
        path = Environment.getExternalStorageDirectory() + "/NewXBUnified/"
                + type + "_" + name + "_" + id + "_" + index;
        return path;
    }

    /**
     * Maps a file type to a path under getBaseDirPath without creating anything. Matching is
     * case-sensitive, so ndr and NDR take different layouts, and a null type throws
     * NullPointerException. A null id, name or base path is joined as the text null.
     */
    public static File getFileForType(Context context, String type, String id, String name, int index) {
        File file;
          switch (type) {
            // A fixed name, so every call returns the same file whatever id, name and index are.
            case "ProfileImage":
                file = new File(getBaseDirPath(context, type) + "/ProfileImage");
                break;
            // Timestamp-named cases give a new name on each call, so the caller must keep the
            // returned File to find it again.
            case "fm_start_trip":
                file = new File(getBaseDirPath(context, type) + "/" + System.currentTimeMillis());
                break;
            case "lm_start_trip":
                file = new File(getBaseDirPath(context, type) + "/" + System.currentTimeMillis());
                break;
            case "lm_close_trip":
                file = new File(getBaseDirPath(context, type) + "/" + System.currentTimeMillis());
                break;
            case "allocation_trip":
                file = new File(getBaseDirPath(context, type) + "/" + System.currentTimeMillis());
                break;
            case "hub_ops_trip":
                file = new File(getBaseDirPath(context, type) + "/" + System.currentTimeMillis());
                break;
            case "vp_npr":
                // Always ends in _1 whatever index is passed; id becomes a subfolder.
                file = new File(getBaseDirPath(context, type) + "/" + id + "/" + name + "_1");
                break;
            case "reverse_pickup":
                // Example: name img, id 7 and index 2 give reverse_pickup_img_7_2.
                file = new File(getBaseDirPath(context, type) + "/" + type + "_" + name + "_" + id + "_"
                        + index);
                break;
            case "ndr":
                // Example: name img and index 3 give img_3 directly under the base folder.
                file = new File(getBaseDirPath(context, type) + "/" + name + "_" + index);
                break;
            case "open_delivery":
                file = new File(getBaseDirPath(context, type) + "/" + name + "_" + index);
                break;
            case "undelivery":
                file = new File(getBaseDirPath(context, type) + "/" + name + "_" + index);
                break;
            case "Delivery":
                file = new File(getBaseDirPath(context, type) + "/" + name + "_" + index);
                break;
            case "delivery_pod":
                file = new File(getBaseDirPath(context, type) + "/" + name);
                break;
            case "RTO":
                // A nested layout such as RTO/img/2; the parent folders are not created here.
                file = new File(getBaseDirPath(context, type) + "/" + type + "/" + name + "/" + index);
                break;
            case "DTO":
                // Example: name img and id 7 give DTO_img_7; index is ignored.
                file = new File(getBaseDirPath(context, type) + "/" + type + "_" + name + "_" + id);
                break;
            case "start_trip":
                file = new File(getBaseDirPath(context, type) + "/" + type + "_" + name + "_" + id);
                break;
            case "end_trip":
                file = new File(getBaseDirPath(context, type) + "/" + type + "_" + name + "_" + id);
                break;
            case "VenderPickup":
                file = new File(getBaseDirPath(context, type) + "/" + type + "/" + name + "/" + index);
                break;
            case "npr":
                file = new File(getBaseDirPath(context, type) + "/" + type + "/" + name + "/" + index);
                break;
            case "NDR":
                file = new File(getBaseDirPath(context, type) + "/" + type + "/" + name + "/" + index);
                break;
              case "stockiest_trip":
                  // Only id names the file.
                  file = new File(getBaseDirPath(context, type) + "/" + id);
                  break;
              case "local_trip_close":
                  // The cargo cases below use name alone, so the same name always maps to the same
                  // file.
                  file = new File(getBaseDirPath(context, type) + "/" + name);
                  break;
              case "cargo_lm_id_proof":
                  file = new File(getBaseDirPath(context, type) + "/" + name);
                  break;
              case "cargo_lm_pod":
                  file = new File(getBaseDirPath(context, type) + "/" + name);
                  break;
              case "cargo_fm_pod":
                  file = new File(getBaseDirPath(context, type) + "/" + name);
                  break;
              case "cargo_fm_start_trip":
                  file = new File(getBaseDirPath(context, type) + "/" + name);
                  break;
              case "cargo_lm_start_trip":
                  file = new File(getBaseDirPath(context, type) + "/" + name);
                  break;
              case "cargo_fm_close_trip":
                  file = new File(getBaseDirPath(context, type) + "/" + name);
                  break;
              case "cargo_lm_close_trip":
                  file = new File(getBaseDirPath(context, type) + "/" + name);
                  break;
              case "cargo_damage_close":
                  file = new File(getBaseDirPath(context, type) + "/" + System.currentTimeMillis());
                  break;
              case "cargo_damage_start":
                  file = new File(getBaseDirPath(context, type) + "/" + System.currentTimeMillis());
                  break;
              case "cargo_awb_delivered":
                  file = new File(getBaseDirPath(context, type) + "/" + System.currentTimeMillis());
                  break;
              case "cargo_awb_delivered_images":
                  file = new File(getBaseDirPath(context, type) + "/" + name);
                  break;
              case "cargo_ftc":
                  file = new File(getBaseDirPath(context, type) + "/" + System.currentTimeMillis());
                  break;
            default:
                // No separators: type x, name a and id 7 give xa7.
                file = new File(getBaseDirPath(context, type) + "/" + type
                        + name + id);
                break;
        }
        return file;
    }

    public static String getFileUriString(Context context, String type, String id, String name) {
        // Gives a file-scheme URI string for the createFile path.
        return Uri.fromFile(createFile(context, type, id, name)).toString();
    }

    /**
     * Always uses the external storage root through buildFilePath, never getBaseDirPath.
     */
    public static File createFile(Context context, String type, String id, String name) {
        createAppDirectory();
        return new File(buildFilePath(context, type, id, name));
    }

    public static File createAppFile(String id) {
        createAppDirectory();
        return new File(getAppDirectoryPath(id));
    }

    public static File createIndexedFile(Context context, String type, String id, String name, int index) {
        createAppDirectory();
        return new File(buildIndexedPath(context, type, id, name, index));
    }

    /**
     * The layout is type_name_id, name before id. Example: type DTO, id dto_audio and name 42 give
     * DTO_42_dto_audio.
     */
    public static String buildFilePath(Context context, String type, String id, String name) {
        String path = null;
        path = Environment.getExternalStorageDirectory() + "/NewXBUnified/" + type + "_" + name
                + "_" + id;
        return path;
    }

    /**
     * Tries internal storage first, then external; on API 26 and up the internal check also
     * reserves 15 MB through getInternalAvailableBytes. When neither has 15 MB it shows a dialog
     * and returns null, so callers must handle null.
     */
    public static String getBaseDirPath(Context context, String type) {
        String path = null;
        if (hasInternalSpace(context)) {
            path = context.getFilesDir() + "/NewXBUnified/";
        } else if (isExternalStorageMounted() && hasEnoughSpace()) {
            // This is the external app-specific folder, separate from the NewXBUnified folder at
            // the storage root that buildFilePath uses.
            path = context.getExternalFilesDir("NewXBUnified") + "/";
        } else {
            DialogHelper.showTwoButtonDialog(context, "Alert",
                    "Low memory.Please free some storage.", "Ok",
                    null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // The button only dismisses the dialog; nothing is freed or rechecked.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.dismiss();
                            }
                        }
                    });

        }
        return path;
    }

    /**
     * Returns an absolute photo path under the base folder, creating the folder if needed, or null
     * when getBaseDirPath gives null.
     */
    public static String getImagePath(Context context, String taskId, String type, String photoType) {
        File file;
        String filename;
        String baseDirPath = getBaseDirPath(context, photoType);
        if (baseDirPath == null) {
            return null;
        }
        File dir = new File(baseDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Address-verification photos are named by a status code chosen from photoType plus the
        // task id; an unknown photoType leaves the code null, which formats as the text null.
        if (type.equalsIgnoreCase("AddressVerification")) {
            String verificationNumber = null;
            if (photoType.equalsIgnoreCase("sign"))
                verificationNumber = ShipmentStatusCodes.getCodeSix();
            else if (photoType.equalsIgnoreCase("door"))
                verificationNumber = ShipmentStatusCodes.getCodeFive();
            else if (photoType.equalsIgnoreCase("respondent"))
                verificationNumber = ShipmentStatusCodes.getCodeFour();
            else if (photoType.equalsIgnoreCase("landmark"))
                verificationNumber = ShipmentStatusCodes.getCodeThree();
            filename = String.format("%s", verificationNumber)
                    .concat("_").concat(taskId);
        }
        else {
            // Signatures always get number 1, so a second signature reuses the same path; other
            // photo types take the next number, using photoType as the tag. Example: task T1, type
            // Delivery, photoType door with 1 and 2 stored gives T1_Delivery_door_3.
            if (photoType.equalsIgnoreCase("sign"))
                filename = String.format("%s_%s_%s_%d", taskId,
                        type, photoType, 1);
            else {
                filename = String.format("%s_%s_%s_%d",
                        taskId, type, photoType,
                        getNextSequenceNumber(context, taskId, photoType));
            }
        }
        file = new File(dir, filename);
        return file.getAbsolutePath();
    }

    /**
     * synchronized so concurrent first calls create only one instance.
     */
    public static synchronized StorageUtils getInstance() {
        if (instance == null) {
            instance = new StorageUtils();
        }
        return instance;
    }

    public static boolean hasInternalSpace(Context context) {
        // Same 15 MB threshold; on API 26 and up this call can also reserve space.
        return getInternalAvailableBytes(context) >= 15728640L;
    }

    public static void startBackCamera(Activity activity, File to, int requestCode) {
        CameraActivity.IntentBuilder b = new CameraActivity.IntentBuilder(activity);
        // Skips the confirm screen, uses the back camera, writes to the given file, enables the
        // library's debug mode, disables zoom and asks for a media-store update; the result
        // returns to onActivityResult with requestCode.
        Intent i = b.skipConfirm()
                .facing(Facing.BACK)
                .to(to)
                .debug()
                .zoomStyle(ZoomStyle.NONE)
                .updateMediaStore()
                .build();
        activity.startActivityForResult(i, requestCode);
    }

    public static void startBackCameraFragment(Fragment fragment, File to, int requestCode) {
        // The fragment must be attached so getActivity is non-null; the result goes to the
        // fragment's onActivityResult.
        CameraActivity.IntentBuilder b = new CameraActivity.IntentBuilder(fragment.getActivity());
        Intent i = b.skipConfirm()
                .facing(Facing.BACK)
                .to(to)
                .debug()
                .zoomStyle(ZoomStyle.NONE)
                .updateMediaStore()
                .build();
        fragment.startActivityForResult(i, requestCode);
    }

    public static void startFrontCamera(Fragment fragment, File to, int requestCode) {
        CameraActivity.IntentBuilder b = new CameraActivity.IntentBuilder(fragment.getActivity());
        // Same setup as the back-camera helpers, but with the front camera.
        Intent i = b.skipConfirm()
                .facing(Facing.FRONT)
                .to(to)
                .debug()
                .zoomStyle(ZoomStyle.NONE)
                .updateMediaStore()
                .build();
        fragment.startActivityForResult(i, requestCode);
    }

    /**
     * Returns local_uri for each row of this task and tag in cursor order: an empty list when
     * there are no rows, null when the query gives no cursor.
     */
    public ArrayList<String> getStoredLocalUris(Context context, String id, String tag) {
        ArrayList<String> localUris;
        String selection = "shipment_task_id = ? AND tag = ?";
        Cursor cursor = context.getContentResolver().query(PhotoIdTable.CONTENT_URI, null, selection,
                new String[]{id, tag}, null);

        if (cursor == null) {
            Log.e("count", "null" + tag);
            return null;
        } else {
            cursor.moveToPosition(-1);
            Log.e("count", cursor.getCount() + tag);
            localUris = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                localUris.add(cursor.getString(cursor.getColumnIndex("local_uri")));
            }
            cursor.close();
            return localUris;
        }
    }

    public Intent createImageCaptureIntent(Context context, String id, String name, String type) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // name and id go into the id and name slots, so under the type_name_id layout the caller's
        // id comes first: id T1, name pod and type Delivery give Delivery_T1_pod.
        String fileUri = getFileUriString(context, type, name, id);
        // EXTRA_OUTPUT asks the camera app to write the full image to that file URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(fileUri));
        intent.putExtra("return-data", true);
        return intent;
    }
}
