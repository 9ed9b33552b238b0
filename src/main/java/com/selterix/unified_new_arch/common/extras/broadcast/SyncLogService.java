package com.selterix.unified_new_arch.common.extras.broadcast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.attendance.api.AppConfig;
import app.attendance.api.EventUserLogRequest;
import app.attendance.model.EventRecord;
import app.base.BaseActivity;
import app.helpers.AppUtils;
import app.core.feature.common.helpers.LocationProvider;

import java.util.ArrayList;

import org.json.JSONException;

public class SyncLogService extends Service {


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       ArrayList<EventRecord> events = LocationProvider.getUnsyncedEvents(this);

        Log.e("log", "sync started");


        if(events==null)
            return super.onStartCommand(intent, flags, startId);

        for (EventRecord eventRecord : events) {
            AppConfig userLogRequest = new EventUserLogRequest(false,this);
            try {
                userLogRequest.post(eventRecord);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (LocationProvider.isTrackingEnabled()) {
            LocationProvider.scheduleLogSync(this);
        }

        if (AppUtils.isAppVersionUpToDate(this)) {

            if (AppUtils.getAppType(getApplicationContext()) == 2) {
                BaseActivity.refreshShipments(SyncLogService.this, false);
            }
        }


        if (AppUtils.isAppVersionUpToDate(this)) {
            BaseActivity.syncDropShipments(this);
        }


        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
