/*
 * Runs a foreground service that collects device locations through the fused location client.
 * startTracking launches it with a priority, which createLocationRequest maps to an interval and
 * an accuracy. stopTracking stops it. Each fix from the callback goes to handleNewLocation, which
 * broadcasts it within the app, stores it as an unsynced TripLatLngModel and triggers a sync once
 * the last sync is at least five minutes old. TripPrefs records whether the service is on:
 * onStartCommand sets the flag and onDestroy clears it.
 */
package com.selterix.unified_new_arch.common.locationservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.models.TripLatLngModel;
import com.selterix.unified_new_arch.common.extras.view.activities.SplashActivity;

import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;

import java.util.concurrent.TimeUnit;

public class LocationCaptureService extends Service {


    /**
     * Read from the start intent's "priority" extra, defaulting to 1. It must be set before
     * createLocationRequest runs.
     */
    public int priority;

    public static void startTracking(Context context, int priority) {
        if (context != null) {
            // A running instance is not restarted, so a second call with another priority leaves
            // the current request unchanged.
            if (!AppUtils.isServiceRunning(LocationCaptureService.class, context)) {

                Intent intent = new Intent(context, LocationCaptureService.class);
                intent.setAction("start_service");
                intent.putExtra("priority", priority);


                // After startForegroundService, the service must call startForeground soon, and
                // onStartCommand does so before anything else.
                ContextCompat.startForegroundService(context.getApplicationContext(), intent)
                ;
                Log.i("location service", "location\u00a0service: service Start");
            }
        }
    }

    public static void stopTracking(Context context) {
        if (context != null) {
            Intent intent = new Intent(context.getApplicationContext(), LocationCaptureService.class);
            context.getApplicationContext().stopService(intent);
            Log.i("location service", "location\u00a0service: service Stop");
        }
    }


    public FusedLocationProviderClient fusedClient;
    public LocationCallback locationCallback;
    public Location lastLocation;


    public LocationRequest locationRequest;


    /**
     * Priority 1 asks for updates every 3 minutes (3 * 1000 * 60 = 180000 ms) at balanced power.
     * Priority 2 asks for updates every 5 minutes (300000 ms) at high accuracy. Any other value
     * leaves the defaults of a new LocationRequest.
     */
    public final void createLocationRequest() {
        locationRequest = new LocationRequest();

        switch (priority) {
            case 1:
                locationRequest.setInterval(3 * 1000 * 60);
                locationRequest.setFastestInterval(3 * 1000 * 60);
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

                break;
            case 2:
                locationRequest.setInterval(5 * 1000 * 60);
                locationRequest.setFastestInterval(5 * 1000 * 60);
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                break;
        }
    }


    @SuppressLint("MissingPermission")
    public final void requestLastLocation() {
        try {
            fusedClient.getLastLocation()
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                lastLocation = task.getResult();
                            } else {
                                Log.w("location service", "Failed to get location.");
                            }
                        }
                    });
        } catch (SecurityException unlikely) {
            Log.e("location service", "Lost location permission." + unlikely);
        }
    }

    /**
     * Uses a five-minute window. For example, a last sync 6 minutes ago gives 360000 ms, which is
     * at least 300000 ms, so the location is stale and a sync follows.
     */
    public final boolean isLocationStale() {
        long tenMinutesInMilliSeconds = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES);
        long lastSycTime = TripPrefs.getLastLatLngSyncTime(this);
        return (System.currentTimeMillis() - lastSycTime) >= tenMinutesInMilliSeconds;
    }

    /**
     * Makes a foreground location update request.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        Log.i("location service", "Requesting location updates");
        try {
            // Looper.myLooper() is the calling thread's looper. When called from onStartCommand
            // that is the main thread, so the callbacks arrive there.
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

        } catch (SecurityException e) {
            Log.e("location service", "Lost location permission. Could not request updates. " + e);
        }
    }


    /**
     * Every fix is stored with synced false and the capture time, for syncPendingLatLng to pick
     * up. Fixes arriving within five minutes of the last sync are only stored, not synced.
     */
    public final void handleNewLocation(Location location) {
        Log.i("location service", "location\u00a0service New location: " + location);
        lastLocation = location;

        // In-app listeners receive the Location under the "location" extra of the local
        // "locationBroadcast".
        Intent msgIntent = new Intent("locationBroadcast");
        msgIntent.putExtra("location", location);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(msgIntent);
        TripLatLngModel latLngModel = new TripLatLngModel();
        latLngModel.setLatitude(location.getLatitude());
        latLngModel.setLongitude(location.getLongitude());
        latLngModel.setSynced(false);
        latLngModel.setCaptureTime(System.currentTimeMillis());
        TripLatLngModel.insertLocation(this, latLngModel);

        if (isLocationStale()) {
            TripPrefs.syncPendingLatLng(this);
        }

    }


    /**
     * Removes location updates and stops the service; a
     * {@link SecurityException} is only logged.
     */
    public void removeLocationUpdates() {
        Log.i("location service", "location\u00a0service Removing location updates");
        try {
            fusedClient.removeLocationUpdates(locationCallback);
            stopSelf();
        } catch (SecurityException unlikely) {
            Log.e("location service", "Lost location permission. Could not remove updates. " + unlikely);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        fusedClient = LocationServices.getFusedLocationProviderClient(this);

        // Only the latest fix of each LocationResult is handled; any earlier locations in the same
        // batch are not processed.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                handleNewLocation(locationResult.getLastLocation());
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("location service", "location\u00a0service: Destroy service");
        // Removing updates here stops the callback from feeding handleNewLocation after the
        // service is gone.
        removeLocationUpdates();
        TripPrefs.disableLatLngService(this);

    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.i("location service", "location\u00a0service onStartCommand: location service  started");
        TripPrefs.enableLatLngService(this);
        final Intent notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);
        final PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);


        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "GenericUnified");
        builder.setContentTitle(getString(R.string.app_name_toolbar));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(pendingIntent);
        final Notification notification = builder.build();

        // startForeground runs before the action is checked, so the foreground requirement is met
        // even for a "stop" intent or an unknown action.
        startForeground(1, notification);
        if (intent.getAction() != null && intent.getAction().equals("stop")) {
            removeLocationUpdates();
        } else if (intent.getAction() != null && intent.getAction().equals("start_service")) {
            // The request is built before updates are requested because requestLocationUpdates
            // reads locationRequest.
            priority = intent.getIntExtra("priority", 1);
            createLocationRequest();
            requestLastLocation();
            requestLocationUpdates();
        }
        // If the system kills the service, it is not recreated until startTracking is called
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
