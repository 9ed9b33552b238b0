/*
 * A shared base for screens that counts its live instances in a static field, builds the toolbar
 * and navigation drawer, and reacts on the main thread to numeric message codes arriving on
 * handler2, which it also passes to the config, shipment-detail and logout requests it starts.
 * Static helpers query, count and delete rows in the task content provider and its related
 * providers, and clear files in the base storage directory. The logout flow combines those counts
 * with the saved first-mile and last-mile trip states to choose one dialog. Location updates come
 * from a fused provider client whose client, callback and last fix are static, so every screen
 * shares them. The location updates and the network callback are released only when the instance
 * count falls back to zero in onDestroy.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.navigation.NavigationView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.printSticker.CargoPrintStickerActivity;
import com.selterix.unified_new_arch.cargo.utils.DeliveriesSyncService;
import com.selterix.unified_new_arch.common.extras.broadcast.SyncLogAttendanceService;
import com.selterix.unified_new_arch.common.extras.view.activities.AttendanceActivity;
import com.selterix.unified_new_arch.common.extras.view.activities.AttendanceLogActivity;
import com.selterix.unified_new_arch.common.extras.view.activities.HelpActivity;
import com.selterix.unified_new_arch.common.extras.view.activities.PickupListActivityOld;
import com.selterix.unified_new_arch.common.locationservice.LocationCaptureService;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.common.sceens.ProfileActivity;
import com.selterix.unified_new_arch.common.sceens.RoleSelectorActivity;
import com.selterix.unified_new_arch.common.sceens.SurveyActivity;
import com.selterix.unified_new_arch.common.trip.screens.StartPelreNexLastMileActivity;
import com.selterix.unified_new_arch.firstmile.stockistpickup.screens.MelveroActivity;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.DashboardActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastmileShipmentListActivity;
import com.selterix.unified_new_arch.userauths.screens.LoginActivity;

import app.db.tables.CaptureTextTable;
import app.db.tables.LogTable;
import app.db.tables.PickupClientImageTable;
import app.db.tables.QcCheckListTable;
import app.db.tables.RtoShipmentTable;
import app.db.tables.TaskTable;
import app.db.tables.TextShowTable;
import app.db.tables.TripLatLngTable;
import app.db.tables.VendorsListTable;
import app.db.tables.DeliveryTable;
import app.db.tables.PhotoIdTable;
import app.db.tables.LocationTable;
import app.db.tables.RtoTable;
import app.db.tables.TordeVanTable;
import app.db.tables.DtoShipmentTable;
import app.db.tables.DtoTable;
import app.attendance.model.GeoLocationModel;
import app.attendance.model.LocationRecord;
import app.attendance.api.GeoLocationRequest;
import app.attendance.api.ShipmentDetailsRequest;
import app.ui.EddUtils;
import app.home.LocationActivity;
import app.talberen.ui.SettingsFragment;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.helpers.AnalyticsHelper;
import app.helpers.UserPrefs;
import app.network.ApiRequest;
import app.network.ConfigRequest;
import app.trip.prefs.TripPrefs;
import app.vendor.scan.DeliveryStarter;
import app.vendor.scan.VendorScanHelper;
import app.vendor.shipment.db.TaskContract;
import app.vendor.shipment.db.VendorsShipmentsTable;
import app.cargo.storage.IdProofTypeTable;
import app.cargo.storage.PendingPodTable;
import app.cargo.storage.ParentAwbDao;
import app.cargo.storage.PendingMpsDao;
import app.lms.LmsEntryRouter;
import app.lms.course.CourseProvider;
import app.network.training.SectionDao;
import app.sync2.SyncManager;
import app.auth.request.LogoutRequest;
import app.auth.AuthTokenProvider;
import app.ui2.AnalyticsLogger;
import app.ui2.PermissionUtils;
import app.delivery.geofence.GeofenceTable;
import app.versioncheck.VersionDialogState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;

/**
 * This class provides functionalities to check internet connectivity, clearing content providers,
 * check syncing status etc.
 */
