package com.selterix.unified_new_arch.common.extras.broadcast;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.helpers.AppUtils;
import app.core.feature.common.helpers.LocationProvider;

import com.selterix.unified_new_arch.common.extras.models.TripLatLngModel;

public class PostLatLongService extends IntentService {

    public PostLatLongService() {super("PostLatLongService");}

    @Override
    public void onCreate() {
         super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent workIntent)

    {
        Log.e("PostLatLongService", "PostLatLongService called");

        if (AppUtils.isLoggedIn(this)) {
            TripLatLngModel.loadUnsynced(this);
            if (LocationProvider.isTrackingEnabled())
                LocationProvider.postLatLong(this);
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
       return null;
    }
}
