/*
 * Handles geofence events off the main thread: GeofenceBroadcastReceiver enqueues the intent here.
 * For an enter or exit transition, the request id of every triggering geofence is sent through
 * PickupStatusRequest as "id,transition". Events that report an error, and any other transition
 * type, send nothing.
 */
package com.selterix.unified_new_arch.common.geofencing;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import app.attendance.api.AppConfig;
import app.attendance.api.PickupStatusRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GeofenceTransitionsJobIntentService extends JobIntentService {
    public static void startGeofenceWork(Context context, Intent intent) {
        // JobIntentService needs the same job id for every enqueue of one service class, so 573
        // stays fixed.
        enqueueWork(context, GeofenceTransitionsJobIntentService.class, 573, intent);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        if (geofencingEvent.hasError()) {
            return;
        }


        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

            for (String id : getTransitionIds(geofenceTransition,
                    geofencingEvent.getTriggeringGeofences())) {
                // For example, a geofence with request id A that is entered gives "A,1", since
                // GEOFENCE_TRANSITION_ENTER is 1 and EXIT is 2.
                postTransition(id + "," + geofenceTransition);

            }

        }

    }

    public final ArrayList<String> getTransitionIds(int geofenceTransition,
                                                    List<Geofence> list) {

        // Get the Ids of each geofence that was triggered.
        ArrayList<String> triggeringGeofencesIdsList = new ArrayList<>();
        for (Geofence geofence : list) {
            triggeringGeofencesIdsList.add(geofence.getRequestId());
        }
        return triggeringGeofencesIdsList;
    }

    public final void postTransition(String city) {

        AppConfig pickupStatus = new PickupStatusRequest(false, this, "");
        try {
            // Each id gets its own request. A JSONException is only printed, and the loop goes on
            // with the next id.
            pickupStatus.sendRequest(city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
