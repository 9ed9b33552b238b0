package com.selterix.unified_new_arch.common.extras.gpstrack;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.SplashActivity;

import location.gps.tracker.core.LocationTracker;

/**
 * Started by AlarmBroadCastReceiver on each tracking alarm: takes a fresh position fix (the
 * tracker reads the last GPS/network fixes) and stops. Started in the foreground when the app is
 * in the background, so it shows the tracking notification first.
 */
public class NewLocationService extends Service {
    public static final String TAG = "NewLocationService";
    public LocationTracker tracker;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, "GenericUnified")
                .setContentTitle(getString(R.string.app_name_toolbar))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build();
        startForeground(2, notification);
        try {
            tracker = new LocationTracker(this);
            tracker.update();
            Log.d(TAG, "location restarted: " + tracker.latitude + "@" + tracker.longitude);
        } catch (SecurityException e) {
            Log.e(TAG, "no location permission", e);
        }
        stopForeground(true);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
