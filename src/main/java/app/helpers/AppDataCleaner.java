/*
 * Wipes the signed-in user's local data on logout. clearAllData marks the session logged out,
 * clears the auth token, records logout and device-login events, and resets trip, pickup, course,
 * section and notification state before emptying two SharedPreferences files. deleteProfileImage
 * removes the profile picture file, whose path comes from StorageUtils.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.auth.AuthTokenProvider;
import app.ui.EddUtils;
import app.trip.prefs.TripPrefs;
import app.lms.course.CourseProvider;
import app.network.training.SectionDao;
import app.vendor.scan.VendorScanHelper;

import java.io.File;

public class AppDataCleaner {

    public static void clearAllData(Context context) {
        // Every step shares one try block, so the first exception skips all later steps, including
        // both preference wipes, and is only printed.
        try {
            // clear offline data and perform logout
            AppUtils.setLoggedIn(context, false);

            AuthTokenProvider.clearAuthToken("", context);
            AppUtils.insertLogoutEvent(context);
            AppUtils.insertDeviceLogin(context);
            VendorScanHelper.clearOpenedPickups(context);
            TripPrefs.clearAllTripPrefs(context);
            AppUtils.clearAllData(context);
            deleteProfileImage(context);
            EddUtils.resetHighestPrio(context);
            AppUtils.cancelNotification(context,
                    10);
            AppUtils.resetExoMobVerifiedOn(context);
            CourseProvider.deleteAll(context);
            SectionDao.clearSections(context);
            AppUtils.resetLmsSkipCount(context);
            // clear default shared preferences
            SharedPreferences prefs1 = PreferenceManager
                    .getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor1 = prefs1.edit();
            editor1.clear();
            // commit writes synchronously, so this file is empty on disk before the next step
            // runs.
            editor1.commit();

            // clear main shared preferences
            SharedPreferences prefs = context
                    .getSharedPreferences("prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteProfileImage(Context context) {
        // The ProfileImage case ignores id, name and index; resolving the base folder can show the
        // low-memory dialog when neither storage location has 15 MB free.
        File file = StorageUtils.getFileForType(context, "ProfileImage",
                null, null, 1);
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
