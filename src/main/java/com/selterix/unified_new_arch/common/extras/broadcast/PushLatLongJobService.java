package com.selterix.unified_new_arch.common.extras.broadcast;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import app.attendance.model.EventRecord;
import app.helpers.AppUtils;
import app.core.feature.common.helpers.LocationProvider;

import java.util.Calendar;

public class PushLatLongJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        Log.e("log", "lat long");


        EventRecord eventRecord = new EventRecord();
        eventRecord.setEventDateTime(AppUtils.formatCalendarWithSeconds(Calendar.getInstance()));
        eventRecord.setDeviceId(AppUtils.getDeviceImei(this));
        eventRecord.setUserId(AppUtils.getLoggedInUser(this).getUserId());
        eventRecord.setLatLong(LocationProvider.getLatLongString(this, false));

        double[] currentLatLong = LocationProvider.getCurrentLatLng(this);
        double[] lastLatLong = AppUtils.getLocationCoordinates(this);
        if (lastLatLong[0] > 0 && currentLatLong[0] > 0) {
            double distance = LocationProvider.calculateDistance(lastLatLong[0], lastLatLong[1], currentLatLong[0], currentLatLong[1]);
            AppUtils.addDistance(this, distance);
            eventRecord.setDistance(distance);
        } else {
            eventRecord.setDistance(0);
        }
        AppUtils.setLocation(this, eventRecord.getLatLong());
        eventRecord.save(this);

        return false;
    }




    @Override
    public boolean onStopJob(JobParameters jobParameters)
    {
        return false;
    }
}
