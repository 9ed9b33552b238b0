package app.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import app.auth.AuthTokenProvider;
import app.db.tables.LogTable;
import app.hub.model.HubDetailsModel;
import app.hub.model.UserProfile;
import cargo.upload.FeedbackUtils;
import data.Node;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * The app's common helper: keeps the logged-in user, the hub and the settings in the default
 * shared preferences, and formats, validates and reports for the screens.
 * <p>
 * After login, TokenValidationRequest saves the profile with saveLoggedInUser (JSON under
 * "logged_in_user"), the hub with saveHubDetails (JSON under "hub_details", and its id and name
 * under "hub_id" and "hub_name", which AppPreferences reads) and sets the logged-in flag
 * ("is_logged_in"). getLoggedInUser reads the profile back, adding the login name (UserPrefs'
 * "userName"), the token of AuthTokenProvider and the hub name.
 */
public class AppUtils {

    public static final String TAG = "AppUtils";

    /**
     * Version code of this build, compared with the version the server reports (setVersion).
     */
    public static int appCode = 1;

    // ---------------- Preference keys ----------------

    public static final String KEY_LOGGED_IN_USER = "logged_in_user";
    public static final String KEY_HUB_DETAILS = "hub_details";
    public static final String KEY_IS_LOGGED_IN = "is_logged_in";
    /** Written by UserPrefs.setUserName at login. */
    public static final String KEY_USER_NAME = "userName";
    /** Read by AppPreferences. */
    public static final String KEY_HUB_ID = "hub_id";
    public static final String KEY_HUB_NAME = "hub_name";
    public static final String KEY_EMAIL = "email";

    public static final String KEY_APP_TYPE = "app_type";
    public static final String KEY_NEW_SR = "is_new_sr";
    public static final String KEY_TRIP_ALLOWED_FOR_SR = "is_trip_allowed_for_sr";
    public static final String KEY_LMS_REMINDERS = "lms_reminders";
    public static final String KEY_LMS_SKIP_DATE = "lms_skip_date";
    public static final String KEY_LMS_SKIP_COUNT = "lms_skip_count";
    public static final String KEY_SERVER_VERSION = "server_version_code";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_FRESH_INSTALL = "fresh_install";
    public static final String KEY_APP_CLOSED = "app_closed";
    public static final String KEY_CHANGE_DIALOG_SHOWN = "change_dialog_shown";
    public static final String KEY_SHOW_CHANGE_DIALOG_AFTER_VERSION_CHECK = "show_change_dialog_after_version_check";
    public static final String KEY_SERVER_DATE = "server_date";
    public static final String KEY_TRIP_STARTED_TIME = "trip_started_time";
    public static final String KEY_CLOSE_DIALOG_TIME = "close_dialog_time";
    public static final String KEY_LAST_SYNC_DATE_TIME = "last_sync_date_time";
    public static final String KEY_LAST_SYNC_TIME_FIRST_MILE = "last_sync_time_first_mile";
    public static final String KEY_TOTAL_COUNT = "total_shipment_count";
    public static final String KEY_LAST_SMS_SEND_TIME = "last_sms_send_time";
    public static final String KEY_CURRENT_LATITUDE = "current_latitude";
    public static final String KEY_CURRENT_LONGITUDE = "current_longitude";
    public static final String KEY_CURRENT_ACCURACY = "current_location_accuracy";
    public static final String KEY_LOCATION_CAPTURE_TIME = "location_capture_time";
    public static final String KEY_LAST_LAT_LONG = "last_lat_long";
    public static final String KEY_TOTAL_DISTANCE = "total_distance";
    public static final String KEY_EXO_MOB_VERIFIED_ON = "exo_mob_verified_on";
    public static final String KEY_VEHICLE_SEAL_CONFIG = "vehicle_seal_config";
    /** The ElvaVio opened-pickup set, as VendorScanHelper keeps it. */
    public static final String KEY_OPENED_PICKUPS = "opened_pickups";

    // Settings of the user's configuration; unset values read as the defaults below.
    public static final String KEY_SHOW_SURVEY = "show_survey";
    public static final String KEY_SURVEY_URL = "survey_url";
    public static final String KEY_BUCKET_NAME = "bucket_name";
    public static final String KEY_PAGE_SIZE = "page_size";
    public static final String KEY_SECONDARY_SORT_HUB_ID = "secondary_sort_hub_id";
    public static final String KEY_BELNONOR_ENABLED = "belnonor_enabled";
    public static final String KEY_MANUAL_ENTRY_ALLOWED = "manual_entry_allowed";
    public static final String KEY_GLOBAL_ASK_NDR_OTP = "global_ask_ndr_otp";
    public static final String KEY_REVAMP_PAYMENT_ENABLED = "revamp_payment_enabled";
    public static final String KEY_SECURITY_CODE_BYPASS = "security_code_bypass";
    public static final String KEY_EXO_MOB_VERIFICATION_REQUIRED = "exo_mob_verification_required";
    public static final String KEY_LANNONEX_MERCHANT_ID = "lannonex_merchant_id";
    public static final String KEY_LANNONEX_CURRENCY_CODE = "lannonex_currency_code";
    public static final String KEY_LANNONEX_SECRET_KEY = "lannonex_secret_key";
    public static final String KEY_RAZOR_PAY_LIVE_TOKEN = "razor_pay_live_token";
    public static final String KEY_RAZOR_PAY_STAGE_TOKEN = "razor_pay_stage_token";

