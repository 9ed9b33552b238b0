package app.fm.urls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.EditText;

import app.helpers.AppUtils;
import app.helpers.NetworkUtils;
import app.pickup.model.PickupRecord;

/**
 * First-mile preferences: the task list filter (pending, completed, partial, bulk NPR), the back
 * and progress flags of the task list screens, the in-scan session of the transformation flow and
 * the clients allowed for excess pickup. Everything is kept in the default shared preferences, so
 * logout clears it with the rest.
 * <p>
 * An instance is the scan session of one screen: it also answers the connectivity, AWB clean-up
 * and excess-pickup questions of the in-scan handlers.
 */
public class PrefsHelper {

    public static final String KEY_PENDING_TASK = "fm_pending_task";
    public static final String KEY_COMPLETED_TASK = "fm_completed_task";
    public static final String KEY_PARTIAL_TASK = "fm_partial_task";
    public static final String KEY_MARK_BULK_NPR = "fm_mark_bulk_npr";
    /**
     * Set when a screen wants the task list to drop its filters on the next back press: after a
     * scan or a signature, and when bulk marking is switched on.
     */
    public static final String KEY_BACK = "fm_back";
    /**
     * True until the first load found tasks: the task fetch shows its progress dialog while set.
     */
    public static final String KEY_FOREGROUND = "fm_foreground";
    public static final String KEY_SCAN_FLAG = "fm_scan_flag";
    public static final String KEY_TASK_SELECTION_SHOWN = "fm_task_selection_shown";
    public static final String KEY_TASK_SELECTION_PENDING = "fm_task_selection_pending";
    public static final String KEY_SESSION_SAVE_ENABLED = "fm_session_save_enabled";

    public static final String KEY_CURRENT_FM_LIST = "fm_current_list";
    public static final String KEY_ALL_FM_LIST = "fm_all_list";
    public static final String KEY_LAST_SCANNED_VENDOR = "fm_last_scanned_vendor";
    public static final String KEY_LAST_SCANNED_CLIENT_ID = "fm_last_scanned_client_id";
    public static final String KEY_LAST_SCANNED_PICKUP_ID = "fm_last_scanned_pickup_id";
    public static final String KEY_SCANNING_CURRENT = "fm_scanning_current";
    /**
     * Comma-separated client codes for which excess pickup is allowed, as the allowed-clients
     * service returns them.
     */
    public static final String KEY_EXCESS_ALLOWED_CLIENTS = "fm_excess_allowed_clients";

    /**
     * Number of leading characters of an AWB that name its client.
     */
    public static final int CLIENT_CODE_LENGTH = 3;

    public final Context context;

    public PrefsHelper(Context context) {
        this.context = context;
    }

    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // ---------------- Task list filter ----------------

    public static boolean isPendingTask(Context context) {
        return prefs(context).getBoolean(KEY_PENDING_TASK, false);
    }

