/*
 * Receives a broadcast and turns its title and description extras into a notification on the
 * GenericUnified channel. Tapping the notification opens the LMS splash screen and dismisses the
 * notification.
 */
package com.selterix.unified_new_arch.newlms.sectionsList;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.newlms.LMSSplashActivity;

import androidx.core.app.NotificationCompat;

public class LMSNotificationService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "GenericUnified")
                .setSmallIcon(R.mipmap.ic_launcher_new_arch).setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("description"))
                .setStyle(new NotificationCompat.BigTextStyle())
                .setOngoing(false)
                .setPriority(Notification.PRIORITY_DEFAULT);

        NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The content intent and the auto-cancel flag are set on the built Notification directly.
        // notify uses the fixed id 1000, so each new broadcast replaces the previous notification
        // rather than adding another.
        Notification notification = builder.build();
        Intent landingIntent = new Intent(context, LMSSplashActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing splash instance in the task
        // instead of stacking a new one.
        landingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one pending
        // intent that is refreshed each time; Android 12 and later require a mutability flag such
        // as FLAG_IMMUTABLE.
        notification.contentIntent = PendingIntent.getActivity(context,0 /* Request code */, landingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Issue the notification
        notifManager.notify(1000, notification);
    }
}
