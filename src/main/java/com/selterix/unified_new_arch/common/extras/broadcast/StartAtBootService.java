package com.selterix.unified_new_arch.common.extras.broadcast;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import app.receiver.BatteryLevelReceiver;
import app.receiver.MobileOffReceiver;

public class StartAtBootService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.v("StartServiceAtBoot", "StartAtBootService Created");

        // Listen for device shutdown

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_SHUTDOWN);
        BroadcastReceiver mobileOff = new MobileOffReceiver();
        registerReceiver(mobileOff, ifilter);


        // Listen for battery changes

        BroadcastReceiver broadcastReceiver = new BatteryLevelReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        Log.v("StartServiceAtBoot", "StartAtBootService Destroyed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("StartServiceAtBoot", "StartAtBootService -- onStartCommand()");
        // Keep running until it is explicitly stopped.

        return START_STICKY;

    }
}
