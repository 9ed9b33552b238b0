/*
 * Contract for location checks around a shipment task: whether the task has usable geofence data,
 * whether a fix lies inside that geofence, and starting or stopping fused-provider updates once
 * the device's location settings are checked.
 */
package locationapi;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

public interface LocationHelper {
    boolean isWithinRange(Context context, Location location);

    boolean isTaskLocationValid(Context context, final ShipmentTaskModel taskModel);

    void checkSettingsAndRequest(Context context, LocationCallback mLocationCallback, FusedLocationProviderClient mFusedLocationProviderClient, LocationRequest mLocationRequest);

    void removeLocationUpdates(LocationCallback mLocationCallback, FusedLocationProviderClient mFusedLocationProviderClient);
}