public abstract class BaseActivity extends LocationActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Ids of tasks queued by a manual refresh, which the code-50 branch of handler2 removes one by
     * one as items finish. Being static, the set is shared by every screen, and as a TreeSet it
     * holds each id once, in sorted order.
     */
    public static final Set<String> pendingShippingIds = new TreeSet<>();

    /**
     * Live instance count: onCreate raises it as its last step and onDestroy lowers it. The first
     * instance to be created registers the network callback, and a count of zero releases the
     * shared location updates and the network callback.
     */
    public static int activityCount = 0;

    /**
     * Set to this activity at the start of onCreate and null before then, so getAppContext and the
     * handler branches that read it need onCreate to have run.
     */
    public Context context;

    /**
     * Static, so the instance whose onDestroy brings the count to zero can unregister a callback
     * that a different, earlier screen registered.
     */
    public static ConnectivityManager.NetworkCallback networkCallback;

    /**
     * The location callback and client are shared by all screens; onConnected removes the old
     * callback before it creates a new one, so only one stream of updates is active at a time.
     */
    public static LocationCallback locationCallback;
    /**
     * Most recent fix from either the one-off last-location query or the update callback; it may
     * be null if neither has produced a location yet.
     */
    public static Location lastLocation;
    public static FusedLocationProviderClient locationClient;
    /**
     * Request code passed to startResolutionForResult in checkLocationSettings; the activity's
     * result callback sees this value when the settings dialog returns.
     */
    public static int resolutionRequestCode = 1;

    /**
     * Filled in onStart from AppUtils.getDeviceModelName. The empty default keeps the equals check
     * in startLocationCapture from throwing if it runs before onStart.
     */
    public String deviceModel = "";
    public TextView subTitleView, userIdView, titleView;
    public DrawerLayout drawerLayout;
    /**
     * Day-only year-month-day pattern with US locale digits, used for the to and from dates of the
     * attendance history request.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Returns the live static set rather than a copy, so callers add to and remove from the shared
     * set directly.
     */
    public static Set getPendingShippingIds() {
        return pendingShippingIds;
    }

    /**
     * Bound to the main looper, so every branch may touch views and show dialogs. The config,
     * shipment-detail and logout requests receive this handler; the switch below reacts to the
     * what codes 70, 30, 99, 20, 40, 50, 60 and 333 and ignores any other code.
     */
    public Handler handler2 = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Refresh shipment (70: the shipment download has ended)
                case 70:
                // Code 30 shares this branch with code 70 through the fall-through above. The
                // version check runs first, and the refresh dialog appears only if no version
                // dialog is showing, so the two dialogs never stack.
                case 30:
                    AppUtils.handleVersionCheck(context);
                    boolean isVersionDialogShowing = new VersionDialogState(context).isShowing();
                    if (!isVersionDialogShowing) {
                        Bundle b = msg.getData();
                        int totalShips = b.getInt("total_count");
                        // A total of, say, 12 shows a dialog with that count and also posts a
                        // notification; a total of zero, or a missing "total_count" key, which
                        // getInt reads as zero, shows only the zero-shipments dialog and posts no
                        // notification.
                        if (totalShips != 0) {
                            DialogHelper.showSingleButtonDialog(context, getString(R.string.err_msg_shipments_refreshed),
                                    (getString(R.string.txt_total_ship) + totalShips),
                                    getString(R.string.ok), null,
                                    null);
                            notifyActivity(BaseActivity.this, getString(R.string.txt_total_shipment) + totalShips);
                        } else {
                            DialogHelper.showResourceDialog(context,
                                    R.string.err_msg_shipments_refreshed,
                                    R.string.zero_shipments,
                                    R.string.ok,
                                    -1,
                                    null);
                        }
                    }
                    break;

                // Code 99 marks the user logged out, stops the attendance sync service and opens
                // the login screen with the back stack cleared. Unlike code 20, it leaves the
                // local tables and preferences in place.
                case 99:
                    AppUtils.setLoggedIn(context, false);
                    stopService(new Intent(getAppContext(BaseActivity.this), SyncLogAttendanceService.class));
                    Toast.makeText(getAppContext(BaseActivity.this), getString(R.string.err_msg_logout_sucess), Toast.LENGTH_LONG).show();
                    Intent intentMainActivity = new Intent(getAppContext(BaseActivity.this), LoginActivity.class);
                    intentMainActivity.putExtra("logged_out", true);
                    // CLEAR_TASK together with NEW_TASK removes every activity in the task, so
                    // Back cannot return to a screen that needs a session; finish also ends this
                    // activity.
                    intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intentMainActivity);
                    finish();
                    break;

                case 20:
                    // Code 20 wipes all local user data first, then opens login with the same
                    // task-clearing flags as code 99.
                    clearUserData();
                    Intent intentMain = new Intent(getAppContext(BaseActivity.this), LoginActivity.class);
                    intentMain.putExtra("logged_out", true);
                    intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intentMain);
                    finish();
                    break;

                case 40:
                    Bundle b = msg.getData();
                    String shipmentId = b.getString("shipment_id");
                    // Code 40 only posts a notification naming the reassigned shipment id; no rows
                    // are changed here.
                    notifyActivity(BaseActivity.this, getString(R.string.txt_shipment_with_id) + shipmentId + getString(R.string.has_been_reassigned));
                    break;
                case 50: {
                    // Locks the handler object itself. If the task table has no unsynced rows, the
                    // whole pending set is emptied; otherwise only the id in "ShippingId" is
                    // removed. Once the set is empty and the session is active, the user is
                    // offered to clear synced tasks when any task has an error, or else to clear
                    // everything when all tasks are synced.
                    synchronized (this) {
                        Bundle bun = msg.getData();
                        if (allShipmentsSynced()) {
                            if (getPendingShippingIds() != null) {
                                getPendingShippingIds().clear();
                            }
                        }
                        if (bun != null) {
                            String shippingId = bun.getString("ShippingId");
                            if (shippingId != null)
                                getPendingShippingIds().remove(shippingId);
                        }
                        if (getPendingShippingIds().size() == 0 && NetworkUtils.isSessionActive(getAppContext(BaseActivity.this))) {
                            if (hasErrorShipments(getAppContext(BaseActivity.this))) {
                                // With any error task present, only the synced tasks are offered
                                // for deletion, so the errored ones stay on the device.
                                clearSyncedShipments(getAppContext(BaseActivity.this));
                            } else if (allShipmentsSynced()) {
                                confirmClearAll(getAppContext(BaseActivity.this));
                            }
                        }
                    }
                }

                break;

                case 60:
                    try {
                        // Code 60 requests the full shipment details and hands the request this
                        // same handler to receive its result codes. A JSONException from execute
                        // is printed and otherwise ignored.
                        ShipmentDetailsRequest details = new ShipmentDetailsRequest(true, context, handler2, false, false);
                        details.execute(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 333:
                    // Code 333 stores the server version code; a message with no "version" key
                    // stores -1.
                    int versionCode = msg.getData().getInt("version", -1);
                    AppUtils.setVersion(getAppContext(BaseActivity.this), versionCode);
                    Log.d("version", "version = " + versionCode);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Static entry point for code that holds only an activity reference and needs to run
     * clearUserData.
     */
    public static void invokeClearUserData(BaseActivity activity) {
        activity.clearUserData();
    }

    /**
     * Returns the context field, which is the activity itself once onCreate has run and null
     * before that.
     */
    public static Context getAppContext(BaseActivity activity) {
        return activity.context;
    }

    public static void syncDropShipments(Context context) {
        // Sends one geo-location request for each unsynced record whose address type equals
        // "drop", ignoring case. A null list sends nothing, and a record with a null address type
        // would throw on the comparison.
        ArrayList<LocationRecord> locationRecords = LocationRecord.loadUnsynced(context);
        if (locationRecords != null) {
            for (int i = 0; i < locationRecords.size(); i++) {
                if (locationRecords.get(i).getAddressType().equalsIgnoreCase("drop")) {
                    sendDropShipment(locationRecords.get(i), context);
                }
            }
        }
    }

    public static void sendDropShipment(LocationRecord record, Context context) {
        // Copies the id, address type and geofencing flag into the model; the distance is set only
        // when geofencing is enabled.
        GeoLocationModel model = new GeoLocationModel();
        model.setShippingId(record.getShippingId());
        model.setAddressType(record.getAddressType());
        model.setValid(record.isGeofencingEnabled());
        if (record.isGeofencingEnabled()) {
            model.setDistance(record.getDistance());
        }
        String[] latlon = record.getLatLon().split("@");

        model.setLatitude(latlon[0]);
        model.setLongitude(latlon[1]);
        // Built with a null handler, so the result of this request is not delivered to any screen.
        GeoLocationRequest request = new GeoLocationRequest(false, context, null);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Check has error shipments or not
    public static boolean hasErrorShipments(Context context) {
        // Returns true if any task row has has_error equal to "1".
        return queryHasErrorShipments(context);
    }

    // Delete synced shipments
    public static void clearSyncedShipments(final Context context) {
        // Only shows the confirmation dialog; no row is deleted until the user accepts it.
        showClearSyncedDialog(context);
    }

    // Delete all shipments from uploading
    public static void clearAllData(Context context) {
        // Clearing tasks for all types
        context.getContentResolver().delete(TaskTable.contentUri, null, null);

        // CLearing delivery
        context.getContentResolver().delete(DeliveryTable.CONTENT_URI, null, null);

        // Clearing photo id
        context.getContentResolver().delete(PhotoIdTable.CONTENT_URI, null, null);

        // Clearing log record
        context.getContentResolver().delete(LogTable.CONTENT_URI, null, null);

        // Clearing location data
        context.getContentResolver().delete(LocationTable.CONTENT_URI, null, null);

        // Clearing RTO shipments
        context.getContentResolver().delete(RtoTable.CONTENT_URI, null, null);

        // Clearing RTO Shipment List
        context.getContentResolver().delete(RtoShipmentTable.CONTENT_URI, null, null);

        // Clearing Online Dto shipments
        context.getContentResolver().delete(DtoTable.CONTENT_URI, null, null);

        // Clearing Online Dto Shipment List
        context.getContentResolver().delete(DtoShipmentTable.CONTENT_URI, null, null);

        // Clearing Reverse Pickup Shipments
        context.getContentResolver().delete(TordeVanTable.CONTENT_URI, null, null);

        // Clearing QC Records
        context.getContentResolver().delete(QcCheckListTable.CONTENT_URI, null, null);

        // Clearing Capture text table
        context.getContentResolver().delete(CaptureTextTable.CONTENT_URI, null, null);

        // Clearing Text data
        context.getContentResolver().delete(TextShowTable.contentUri, null, null);

        // Clearing Client Id image data
        context.getContentResolver().delete(PickupClientImageTable.CONTENT_URI, null, null);

        // Clearing Vendor List
        context.getContentResolver().delete(VendorsListTable.contentUri, null, null);

        // Clearing Trip table
        context.getContentResolver().delete(TripLatLngTable.contentUri, null, null);

        // Clearing FM Tasks
        context.getContentResolver().delete(TaskContract.fmTaskUri, null, null);

        // Clearing details shipments
        context.getContentResolver().delete(VendorsShipmentsTable.CONTENT_URI, null, null);

        // Clearing Geofence latlngs
        context.getContentResolver().delete(GeofenceTable.CONTENT_URI, null, null);
        //Clearing idproof table
        context.getContentResolver().delete(IdProofTypeTable.CONTENT_URI, null, null);
        //Clearing cargo shipments table
        context.getContentResolver().delete(ParentAwbDao.contentUri, null, null);
        //Clearing mps table
        context.getContentResolver().delete(PendingMpsDao.contentUri, null, null);
        //Clearing pending pod list
        context.getContentResolver().delete(PendingPodTable.CONTENT_URI, null, null);
        //Clearing lms sections table
        context.getContentResolver().delete(SectionDao.TRAINING_SECTION_URI, null, null);
        //Clearing lms courses table
        context.getContentResolver().delete(CourseProvider.CONTENT_URI, null, null);
        //To Reset Change Dialog Value
        AppUtils.setChangeDialogShown(context, false);

        // No confirmation is asked here, so callers must gate the call. Every provider above is
        // emptied with a null selection, the change-dialog flag is reset, and only after the rows
        // are gone are the files in the base storage directory removed.
        clearStorage(context);
    }

    // Uploading unsynced shipments
    public static void refreshShipments(Context context, boolean manual) {
        // Tasks with statusNone, or already synced, are skipped. In manual mode each remaining id
        // joins the pending set that the code-50 branch drains. Each remaining task triggers a
        // separate uploadShipment call, so three such tasks start the sync three times.
        List<ShipmentTaskModel> taskModels = ShipmentTaskModel.getAllTasks(context);

        for (ShipmentTaskModel taskModel : taskModels) {
            if (taskModel.getStatus() == ShipmentTaskModel.statusNone || taskModel.isSynced())
                continue;

            if (manual) {
                getPendingShippingIds().add(taskModel.getUniqueShipmentId());
            }
            uploadShipment(taskModel, context, manual);
        }
    }

    // Confirm dialog before deleting all shipments
    public static void confirmClearAll(final Context context) {
        // While the last-mile trip status is "start", clearing is refused with a toast. Otherwise
        // a yes/no dialog appears, and a yes wipes every table and the stored files, then deletes
        // the "xbUnified" entry at the root of external storage.
        if (TripPrefs.getLmTripStatus(context) != null && TripPrefs.getLmTripStatus(context).equals("start")) {
            Toast.makeText(context, context.getResources().getString(R.string.close_trip_message), Toast.LENGTH_LONG).show();
        } else {
            DialogHelper.showYesNoDialog(context, context.getString(R.string.txt_clear_shipment), context.getString(R.string.txt_do_you_want_to_clear_all), clicked -> {
                if (clicked) {
                    clearAllData(context);
                    File file = new File(Environment.getExternalStorageDirectory(), "xbUnified");
                    file.delete();
                }
            });
        }
    }

    // Starting shipment sync
    public static void uploadShipment(ShipmentTaskModel model, Context context, boolean manual) {
        // Only the context and the manual flag reach SyncManager; the model argument is not passed
        // on.
        SyncManager.getInstance().startSync(context, manual);
    }

    // Confirm and delete synced shipments
    public static void showClearSyncedDialog(final Context context) {
        // The same open-trip guard as confirmClearAll is applied before anything is deleted.
        if (TripPrefs.getLmTripStatus(context) != null && TripPrefs.getLmTripStatus(context).equals("start")) {
            Toast.makeText(context, context.getResources().getString(R.string.close_trip_message), Toast.LENGTH_LONG).show();
        } else if (Integer.parseInt(countValidShipments(context)) != 0) {
            DialogHelper.showYesNoDialog(context, context.getString(R.string.txt_clear_shipment), countValidShipments(context) + context.getString(R.string.txt_shipment_synced_want_to_clear), clicked -> {
                if (clicked) {
                    Log.d("deleting", "deleting");
                    // Each synced task's id is used to delete matching rows in the related tables.
                    Cursor cursor = context.getContentResolver().query(TaskTable.contentUri, null, "is_synced = ? ",
                            new String[]{String.valueOf(1)}, null);
                    // Each provider keys the task id in its own column: unique_shipment_id,
                    // shipment_task_id, shipping_id, shipment_id or pickupid. Eleven deletes run
                    // for every synced row, and the cursor is closed only after the loop ends.
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(cursor.getColumnIndex("unique_shipment_id"));
                            // Clearing tasks for all types
                            context.getContentResolver().delete(TaskTable.contentUri, "unique_shipment_id = ?", new String[]{id});

                            // Clearing delivery type shipment for recipient name
                            context.getContentResolver().delete(DeliveryTable.CONTENT_URI, "shipment_task_id = ?", new String[]{id});

                            // Clearing Location data
                            context.getContentResolver().delete(LocationTable.CONTENT_URI, "shipping_id = ?", new String[]{id});

                            // Clearing Photo Id data for photo id front and back
                            context.getContentResolver().delete(PhotoIdTable.CONTENT_URI, "shipment_task_id = ?", new String[]{id});

                            // Clearing reverse pickup table
                            context.getContentResolver().delete(TordeVanTable.CONTENT_URI, "shipment_task_id = ?", new String[]{id});

                            // Clearing QC CHecklist table
                            context.getContentResolver().delete(QcCheckListTable.CONTENT_URI, "shipment_id = ?", new String[]{id});

                            // Clearing Text Show table
                            context.getContentResolver().delete(TextShowTable.contentUri, "shipment_id = ?", new String[]{id});

                            // Clearing Capture Text table
                            context.getContentResolver().delete(CaptureTextTable.CONTENT_URI, "shipment_id = ?", new String[]{id});

                            // Clearing Client Id image table
                            context.getContentResolver().delete(PickupClientImageTable.CONTENT_URI, "shipment_id = ?", new String[]{id});

                            // Clearing FM Task table
                            context.getContentResolver().delete(TaskContract.fmTaskUri, "pickupid = ?", new String[]{id});

                            // Clearing Details Task table
                            context.getContentResolver().delete(VendorsShipmentsTable.CONTENT_URI, "shipment_task_id = ?", new String[]{id});
                        }
                        cursor.close();
                    }
                }
            });
        }
    }

    public static String countValidShipments(Context context) {
        // Counts the rows whose has_error equals "0", ignoring case, and returns the count as
        // text; an empty table gives "0". A null has_error in any row would throw.
        int validShipments = 0;
        Cursor cursor = null;
        String[] projection = null;
        cursor = context.getContentResolver().query(TaskTable.contentUri, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex("has_error")).equalsIgnoreCase("0")) {
                    validShipments++;
                }
            }
            cursor.close();
        }
        return String.valueOf(validShipments);
    }

    // Clear files from the base storage directory
    public static void clearStorage(Context context) {
        // Deletes only the direct children of the base directory and then the directory itself.
        // File.delete removes an empty directory only, so nested folders and their contents can
        // remain.
        try {
            File baseDir = new File(StorageUtils.getBaseDirPath(context, null));
            if (baseDir.isDirectory()) {
                // listFiles returns null if the directory cannot be read; the loop then throws,
                // the catch below swallows it, and the analytics event is skipped.
                File[] children = baseDir.listFiles();
                for (File file : children) {
                    file.delete();
                }
            }
            baseDir.delete();
            AnalyticsHelper.logTrackDeleteFile(context);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Scans every row instead of stopping at the first match, and returns true as soon as any
     * has_error value equals "1", ignoring case.
     */
    public static boolean queryHasErrorShipments(Context context) {
        boolean hasError = false;
        Cursor cursor;
        String[] projection = {"has_error"};
        cursor = context.getContentResolver().query(TaskTable.contentUri, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex("has_error")).equalsIgnoreCase("1")) {
                    hasError = true;
                }
            }
            cursor.close();
        }
        return hasError;
    }

    public static int getActivityCount() {
        return activityCount;
    }

    public static void notifyActivity(BaseActivity activity, String msg) {
        // Static wrapper that forwards the message to the instance's showNotification.
        activity.showNotification(msg);
    }

    // Checking location settings
    public static void checkLocationSettings(final Context context) {
        // connect() is asynchronous; the settings check below is handed the client right after it
        // is requested.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addApi(LocationServices.API);
        final GoogleApiClient client = builder.build();
        client.connect();

        // Describes the updates the app wants, high accuracy with at least 1000 m between fixes, a
        // 10 s interval and a 5 s fastest interval, so that the device settings are checked
        // against these needs.
        LocationRequest req = LocationRequest.create();
        req.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        req.setSmallestDisplacement(1000);
        req.setInterval(10000);
        req.setFastestInterval(5000);

        LocationSettingsRequest.Builder builderSettings = new LocationSettingsRequest.Builder().addLocationRequest(req);
        builderSettings.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(client, builderSettings.build()).setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    Log.i("BASE", "All location settings are satisfied.");
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    Log.i("BaseActivity", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                    try {
                        // Casts context to Activity, so this method must be called with an
                        // Activity whenever a resolution is required, or the cast throws.
                        status.startResolutionForResult((Activity) context, resolutionRequestCode);
                    } catch (IntentSender.SendIntentException e) {
                        Log.i("BaseActivity", "PendingIntent unable to execute request.");
                    }
                    break;

                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    Log.i("BaseActivity", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                    break;

                default:
                    break;
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Exposes handler2 so that other code can post the message codes described above.
     */
    public Handler getHandler() {
        return handler2;
    }

    /**
     * The layout must contain the toolbar, the home, imgHelp and imgMyAcount views, the subtitle
     * and user-id text views, the drawer and the navigation view; titleView is the only one
     * checked for null. configureToolbar runs before the toolbar becomes the action bar.
     */
    public void setupToolbar() {
        // Toolbar with Home, Help, My Account, Version, User ID and activity title
        Toolbar toolbar = findViewById(R.id.toolbar);
        configureToolbar(toolbar);
        setSupportActionBar(toolbar);

        // Home button
        View syncButton = toolbar.findViewById(R.id.home);
        // Clicks are routed to onClick, which handles home, imgMyAcount and txt_user_id.
        syncButton.setOnClickListener(BaseActivity.this);

        // Help button
        View helpButton = toolbar.findViewById(R.id.imgHelp);
        helpButton.setOnClickListener(BaseActivity.this);

        // My Account button
        View myAccountButton = toolbar.findViewById(R.id.imgMyAcount);
        myAccountButton.setOnClickListener(BaseActivity.this);

        // Version Name
        subTitleView = findViewById(R.id.txt_sub_title);

        // User id
        userIdView = findViewById(R.id.txt_user_id);

        // Title
        titleView = findViewById(R.id.txt_title);

        toolbar.setClickable(true);
        // Both texts are set inside one try block, so if the version name lookup throws, the user
        // id line is left unset as well.
        try {
            subTitleView.setText(AnalyticsLogger.getVersionName(getApplicationContext()));
            userIdView.setText("User Id : " + AppUtils.getLoggedInUser(this).getSrId());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (titleView != null) {
            titleView.setText(R.string.app_name);
        }
        userIdView.setOnClickListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Initialize the drawer
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        navigationView.setItemBackgroundResource(R.color.white);

        navigationView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        if (navigationView != null) {
            // NavigationView keeps a single item listener, so the minimal listener set here is
            // replaced by the full listener installed just below.
            setupNavigationListener(navigationView);
        }

        navigationView.setNavigationItemSelectedListener(menuItem -> {
            menuItem.setChecked(true);
            drawerLayout.closeDrawers();

            switch (menuItem.getItemId()) {
                case R.id.nav_shipments:
                    openShipmentsScreen();
                    break;

                case R.id.nav_get_shipment:
                    // Refreshing needs internet and a passing version check. handleVersionCheck
                    // returns false when the user must act on the version first.
                    if (NetworkUtils.isInternetAvailable(context)) {
                        if (AppUtils.handleVersionCheck(context))
                            refreshShipmentList();
                    } else {
                        AppUtils.showToast(context, getString(R.string.no_internet_connection));
                    }
                    break;

                case R.id.nav_upload_shipment:
                    // Uploading has the same two gates as refreshing: internet first, then the
                    // version check.
                    if (NetworkUtils.isInternetAvailable(context)) {
                        if (AppUtils.handleVersionCheck(context))
                            uploadPendingShipments();
                    } else {
                        AppUtils.showToast(context, getString(R.string.no_internet_connection));
                    }
                    break;

                case R.id.nav_setting:
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, new SettingsFragment())
                            .commit();
                    break;
                case R.id.nav_home:
                    // The role selector screen ignores Home. Roles 6, 53 and 19 open the role
                    // selector, and roles 4, 126, 127 and 128 open the main activity; any other
                    // role does nothing.
                    if (context instanceof RoleSelectorActivity) {
                        break;
                    }
                    if (UserPrefs.getRole(context) == 6 ||
                            UserPrefs.getRole(context) == 53 ||
                            UserPrefs.getRole(context) == 19) {
                        UserPrefs.openRoleSelector(context, UserPrefs.getRole(context));
                    }
                    if (UserPrefs.getRole(context) == 4 ||
                            UserPrefs.getRole(BaseActivity.this) == 126 ||
                            UserPrefs.getRole(BaseActivity.this) == 127 ||
                            UserPrefs.getRole(BaseActivity.this) == 128) {
                        UserPrefs.openMainActivity(context, UserPrefs.getRole(context));
                    }
                    break;
                case R.id.nav_lms_dashboard:
                    LmsEntryRouter.openSplash(BaseActivity.this, true);
                    break;

                case R.id.nav_print_sticker:
                    startActivity(new Intent(BaseActivity.this, CargoPrintStickerActivity.class));
                    break;

                case R.id.nav_logout:
                    // In melvero mode logout is refused and the melvero screen is offered
                    // instead.
                    if (!isMelveroMode()) {
                        // determineCheckType reduces the trip states and task counts to one key,
                        // and showCheckDialog turns that key into a dialog; only the
                        // "check_logout" key leads to a logout request.
                        String checkType = determineCheckType(TripPrefs.getFmTripStatus(context), TripPrefs.getLmTripStatus(context), UserPrefs.getShipmentType(context));
                        showCheckDialog(checkType);
                    } else {
                        DialogHelper.showSingleButtonDialog(
                                context, getString(R.string.error),
                                getString(R.string.error_melvero_shipment_msg), getString(R.string.submit), null,
                                (dialogInterface, i) -> startActivity(new Intent(context, MelveroActivity.class)));
                    }
                    break;

                case R.id.nav_melvero:
                    startActivity(new Intent(context, com.selterix.unified_new_arch.firstmile.stockistpickup.screens.MelveroActivity.class));
                    break;

                case R.id.nav_srassistance:
                    // Calls the number in the clt_no string resource, or explains that it is empty
                    // when the resource has no text.
                    if (!TextUtils.isEmpty(getString(R.string.clt_no)))
                        NetworkUtils.makeCall(context, getString(R.string.clt_no), "", false, "", "");
                    else
                        DialogHelper.showSingleButtonDialog(context, getString(R.string.txt_head_error),
                                getString(R.string.err_msg_phone_num_empty),
                                getString(R.string.ok),
                                null, null);
                    break;

                case R.id.nav_help:
                    startActivity(new Intent(context, HelpActivity.class));
                    break;

                case R.id.nav_attendance:
                    // Attendance needs a session token, then internet, then GPS, checked in that
                    // order, and each failure shows its own prompt.
                    if (TextUtils.isEmpty(AppUtils.getLoggedInUser(context).getSessionToken())) {
                        Toast.makeText(getApplicationContext(), "Please Logout! And Re login", Toast.LENGTH_SHORT).show();
                    } else {
                        if (NetworkUtils.isInternetAvailable(context)) {
                            if (AppUtils.isGpsEnabled(context)) {
                                startActivity(new Intent(context, AttendanceActivity.class));
                            } else {
                                AppUtils.showGpsDisabledAlert(context);
                            }
                        } else {
                            DialogHelper.showSettingsDialog(context, "NO INTERNET", "Please Enable INTERNET!");
                        }
                    }
                    break;
                case R.id.nav_attendance_history: {
                    // Opens the attendance history for the last seven days: todate is today and
                    // fromdate is seven days earlier, both in the yyyy-MM-dd format.
                    Intent intentLog = new Intent(context, AttendanceLogActivity.class);
                    intentLog.putExtra("userid", "0");
                    intentLog.putExtra("srid", AppUtils.getLoggedInUser(context).getSrId());
                    intentLog.putExtra("todate", getCurrentDate());
                    intentLog.putExtra("fromdate", getDateWeekAgo());
                    intentLog.putExtra("previous", 2);
                    startActivity(intentLog);
                }
                break;

                case R.id.survey:
                    // If the survey is enabled but no URL is stored, an analytics event is logged
                    // and a toast is shown; with a URL, a click event is logged and the survey
                    // screen opens.
                    if (AppUtils.isShowSurvey(context)) {
                        if (AppUtils.getSurveyUrl(context).isEmpty()) {
                            AppUtils.trackEventWithLabel(getString(R.string.ga_category_survey), getString(R.string.url_abscent_menu), getString(R.string.ga_category_survey) + "|" + AppUtils.getLoggedInUser(context).getSrId(), context, getString(R.string.survey));
                            Toast.makeText(context, R.string.survey_url_nt_present, Toast.LENGTH_SHORT).show();
                        } else {
                            AppUtils.trackEventWithLabel(getString(R.string.ga_category_survey), getString(R.string.ga_survey_explicit_click), getString(R.string.ga_category_survey) + "|" + AppUtils.getLoggedInUser(context).getSrId(), context, getString(R.string.survey));
                            Intent intent = new Intent(context, SurveyActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(context, R.string.survey_present, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.update_mobile:
                    // The flag tells the verification screen that it was opened from this menu in
                    // order to update the mobile number.
                    Intent intent = AppUtils.getVerificationIntent(context);
                    intent.putExtra("UPDATE_MOBILE_FROM_MENU", true);
                    startActivity(intent);
                    break;
                // Do nothing
                default:
                    break;

            }
            // Returning true marks the item as handled, so the drawer shows it as selected.
            return true;
        });
    }

    public final boolean isMelveroMode() {
        // Read from the default shared preferences under "melvero", with false as the default.
        // clearUserData empties that file, so logging out turns the mode off.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("melvero", false);
    }

    public static void setMelvero(Context context, boolean isMelvero) {
        // apply writes asynchronously; a read in the same process sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("melvero", isMelvero).apply();
    }

    @Override
    public void onClick(View v) {
        // Only the home icon, the account icon and the user id text are handled; clicks from any
        // other view do nothing here.
        switch (v.getId()) {
            case R.id.home:
                openDrawer();
                break;

            case R.id.imgMyAcount:
            case R.id.txt_user_id:
                startActivity(new Intent(this, ProfileActivity.class));
                break;

        }
    }

    // Open drawer from menu click
    public void openDrawer() {
        // Requires setupToolbar to have run, since drawerLayout is assigned there.
        drawerLayout.openDrawer(GravityCompat.START);
    }

    // Configure toolbar if needed in sub classes
    public void configureToolbar(View toolbar) {
    }

    public boolean allShipmentsSynced() {
        // True when no task row has is_synced equal to 0.
        int unsyncedShipments = countUnsyncedShipments();
        return (unsyncedShipments == 0);
    }

    public boolean allShipmentsUploaded() {
        // True when no task row still has statusNone, which determineCheckType treats as all tasks
        // being completed.
        int total = countStatusShipments();
        return (total == 0);
    }

    public final void registerNetworkCallback() {
        // Matches any network with internet capability over Wi-Fi or cellular.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);

                // Starts the deliveries sync service on a new thread each time a matching network
                // becomes available, but only while at least one screen is alive.
                if (getActivityCount() > 0) {
                    new Thread(() -> startService(new Intent(BaseActivity.this, DeliveriesSyncService.class))).start();
                }
            }
        };

        ConnectivityManager connectivityManager = ContextCompat.getSystemService(this, ConnectivityManager.class);
        if (connectivityManager != null) {
            // Registered with requestNetwork when the first instance is created; onDestroy
            // unregisters it once the count reaches zero.
            connectivityManager.requestNetwork(request, networkCallback);
        }
    }

    public void refreshShipmentList() {
        // The config request goes out first, with handler2 to receive its codes; then the list on
        // this screen reloads in the way its screen type supports.
        ConfigRequest configRequest = new ConfigRequest(false, this, handler2);
        try {
            configRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (this instanceof PickupListActivityOld) {
            ((PickupListActivityOld) this).loadShipments(true);
        } else if (this instanceof LastmileShipmentListActivity) {
            ((LastmileShipmentListActivity) this).fetchShipments(true);
        } else {
            // Screens that are neither pickup nor last-mile lists fall back to DeliveryStarter,
            // which also receives handler2.
            DeliveryStarter.startDelivery(true, context, handler2);
        }
    }

    public final void setupNavigationListener(NavigationView navigationView) {
        // Only checks the item and closes the drawer; setupToolbar replaces this listener with the
        // full one.
        navigationView.setNavigationItemSelectedListener(
                menuItem -> {
                    menuItem.setChecked(true);
                    drawerLayout.closeDrawers();
                    return true;
                });
    }

    // Open shipments screen
    public final void openShipmentsScreen() {
        // A shipment type of "Delivery", in any case, opens the dashboard, and any other type
        // opens the first-mile screen; a null type would throw.
        if (UserPrefs.getShipmentType(context).equalsIgnoreCase("Delivery")) {
            DashboardActivity.start3(context);
        } else {
            FMTransformationActivity.start2(context);
        }
    }

    // Logout confirmation dialog
    public final void showCheckDialog(String checkType) {
        // Maps each key from determineCheckType to a dialog. Only "check_logout" can start a
        // logout request, whose result comes back to handler2; an unknown key shows nothing.
        switch (checkType) {
            case "check_shipment_completed":
                DialogHelper.showSingleButtonDialog(context, getString(R.string.complete_pending), getString(R.string.complete_pending_msg_logout),
                        getString(R.string.update_shipments), null,
                        (dialogInterface, i) -> openShipmentsScreen());
                break;

            case "check_shipment_uploaded":
                DialogHelper.showSingleButtonDialog(context, getString(R.string.error),
                        getString(R.string.err_upload_all_shipment_before_logout), getString(R.string.ok), null,
                        null);
                break;

            case "check_logout":
                DialogHelper.showSingleButtonDialog(context, getString(R.string.logout_cnfrm_title), getString(R.string.logout_cnfrm_msg),
                        getString(R.string.txt_yes), getString(R.string.txt_no), (dialog, which) -> {
                    ApiRequest request = new LogoutRequest(true, context, handler2, false);
                    try {
                        request.execute(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
                break;
            case "check_close_trip_lm":
                DialogHelper.showDialogWithListeners(context, getString(R.string.close_trip), getString(R.string.logout_close_trip),
                        getString(R.string.btn_close_trip), getString(R.string.CANCEL),
                        (dialog, which) -> {
                            // The "tripClose" extra asks the last-mile trip screen to close the
                            // trip, which must happen before logout is offered again.
                            Intent intentPelrenex = new Intent(context, StartPelreNexLastMileActivity.class);
                            intentPelrenex.putExtra("tripEvent", "tripClose");
                            startActivity(intentPelrenex);
                        },
                        (dialog, which) -> dialog.dismiss());
                break;
            case "check_close_trip_fm":
                DialogHelper.showDialogWithListeners(context, getString(R.string.close_trip), getString(R.string.logout_close_trip),
                        getString(R.string.btn_close_trip), getString(R.string.CANCEL),
                        (dialog, which) -> {
                            Intent intentPelrenex = new Intent(context, FMTransformationActivity.class);
                            startActivity(intentPelrenex);
                        },
                        (dialog, which) -> dialog.dismiss());
                break;
            case "cargo_incomplete":
                DialogHelper.showResourceDialog(context, R.string.error, R.string.complete_cargo_shipments, R.string.ok, -1, null);
                break;

            default:
                break;
        }
    }

    // Returning the proper check type for logout manegement
    public final String determineCheckType(String fmTripStatus, String lmTripState, String shipmentType) {
        String type = null;

        // Cargo items still waiting to sync block logout before any other check is made.
        if (ParentAwbDao.hasPendingSync(context)) {
            return "cargo_incomplete";
        }

        // The checks run in this order: uncompleted tasks, then unsynced tasks or an inactive
        // session, then the trip states. For example, a first-mile status of "" and a last-mile
        // status of "start" give "check_close_trip_lm", while "close" and "deliveryuserclosed"
        // give "check_logout".
        if (allShipmentsUploaded()) {
            if (allShipmentsSynced() && NetworkUtils.isSessionActive(context)) {
                if (TextUtils.isEmpty(fmTripStatus) && TextUtils.isEmpty(lmTripState)) {
                    type = "check_logout";
                } else if (TextUtils.isEmpty(fmTripStatus)) {
                    if (lmTripState.equalsIgnoreCase("start")) {
                        type = "check_close_trip_lm";
                    } else {
                        type = "check_logout";
                    }
                } else if (TextUtils.isEmpty(lmTripState)) {
                    if (fmTripStatus.equalsIgnoreCase("start")) {
                        type = "check_close_trip_fm";
                    } else {
                        type = "check_logout";
                    }
                } else if (fmTripStatus.equalsIgnoreCase("close") && lmTripState.equalsIgnoreCase("deliveryuserclosed")) {
                    type = "check_logout";
                } else {
                    // With both trips set and not both closed, ElvaVio users are sent to
                    // close the first-mile trip first, all others the last-mile trip first.
                    if (!shipmentType.equalsIgnoreCase("ElvaVio")) {
                        if (lmTripState.equalsIgnoreCase("start")) {
                            type = "check_close_trip_lm";
                        } else if (fmTripStatus.equalsIgnoreCase("start")) {
                            type = "check_close_trip_fm";
                        } else {
                            type = "check_close_trip_lm";
                        }
                    } else {
                        if (fmTripStatus.equalsIgnoreCase("start")) {
                            type = "check_close_trip_fm";
                        } else if (lmTripState.equalsIgnoreCase("start")) {
                            type = "check_close_trip_lm";
                        } else {
                            type = "check_close_trip_fm";
                        }
                    }
                }
            } else {
                type = "check_shipment_uploaded";
            }
        } else {
            type = "check_shipment_completed";
        }

        return type;
    }

    // Notification for shipment refresh
    public final void showNotification(String message) {
        // Tapping the notification opens the dashboard in a new task, above any copy of it already
        // on the stack.
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The current time, cast to int, serves as both the request code and the notification id,
        // so each call creates a separate PendingIntent and a separate notification instead of
        // replacing the last one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = new Notification.Builder(this);
        Notification notification = builder.setContentTitle(getString(R.string.err_msg_shipments_refreshed))
                .setContentText(message).setSmallIcon(R.drawable.white_back_logo)
                .setContentIntent(pendingIntent).build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }

    // Checking for app updation
    public void checkAppVersion() {
        // With a saved code of -1, meaning nothing was saved yet, or any code lower than the
        // current one, tasks with status 0 are deleted. If the saved code is higher, nothing is
        // deleted, but the current code is still stored. Equal codes return early without writing.
        int currentVersionCode = AppUtils.appCode;

        SharedPreferences sharedPreferences = getSharedPreferences("version_name", Context.MODE_PRIVATE);
        int savedVersionCode = sharedPreferences.getInt("version_code", -1);

        // only if version code changes
        if (currentVersionCode == savedVersionCode) {
            return;
        } else if (savedVersionCode == -1) {

            // deleting old shipments with status 0

            ShipmentTaskModel.deleteZeroStatusTasks(getApplicationContext());

        } else if (currentVersionCode > savedVersionCode) {

            ShipmentTaskModel.deleteZeroStatusTasks(getApplicationContext());
        }
        // save new version code
        sharedPreferences.edit().putInt("version_code", currentVersionCode).apply();
    }

    // Clearing user data from device
    public final void clearUserData() {
        // Every step runs inside one try block, so an exception stops the remaining steps and is
        // only printed. The session is ended and the events recorded first, then the tables, files
        // and LMS data are cleared, and both preference files are emptied last.
        try {
            // Clearing credentials
            AppUtils.setLoggedIn(context, false);

            // The token is set to an empty string rather than removed.
            AuthTokenProvider.setToken("", context);

            AppUtils.insertLogoutEvent(context);

            AppUtils.insertDeviceLogin(context);

            // Clearing ElvaVio task check
            VendorScanHelper.clearOpenedPickups(context);

            TripPrefs.clearAllTripPrefs(context);

            // Clearing saved db tasks
            BaseActivity.clearAllData(context);
            // Deleting profile image from device
            deleteProfileImage();
            //Resetting highest prio
            EddUtils.resetHighestPrio(context);
            //Resetting exo Mob Verified_on
            AppUtils.resetExoMobVerifiedOn(context);
            SectionDao.clearSections(context);
            CourseProvider.deleteAll(context);
            AppUtils.resetLmsSkipCount(context);
            // commit writes synchronously, so the login screen that opens right after sees empty
            // preferences.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.clear();
            editor.commit();
            SharedPreferences.Editor editor1 = getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
            editor1.clear();
            editor1.commit();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Uploading pending shipments
    public final void uploadPendingShipments() {
        List<ShipmentTaskModel> categories = ShipmentTaskModel.getAllTasks(context);
        // With no tasks at all, the user is told there is nothing to upload and no sync is
        // started.
        if (categories.size() == 0) {
            DialogHelper.showSingleButtonDialog(context, "", getString(R.string.er_msg_no_shipment_to_upload),
                    getString(R.string.ok), null, null);
            return;
        }

        if (SyncManager.syncing) {
            // After 3 seconds a manual sync starts, unless the sync is still running and has
            // finished an item meanwhile; only one that looks stuck has its flag forced off. This
            // runs alongside the dialogs below.
            Object queue = SyncManager.getInstance().syncStatus.getValue();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The status object captured before the delay is compared by reference, so any new
                // status value posted during the wait counts as progress.
                if (!SyncManager.syncing || SyncManager.getInstance().syncStatus.getValue() == queue) {
                    SyncManager.syncing = false;
                    SyncManager.getInstance().startSync(context, true);
                }
            }, 3000);
        }
        // Checks for having all uploaded and synced or not
        if (allShipmentsSynced() && NetworkUtils.isSessionActive(this)) {
            // If all shipments synced, proceed for shipment clearing
            confirmClearAll(BaseActivity.this);
        } else
            // Asking for the permission of uploading shipments
            DialogHelper.showConfirmDialog(this, getString(R.string.txt_heading_upload_shipment), getString(R.string.txt_do_you_want_upload_shipment), new DialogHelper.DialogCallback() {
                @Override
                public void onNegative(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onPositive(DialogInterface dialog) {
                    // Internet is checked again here because it may have been lost while the
                    // dialog was open.
                    if (NetworkUtils.isInternetAvailable(getAppContext(BaseActivity.this))) {
                        SyncManager.getInstance().startSync(getAppContext(BaseActivity.this), true);
                    } else {
                        DialogHelper.showSingleButtonDialog(getAppContext(BaseActivity.this), getString(R.string.error),
                                getString(R.string.err_msg_chk_internet), getString(R.string.ok), null,
                                null);
                    }
                }
            });
    }

    // Deleteing profile picture
    public final void deleteProfileImage() {
        // Type "ProfileImage" with index 1; a null file means no path could be built, so there is
        // nothing to delete.
        File file = StorageUtils.getFileForType(this, "ProfileImage", null, null, 1);
        if (file == null)
            return;

        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * building location request from
     * {@link #createLocationRequest()}
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(Bundle connectionHint) {
        // Runs when the client connects. It replaces any earlier shared callback, stores the last
        // known fix in AppUtils, then starts periodic updates that store each new fix the same
        // way. Failures are logged and swallowed, so the screen continues without location.
        Log.d("BaseActivity", "onConnected: ");

        try {
            // Removing the earlier callback first keeps only one update stream active across all
            // screens.
            if (locationClient != null && locationCallback != null) {
                locationClient.removeLocationUpdates(locationCallback);
            }
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            locationClient.getLastLocation().addOnSuccessListener((Location location) -> {

                Log.d("BaseActivity", "onSuccess: ");
                lastLocation = location;
                if (location != null) {
                    Log.i("BaseActivity", "onSuccess: " + location);
                    AppUtils.setCurrentLatitude(getApplicationContext(), location.getLatitude());
                    AppUtils.setCurrentLongitude(getApplicationContext(), location.getLongitude());
                    AppUtils.setCurrentLocationAccuracy(getApplicationContext(), location.getAccuracy());

                    // When the app had been marked closed, an APP_CLOSED status is recorded once
                    // and the flag is reset, so the next fix records only CURRENT_LOCATION.
                    if (AppUtils.isAppClosed(getApplicationContext())) {
                        NetworkUtils.setLocationStatus(getApplicationContext(), "APP_CLOSED", "app_closed");
                        AppUtils.setAppClosed(getApplicationContext(), false);
                    }
                    NetworkUtils.setLocationStatus(getApplicationContext(), "CURRENT_LOCATION", "");
                    AppUtils.setLocationCaptureTime(getApplicationContext(), "" + Calendar.getInstance().getTime());

                }

            });


            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // getLastLocation returns the newest fix in the batch, which is null when the
                    // batch is empty; the storing step below then does nothing.
                    lastLocation = locationResult.getLastLocation();
                    Log.d("BaseActivity", "onLocationResult: " + locationResult);

                    if (lastLocation != null) {

                        AppUtils.setCurrentLatitude(getApplicationContext(), lastLocation.getLatitude());
                        AppUtils.setCurrentLongitude(getApplicationContext(), lastLocation.getLongitude());
                        AppUtils.setCurrentLocationAccuracy(getApplicationContext(), lastLocation.getAccuracy());

                        if (AppUtils.isAppClosed(getApplicationContext())) {
                            NetworkUtils.setLocationStatus(getApplicationContext(), "APP_CLOSED", "app_closed");
                            AppUtils.setAppClosed(getApplicationContext(), false);
                        }
                        NetworkUtils.setLocationStatus(getApplicationContext(), "CURRENT_LOCATION", "");
                        AppUtils.setLocationCaptureTime(getApplicationContext(), "" + Calendar.getInstance().getTime());
                        Log.i("BaseActivity", "onSuccess: " + lastLocation);
                    }
                }
            };
            // Updates arrive on the looper of the thread that calls onConnected.
            locationClient.requestLocationUpdates(createLocationRequest(), locationCallback, Looper.myLooper());

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("BaseActivity", "onConnected: " + e);

        }
    }

    /**
     * A connection failure is ignored, so no location updates start and nothing is reported.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * A suspension is ignored; the existing callback is neither removed nor replaced.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * creating location request
     */

    public LocationRequest createLocationRequest() {

        // Each call to setInterval replaces the last, so the interval in force is 10 * 1000 =
        // 10,000 ms, not the 300000 ms set first. The 5,000 ms fastest interval and the 1000 m
        // minimum displacement both apply as well.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(
                300000L
        );
        locationRequest.setSmallestDisplacement(1000);
        locationRequest.setInterval(
                10 * 1000
        );
        locationRequest.setFastestInterval(
                5 * 1000
        );
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    // Validating unsynced shipments count
    public int countUnsyncedShipments() {
        int counter = 0;
        int unsyncedShipments = 0;
        Cursor cursor;

        // Counts the rows with is_synced equal to "0", that is, tasks not yet synced.
        cursor = getContentResolver().query(TaskTable.contentUri, null, "is_synced = ? ", new String[]{String.valueOf(unsyncedShipments)}, null);

        if (cursor != null) {
            counter = cursor.getCount();
            cursor.close();
        }
        return counter;
    }

    public int countStatusShipments() {
        int counter = 0;
        int statusShipments = ShipmentTaskModel.statusNone;
        Cursor cursor;

        // Counts the rows whose status equals statusNone; allShipmentsUploaded treats zero such
        // rows as all tasks being completed.
        cursor = getContentResolver().query(TaskTable.contentUri, null, "status = ? ", new String[]{String.valueOf(statusShipments)}, null);

        if (cursor != null) {
            counter = cursor.getCount();
            cursor.close();
        }
        return counter;
    }

    public void startLocationCapture(Context context) {
        // On the "EDA51" model, both the GPS prompt and the tracking start are skipped.
        if (!deviceModel.equals("EDA51")) {
            if (!AppUtils.isGpsEnabled(BaseActivity.this))
                AppUtils.showGpsDisabledDialog(BaseActivity.this);

            // Tracking in mode 2 starts only when GPS is on and at least one trip status fails its
            // TripPrefs not-started check. The GPS prompt above is shown separately and does not
            // wait for the user.
            if ((AppUtils.isGpsEnabled(context) && (!TripPrefs.isNotStartStatus(TripPrefs.getFmTripStatus(context)) || !TripPrefs.isNotStartStatusOrEmpty(TripPrefs.getLmTripStatus(context))))) {
                Log.i("BaseActivity", "manageLocaionService: gps on service Start");
                LocationCaptureService.startTracking(context, 2);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before anything else, because the handler and the helpers called below read
        // context.
        context = this;

        Log.d("BaseActivity", "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // With internet, a non-manual sync starts and the config is refreshed on every screen
        // creation, with results going to handler2.
        if (NetworkUtils.isInternetAvailable(this)) {
            SyncManager.getInstance().startSync(context, false);
            // Refreshing shipment list
            ConfigRequest configRequest = new ConfigRequest(false, this, handler2);
            try {
                configRequest.execute(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Before Lollipop, the sync service starts directly on each creation; from Lollipop on,
        // only the first live screen registers the network callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (NetworkUtils.isInternetAvailable(this))
                new Thread(() -> startService(new Intent(BaseActivity.this, DeliveriesSyncService.class))).start();

        } else {
            if (activityCount == 0) {
                registerNetworkCallback();
            }
        }

        // Raised last, so the check against zero above still sees the value from before this
        // screen was counted.
        activityCount++;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_base, menu);

        MenuItem actionSync = menu.findItem(R.id.actionSync);
        // The sync action from the base menu stays hidden on every screen that uses this menu.
        actionSync.setVisible(false);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Lowered after super.onDestroy; the cleanup below runs only for the last live screen.
        activityCount--;

        if (activityCount == 0 && locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
            // Nulled so that onConnected in a later screen does not try to remove a callback that
            // is already gone.
            locationCallback = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activityCount == 0) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(this, ConnectivityManager.class);

            if (connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Open Drawer on clicking home button
        if (id == R.id.home) {
            // Opens the drawer, then still passes the item to super for the default handling.
            openDrawer();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The version and permission checks run every time any screen comes to the front, before
        // super.onResume.
        AppUtils.handleVersionCheck(this);
        PermissionUtils.checkPermissions(this);

        super.onResume();
    }


    public final String getCurrentDate() {
        Date currentDate = new Date();
        // Today's date in the shared yyyy-MM-dd format.
        return format.format(currentDate);
    }

    public final String getDateWeekAgo() {
        Date currentDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        // Calendar is lenient, so a negative day rolls back into the previous month; for example,
        // day 3 of a month that follows a 30-day month becomes day 26 of that earlier month.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 7);
        Date dateWeekAgo = cal.getTime();
        return format.format(dateWeekAgo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The model name is read before startLocationCapture because that method skips the "EDA51"
        // model, and both steps run on every start, not only on the first.
        deviceModel = AppUtils.getDeviceModelName(context);
        startLocationCapture(context);
    }
}
