/*
 * Application subclass that sets up app-wide services when the process starts: crash reporting,
 * analytics, the Stetho debug bridge, notification channels and broadcast receivers. onCreate must
 * run before any of the log or screen methods, because they all use the analytics instance that it
 * assigns. The time receiver responds to clock and time-zone changes by issuing a config request
 * for a logged-in user. On API 26 and above, a GPS receiver is also registered for location
 * provider changes.
 */
package com.selterix.unified_new_arch.common.extras.view.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.facebook.stetho.Stetho;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selterix.unified_new_arch.common.locationservice.GpsLocationReceiver;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.network.ConfigRequest;
import app.helpers.AppUtils;
import app.helpers.SessionLogger;

import org.json.JSONException;

public class XBAppController extends MultiDexApplication{

    public static final String logTag = XBAppController.class.getSimpleName();
    public static boolean initialized = false;
    public FirebaseAnalytics firebaseAnalytics;
    public GpsLocationReceiver gpsReceiver = new GpsLocationReceiver();
    /**
     * Static and shared by every instance; the static block below fills it before onCreate
     * registers the time receiver with it.
     */
    public static final IntentFilter timeIntentFilter = new IntentFilter();

    static {
        // Minute ticks arrive through this action but do not pass the check in onReceive. Only
        // TIME_SET, which is Intent.ACTION_TIME_CHANGED, and time-zone changes lead to any work.
        timeIntentFilter.addAction("android.intent.action.TIME_TICK");
        timeIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeIntentFilter.addAction("android.intent.action.TIME_SET");
    }
    public final BroadcastReceiver timeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent mIntent) {
            final String action = mIntent.getAction();
            // A broadcast with no action returns here instead of throwing on equals.
            if (action == null)
                return;
            if(action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED)){
                Log.d("m_timeChangedReceiver", "onReceive: "+action);
                if(AppUtils.isLoggedIn(context)){
                    try {
                        // This runs only when AppUtils reports a logged-in session. A
                        // JSONException from building the request is printed, and no retry
                        // follows.
                        new ConfigRequest(false,getApplicationContext(),null).execute(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * NotificationChannel exists only from API 26, so onCreate calls this only inside its
     * Build.VERSION_CODES.O check.
     */
    public final void createNotificationChannels(){
        createLocationNotificationChannel();
        createGpsNotificationChannel();
    }

    public final void createLocationNotificationChannel(){
        // Notifications must name this id to post to this channel. Calling again with the same id
        // does not create a second channel.
        NotificationChannel channel = new NotificationChannel("GenericUnified",
                "Location Service", NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    public final void createGpsNotificationChannel(){
        NotificationChannel channel = new NotificationChannel("CheckGpsOnOff",
                "Check GPS", NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
    public void logEvent(String event, Bundle bundle){
        // firebaseAnalytics is assigned in onCreate, so a call made before then hits a null field.
        firebaseAnalytics.logEvent(event,bundle);
    }
    public void logActionEvent(String event, String action, String label){
        Bundle bundle = new Bundle();
        bundle.putString("action",action);
        bundle.putString("label",label);
        firebaseAnalytics.logEvent(event,bundle);
    }
    public void logTrackEvent(String category, String action, String label, String eventDimension){
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        bundle.putString("eventDimension",eventDimension);
        // All four values go under one fixed event name, so reports tell these events apart by
        // their bundle keys.
        firebaseAnalytics.logEvent("track_events", bundle);
    }
    public void setCurrentScreen(String screenName, Context context){
        // A context that is not an Activity, such as a service or the application, is ignored
        // without notice.
        if(context instanceof Activity){
            firebaseAnalytics.setCurrentScreen((Activity)context,screenName,null);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseCrashlytics f = FirebaseCrashlytics.getInstance();
        f.setCrashlyticsCollectionEnabled(true);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Registered with the static filter, so this receiver also gets every minute tick besides
        // the time changes.
        registerReceiver(timeChangedReceiver, timeIntentFilter);
        Stetho.initializeWithDefaults(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
            if (gpsReceiver != null) {
                IntentFilter rr = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
                registerReceiver(gpsReceiver, rr);
                Log.i(logTag, "onCreate: register");
            }

        }
        // Runs last, after crash reporting and analytics are set up.
        SessionLogger.logSessionInfo(this);
    }
}
