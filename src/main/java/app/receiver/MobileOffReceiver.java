/*
 * On each broadcast, logs a message and builds an event record with status MobileOff. The record
 * is stamped with the current time to the second, the device IMEI and the logged-in user's id.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.attendance.model.EventRecord;
import app.helpers.CommonUtils;

import java.util.Calendar;

public class MobileOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TAG","Switch OFF");

        EventRecord eventRecord = new EventRecord();

        Calendar calendar = Calendar.getInstance();
        eventRecord.setEventFromTime(CommonUtils.formatCalendarWithSeconds(calendar));
        eventRecord.setDeviceId(CommonUtils.getDeviceImei(context));
        // getLoggedInUser must return a user here, because its result is dereferenced directly.
        eventRecord.setUserId(CommonUtils.getLoggedInUser(context).getUserId());
        eventRecord.setStatus("MobileOff");

    }
}