    /** Default page size of the shipment download. */
    public static final int DEFAULT_PAGE_SIZE = 50;
    /** ISO 4217 numeric code of the Indian rupee, the payment currency unless configured. */
    public static final String DEFAULT_CURRENCY_CODE = "356";
    /** A mobile verification or its postponement holds for one day. */
    public static final long EXO_MOB_VERIFICATION_VALIDITY_MS = 24L * 60 * 60 * 1000;
    /** Free storage needed for photos: 15 MB, as StorageUtils requires. */
    public static final long MIN_FREE_BYTES = 15728640L;
    /** Id of the GPS-off notification; GpsLocationReceiver cancels it when GPS comes back. */
    public static final int GPS_NOTIFICATION_ID = 11111;
    /** Channel created by XBAppController for the GPS on/off notification. */
    public static final String GPS_CHANNEL_ID = "CheckGpsOnOff";

    /** The database of the app's content provider (XBUnifiedContentProvider). */
    public static final String APP_DATABASE = "xb_db";

    public static final String MOBILE_VALIDATION_ACTIVITY =
            "com.selterix.unified_new_arch.common.extras.view.activities.MobileValidation";

    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /** Read back with "dd/MM/yy hh:mm" by the trip reminders of the shipment list. */
    public static final String SHORT_DATE_TIME_FORMAT = "dd/MM/yy HH:mm";

    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // ---------------- Logged-in user ----------------

    /**
     * The saved profile with the names its callers use for its fields. The login name, token and
     * hub name are filled in when the profile is read and are not saved with it.
     */
    public static class LoggedInUser extends UserProfile {

        /** Users set to a single column get a one-column hub dashboard. */
        public boolean singleColumn;

        public transient String username;
        public transient String sessionToken;
        public transient String hubName;

        public String getUsername() {
            return username;
        }

        public String getUserName() {
            return username;
        }

        public String getSrId() {
            return userId;
        }

        public String getId() {
            return userId;
        }

        public String getPickupUserId() {
            return userId;
        }

        public String getUserCode() {
            return userId;
        }

        public String getAdminId() {
            return userId;
        }

        public int getOldUserId() {
            return oldDeliveryUserOrUserId;
        }

        public int getOldDeliveryUserId() {
            return oldDeliveryUserOrUserId;
        }

        public String getEmployeeCode() {
            return employeeId;
        }

        public String getPhoneNumber() {
            return mobileNumber;
        }

        public boolean isMobileValidated() {
            return mobileVerified;
        }

        public String getHubLocationsJson() {
            return hubLocationDetails;
        }

        /** The token of the login session; empty until the user has logged in. */
        public String getSessionToken() {
            return sessionToken;
        }

        public String getHubName() {
            return hubName;
        }

        public boolean isSingleColumn() {
            return singleColumn;
        }
    }

    /**
     * The saved hub with the names its callers use for its fields.
     */
    public static class HubDetails extends HubDetailsModel {

        /** True when no hub has been saved. */
        public transient boolean empty;

        public boolean isEmpty() {
            return empty;
        }

        public int getId() {
            return hubId;
        }

        public String getName() {
            return hubName;
        }

        public String getIsBrook() {
            return isBrook;
        }

        /** "1" when the hub is on the brooks and bonds network. */
        public String getNetworkType() {
            return isBrook == null ? "" : isBrook;
        }

        /** "1" when the hub's connections offer the bond type. */
        public String getConnectionFlag() {
            return isBond == null ? "" : isBond;
        }

        public boolean getIsWeighingInfraAvailable() {
            return isWeighingInfraAvailable;
        }

        /** 1 for a regional sorting centre, 0 for any other hub. */
        public int getHubType() {
            return isRsc ? 1 : 0;
        }
    }

    /**
     * Saves the profile as JSON, and its email under "email" for AppPreferences.
     */
    public static void saveLoggedInUser(Context context, UserProfile userProfile) {
        prefs(context).edit()
                .putString(KEY_LOGGED_IN_USER, new Gson().toJson(userProfile))
                .putString(KEY_EMAIL, userProfile.getEmail())
                .apply();
    }

    /**
     * The saved profile; before any login an empty profile whose fields are null.
     */
    public static LoggedInUser getLoggedInUser(Context context) {
        LoggedInUser user = null;
        String json = prefs(context).getString(KEY_LOGGED_IN_USER, null);
        if (json != null) {
            try {
                user = new Gson().fromJson(json, LoggedInUser.class);
            } catch (RuntimeException e) {
                Log.e(TAG, "stored user unreadable", e);
            }
        }
        if (user == null) {
            user = new LoggedInUser();
        }
        user.username = prefs(context).getString(KEY_USER_NAME, "");
        user.sessionToken = AuthTokenProvider.getToken(context);
        user.hubName = getHubDetails(context).getHubName();
        return user;
    }

