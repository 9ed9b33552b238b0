package com.selterix.unified_new_arch.common.extras.broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import app.helpers.MockLocationHelper;

import com.selterix.unified_new_arch.common.extras.gpstrack.NewLocationService;

import androidx.core.content.ContextCompat;

public class AlarmBroadCastReceiver extends BroadcastReceiver {

    public PowerManager.WakeLock wakeLock;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("AlarmBroadCastReceiver", "reciver on recive");

        if (wakeLock == null) {

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);


            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "ScreenLock tag from AlarmListener");

            wakeLock.acquire();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (MockLocationHelper.isAppInBackground(context))
                ContextCompat.startForegroundService(context, new Intent(context, NewLocationService.class));

            else
                context.startService(new Intent(context, NewLocationService.class));

        } else {

            context.startService(new Intent(context, NewLocationService.class));
        }


        if (wakeLock != null)
            wakeLock.release();

    }


}
