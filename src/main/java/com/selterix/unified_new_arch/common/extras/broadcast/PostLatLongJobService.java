package com.selterix.unified_new_arch.common.extras.broadcast;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import app.core.feature.common.helpers.LocationProvider;

public class PostLatLongJobService extends JobService {



    @Override
    public boolean onStartJob(JobParameters jobParameters)
    {

        Log.d("PostLatLongService", "ServiceCall");
        jobFinished(jobParameters,true);
        LocationProvider.postLatLong(PostLatLongJobService.this);

        return true;
    }




    @Override
    public boolean onStopJob(JobParameters jobParameters)
    {
        return false;
    }
}
