/*
 * Reads and writes trip settings in the app's default shared preferences, with separate key groups
 * for FM, LM, CP and Melvero trips plus generic trip, location-sync and detail keys. Setters write
 * through commit, while the clear methods and location helpers batch their edits with apply. Each
 * clear method removes a different set of keys, so which values survive depends on which one runs.
 * It also holds stateless status, text and number checks, current date and time formatting, and a
 * trigger that sends pending location points when the network is up.
 */
package app.trip.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterix.unified_new_arch.cargo.models.TripDetailModel;
import com.selterix.unified_new_arch.common.extras.models.TripLatLngModel;

import app.helpers.AppUtils;
import app.helpers.NetworkUtils;
import app.helpers.UserPrefs;
import app.network.ApiRequest;
import app.trip.net.SaveLatLngRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

/**
 * Trip related values stored in the default shared preferences.
 */
public class TripPrefs {
    /**
     * Key under which the last location sync time is stored as a long; setLastLatLngSyncTime and
     * getLastLatLngSyncTime both use it, and no clear method in this class removes it.
     */
    public static String lastLatLngSyncKey = "key_last_lat_long_sync_time";

    /**
     * commit writes synchronously, and its boolean result is discarded.
     */
    public static void setAllowNewTrip(Context context, boolean allowed) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("isallownewtrip", allowed);
        editor.commit();
    }

    /**
     * Defaults to true, so a new trip is allowed until setAllowNewTrip(false) is called, and again
     * after clearFmTripPrefs, clearAllTripPrefs or clearMelveroTripPrefs removes the key.
     */
    public static boolean isAllowNewTrip(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isallownewtrip", true);
    }

    //One day SR flag
    public static void setOneDaySr(Context context, boolean isAllow) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("isonedaysr", isAllow);
        editor.commit();
    }

    /**
     * Defaults to false when the key is missing; the FM, all-trip and Melvero clear methods remove
     * it.
     */
    public static boolean isOneDaySr(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isonedaysr", false);
    }

    // True when the status is empty or anything other than "start"
    public static boolean isPickupTripNotStarted(String tripStatus) {
        // The comparison is case-sensitive: "start" gives false, while "Start", "" and null all
        // give true.
        if (!TextUtils.isEmpty(tripStatus)) {
            return !tripStatus.equals("start");
        }
        return true;
    }

    /**
     * Gives the same result as isPickupTripNotStarted and isTripNotStarted for every input; the ||
     * short-circuit keeps equals from running on null.
     */
    public static boolean isDeliveryTripNotStarted(String tripStatus) {
        return TextUtils.isEmpty(tripStatus) || !tripStatus.equals("start");
    }

    public static boolean isTripNotStarted(String tripStatus) {
        return TextUtils.isEmpty(tripStatus) || !tripStatus.equals("start");
    }

    // True when a started trip matches the user's type
    public static boolean isTripStartedForUserType(String tripStatus, Context context) {
        // Both helper checks reduce to tripStatus being exactly "start", so the result is true
        // only for that status when the user type matches "ElvaVio" or "Delivery" ignoring case;
        // for example, status "start" with type "delivery" returns true, while status "START"
        // returns false for any type.
        if (!isPickupTripNotStarted(tripStatus) && UserPrefs.getUserType(context).equalsIgnoreCase("ElvaVio")) {
            return true;
        }
        return !isDeliveryTripNotStarted(tripStatus) && UserPrefs.getUserType(context).equalsIgnoreCase("Delivery");
    }

    /** True when the trip status is empty or anything other than "start". */
    public static boolean isNotStartStatus(String tripStatus) {
        return isTripNotStarted(tripStatus);
    }

    /** As isNotStartStatus: an empty value counts as not started too. */
    public static boolean isNotStartStatusOrEmpty(String tripStatus) {
        return TextUtils.isEmpty(tripStatus) || !tripStatus.equals("start");
    }

    /**
     * Null and empty strings both give false; hasText and isNotEmpty compute the same result.
     */
    public static boolean hasValue(String val) {
        return !TextUtils.isEmpty(val);
    }

    public static boolean isAllowed(String tripStatus) {
        return true;
    }

    // True when value is greater than base
    public static boolean isGreater(String base, String value) {
        // Both strings go through Double.parseDouble, so null throws NullPointerException and
        // non-numeric text throws NumberFormatException; for example, base "10" with value "12.5"
        // gives true and equal values give false, while a "NaN" operand makes the <= false, so the
        // method returns true.
        return !(Double.parseDouble(value) <= Double.parseDouble(base));
    }

    public static String getCurrentDate() {
        try {
            // Formats today as eight digits, year then month then day, in the device's default
            // time zone; any exception is caught and becomes a null result.
            return new SimpleDateFormat("yyyyMMdd", new Locale("en_US")).format(new Date());
        } catch (Exception e) {
            return null;
        }
    }

    public static String getCurrentTime() {
        try {
            // "HH" is the 24-hour clock, so 14:05 formats as "1405".
            return new SimpleDateFormat("HHmm", new Locale("en_US")).format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            return null;
        }
    }

    //FM
    public static void setFmTripStatus(Context context, String tripStatus) {
        // The FM status has its own key, so the LM, CP and Melvero statuses stored beside it are
        // not overwritten.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("tripStatusFM", tripStatus);
        editor.commit();
    }

    public static String getFmTripStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripStatusFM", null);
    }

    /**
     * Writes "tripId", the key that getTripId reads and that the FM, all-trip and Melvero clear
     * methods remove.
     */
    public static void setTripIdGeneric(Context context, String tripId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("tripId", tripId);
        editor.commit();
    }

    /**
     * Writes the lowercase "tripid", a separate key from "tripId"; only getTripIdLegacy reads it,
     * and no clear method here removes it.
     */
    public static void setTripId(Context context, String tripId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("tripid", tripId);
        editor.commit();
    }

    public static String getTripIdLegacy(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripid", null);
    }

    /**
     * Returns null when nothing has been stored under "tripId".
     */
    public static String getTripId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripId", null);
    }

    public static boolean hasText(String val) {
        return !TextUtils.isEmpty(val);
    }

    public static boolean isNotEmpty(String val) {
        return !TextUtils.isEmpty(val);
    }


    public static void setPallet(Context context, String pallet) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("pallet", pallet);
        editor.commit();
    }

    public static String getPallet(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pallet", null);
    }

    /**
     * All three FM vehicle values go into one commit, so they are written together; each matching
     * getter returns null for a value that was never saved.
     */
    public static void saveFmVehicle(Context context, String vehicleType, String vehicleNo, String vehicleOpenkm) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("tripVehicleTypeFM", vehicleType);
        editor.putString("tripVehicleNoFM", vehicleNo);
        editor.putString("tripVehicleOpenkmFM", vehicleOpenkm);
        editor.commit();
    }

    public static String getFmVehicleOpenKm(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripVehicleOpenkmFM", null);
    }

    public static String getFmVehicleType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripVehicleTypeFM", null);
    }

    public static String getFmVehicleNo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripVehicleNoFM", null);
    }

    /**
     * scanType and pallet are removed by clearFmTripPrefs and clearAllTripPrefs but kept by
     * clearCpTripPrefs and clearMelveroTripPrefs.
     */
    public static void setScanType(Context context, String type) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("scanType", type);
        editor.commit();
    }

    public static String getScanType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("scanType", null);
    }

    //LM
    public static void setLmTripStatus(Context context, String tripStatus) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("tripStatusLM", tripStatus);
        editor.commit();
    }

    public static String getLmTripStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripStatusLM", null);
    }

    public static void setLmTripId(Context context, String tripId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("tripIdLM", tripId);
        editor.commit();
    }

    public static String getLmTripId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripIdLM", null);
    }

    /**
     * TripStateUtils.saveTripModel writes these LM vehicle and trip-type values from a TripModel
     * in one commit; before that, these getters return false or null.
     */
    public static boolean isLmVehicleReplaced(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isvehicleReplacedLM", false);
    }

    public static boolean isLmVehicleUpdated(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isvehicleupdatedLM", false);
    }

    public static String getLmTripType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("triptypeLM", null);
    }

    public static String getLmVehicleNo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripVehicleNoLM", null);
    }

    public static String getLmVehicleType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripVehicleTypeLM", null);
    }

    public static String getLmVehicleOpenKm(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripVehicleOpenkmLM", null);
    }

    public static String getLmVendorId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripVehicleVendorIdLM", null);
    }

    //Melvero
    public static void setMelveroTripStatus(Context context, String tripStatus) {
        // The Melvero status is removed only by clearMelveroTripPrefs and clearAllTripPrefs.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("tripStatusMelvero", tripStatus);
        editor.commit();
    }

    public static String getMelveroTripStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripStatusMelvero", null);
    }


    //CP
    public static void setCpTripStatus(Context context, String tripStatus) {
        // The CP status and trip id are removed by clearCpTripPrefs and clearAllTripPrefs.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("tripStatusCP", tripStatus);
        editor.commit();
    }

    public static String getCpTripId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tripIdCP", null);
    }

    public static void setCpTripId(Context context, String tripId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("tripIdCP", tripId);
        editor.commit();
    }

    /**
     * Removes FM keys, including "tripId", scanType and pallet, but leaves the LM, CP and Melvero
     * keys alone.
     */
    public static void clearFmTripPrefs(Context context) {
        // Gets the default preferences through the application context; the apply at the end
        // updates the in-memory values at once and writes to disk in the background, unlike the
        // setters' commit, and keys that were never set are simply skipped by remove.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("trip_started_time");
        editor.remove("close_dialog_time");
        editor.remove("isallownewtrip");
        editor.remove("isonedaysr");
        editor.remove("tripStatusFM");
        editor.remove("tripId");
        editor.remove("scanType");
        editor.remove("pallet");
        editor.remove("tripVehicleTypeFM");
        editor.remove("tripVehicleNoFM");
        editor.remove("tripVehicleVendorIdFM");
        editor.remove("tripVehicleOpenkmFM");
        editor.remove("triptypeFM");
        editor.remove("isvehicleReplacedFM");
        editor.remove("isvehicleupdatedFM");
        editor.apply();
    }


    /**
     * Both service switches write the same "lat_lng_service" boolean with apply; no clear method
     * in this class removes it.
     */
    public static void enableLatLngService(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean("lat_lng_service", true).apply();
    }

    public static void disableLatLngService(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean("lat_lng_service", false).apply();
    }


    /**
     * Stored as a long; the getter returns 0 when no sync time has been saved.
     */
    public static void setLastLatLngSyncTime(Context context, long lastSyncTime) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putLong(lastLatLngSyncKey, lastSyncTime).apply();
    }

    public static long getLastLatLngSyncTime(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(lastLatLngSyncKey, 0);
    }



    /**
     * Defaults to false; none of the clear methods remove "start_trip", so it keeps its value
     * until setStartTrip changes it.
     */
    public static boolean isStartTrip(Context context) {
        return  PreferenceManager.getDefaultSharedPreferences(context).getBoolean("start_trip", false);
    }

    public static void setStartTrip(Context context, boolean startTrip) {
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferences.putBoolean("start_trip", startTrip);
        preferences.commit();
    }

    /**
     * Removes keys for every trip kind, but not "tripid", "start_trip", "normeRioDetails" or the
     * location sync keys.
     */
    public static void clearAllTripPrefs(Context context) {
        // Every removal goes into one editor and one apply, so readers see all of these keys gone
        // at once.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        // Generic
        editor.remove("trip_started_time");
        editor.remove("close_dialog_time");

        //FM
        editor.remove("isallownewtrip");
        editor.remove("isonedaysr");
        editor.remove("tripStatusFM");
        editor.remove("tripId");

        editor.remove("tripVehicleTypeFM");
        editor.remove("tripVehicleNoFM");
        editor.remove("tripVehicleVendorIdFM");
        editor.remove("tripVehicleOpenkmFM");

        editor.remove("triptypeFM");
        editor.remove("isvehicleReplacedFM");
        editor.remove("isvehicleupdatedFM");

        //LM
        editor.remove("tripStatusLM");
        editor.remove("tripIdLM");

        editor.remove("tripVehicleTypeLM");
        editor.remove("tripVehicleNoLM");
        editor.remove("tripVehicleVendorIdLM");
        editor.remove("tripVehicleOpenkmLM");

        editor.remove("triptypeLM");
        editor.remove("isvehicleReplacedLM");
        editor.remove("isvehicleupdatedLM");

        //Melvero
        editor.remove("tripStatusMelvero");

        //CP
        editor.remove("isallownewtripCP");
        editor.remove("tripStatusCP");
        editor.remove("tripIdCP");
        // The CP section also removes scanType and pallet, which clearCpTripPrefs on its own
        // leaves in place.
        editor.remove("scanType");
        editor.remove("pallet");

        editor.remove("tripVehicleTypeCP");
        editor.remove("tripVehicleNoCP");
        editor.remove("tripVehicleOpenkmCP");
        editor.remove("triptypeCP");
        editor.apply();
    }

    /**
     * Leaves "tripId", the FM keys, and the "serverTripState" and "appTripState" values that
     * TripStateUtils.saveTripModel writes beside the LM keys, so TripStateUtils.isTripStarted and
     * isTripIdle still see the old app state after this runs.
     */
    public static void clearLmTripPrefs(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        // Generic
        editor.remove("trip_started_time");
        editor.remove("close_dialog_time");

        //LM
        editor.remove("tripStatusLM");
        editor.remove("tripIdLM");

        editor.remove("tripVehicleTypeLM");
        editor.remove("tripVehicleNoLM");
        editor.remove("tripVehicleVendorIdLM");
        editor.remove("tripVehicleOpenkmLM");

        editor.remove("triptypeLM");
        editor.remove("isvehicleReplacedLM");
        editor.remove("isvehicleupdatedLM");
        editor.apply();
    }

    /**
     * Removes only the generic and CP keys; scanType and pallet stay, unlike in clearAllTripPrefs.
     */
    public static void clearCpTripPrefs(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        // Generic
        editor.remove("trip_started_time");
        editor.remove("close_dialog_time");

        // CP
        editor.remove("isallownewtripCP");
        editor.remove("tripStatusCP");
        editor.remove("tripIdCP");

        editor.remove("tripVehicleTypeCP");
        editor.remove("tripVehicleNoCP");
        editor.remove("tripVehicleOpenkmCP");
        editor.remove("triptypeCP");
        editor.apply();
    }

    /**
     * Clears the FM vehicle keys together with the Melvero status.
     */
    public static void clearMelveroTripPrefs(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("trip_started_time");
        editor.remove("close_dialog_time");

        // Removing these two flags returns isAllowNewTrip to true and isOneDaySr to false.
        editor.remove("isallownewtrip");
        editor.remove("isonedaysr");
        editor.remove("tripStatusMelvero");
        editor.remove("tripId");


        editor.remove("tripVehicleTypeFM");
        editor.remove("tripVehicleNoFM");
        editor.remove("tripVehicleVendorIdFM");
        editor.remove("tripVehicleOpenkmFM");
        editor.remove("triptypeFM");
        editor.remove("isvehicleReplacedFM");
        editor.remove("isvehicleupdatedFM");
        editor.apply();
    }

    /**
     * loadUnsynced runs only when the network check passes, because && short-circuits; a
     * SaveLatLngRequest is sent only when at least one unsynced point exists, and a JSONException
     * from send is printed and swallowed, so the caller never sees it.
     */
    public static void syncPendingLatLng(Context context) {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);

        if(isNetworkAvailable && TripLatLngModel.loadUnsynced(context).size() > 0) {
            ApiRequest apiRequest = new SaveLatLngRequest(false, context);
            try {
                apiRequest.send(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public static TripDetailModel getNormeRioDetails(Context context) {
        // With the "" default, Gson returns null when nothing has been saved, so callers get a
        // null model in that case.
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("normeRioDetails","");
        return new Gson().fromJson(json, TripDetailModel.class);

    }

    /**
     * Serializes the whole TripDetailModel with Gson under the key that getNormeRioDetails parses
     * back.
     */
    public static void saveNormeRioDetails(Context context, TripDetailModel tripDetails) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString("normeRioDetails", new Gson().toJson(tripDetails))
                .apply();

    }

    public static boolean isLocationSyncDisabled(Context context) {
        // Returns true when the hub details from AppUtils are not empty, so location sync counts
        // as disabled whenever hub details exist.
        return !AppUtils.getHubDetails(context).isEmpty();
    }


}
