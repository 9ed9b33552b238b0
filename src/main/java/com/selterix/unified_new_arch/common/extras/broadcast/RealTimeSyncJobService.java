package com.selterix.unified_new_arch.common.extras.broadcast;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import app.helpers.AppUtils;

public class RealTimeSyncJobService extends JobService {


    @Override
    public boolean onStartJob(JobParameters jobParameters)
    {

        Log.e("RealTimeSyncService","RealTimeSyncService called");
        AppUtils.isLoggedIn(this);

        return false;
    }




    @Override
    public boolean onStopJob(JobParameters jobParameters)
    {
        return false;
    }
}
