package com.selterix.unified_new_arch.common.extras.broadcast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.attendance.api.AppConfig;
import app.attendance.api.LocationLogRequest;
import app.helpers.AttendanceHelper;

import org.json.JSONException;

public class SyncLogAttendanceService  extends Service {



    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("attendance_log", "sync started");


        if(AttendanceHelper.isEnabled()) {
            AppConfig userLogRequest = new LocationLogRequest(false, this);
            try {
                userLogRequest.post(AttendanceHelper.prepareAttendance(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
