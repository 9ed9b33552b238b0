package app.core.feature.common.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;

import app.attendance.model.EventRecord;
import app.db.tables.LogTable;
import app.helpers.NetworkUtils;
import app.trip.prefs.TripPrefs;

import java.io.File;
import java.util.ArrayList;

/**
 * The device position for the tracking services: current coordinates, distance between fixes,
 * the event log waiting to be sent, and the next runs of the post and log services.
 */
public class LocationProvider {

    private static final long INTERVAL = 15 * 60 * 1000L;

    private static final String POST_LAT_LONG_SERVICE = "com.selterix.unified_new_arch.common.extras.broadcast.PostLatLongService";
    private static final String SYNC_LOG_SERVICE = "com.selterix.unified_new_arch.common.extras.broadcast.SyncLogService";

    public static void processCapturedImage(File file, Context context) {
        NetworkUtils.processCapturedImage(file, context);
    }

    /**
     * Sends the trip positions stored on the device that the server has not received yet.
     */
    public static void postLatLong(Context context) {
        TripPrefs.syncPendingLatLng(context);
    }

    /**
     * The events of the log table; a row leaves the table once the server accepts it. Null when
     * the table cannot be read.
     */
    public static ArrayList<EventRecord> getUnsyncedEvents(Context context) {
        Cursor cursor = context.getContentResolver().query(LogTable.CONTENT_URI, null, null, null, null);
        if (cursor == null)
            return null;
        ArrayList<EventRecord> events = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            EventRecord record = new EventRecord();
            record.loadFromCursor(cursor);
            events.add(record);
        }
        cursor.close();
        return events;
    }

    public static String getLatLongString(Context context, boolean gpsOnly) {
        return NetworkUtils.captureLatLong(context, gpsOnly);
    }

    public static double[] getCurrentLatLng(Context context) {
        return NetworkUtils.getCoordinates(context);
    }

    /**
     * Distance in metres between two positions.
     */
    public static double calculateDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        float[] results = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return results[0];
    }

    /**
     * From Android 6 on, alarms that may fire in doze mode fire once, so each run of a tracking
     * service schedules its next run itself.
     */
    public static boolean isTrackingEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void schedulePostLatLong(Context context) {
        scheduleService(context, POST_LAT_LONG_SERVICE, 301);
    }

    public static void scheduleLogSync(Context context) {
        scheduleService(context, SYNC_LOG_SERVICE, 302);
    }

    private static void scheduleService(Context context, String serviceClass, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null)
            return;
        Intent intent = new Intent().setComponent(new ComponentName(context, serviceClass));
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long triggerAt = System.currentTimeMillis() + INTERVAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }
}
