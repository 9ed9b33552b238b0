/*
 * Runs a countdown toward a closing time and reports it as text through local broadcasts with the
 * action "time_info". onStartCommand works out a starting length from the "time" and "closetime"
 * extras, corrects it with values saved in the "prefs" SharedPreferences, and starts a Countdown
 * that ticks once a second. Each tick writes the time left back into the service's fields.
 * onTaskRemoved saves those fields with the current clock, so the next start can subtract the time
 * that has passed. onFinish clears the saved values.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.utils;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

public class TimerService extends Service {
    /**
     * Starting length in ms, computed from the intent extras; it is also the base used when the
     * restored time drops below zero.
     */
    public long initialMillis;
    /**
     * Last known time left in ms; onTick updates it on each tick and onTaskRemoved saves it.
     */
    public long millisLeft;
    public boolean timerRunning;
    /**
     * Clock time in ms read from prefs; 0 means nothing was saved, so no elapsed time is
     * subtracted.
     */
    public long endTime;
    public Countdown countdown;
    public int intentTime;
    public long remainingMillis;
    /**
     * These are static, so their values are shared by all instances and are overwritten by each
     * onStartCommand.
     */
    public static int closeTimeMinutes;
    public static int closeTimeMillis;
    public static int warningMinutes;
    public static int warningMillis;


    public TimerService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        intentTime = intent.getIntExtra("time", 0);
        closeTimeMinutes = intent.getIntExtra("closetime", 0);
        // The closetime extra is multiplied by 1000, and warningMillis falls 900000 ms before
        // closeTimeMillis; for example, closetime 3600 gives 3600000 and 2700000.
        closeTimeMillis = closeTimeMinutes * 1000;
        warningMinutes = closeTimeMinutes - (15 * 60);
        warningMillis = warningMinutes * 1000;

        Log.d("time1", String.valueOf(intentTime));
        Log.d("closetime", "closetime: " + closeTimeMinutes);


        // With closetime 3600, a time of 1000000 is at or before 2700000, so initialMillis becomes
        // 2600000; a time of 3000000 takes the else branch and gives 600000.
        if (intentTime <= warningMillis) {
            initialMillis = closeTimeMillis - intentTime;
            Log.d("time2", String.valueOf(initialMillis));

            // Never start with less than 15 minutes on the clock
            if (initialMillis < 900000) {
                initialMillis = 900000;
                Log.d("time3", String.valueOf(900000));
            }

        }
        else {
            initialMillis = closeTimeMillis - intentTime;
            Log.d("time4", String.valueOf(initialMillis));
        }


        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);

        // Saved values take priority over the computed ones; millisLeft falls back to
        // initialMillis when nothing was saved.
        millisLeft = prefs.getLong("millisLeft", initialMillis);
        timerRunning = prefs.getBoolean("timerRunning", false);
        endTime = prefs.getLong("endTime", 0);

        Log.d("endTime", String.valueOf(endTime));

        if (endTime == 0) {

            remainingMillis = millisLeft;
       } else {

            Long timeDifference = endTime - System.currentTimeMillis();

            Log.d("endTimewithtimediff", String.valueOf(System.currentTimeMillis()));
            // Because the absolute value is taken, a saved endTime that lies ahead of the current
            // clock is also subtracted as elapsed time.
            Long timeDiff = Math.abs(timeDifference);

            Log.d("timediff", String.valueOf(timeDiff));

            // The gap is counted in whole seconds, e.g. a gap of 125000 ms gives 125 seconds,
            // so 125000 ms is subtracted.
            long secondsInMilli = timeDiff / 1000;
            long elapsedSeconds = secondsInMilli * 1000;
            remainingMillis = millisLeft - elapsedSeconds;

            Log.d("timediffplusremaining", String.valueOf(remainingMillis));
            // If more time passed than was left, the overshoot is taken off initialMillis instead;
            // for example, millisLeft 60000 after a 90000 ms gap gives -30000, and the result is
            // initialMillis - 30000.
            if (remainingMillis < 0) {

                Long remainingTimeInMillis = Math.abs(remainingMillis);
                remainingMillis = (initialMillis - remainingTimeInMillis);
                Log.d("remainingTimeInMillis", String.valueOf(remainingMillis));
            }

        }
        int minute = ((int) (remainingMillis / 1000) / 60);
        Log.d("minute", String.valueOf(minute));

        //The following expression calculates the seconds that need to be
        //displayed after the minutes
        int second = ((int) (remainingMillis / 1000) % 60);

        Log.d("second", String.valueOf(second));

        // Hours are fixed at 0 and minutes are not capped, so 125000 ms shows as 00:02:05 and
        // 3900000 ms shows as 00:65:00.
        String converttext = String.format(Locale.getDefault(), "%02d:%02d:%02d", 0, minute, second);

        Intent intentTime = new Intent("time_info");
        intentTime.putExtra("VALUE", converttext);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intentTime);

        // Cancelling the earlier countdown stops repeated start commands from leaving two timers
        // that broadcast over each other.
        if (countdown != null) {
            countdown.cancel();
        }
        countdown = new Countdown(remainingMillis, 1000);

        countdown.start();

        // With START_NOT_STICKY, the system does not restart the service on its own if the process
        // is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public class Countdown extends CountDownTimer {

        public Countdown(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Both fields are updated so that onTaskRemoved saves the latest value.
            remainingMillis = millisUntilFinished;
            millisLeft = millisUntilFinished;

            int minute = ((int) (remainingMillis / 1000) / 60);

            //The following expression calculates the seconds that need to be
            //displayed after the minutes
            int second = ((int) (remainingMillis / 1000) % 60);

            // Form the string format of the minutes and seconds
            // obtained above
            String converttext = String.format(Locale.getDefault(),
                    "%02d:%02d:%02d", 0, minute, second);

            Intent intentTime = new Intent("time_info");
            intentTime.putExtra("VALUE", converttext);
            intentTime.putExtra("millisLeft", millisLeft);
            intentTime.putExtra("timerRunning", timerRunning);
            // endTime carries this tick's clock time, the same kind of value that onTaskRemoved
            // saves.
            intentTime.putExtra("endTime", System.currentTimeMillis());

            LocalBroadcastManager.getInstance(TimerService.this).sendBroadcast(intentTime);
        }

        @Override
        public void onFinish() {
            Intent intentTime = new Intent("time_info");
            intentTime.putExtra("VALUE", "00:00:00");

            SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();

            // clear() removes every key in the prefs file, not just the timer's three, so the next
            // start computes from the intent alone.
            editor.clear();
            editor.apply();

            LocalBroadcastManager.getInstance(TimerService.this).sendBroadcast(intentTime);

        }
    }

    @Override
    public void onDestroy() {
        countdown.cancel();
        super.onDestroy();

        Intent intentTime = new Intent("time_info");
        intentTime.putExtra("VALUE", "00:00:00");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentTime);
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();

        // onStartCommand reads these three keys back; endTime is the current clock so the next
        // start can measure the gap.
        editor.putLong("millisLeft", millisLeft);
        editor.putBoolean("timerRunning", timerRunning);
        editor.putLong("endTime", System.currentTimeMillis());
        editor.apply();
    }

}
