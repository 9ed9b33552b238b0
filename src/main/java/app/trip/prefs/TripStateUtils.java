/*
 * Keeps trip state in the default shared preferences and counts unsynced task rows in the local
 * task table. saveTripModel copies a TripModel into the LM keys and stores both the server status
 * and its app-side mapping from mapTripState. isTripStarted and isTripIdle then read that mapped
 * state, but only after isTripStateAvailable passes, and isTripStarted also requires
 * getPendingSyncCount to be zero.
 */
package app.trip.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selterix.unified_new_arch.common.extras.models.TripModel;

import app.db.tables.TaskTable;
import app.helpers.AppUtils;
import app.helpers.UserPrefs;

/**
 * Trip state helpers backed by the default shared preferences.
 */
public class TripStateUtils {
    /**
     * Store the rto_dto flag.
     */
    public static void setRtoDto(Context context, boolean isRtoDto) {
        // commit writes synchronously; isRtoDto returns false until this has stored true.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("rto_dto", isRtoDto);
        editor.commit();
    }

    public static boolean isRtoDto(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rto_dto", false);
    }

    /**
     * Get total unsynced task records of a type other than 400 from local DB.
     * <p/>
     */
    public static int getPendingSyncCount(Context context) {
        int count = 0;

        // Counts rows whose type_id is not 400 and whose is_synced is 0, with both values passed
        // as selection arguments; a null cursor gives 0, and the cursor is closed once counted.
        String where = "type_id != ? AND is_synced = ? ";
        String whereValue = String.valueOf(400);
        String sync = String.valueOf(0);

        Cursor c = context.getContentResolver().query(TaskTable.contentUri, null, where, new String[]{whereValue, sync}, null);

        if (c != null) {
            count = c.getCount();
            c.close();
        }
        return count;
    }

    /**
     * Return true if all trip related records are synced, false if not
     */
    public static boolean isAllSynced(Context context) {
        // Same as hasNoPendingRecords: true only when getPendingSyncCount returns 0.
        return hasNoPendingRecords(context);
    }

    /**
     * Save various Trip related response or important data fields in preference.
     */
    public static void saveTripModel(Context context, TripModel model) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        // Every LM field and both state keys go into one commit; if getStatus() returns null,
        // mapTripState throws before commit and nothing is written.
        editor.putString("triptypeLM", model.getTripType());
        editor.putBoolean("isvehicleReplacedLM", model.isVehicleReplaced());
        editor.putBoolean("isvehicleupdatedLM", model.isVehicleUpdated());
        editor.putString("tripVehicleVendorIdLM", model.getVehicleVendorId());
        editor.putString("tripVehicleTypeLM", model.getVehicleType());
        editor.putString("tripVehicleNoLM",model.getVehicleNo());
        // The vehicle km is stored as its String.valueOf text, which TripPrefs.getLmVehicleOpenKm
        // returns as is.
        editor.putString("tripVehicleOpenkmLM", String.valueOf(model.getVehicleKm()));
        editor.putString("tripIdLM", model.getTripId());
        editor.putString("tripStatusLM", model.getStatus());
        editor.putString("serverTripState", model.getStatus());
        editor.putString("appTripState", mapTripState(model.getStatus()));

        editor.commit();
    }

    /**
     * Stores only the mapped app state; serverTripState is changed separately through
     * setServerTripState.
     */
    public static void setAppTripState(Context context, String status) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("appTripState", mapTripState(status));
        editor.commit();
    }

    /**
     * Map a server trip status to the app trip state.
     */
    public static String mapTripState(String serverTripStatus) {
        String appTripState;
        // Matching ignores case: "START" maps to "start", "DeliveryUserClosed" to "closed", and
        // anything else, including "", to "Ideal"; a null status throws NullPointerException.
        if (serverTripStatus.equalsIgnoreCase("start")) {
            appTripState = "start";
        } else if (serverTripStatus.equalsIgnoreCase("deliveryuserclosed")) {
            appTripState = "closed";
        } else {
            appTripState = "Ideal";
        }
        return appTripState;
    }

    public static void setFmScan(Context context, boolean isFmScan) {
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferences.putBoolean("isfmscan", isFmScan);
        preferences.commit();
    }

    public static boolean isFmScan(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isfmscan", false);
    }

    public static void setServerTripState(Context context, String status) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("serverTripState", status);
        editor.commit();
    }

    public static String getAppTripState(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("appTripState", null);
    }

    /**
     * Return true if no unsynced task records are pending.
     */
    public static boolean hasNoPendingRecords(Context context) {
        return getPendingSyncCount(context) == 0;
    }

    /**
     * Return true if trip is started by user and everything is synced.
     */
    public static boolean isTripStarted(Context context) {
        // isTripStateAvailable has already checked that appTripState is non-empty, so the switch
        // never gets null; only "start" with no pending sync rows returns true.
        if (isTripStateAvailable(context)) {
            switch (getAppTripState(context)) {
                case "closed":
                    break;
                case "start":
                    if (isAllSynced(context)) {
                        return true;
                    }
                    break;
                case "Ideal":
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Return true if the app trip state is idle.
     */
    public static boolean isTripIdle(Context context) {
        // Returns true only for the exact, case-sensitive state "Ideal", which mapTripState
        // produces for any status other than start or deliveryuserclosed.
        if (isTripStateAvailable(context)) {
            switch (getAppTripState(context)) {
                case "closed":
                    break;
                case "start":
                    break;
                case "Ideal":
                    return true;
                default:
                    break;
            }
        }

        return false;
    }

    public static boolean isTripStateAvailable(Context context) {
        // Gives false when trips are not allowed for SR, when UserPrefs.isActiveUser is true, or
        // when no app state is stored, and true only when none of these hold.
        if (AppUtils.isTripAllowedForSr(context)) {
            if (UserPrefs.isActiveUser(context)) {
                return false;
            }
            if (TextUtils.isEmpty(getAppTripState(context))) {
                return false;
            }
            return true;
        }
        return false;
    }
}
