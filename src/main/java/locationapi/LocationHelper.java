package locationapi;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import f.j.a.c.l.b;
import f.j.a.c.l.e_2;

/**
 * Geofence checks and fused location updates for a shipment task.
 */
public interface LocationHelper {
    boolean isWithinRange(Context context, Location location);

    boolean isTaskLocationValid(Context context, final ShipmentTaskModel taskModel);

    void checkSettingsAndRequest(Context context, e_2 mLocationCallback, b mFusedLocationProviderClient, LocationRequest mLocationRequest);

    void removeLocationUpdates(e_2 mLocationCallback, b mFusedLocationProviderClient);
}