    public static void setPendingTask(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_PENDING_TASK, value).apply();
    }

    public static boolean isCompletedTask(Context context) {
        return prefs(context).getBoolean(KEY_COMPLETED_TASK, false);
    }

    public static void setCompletedTask(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_COMPLETED_TASK, value).apply();
    }

    public static boolean isPartialTask(Context context) {
        return prefs(context).getBoolean(KEY_PARTIAL_TASK, false);
    }

    public static void setPartialTask(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_PARTIAL_TASK, value).apply();
    }

    public static boolean isMarkBulkNpr(Context context) {
        return prefs(context).getBoolean(KEY_MARK_BULK_NPR, false);
    }

    public static void setMarkBulkNpr(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_MARK_BULK_NPR, value).apply();
    }

    /**
     * The bulk-marking menu switches the bulk NPR mode on.
     */
    public static void setMarkBulkEnabled(Context context, boolean value) {
        setMarkBulkNpr(context, value);
    }

    /**
     * The bulk-marking menu also sets the back flag, so that a back press leaves bulk mode through
     * the list's filter reset instead of leaving the screen.
     */
    public static void setMarkBulkRequested(Context context, boolean value) {
        setBack(context, value);
    }

    public static void setTaskSelectionShown(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_TASK_SELECTION_SHOWN, value).apply();
    }

    public static void setTaskSelectionPending(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_TASK_SELECTION_PENDING, value).apply();
    }

    // ---------------- Screen flags ----------------

    public static boolean isBack(Context context) {
        return prefs(context).getBoolean(KEY_BACK, false);
    }

    public static void setBack(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_BACK, value).apply();
    }

    public static void setActivityBack(Context context, boolean value) {
        setBack(context, value);
    }

    public static boolean isForeground(Context context) {
        return prefs(context).getBoolean(KEY_FOREGROUND, true);
    }

    public static void setForeground(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_FOREGROUND, value).apply();
    }

    /**
     * The task list's fetch reads the same flag as isForeground: whether to show its progress.
     */
    public static boolean getActivity(Context context) {
        return isForeground(context);
    }

    public static void setScanFlag(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_SCAN_FLAG, value).apply();
    }

    /**
     * Whether the transformation screen saves its scan session when paused; on unless switched
     * off.
     */
    public static boolean isSessionSaveEnabled(Context context) {
        return prefs(context).getBoolean(KEY_SESSION_SAVE_ENABLED, true);
    }

    public static boolean isGpsEnabled(Context context) {
        return AppUtils.isGpsEnabled(context);
    }

    // ---------------- Text helpers ----------------

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean hasText(EditText editText) {
        return editText != null && !TextUtils.isEmpty(editText.getText());
    }

    public static String maskString(String value) {
        return AppUtils.maskString(value);
    }

    public static String removeQuotes(String value) {
        return value == null ? null : value.replace("\"", "");
    }

    /**
     * A dialog may be dismissed only while it shows and, for an activity, while the activity is
     * still alive.
     */
    public static boolean isDialogShowing(Context context, Dialog dialog) {
        if (context == null || dialog == null) {
            return false;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return false;
        }
        return dialog.isShowing();
    }

    // ---------------- Scan session ----------------

    public String getCurrentFmList() {
        return prefs(context).getString(KEY_CURRENT_FM_LIST, "");
    }

    public void setCurrentFmList(String json) {
        prefs(context).edit().putString(KEY_CURRENT_FM_LIST, json).apply();
    }

    public String getAllFmList() {
        return prefs(context).getString(KEY_ALL_FM_LIST, "");
    }

    public void setAllFmList(String json) {
        prefs(context).edit().putString(KEY_ALL_FM_LIST, json).apply();
    }

    public String getLastScannedVendor() {
        return prefs(context).getString(KEY_LAST_SCANNED_VENDOR, "");
    }

    public void setLastScannedVendor(String vendor) {
        prefs(context).edit().putString(KEY_LAST_SCANNED_VENDOR, vendor).apply();
    }

    public String getLastScannedClientId() {
        return prefs(context).getString(KEY_LAST_SCANNED_CLIENT_ID, "");
    }

    public void setLastScannedClientId(String clientId) {
        prefs(context).edit().putString(KEY_LAST_SCANNED_CLIENT_ID, clientId).apply();
    }

    public String getLastScannedPickupId() {
        return prefs(context).getString(KEY_LAST_SCANNED_PICKUP_ID, "");
    }

    public void setLastScannedPickupId(String pickupId) {
        prefs(context).edit().putString(KEY_LAST_SCANNED_PICKUP_ID, pickupId).apply();
    }

    public boolean isScanningCurrent() {
        return prefs(context).getBoolean(KEY_SCANNING_CURRENT, false);
    }

    /**
     * Written with commit, because callers read the flag back straight after.
     */
    public void setScanningCurrent(boolean scanning) {
        prefs(context).edit().putBoolean(KEY_SCANNING_CURRENT, scanning).commit();
    }

    // ---------------- Excess pickup ----------------

    public void setExcessAllowClients(String clients) {
        prefs(context).edit().putString(KEY_EXCESS_ALLOWED_CLIENTS, clients).apply();
    }

    /**
     * The stored allowed-clients list, comma-separated; empty when none was fetched.
     */
    public String getSavedAwbs() {
        return prefs(context).getString(KEY_EXCESS_ALLOWED_CLIENTS, "");
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected(context);
    }

    /**
     * The scanned text without surrounding whitespace and line breaks.
     */
    public String sanitize(String awb) {
        if (awb == null) {
            return "";
        }
        return awb.replace("\n", "").replace("\r", "").replace("\t", "").trim();
    }

    /**
     * The client code of an AWB: its first CLIENT_CODE_LENGTH characters. An AWB shorter than
     * that has no code and gives the empty string.
     */
    public String extractCode(String awb) {
        String clean = sanitize(awb);
        if (clean.length() < CLIENT_CODE_LENGTH) {
            return "";
        }
        return clean.substring(0, CLIENT_CODE_LENGTH);
    }

    /**
     * A new pickup id for an excess pickup of the AWB's client: the excess type (e.g. "EPQ"), the
     * client code and the current time, so each call gives a fresh id.
     */
    public String generateShippingId(String awb, String shipmentType) {
        return (shipmentType == null ? "" : shipmentType) + extractCode(awb) + System.currentTimeMillis();
    }

    /**
     * The pickup record of an excess pickup for the AWB. The in-scan built from it takes its pickup
     * id from the contact number field, so the pickup id goes there as well.
     */
    public PickupRecord buildExcessShipment(String awb, String pickupId) {
        PickupRecord record = new PickupRecord();
        record.setPickupId(pickupId);
        record.setContactNumber(pickupId);
        record.setClientName(extractCode(awb));
        record.setPickupType("Excess");
        record.setAddress("");
        record.setContactName("");
        record.setLocationName("");
        record.setShipmentCount(1);
        record.setAccessAllowed(true);
        return record;
    }
}
