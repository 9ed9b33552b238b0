/*
 * Hosts a shipment map. onCreate places a ShipmentMapFragment in the map container and wires two
 * buttons that pan the camera: one to the point given by getLatitude and getLongitude, the other
 * to the device's last fix. Once its map is ready, the fragment calls updateLocation, which marks
 * and frames that point and starts the location settings check. validateGeofence gates an action
 * on network access and, when the shipment enables geofencing, on the device lying within a radius
 * of that point, showing a dialog when a check fails. The activity and fragment share state
 * through the public mapFragment field and the fragment's currentLocation.
 */
package app.shipment.map;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import callback.Geofence;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;

public abstract class ShipmentMapActivity extends BaseActivity implements Geofence {


    /**
     * Set in setupMapFragment, so every method that dereferences it needs onCreate to have run
     * first; the fragment's map itself is usable only after its onMapReady.
     */
    public ShipmentMapFragment mapFragment;

    public Button srButton;
    public Button destinationButton;

    public static ShipmentMapFragment getMapFragment(ShipmentMapActivity shipmentMapActivity) {
        return shipmentMapActivity.mapFragment;
    }

    /**
     * Pans to the point from getLatitude and getLongitude, the same point updateLocation marks;
     * destinationButton calls this.
     */
    public void moveToSourceLocation() {
        mapFragment.moveCamera(new LatLng(getLatitude(), getLongitude()));
    }

    /**
     * Bound to srButton. Until the fragment's first fix arrives currentLocation is null, so the
     * user gets a toast instead of a camera move that getCurrentLatLng could not build.
     */
    public void moveToCurrentLocation() {

        if (mapFragment.getCurrentLocation() == null)
            Toast.makeText(this, "Fetching location, please wait", Toast.LENGTH_SHORT).show();

        else
            mapFragment.moveCamera(mapFragment.getCurrentLatLng());
    }

    /**
     * location selects the radius: 0 uses the threshold radius, 1 the maximum radius, and any
     * other value leaves 0.0, which passes only at zero distance. Example: with a threshold of 100
     * m, location 0 and the device 80 m away, this returns true; at 120 m it shows the
     * outside-geofence dialog and returns false. The network check comes first, so without a
     * connection false is returned even for shipments without geofencing.
     */
    public boolean validateGeofence(ShipmentTaskModel shipment, int location) {


        if (!NetworkUtils.isNetworkAvailable(this)) {

            DialogHelper.showSettingsDialog(this, "NO INTERNET", "Please Enable INTERNET!");
            return false;

        }


        if (shipment.isGeofencingEnable()) {

            double radius = 0.0;

            switch (location) {
                case 0:
                    radius = shipment.getThresholdRadius();
                    break;

                case 1:
                    radius = shipment.getThresholdMaxRadius();
                    break;
            }

            if (isWithinRange(radius)) {
                return true;
            } else
                DialogHelper.showDialog(this, R.string.error, R.string.outside_geofence, R.string.ok, -1, null);

            return false;


        } else
            return true;
    }


    /**
     * distance is a radius in meters, compared with Location.distanceTo from the latest fix to the
     * point given by getLatitude and getLongitude; a fix exactly on the boundary counts as inside.
     * With no fix yet it toasts and returns false, so callers treat a missing fix as out of range.
     */
    public boolean isWithinRange(double distance) {


        // The provider name is only a label; this Location just carries coordinates for
        // distanceTo.
        Location geofenceLocation = new Location("provider");

        geofenceLocation.setLatitude(getLatitude());
        geofenceLocation.setLongitude(getLongitude());

        if (mapFragment.getCurrentLocation() == null) {
            Toast.makeText(this, getString(R.string.fetching_location), Toast.LENGTH_LONG).show();
            return false;
        }

        return mapFragment.getCurrentLocation().distanceTo(geofenceLocation) <= distance;

    }

    /**
     * Called from the fragment's onMapReady, so googleMap is set by then. The accuracy circle is
     * drawn only while isActive is true.
     */
    public void updateLocation() {
        mapFragment.addDestinationMarker(getLatitude(), getLongitude());
        mapFragment.moveCamera(new LatLng(getLatitude(), getLongitude()));
        if (isActive()) {
            mapFragment.drawAccuracyCircle(new LatLng(getLatitude(), getLongitude()), getRadius());
        }
        checkLocationSettings();
    }

    /**
     * commit is asynchronous, so the fragment's views and map do not exist yet when this returns;
     * only the field is assigned at once.
     */
    public final void setupMapFragment() {

        mapFragment = new ShipmentMapFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_map, mapFragment);
        fragmentTransaction.commit();
    }


    public final void checkLocationSettings() {
        mapFragment.checkLocationSettings();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a cancelled result is handled. When the user declines the resolution started with
        // code 11, a dialog explains why and its OK button runs the settings check again, so the
        // prompt repeats until the user accepts.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                // 11 is the request code of the location settings resolution
                if (requestCode == 11) {
                    DialogHelper.showDialog(ShipmentMapActivity.this, R.string.error, R.string.gps_dialog_alert, R.string.ok, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getMapFragment(ShipmentMapActivity.this).checkLocationSettings();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must run before the buttons are wired, since their handlers dereference mapFragment.
        setupMapFragment();


        srButton = (Button) findViewById(R.id.btn_show_sr_location);
        destinationButton = (Button) findViewById(R.id.btn_show_destinition_location);

        destinationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                moveToSourceLocation();
            }
        });


        srButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                moveToCurrentLocation();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
