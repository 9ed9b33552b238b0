package com.selterix.unified_new_arch.common.extras.broadcast;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import app.attendance.api.AppConfig;
import app.attendance.api.EventUserLogRequest;
import app.attendance.model.EventRecord;
import app.core.feature.common.helpers.LocationProvider;

import java.util.ArrayList;

import org.json.JSONException;

public class SyncLogJobService extends JobService {


    @Override
    public boolean onStartJob(JobParameters jobParameters)
    {

        ArrayList<EventRecord> events = LocationProvider.getUnsyncedEvents(this);

        Log.e("log", "sync started");



        if(events!=null) {

            for (EventRecord eventRecord : events) {
                AppConfig userLogRequest = new EventUserLogRequest(false, this);
                try {
                    userLogRequest.post(eventRecord);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }




        stopSelf();
        return false;

    }




    @Override
    public boolean onStopJob(JobParameters jobParameters)
    {
        return false;
    }
}
