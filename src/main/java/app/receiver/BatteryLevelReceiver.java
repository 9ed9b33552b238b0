/*
 * Broadcast receiver that reads the level extra, using 0 when it is absent, and keeps the value
 * only in a local.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryLevelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        int level = intent.getIntExtra("level", 0);

    }
}