    public static LoggedInUser getUser(Context context) {
        return getLoggedInUser(context);
    }

    public static LoggedInUser getUserDetails(Context context) {
        return getLoggedInUser(context);
    }

    public static LoggedInUser getUserInfo(Context context) {
        return getLoggedInUser(context);
    }

    public static LoggedInUser getLoginData(Context context) {
        return getLoggedInUser(context);
    }

    public static LoggedInUser getInstance(Context context) {
        return getLoggedInUser(context);
    }

    /**
     * Saves the hub as JSON, and its id and name under "hub_id" and "hub_name" for AppPreferences.
     */
    public static void saveHubDetails(Context context, HubDetailsModel hubDetails) {
        prefs(context).edit()
                .putString(KEY_HUB_DETAILS, new Gson().toJson(hubDetails))
                .putString(KEY_HUB_ID, String.valueOf(hubDetails.getHubId()))
                .putString(KEY_HUB_NAME, hubDetails.getHubName())
                .apply();
    }

    /**
     * The saved hub; before any login an empty hub (isEmpty() true, id 0, name null).
     */
    public static HubDetails getHubDetails(Context context) {
        HubDetails hub = null;
        String json = prefs(context).getString(KEY_HUB_DETAILS, null);
        if (json != null) {
            try {
                hub = new Gson().fromJson(json, HubDetails.class);
            } catch (RuntimeException e) {
                Log.e(TAG, "stored hub unreadable", e);
            }
        }
        if (hub == null) {
            hub = new HubDetails();
            hub.empty = true;
        }
        return hub;
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        prefs(context).edit().putBoolean(KEY_IS_LOGGED_IN, loggedIn).apply();
    }

    public static boolean isLoggedIn(Context context) {
        return prefs(context).getBoolean(KEY_IS_LOGGED_IN, false);
    }

    /**
     * 2 after a login through token validation; 0 before any login.
     */
    public static void setAppType(Context context, int appType) {
        prefs(context).edit().putInt(KEY_APP_TYPE, appType).apply();
    }

    public static int getAppType(Context context) {
        return prefs(context).getInt(KEY_APP_TYPE, 0);
    }

    public static void setNewSr(Context context, boolean newSr) {
        prefs(context).edit().putBoolean(KEY_NEW_SR, newSr).apply();
    }

    public static boolean isNewSr(Context context) {
        return prefs(context).getBoolean(KEY_NEW_SR, false);
    }

    public static void setTripAllowedForSr(Context context, boolean allowed) {
        prefs(context).edit().putBoolean(KEY_TRIP_ALLOWED_FOR_SR, allowed).apply();
    }

    public static boolean isTripAllowedForSr(Context context) {
        return prefs(context).getBoolean(KEY_TRIP_ALLOWED_FOR_SR, false);
    }

    // ---------------- Training (LMS) ----------------

