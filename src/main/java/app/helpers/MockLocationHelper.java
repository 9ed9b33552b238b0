/*
 * Location helpers: read coordinates from LocationTracker as a "lat,lng" string, prompt a settings
 * check when GPS is off, tell whether the app's process is in the foreground, store a
 * location-updates preference, and detect and warn about mock locations. getLatitude and
 * getLongitude each call getLocationString and parse one half of its result, falling back to 0.0
 * on null. The mock checks are instance methods: checkMockLocation calls isMockLocation and, on a
 * hit, showMockLocationAlert.
 */
package app.helpers;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.selterix.unified_new_arch.R;

import app.base.BaseActivity;

import location.gps.tracker.core.LocationTracker;

public class MockLocationHelper
{

    public MockLocationHelper()
    {
    }

    public static double getLatitude(Context context, boolean flag)
    {
        // Each call builds its own tracker and reads again, so a latitude and a longitude fetched
        // separately may come from different readings. Example: "12.5,77.6" splits to 12.5 here
        // and 77.6 in getLongitude.
        String location = getLocationString(context, flag);
        if(location != null)
            return Double.parseDouble(location.split(",")[0]);
        return 0.0D;
    }

    public static double getLongitude(Context context, boolean flag)
    {
        String location = getLocationString(context, flag);
        if(location != null)
            return Double.parseDouble(location.split(",")[1]);
        return 0.0D;
    }

    /**
     * Returns a string only when flag is true and GPS is on. With flag false the result is always
     * null, though a GPS-off device is still sent to the settings check.
     */
    public static String getLocationString(Context context, boolean flag)
    {
        LocationTracker tracker = new LocationTracker(context);
        String location;
        if(flag)
        {
            if(AppUtils.isGpsEnabled(context))
            {
                // These logs show the tracker's values from before update, so they can differ from
                // the returned string.
                Log.d("Lattitude", String.valueOf(tracker.getLatitude()));
                Log.d("Longitude", String.valueOf(tracker.getLongitude()));
                tracker.update();
                location = String.valueOf(tracker.getLatitude()) + "," + String.valueOf(tracker.getLongitude());
            } else
            {
                BaseActivity.checkLocationSettings(context);
                location = null;
            }
        } else
        {
            if(!AppUtils.isGpsEnabled(context))
                BaseActivity.checkLocationSettings(context);
            location = null;
        }
        if(location != null)
            Log.d("Location", location);
        return location;
    }

    /**
     * Starts at true, meaning background. From API 21 up it flips to false if a foreground process
     * lists this package; on older versions it flips if the top task's top activity belongs to
     * this package.
     */
    public static boolean isAppInBackground(Context context)
    {
        ActivityManager activitymanager = (ActivityManager)context.getSystemService("activity");
        boolean flag = true;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
        {
            for(ActivityManager.RunningAppProcessInfo runningappprocessinfo : activitymanager.getRunningAppProcesses())
            {
                if(runningappprocessinfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                {
                    String[] packages = runningappprocessinfo.pkgList;
                    for(String packageName : packages)
                    {
                        if(packageName.equals(context.getPackageName()))
                            flag = false;
                    }
                }
            }
        } else
        if(((ActivityManager.RunningTaskInfo)activitymanager.getRunningTasks(1).get(0)).topActivity.getPackageName().equals(context.getPackageName()))
            flag = false;
        return flag;
    }

    public static void setRequestingLocationUpdates(Context context, boolean flag)
    {
        // Readers of this preference must use this exact key string.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("requesting_locaction_updates", flag).apply();
    }

    public boolean checkMockLocation(Context context, Location location)
    {
        boolean flag;
        if(isMockLocation(context, location))
        {
            showMockLocationAlert(context);
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * From API 18 the Location itself is asked, and a null location counts as not mock. Older
     * versions read the system mock_location setting, where any value other than "0" counts as
     * mock.
     */
    public boolean isMockLocation(Context context, Location location)
    {
        boolean flag = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            if(location != null)
                flag = location.isFromMockProvider();
        } else
        {
            flag = !Settings.Secure.getString(context.getContentResolver(), "mock_location").equals("0");
        }
        return flag;
    }

    public void showMockLocationAlert(Context context)
    {
        // The positive button opens the system settings screen; the negative one only dismisses
        // the dialog.
        DialogHelper.showDialogWithListeners(context, context.getString(R.string.alert), context.getString(R.string.gps_spoofing), context.getString(R.string.OK), context.getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialoginterface, int i)
            {
                Intent intent = new Intent("android.settings.SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialoginterface, int i)
            {
                dialoginterface.dismiss();
            }

        }
);
    }
}
