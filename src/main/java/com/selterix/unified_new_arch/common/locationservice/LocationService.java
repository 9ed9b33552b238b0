/*
 * A started service that, on each start command, requests fused location updates using the client,
 * request and callback fields it holds. It asks the system to restart it after being killed. No
 * update is requested unless all three fields are non-null.
 */
package com.selterix.unified_new_arch.common.locationservice;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;

import app.helpers.MockLocationHelper;

public class LocationService extends Service {

    public static final String TAG = LocationService.class.getSimpleName();
    public LocationRequest locationRequest;
    public FusedLocationProviderClient fusedClient;
    public LocationCallback locationCallback;

    public LocationService() {
    }


    public void startLocationUpdates() {
        Log.i(TAG, "Requesting location updates");
        // Both branches only log; the request below is the same on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, "requestLocationUpdates: Service is Foregraound");

        } else {
            Log.d(TAG, "requestLocationUpdates: Normal Service");

        }
        if (fusedClient == null || locationRequest == null || locationCallback == null) {
            Log.e(TAG, "Location client, request or callback not set. Could not request updates.");
            return;
        }
        try {
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, null);
        } catch (SecurityException e) {
            // Losing location permission is recorded through MockLocationHelper as not requesting
            // updates, in addition to the log.
            MockLocationHelper.setRequestingLocationUpdates(this, false);
            Log.e(TAG, "Lost location permission. Could not request updates. " + e);
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: Service Stop");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Service started");
        startLocationUpdates();

        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again, possibly with a null intent.
        return Service.START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
