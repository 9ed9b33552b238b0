package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import app.hub.model.UserProfile;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * Same role as AppUtils under the name some screens use: the logged-in user, hub, dates and
 * checks. Each member hands over to the AppUtils member (or helper) that does the same.
 */
public class CommonUtils {

    public static AppUtils.LoggedInUser getLoggedInUser(Context context) {
        return AppUtils.getLoggedInUser(context);
    }

    public static AppUtils.LoggedInUser getInstance(Context context) {
        return AppUtils.getLoggedInUser(context);
    }

    public static void saveUserProfile(Context context, UserProfile userProfile) {
        AppUtils.saveLoggedInUser(context, userProfile);
    }

    public static AppUtils.HubDetails getHubDetails(Context context) {
        return AppUtils.getHubDetails(context);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        AppUtils.setLoggedIn(context, loggedIn);
    }

    public static int getAppType(Context context) {
        return AppUtils.getAppType(context);
    }

    public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
        return AppUtils.getAppVersionName(context);
    }

    public static String getDeviceImei(Context context) {
        return AppUtils.getDeviceImei(context);
    }

    public static String getRazorPayLiveToken(Context context) {
        return AppUtils.getRazorPayLiveToken(context);
    }

    public static String getRazorPayStageToken(Context context) {
        return AppUtils.getRazorPayStageToken(context);
    }

    public static boolean isValidName(String name) {
        return AppUtils.isValidName(name);
    }

    public static boolean isGpsEnabled(Context context) {
        return AppUtils.isGpsEnabled(context);
    }

    public static void showGpsDisabledAlert(Context context) {
        AppUtils.showGpsDisabledAlert(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static String formatDateTime(Date date) {
        return AppUtils.formatDateTime(date);
    }

    public static String formatCalendarWithSeconds(Calendar calendar) {
        return AppUtils.formatCalendarWithSeconds(calendar);
    }

    public static void launchMapNavigation(String pincode, Context context, String address) {
        AppUtils.openMapDirections(pincode, context, address);
    }

    public static void insertLogoutEvent(Context context) {
        AppUtils.insertLogoutEvent(context);
    }

    public static void insertDeviceLogin(Context context) {
        AppUtils.insertDeviceLogin(context);
    }

    public static void clearAllData(Context context) {
        AppUtils.clearAllData(context);
    }

    /**
     * Stamps the date and, when known, the location onto the captured photo, in place.
     */
    public static void processCapturedImage(File imageFile, Context context) {
        ImageStamp.addLocationStamp(context, imageFile, imageFile.getPath());
    }

    /**
     * Asks before clearing all local data (everything is synced); on yes clears it.
     */
    public static void confirmClearAll(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Clear data")
                .setMessage("All data is synced. Do you want to clear the local data?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.clearAllData(activity);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