    public static void setLmsReminders(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_LMS_REMINDERS, enabled).apply();
    }

    public static boolean isLmsRemindersEnabled(Context context) {
        return prefs(context).getBoolean(KEY_LMS_REMINDERS, false);
    }

    /**
     * End of the day (epoch ms) until which the current skip count holds; 0 when never set.
     */
    public static void setLmsSkipDate(Context context, long time) {
        prefs(context).edit().putLong(KEY_LMS_SKIP_DATE, time).apply();
    }

    public static long getLmsSkipDate(Context context) {
        return prefs(context).getLong(KEY_LMS_SKIP_DATE, 0L);
    }

    public static void resetLmsSkipCount(Context context) {
        prefs(context).edit().putInt(KEY_LMS_SKIP_COUNT, 0).apply();
    }

    // ---------------- Version ----------------

    /**
     * The current version code the server reports.
     */
    public static void setVersion(Context context, int versionCode) {
        prefs(context).edit().putInt(KEY_SERVER_VERSION, versionCode).apply();
    }

    /**
     * True unless the server has reported a version newer than this build.
     */
    public static boolean isAppVersionUpToDate(Context context) {
        return appCode >= prefs(context).getInt(KEY_SERVER_VERSION, -1);
    }

    /**
     * True when the build is up to date; otherwise tells the user to update and returns false.
     */
    public static boolean handleVersionCheck(Context context) {
        if (isAppVersionUpToDate(context)) {
            return true;
        }
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setTitle("Update")
                    .setMessage("A new version of the app is available. Please update the app to continue.")
                    .setPositiveButton("Ok", null)
                    .show();
        }
        return false;
    }

    public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * The version name, or the empty string when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String name = getAppVersionName(context);
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ---------------- Settings ----------------

    public static void setLanguage(Context context, String language) {
        prefs(context).edit().putString(KEY_LANGUAGE, language).apply();
    }

    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY_LANGUAGE, "en");
    }

    public static void setFreshInstall(Context context, boolean fresh) {
        prefs(context).edit().putBoolean(KEY_FRESH_INSTALL, fresh).apply();
    }

    public static boolean isFreshInstall(Context context) {
        return prefs(context).getBoolean(KEY_FRESH_INSTALL, true);
    }

    public static void setAppClosed(Context context, boolean closed) {
        prefs(context).edit().putBoolean(KEY_APP_CLOSED, closed).apply();
    }

    public static boolean isAppClosed(Context context) {
        return prefs(context).getBoolean(KEY_APP_CLOSED, false);
    }

    public static void setChangeDialogShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean(KEY_CHANGE_DIALOG_SHOWN, shown).apply();
    }

    public static boolean isChangeDialogShown(Context context) {
        return prefs(context).getBoolean(KEY_CHANGE_DIALOG_SHOWN, false);
    }

    public static void setShowChangeDialogAfterVersionCheck(Context context, boolean show) {
        prefs(context).edit().putBoolean(KEY_SHOW_CHANGE_DIALOG_AFTER_VERSION_CHECK, show).apply();
    }

    /**
     * The server's date as yyyy-MM-dd; empty until the server has told it.
     */
    public static String getServerDate(Context context) {
        return prefs(context).getString(KEY_SERVER_DATE, "");
    }

    public static boolean isShowSurvey(Context context) {
        return prefs(context).getBoolean(KEY_SHOW_SURVEY, false);
    }

    public static String getSurveyUrl(Context context) {
        return prefs(context).getString(KEY_SURVEY_URL, "");
    }

    public static int getPageSize(Context context) {
        return prefs(context).getInt(KEY_PAGE_SIZE, DEFAULT_PAGE_SIZE);
    }

    public static String getSecondarySortHubId(Context context) {
        return prefs(context).getString(KEY_SECONDARY_SORT_HUB_ID, "");
    }

    public static boolean isBelnonorEnabled(Context context) {
        return prefs(context).getBoolean(KEY_BELNONOR_ENABLED, false);
    }

    public static boolean isManualEntryAllowed(Context context) {
        return prefs(context).getBoolean(KEY_MANUAL_ENTRY_ALLOWED, false);
    }

    public static boolean isGlobalAskNdrOtp(Context context) {
        return prefs(context).getBoolean(KEY_GLOBAL_ASK_NDR_OTP, false);
    }

    public static boolean isRevampPaymentEnabled(Context context) {
        return prefs(context).getBoolean(KEY_REVAMP_PAYMENT_ENABLED, false);
    }

    public static boolean isSecurityCodeBypass(Context context) {
        return prefs(context).getBoolean(KEY_SECURITY_CODE_BYPASS, false);
    }

    public static String getLannonexMerchantId(Context context) {
        return prefs(context).getString(KEY_LANNONEX_MERCHANT_ID, "");
    }

    public static String getLannonexCurrencyCode(Context context) {
        return prefs(context).getString(KEY_LANNONEX_CURRENCY_CODE, DEFAULT_CURRENCY_CODE);
    }

    public static String getLannonexSecretKey(Context context) {
        return prefs(context).getString(KEY_LANNONEX_SECRET_KEY, "");
    }

    public static String getRazorPayLiveToken(Context context) {
        return prefs(context).getString(KEY_RAZOR_PAY_LIVE_TOKEN, "");
    }

    public static String getRazorPayStageToken(Context context) {
        return prefs(context).getString(KEY_RAZOR_PAY_STAGE_TOKEN, "");
    }

    /**
     * The image bucket: the configured one, else the live (or staging) bucket of
     * res/raw/awsconfiguration.json.
     */
    public static String getBucketName(Context context) {
        String bucket = prefs(context).getString(KEY_BUCKET_NAME, "");
        if (!TextUtils.isEmpty(bucket)) {
            return bucket;
        }
        int id = context.getResources().getIdentifier("awsconfiguration", "raw", context.getPackageName());
        if (id == 0) {
            return "";
        }
        try (InputStream in = context.getResources().openRawResource(id);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject config = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
            String env = AppFlags.isEnabled ? "Live" : "Stagging";
            return config.getJSONObject("S3TransferUtility").getJSONObject("Default")
                    .getJSONObject(env).optString("Bucket");
        } catch (Exception e) {
            Log.e(TAG, "bucket not read", e);
            return "";
        }
    }

    // ---------------- Trips, sync and counters ----------------

    public static void setTripStartedTime(Context context, String time) {
        prefs(context).edit().putString(KEY_TRIP_STARTED_TIME, time).apply();
    }

    public static String getTripStartedTime(Context context) {
        return prefs(context).getString(KEY_TRIP_STARTED_TIME, "");
    }

    public static void setCloseDialogTime(Context context, String time) {
        prefs(context).edit().putString(KEY_CLOSE_DIALOG_TIME, time).apply();
    }

    public static String getCloseDialogTime(Context context) {
        return prefs(context).getString(KEY_CLOSE_DIALOG_TIME, "");
    }

    public static void setLastSyncDateTime(Context context, String dateTime) {
        prefs(context).edit().putString(KEY_LAST_SYNC_DATE_TIME, dateTime).apply();
    }

    public static String getLastSyncDateTime(Context context) {
        return prefs(context).getString(KEY_LAST_SYNC_DATE_TIME, "");
    }

    public static void setLastSyncTimeFirstMile(Context context, String time) {
        prefs(context).edit().putString(KEY_LAST_SYNC_TIME_FIRST_MILE, time).apply();
    }

    /**
     * The query part that asks the pickup sync for changes since the last sync; empty before the
     * first one.
     */
    public static String getFirstMileSyncQuery(Context context) {
        String time = prefs(context).getString(KEY_LAST_SYNC_TIME_FIRST_MILE, "");
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return "&lastSyncTime=" + Uri.encode(time);
    }

    public static void setTotalCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_TOTAL_COUNT, count).apply();
    }

    public static void setLastSmsSendTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_SMS_SEND_TIME, time).apply();
    }

    /**
     * The seal configuration response, kept whole.
     */
    public static void setVehicleSealConfig(Context context, String json) {
        prefs(context).edit().putString(KEY_VEHICLE_SEAL_CONFIG, json).apply();
    }

    /**
     * Checks a vehicle seal number against the seal prefixes configured for the connection type.
     * Returns the empty string when the seal starts with one of them (or none is configured),
     * otherwise the allowed prefixes, comma-separated. The configuration's "Data" array holds
     * entries with "ConnectionType" and "SealPrefix".
     */
    public static String validateSealPrefix(Context context, int connectionType, String sealNo) {
        String json = prefs(context).getString(KEY_VEHICLE_SEAL_CONFIG, "");
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        ArrayList<String> prefixes = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(json).optJSONArray("Data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject entry = data.optJSONObject(i);
                    if (entry != null && entry.optInt("ConnectionType", -1) == connectionType) {
                        String prefix = entry.optString("SealPrefix").trim();
                        if (!prefix.isEmpty()) {
                            prefixes.add(prefix);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "seal config unreadable", e);
            return "";
        }
        if (prefixes.isEmpty()) {
            return "";
        }
        String seal = sealNo == null ? "" : sealNo.trim().toUpperCase(Locale.ENGLISH);
        for (String prefix : prefixes) {
            if (seal.startsWith(prefix.toUpperCase(Locale.ENGLISH))) {
                return "";
            }
        }
        return TextUtils.join(",", prefixes);
    }

    /**
     * "A,B,C" as "A or B or C".
     */
    public static String toOrQuery(String commaSeparated) {
        if (commaSeparated == null) {
            return "";
        }
        String[] parts = commaSeparated.split(",");
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            String value = part.trim();
            if (value.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(" or ");
            }
            builder.append(value);
        }
        return builder.toString();
    }

    // ---------------- Location ----------------

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void setCurrentLatitude(Context context, double latitude) {
        prefs(context).edit().putString(KEY_CURRENT_LATITUDE, String.valueOf(latitude)).apply();
    }

    public static void setCurrentLongitude(Context context, double longitude) {
        prefs(context).edit().putString(KEY_CURRENT_LONGITUDE, String.valueOf(longitude)).apply();
    }

    public static void setCurrentLocationAccuracy(Context context, float accuracy) {
        prefs(context).edit().putFloat(KEY_CURRENT_ACCURACY, accuracy).apply();
    }

    public static void setLocationCaptureTime(Context context, String time) {
        prefs(context).edit().putString(KEY_LOCATION_CAPTURE_TIME, time).apply();
    }

    /**
     * The last pushed position, as "latitude,longitude".
     */
    public static void setLocation(Context context, String latLong) {
        prefs(context).edit().putString(KEY_LAST_LAT_LONG, latLong).apply();
    }

    /**
     * The last pushed position as {latitude, longitude}; {0, 0} when none is stored.
     */
    public static double[] getLocationCoordinates(Context context) {
        double[] coordinates = new double[]{0.0, 0.0};
        String latLong = prefs(context).getString(KEY_LAST_LAT_LONG, "");
        if (!TextUtils.isEmpty(latLong)) {
            String[] parts = latLong.split(",");
            if (parts.length >= 2) {
                try {
                    coordinates[0] = Double.parseDouble(parts[0].trim());
                    coordinates[1] = Double.parseDouble(parts[1].trim());
                } catch (NumberFormatException e) {
                    coordinates[0] = 0.0;
                    coordinates[1] = 0.0;
                }
            }
        }
        return coordinates;
    }

    /**
     * Adds to the distance travelled since login.
     */
    public static void addDistance(Context context, double distance) {
        float total = prefs(context).getFloat(KEY_TOTAL_DISTANCE, 0f);
        prefs(context).edit().putFloat(KEY_TOTAL_DISTANCE, (float) (total + distance)).apply();
    }

    /**
     * The best enabled location provider; GPS when none can be chosen.
     */
    public static String getLocationProvider(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        if (manager != null) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            provider = manager.getBestProvider(criteria, true);
        }
        return provider == null ? LocationManager.GPS_PROVIDER : provider;
    }

    /**
     * The most recent last-known location of the GPS and network providers; null when none is
     * known or location access is not granted.
     */
    @SuppressLint("MissingPermission")
    public static Location getBestLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no location from " + provider, e);
            }
        }
        return best;
    }

    /**
     * Attendance needs GPS.
     */
    public static boolean isAttendanceReady(Context context) {
        return isGpsEnabled(context);
    }

    public static void requestAttendanceSetup(Context context) {
        showGpsDisabledAlert(context);
    }

    /**
     * Offers to open the location settings.
     */
    public static void showGpsDisabledAlert(final Context context) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("GPS")
                .setMessage("GPS is disabled on your device. Please enable it to continue.")
                .setCancelable(false)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openLocationSettings(context);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Like showGpsDisabledAlert, without a way to decline.
     */
    public static void showGpsDisabledDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("GPS")
                .setMessage("Please turn on GPS to continue.")
                .setCancelable(false)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openLocationSettings(activity);
                    }
                })
                .show();
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no location settings screen", e);
        }
    }

    public static void showGpsNotification(String title, String message, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, GPS_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        manager.notify(GPS_NOTIFICATION_ID, builder.build());
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /**
     * Opens directions to the address (with its pincode) in a maps app.
     */
    public static void openMapDirections(String pincode, Context context, String address) {
        String destination = address == null ? "" : address;
        if (!TextUtils.isEmpty(pincode)) {
            destination = destination + " " + pincode;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=" + Uri.encode(destination)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No map application found", Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------- Device ----------------

    /**
     * The device id sent with logins and events: the IMEI where the phone permission allows it,
     * otherwise the Android id.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceImei(Context context) {
        String imei = null;
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                imei = telephony.getDeviceId();
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no phone permission", e);
        }
        if (TextUtils.isEmpty(imei)) {
            imei = getMobileSecureId(context);
        }
        return imei == null ? "" : imei;
    }

    public static String getImei(Context context) {
        return getDeviceImei(context);
    }

    public static String getDeviceIus(Context context) {
        return getDeviceImei(context);
    }

    @SuppressLint("HardwareIds")
    public static String getMobileSecureId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The advertising id; this build has no advertising-id client, so it is empty.
     */
    public static String getMobileAdsId(Context context) {
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getWlanMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) {
                    return info.getMacAddress();
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no wifi permission", e);
        }
        return "";
    }

    /**
     * Whether the device is rooted: an su binary in one of the usual places.
     */
    public static boolean checkBelnonorStatus(Context context) {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
                "/system/bin/.ext/.su", "/system/usr/we-need-root/su-backup", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModelName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Shows the Play services error dialog when they are missing but can be installed or updated.
     */
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (availability.isUserResolvableError(result)) {
                android.app.Dialog dialog = availability.getErrorDialog(activity, result, 9000);
                if (dialog != null) {
                    dialog.show();
                }
            }
            return false;
        }
        return true;
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when at least 15 MB are free for photos; otherwise the user is asked to free storage.
     */
    public static boolean hasEnoughMemory(Context context) {
        long free;
        try {
            StatFs stat = new StatFs(context.getFilesDir().getPath());
            free = stat.getAvailableBytes();
            if (free < MIN_FREE_BYTES && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File external = context.getExternalFilesDir(null);
                if (external != null) {
                    free = Math.max(free, new StatFs(external.getPath()).getAvailableBytes());
                }
            }
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "storage not readable", e);
            return true;
        }
        if (free >= MIN_FREE_BYTES) {
            return true;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setTitle("Alert")
                    .setMessage("Low memory.Please free some storage.")
                    .setPositiveButton("Ok", null)
                    .show();
        }
        return false;
    }

    public static Intent getVerificationIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, MOBILE_VALIDATION_ACTIVITY);
        return intent;
    }

    // ---------------- Mobile verification reminder ----------------

    public static boolean isExoMobVerificationRequired(Context context) {
        return prefs(context).getBoolean(KEY_EXO_MOB_VERIFICATION_REQUIRED, false);
    }

    /**
     * True records now as the time of the last verification (or postponement); false clears it.
     */
    public static void setExoMobVerifiedOn(Context context, boolean verified) {
        if (verified) {
            prefs(context).edit().putLong(KEY_EXO_MOB_VERIFIED_ON, System.currentTimeMillis()).apply();
        } else {
            resetExoMobVerifiedOn(context);
        }
    }

    public static void resetExoMobVerifiedOn(Context context) {
        prefs(context).edit().remove(KEY_EXO_MOB_VERIFIED_ON).apply();
    }

    /**
     * Expired when never verified or verified more than a day ago.
     */
    public static boolean isExoMobVerificationExpired(Context context) {
        long verifiedOn = prefs(context).getLong(KEY_EXO_MOB_VERIFIED_ON, 0L);
        return verifiedOn == 0L || System.currentTimeMillis() - verifiedOn > EXO_MOB_VERIFICATION_VALIDITY_MS;
    }

    // ---------------- Local data ----------------

    /**
     * A logout row of the log table, with the device, user and time.
     */
    public static void insertLogoutEvent(Context context) {
        ContentValues values = new ContentValues();
        values.put("device_ius", getDeviceIus(context));
        values.put("event_date_time", formatDateTime(new Date(System.currentTimeMillis())));
        values.put("status", "Logout");
        values.put("user_id", getLoggedInUser(context).getUserId());
        insertLogRow(context, values);
    }

    /**
     * The device login row of the log table: the device and user.
     */
    public static void insertDeviceLogin(Context context) {
        ContentValues values = new ContentValues();
        values.put("device_ius", getDeviceIus(context));
        values.put("user_id", getLoggedInUser(context).getUserId());
        insertLogRow(context, values);
    }

    public static void insertLogRow(Context context, ContentValues values) {
        try {
            context.getContentResolver().insert(LogTable.CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.e(TAG, "log row not written", e);
        }
    }

    /**
     * Empties every table of the app's local database (shipments, tasks, photos, logs, training),
     * as on logout. The payment transaction store is kept.
     */
    public static void clearAllData(Context context) {
        File file = context.getDatabasePath(APP_DATABASE);
        if (file.exists()) {
            SQLiteDatabase db = null;
            try {
                db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                ArrayList<String> tables = new ArrayList<>();
                Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name <> ?",
                        new String[]{"table", "sqlite_%", "android_metadata"});
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
                cursor.close();
                for (String table : tables) {
                    db.delete("\"" + table.replace("\"", "\"\"") + "\"", null, null);
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "database not cleared", e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        setChangeDialogShown(context, false);
    }

    /**
     * Forgets which first-mile pickups were opened for in-scan.
     */
    public static void clearTempInscanData(Context context) {
        prefs(context).edit().remove(KEY_OPENED_PICKUPS).apply();
    }

    // ---------------- Analytics ----------------

    /**
     * An analytics event with category, action and label (the "track_events" event of the app).
     */
    public static void trackEvent(String category, String action, String label, Context context) {
        trackEventWithLabel(category, action, label, context, context == null ? "" : context.getClass().getSimpleName());
    }

    public static void trackEventWithLabel(String category, String action, String label, Context context, String eventDimension) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        bundle.putString("eventDimension", eventDimension);
        if (AppFlags.isEnabled) {
            callApplication(context, "logEvent", new Class<?>[]{String.class, Bundle.class},
                    "track_events", bundle);
        }
    }

    public static void trackGaEvent(String category, String action, String label, Context context) {
        trackEvent(category, action, label, context);
    }

    public static void trackGaEventWithScreen(String category, String action, String label, Context context, String screen) {
        trackEventWithLabel(category, action, label, context, screen);
    }

    public static void logAnalyticsEvent(String category, String action, String label, Context context, String eventDimension) {
        trackEventWithLabel(category, action, label, context, eventDimension);
    }

    public static void trackScreen(String screenName, Context context) {
        if (context == null) {
            return;
        }
        // Screen tracking needs the activity itself.
        callApplication(context, "setCurrentScreen", new Class<?>[]{String.class, Context.class},
                screenName, context);
    }

    /**
     * Hands an analytics call to the application (XBAppController's logEvent and
     * setCurrentScreen, as AnalyticsHelper does). The application is looked up by method rather
     * than by class so that this helper does not need the application class to build; an
     * application without the method logs nothing.
     */
    public static void callApplication(Context context, String method, Class<?>[] types, Object... args) {
        Context app = context.getApplicationContext();
        if (app == null) {
            return;
        }
        try {
            app.getClass().getMethod(method, types).invoke(app, args);
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "application has no " + method);
        } catch (Exception e) {
            Log.w(TAG, method + " failed", e);
        }
    }

    // ---------------- Feedback ----------------

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void playBeep(Context context) {
        FeedbackUtils.playSuccessTone(context);
    }

    public static void playBuzzer(Context context) {
        FeedbackUtils.playErrorTone(context);
    }

    /**
     * Draws the text as a QR code into the view.
     */
    public static void showQrCode(Context context, String data, ImageView imageView) throws WriterException {
        int size = (int) (250 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = new BarcodeEncoder().encodeBitmap(data, BarcodeFormat.QR_CODE, size, size);
        imageView.setImageBitmap(bitmap);
    }

    // ---------------- Dates ----------------

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * Now as dd/MM/yy HH:mm, the form the trip start and reminder times are kept in.
     */
    public static String getCurrentDateTimeString() {
        return format(SHORT_DATE_TIME_FORMAT, new Date());
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrentDateTime() {
        return formatDateTime(new Date());
    }

    public static String getCurrentDate() {
        return format(DATE_FORMAT, new Date());
    }

    /**
     * yyyy-MM-dd HH:mm:ss, the form of completed times and log rows.
     */
    public static String formatDateTime(Date date) {
        return format(DATE_TIME_FORMAT, date);
    }

    public static String formatCalendarWithSeconds(Calendar calendar) {
        return formatDateTime(calendar.getTime());
    }

    public static String formatDateDashed(Date date) {
        return format("dd-MM-yyyy HH:mm:ss", date);
    }

    /**
     * yyyy-MM-dd from the parts as given (month 1-12).
     */
    public static String formatDate(int year, int month, int day) {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
    }

    public static String formatDateYmd(int year, int month, int day) {
        return formatDate(year, month, day);
    }

    /**
     * dd-MM-yyyy from the parts as given, the form splitDashes takes apart.
     */
    public static String formatDateDmy(int year, int month, int day) {
        return String.format(Locale.ENGLISH, "%02d-%02d-%04d", day, month, year);
    }

    /**
     * The parts of a dashed date; none for null.
     */
    public static String[] splitDashes(String date) {
        if (date == null) {
            return new String[0];
        }
        return date.split("-");
    }

    public static Date parseWith(String value, String... patterns) {
        if (value == null) {
            return null;
        }
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                return format.parse(value.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * A server date, with or without time; null when it has none of the server's forms.
     */
    public static Date parseDate(String value) {
        return parseWith(value, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
    }

    /**
     * A date and time as the server or formatDateTime writes it; null otherwise.
     */
    public static Date parseServerDateTime(String value) {
        return parseWith(value, DATE_TIME_FORMAT, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy HH:mm:ss");
    }

    /**
     * Date.toString's form (EEE MMM dd HH:mm:ss zzz yyyy) as yyyy-MM-dd HH:mm:ss; the input itself
     * when it has another form.
     */
    public static String convertDateFormat(String value) {
        Date date = parseWith(value, "EEE MMM dd HH:mm:ss zzz yyyy");
        return date == null ? value : formatDateTime(date);
    }

    /**
     * An ISO date-time (yyyy-MM-ddTHH:mm:ss) as dd-MM-yyyy hh:mm a; the input when it has another
     * form.
     */
    public static String convertIsoDateToDisplay(String value) {
        Date date = parseWith(value, "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", DATE_TIME_FORMAT);
        return date == null ? value : format("dd-MM-yyyy hh:mm a", date);
    }

    // ---------------- Text and numbers ----------------

    public static boolean isEmptyOrNullString(String value) {
        return value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null");
    }

    public static boolean isNotBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * True for anything that is not a whole number above zero.
     */
    public static boolean isNonPositiveInteger(String value) {
        try {
            return Integer.parseInt(value.trim()) <= 0;
        } catch (RuntimeException e) {
            return true;
        }
    }

    /**
     * True for a number below ten, and for text that is no number.
     */
    public static boolean isLessThanTen(String value) {
        try {
            return Double.parseDouble(value.trim()) < 10;
        } catch (RuntimeException e) {
            return true;
        }
    }

    public static boolean isDecimalNumber(String value) {
        return value != null && value.trim().matches("\\d+(\\.\\d+)?");
    }

    public static boolean isNumeric(String value) {
        return value != null && value.matches("\\d+");
    }

    public static boolean isAlphanumeric(String value) {
        return value != null && value.matches("[A-Za-z0-9]+");
    }

    /**
     * Letters, with single spaces, dots or apostrophes between words.
     */
    public static boolean isValidName(String value) {
        return value != null && value.trim().matches("[A-Za-z]+([ .'][A-Za-z]+)*\\.?");
    }

    /**
     * A ten-digit Indian mobile number, starting with 6 to 9.
     */
    public static boolean isValidMobileNumber(String value) {
        return value != null && value.trim().matches("[6-9]\\d{9}");
    }

    /**
     * All but the last four characters replaced by '*', so that an id has to be scanned rather
     * than read off the screen.
     */
    public static String maskString(String value) {
        if (value == null || value.length() <= 4) {
            return value;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(value.substring(value.length() - 4)).toString();
    }

    /**
     * Amount with two decimals.
     */
    public static String formatAmount(double amount, Context context) {
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }

    /**
     * Amount with the rupee sign and two decimals.
     */
    public static String formatRupeeAmount(double amount, Context context) {
        return "\u20B9 " + formatAmount(amount, context);
    }

    /**
     * The shipment type as its label.
     */
    public static String getRoleCode(String shipmentType) {
        return shipmentType == null ? "" : shipmentType;
    }

    public static ArrayList<String> removeDuplicates(List<String> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * Position of the value among the options, ignoring case; 0 when absent.
     */
    public static int indexOfIgnoreCase(String value, String[] options) {
        if (value != null && options != null) {
            for (int i = 0; i < options.length; i++) {
                if (value.equalsIgnoreCase(options[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Position of the node with this id; 0 when absent.
     */
    public static int indexOfHubName(String id, List<Node> nodes) {
        if (id != null && nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
                if (id.equalsIgnoreCase(nodes.get(i).getId())) {
                    return i;
                }
            }
        }
        return 0;
    }
}
