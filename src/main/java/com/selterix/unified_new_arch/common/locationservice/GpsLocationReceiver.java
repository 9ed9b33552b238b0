/*
 * On Android versions below 12, reacts to location provider changes. It starts location tracking
 * when GPS is on and either the Fm or the Lm trip status shows a started trip, and it stops
 * tracking otherwise.
 */
package com.selterix.unified_new_arch.common.locationservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.helpers.AppUtils;
import app.trip.prefs.TripPrefs;

public class GpsLocationReceiver extends BroadcastReceiver {

    public static final String TAG = GpsLocationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                // A trip counts as started when the Fm status is not a not-start status, or when
                // the Lm status is neither a not-start status nor empty. GPS on with a started
                // trip: tracking starts at priority 2 and notification 11111 is cancelled. GPS on
                // with no trip: tracking stops and nothing is shown. GPS off with a started trip:
                // tracking stops and the turn-on-GPS notification appears.
                if (AppUtils.isGpsEnabled(context)
                        && (!TripPrefs.isNotStartStatus(TripPrefs.getFmTripStatus(context))
                        || !TripPrefs.isNotStartStatusOrEmpty(TripPrefs.getLmTripStatus(context)))) {
                    Log.i(TAG, "location\u00a0service: gps on and trip started");
                    LocationCaptureService.startTracking(context, 2);
                    AppUtils.cancelNotification(context, 11111);
                } else {
                    LocationCaptureService.stopTracking(context);
                    if ((!TripPrefs.isNotStartStatus(TripPrefs.getFmTripStatus(context))
                            || !TripPrefs.isNotStartStatusOrEmpty(TripPrefs.getLmTripStatus(context)))
                            && !AppUtils.isGpsEnabled(context)) {
                        Log.i(TAG, "location\u00a0service: gps off");
                        AppUtils.showGpsNotification("Turn On GPS", "Please turn on GPS to continue", context);
                    }
                }
            }
        }
    }
}
