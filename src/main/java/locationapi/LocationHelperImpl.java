/*
 * Implements the location contract with Google Play services and the app's geofence table.
 * isTaskLocationValid loads the task's geofence into a field, and isWithinRange measures against
 * that stored record, so it must run first on the same instance or the distance check hits a null
 * field. checkSettingsAndRequest asks the settings client whether the request can be met, starts
 * updates on the main looper when it can, and otherwise may show the system resolution dialog.
 */
package locationapi;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import app.delivery.details.DeliveryDetailFragment;
import app.delivery.details.DeliveryDetailsFragment;
import app.delivery.geofence.GeofenceRecord;
import app.delivery.geofence.GeofenceTable;
import app.tordevan.qc.TordeVanFragment;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;

public class LocationHelperImpl implements LocationHelper {

    /**
     * Assigned only once the task's geofencing flag passes; may stay null or hold a previous
     * task's record.
     */
    public GeofenceRecord geofence;

    public LocationHelperImpl(DeliveryDetailsFragment deliveryDetailsFragment) {
    }

    public LocationHelperImpl(DeliveryDetailFragment deliveryDetailFragment) {

    }

    public LocationHelperImpl(TordeVanFragment tordeVanFragment) {

    }

    @Override
    public void removeLocationUpdates(LocationCallback mLocationCallback,
                                      FusedLocationProviderClient mFusedLocationProviderClient) {

        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }

    @Override
    public boolean isWithinRange(Context context, Location location) {
        // Measures from the given fix to the stored geofence centre.
        return isWithinDistance(context, location.getLatitude(), location.getLongitude());
    }

    @Override
    public void checkSettingsAndRequest(Context context, LocationCallback mLocationCallback, FusedLocationProviderClient mFusedLocationProviderClient, LocationRequest mLocationRequest) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);

        LocationSettingsRequest mLocationSettingsRequest = builder.build();

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(context).checkLocationSettings(mLocationSettingsRequest);

        // Settings can satisfy the request, so updates start through the permission-checked path
        // below.
        task.addOnSuccessListener((com.google.android.gms.tasks.OnSuccessListener<LocationSettingsResponse>) response ->
                requestLocationUpdates(context, mLocationCallback, mFusedLocationProviderClient, mLocationRequest));

        task.addOnFailureListener(e -> {

            // Only resolvable failures get a dialog, and context must be an Activity or the cast
            // throws ClassCastException; other failures just leave updates unstarted.
            if (e instanceof ResolvableApiException) {
                try {
                    ResolvableApiException rae = (ResolvableApiException) e;
                    // ask the user to resolve the location settings (request code 1001)
                    rae.startResolutionForResult((Activity) context, 1001);
                } catch (IntentSender.SendIntentException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isTaskLocationValid(Context context, final ShipmentTaskModel taskModel) {

        if (!taskModel.isGeofencingEnable()) {
            return false;
        }

        geofence = GeofenceTable.queryByShipmentId(context, taskModel.getUniqueShipmentId());
        // A coordinate of exactly 0.0 counts as unset, and the radius string must not be empty or
        // the text "null"; a null radius throws here, and non-numeric text passes but fails later
        // in parseFloat.
        if (geofence == null || geofence.getLatitude() == 0.0 || geofence.getLongitude() == 0.0 || geofence.getGeofenceRadius().equals("") || geofence.getGeofenceRadius().equals("null")) {
            return false;
        }
        return true;
    }

    public boolean isWithinDistance(Context context, double taskLatitude, double taskLongitude) {
        // Provider name is only a label; both Locations exist just to call distanceTo.
        Location traLocation = new Location("provider");
        traLocation.setLatitude(taskLatitude);
        traLocation.setLongitude(taskLongitude);

        Location geoLocation = new Location("provider");
        geoLocation.setLatitude(geofence.getLatitude());
        geoLocation.setLongitude(geofence.getLongitude());

        float distanceInMeters = traLocation.distanceTo(geoLocation);

        // Distance is in meters and the radius string is parsed on each call; e.g. radius "150"
        // with a fix 120.5 m away gives true.
        return (distanceInMeters <= Float.parseFloat(geofence.getGeofenceRadius()));
    }

    public void requestLocationUpdates(Context context, LocationCallback mLocationCallback, FusedLocationProviderClient mFusedLocationProviderClient, LocationRequest mLocationRequest) {

        // only request updates when at least one location permission is granted
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // Returns without any signal, so the caller cannot tell that updates never started.
            return;
        }

        // Results arrive on the main thread; the same callback must be passed to
        // removeLocationUpdates to stop them.
        mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
    }

}
