/*
 * Shows the device's position on an embedded map with a marker and a shaded accuracy circle, using
 * Play services location and map APIs. Once onActivityCreated sets up the map and builds the API
 * client, onStart connects it and onConnected reads the last known fix. It then starts
 * high-accuracy updates through startLocationUpdates3. Each update stores currentLocation, redraws
 * the markers and the circle, and ends in the onLocationUpdated hook. The map and client fields
 * are shared by all of these steps, and the drawing methods do nothing until onMapReady has
 * assigned map.
 */
package app.dashboard2;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selterix.unified_new_arch.R;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;

import app.helpers.DialogHelper;

/**
 * Subclasses supply the accuracy radius, a readiness flag and the position used for the location
 * marker and circle; when isMapReady returns false, no map is set up and no client is connected.
 */
public abstract class BaseMapFragment extends Fragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final String LOG_TAG = BaseMapFragment.class.getSimpleName();
    /**
     * Null until onMapReady runs; the marker and circle methods check it, but the camera methods
     * do not.
     */
    public GoogleMap map;


    public LatLng currentLatLng;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public Location currentLocation;
    //Map Fragment
    public SupportMapFragment mapFragment;


    /**
     * Non-null only after the first drawCircle with a map present, and set at the same moment as
     * accuracyCircle, so the two are either both null or both set.
     */
    public CircleOptions circleOptions;

    private Circle accuracyCircle;

    /**
     * Used by the two moveCamera methods; the one-time automatic zoom in showLocationMarker uses a
     * fixed 16 instead.
     */
    public float zoomLevel = 15;

    /**
     * Each marker is removed and re-added on every update rather than moved, so at most one of
     * each exists on the map.
     */
    public Marker currentMarker,locationMarker;

    public float circleRadius;

    /**
     * Stays 0 until showLocationMarker first runs with a map, then becomes 1 so the camera stops
     * following later updates.
     */
    public int initialZoomDone = 0;

    public static String getLogTag() {
        return LOG_TAG;
    }



    /**
     * Used as the circle radius, which the map library treats as metres, e.g. 25.0 draws a 25 m
     * circle.
     */
    public abstract double getAccuracy();

    public abstract boolean isMapReady();

    public abstract LatLng getDefaultLatLng();

    /**
     * The first pair is the new fix; the second pair is getDefaultLatLng, whatever the parameter
     * names say.
     */
    public void onLocationUpdated(double currentLatitude, double
            currentLongitude, double lastLatitude,
                                     double lastLongitude) {
    }

    /**
     * The assigned value is returned so the update listener works with the same object it just
     * stored.
     */
    public static Location setCurrentLocation(BaseMapFragment fragment, Location currentLocation) {
        fragment.currentLocation = currentLocation;
        return fragment.currentLocation;
    }

    public static void updateLocationMarker(BaseMapFragment fragment, LatLng defaultLatLng) {
        fragment.showLocationMarker(defaultLatLng);
    }

    public static void updateAccuracyCircle(BaseMapFragment fragment, LatLng defaultLatLng, double currentAccuracy) {
        fragment.drawCircle(defaultLatLng, currentAccuracy);
    }

    public static void updateMarkerFromLocation(BaseMapFragment fragment, Location locationA) {
        fragment.setLocation(locationA);
    }

    public static void retryLocationSettings(BaseMapFragment fragment) {
        fragment.checkLocationSettings();
    }

    /**
     * The first call with a map creates and adds the circle; later calls move and resize it, e.g.
     * accuracy going from 40 to 12 shrinks it in place. Without a map nothing is drawn and
     * circleOptions stays null, so a later call will create it.
     */
    public final void drawCircle(LatLng defaultLatLng, double currentAccuracy) {
        if (map != null) {
            if (circleOptions != null) {
                circleOptions.center(defaultLatLng);
                circleOptions.radius(currentAccuracy);
                if (accuracyCircle != null) {
                    accuracyCircle.setCenter(defaultLatLng);
                    accuracyCircle.setRadius(currentAccuracy);
                }
            } else {
                circleOptions = new CircleOptions();
                circleOptions.center(defaultLatLng);
                circleOptions.strokeColor(Color.argb(50, 70, 70, 70));
                circleOptions.fillColor(Color.argb(100, 150, 150, 150));
                circleOptions.radius(currentAccuracy);

                // The returned handle is kept so later calls change this circle instead of adding
                // another.
                accuracyCircle = map.addCircle(this.circleOptions);
            }

        }
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    //Get Last known location
    public final void getLastKnownLocation2() {
        Log.d(LOG_TAG, "getLastKnownLocation()");
        // The method stops only when both fine and coarse permission are denied; either one alone
        // is enough to go on.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // This can be null when no fix is cached yet, so the marker is only placed when a location
        // exists.
        currentLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (currentLocation != null) {
            Log.i(LOG_TAG, "LasKnown location. " + "Long: " + currentLocation.getLongitude() +
                    " | Lat: " + currentLocation.getLatitude());

            setLocation(currentLocation);
            startLocationUpdates3();
        } else {
            Log.w(LOG_TAG, "No location retrieved yet");
            // Updates start in both branches, so a missing cached fix only delays the first
            // marker.
            startLocationUpdates3();
        }
    }

    /**
     * Reads currentLocation and map without null checks, so callers must call it only after a fix
     * and onMapReady.
     */
    public void moveCameraToLocation() {
        float cameraZoom = zoomLevel;
        CameraUpdate updateCamera = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), cameraZoom);
        this.map.animateCamera(updateCamera);
    }

    public void moveCameraToCurrentPosition() {
        float cameraZoom = zoomLevel;
        CameraUpdate updateCamera = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(getDefaultLatLng(), cameraZoom);
        this.map.animateCamera(updateCamera);
    }

    /**
     * getMapAsync later calls onMapReady on this fragment, which is where map gets assigned.
     */
    public void setupMap() {
        if (isMapReady()) {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
    }


    @SuppressWarnings("unused")
    public boolean hasLocation() {
        return currentLocation != null;
    }

    /**
     * Builds the marker first and adds it only when a map exists; the title is the raw
     * coordinates, e.g. "12.97, 77.59".
     */
    public final void showCurrentMarker(LatLng latLng) {
        Log.i(LOG_TAG, "markerLocation(" + latLng + ")");
        String title = latLng.latitude + ", " + latLng.longitude;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_sr_map_icon));
        markerOptions.title(title);
        if (map != null) {
            if (currentMarker != null) {
                currentMarker.remove();
            }
            currentMarker = map.addMarker(markerOptions);

        }
    }


    /**
     * Also called from onMapReady with the default position, so that first call usually performs
     * the one-time zoom to 16.
     */
    public final void showLocationMarker(LatLng defaultLatLng) {
        Log.i(LOG_TAG, "markerLocation(" + defaultLatLng + ")");
        String title = defaultLatLng.latitude + ", " + defaultLatLng.longitude;
        MarkerOptions currentMarkerOptions = new MarkerOptions();
        currentMarkerOptions.position(defaultLatLng);
        currentMarkerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(30.0F));
        currentMarkerOptions.title(title);
        if (map != null) {
            if (locationMarker != null) {
                locationMarker.remove();
            }

            locationMarker = map.addMarker(currentMarkerOptions);
            // zoom to the marker only the first time
            if (initialZoomDone == 0) {
                float cameraZoom = 16;
                CameraUpdate updateCamera = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(defaultLatLng, cameraZoom);
                this.map.animateCamera(updateCamera);
                initialZoomDone =1;
            }
        }
    }

    /**
     * Pressing the positive button runs the location-settings check again.
     */
    public void showGpsDialog() {
        DialogHelper.showAlertDialog(getActivity(),
                R.string.error, R.string.gps_dialog_alert, R.string.ok, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retryLocationSettings(BaseMapFragment.this);
                    }
                });

    }

    //Check location Settings
    public final void checkLocationSettings() {
        // Requires locationRequest to be set already; startLocationUpdates3 assigns it before its
        // own call here.
        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        GoogleApiClient gApiClient = googleApiClient;
        LocationServices.SettingsApi.checkLocationSettings(gApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                Log.d(getLogTag(), "onResult: " + status.getStatusCode());
                // 6: the user can resolve the settings problem
                if (status.getStatusCode() == 6) {
                    try {
                        status.startResolutionForResult(getActivity(), 132);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                }
            }
        });
    }
    //Start Location Updates
    public final void startLocationUpdates3() {
        Log.i(LOG_TAG, "startLocationUpdates()");
        // Asks for updates about every 1000 ms but accepts them as often as every 900 ms. The
        // request is kept in the field so checkLocationSettings can use it.
        LocationRequest mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(1000).setFastestInterval(900);
        locationRequest = mLocationRequest;
        com.google.android.gms.location.LocationListener mLocationCallback = new com.google.android.gms.location.LocationListener() {
            @Override
            public void onLocationChanged(Location locationA) {
                Log.d(getLogTag(), "onLocationChanged [" + locationA + "]");
                // currentLocation is stored first, so getDefaultLatLng and getAccuracy run after
                // it already holds the new fix.
                Location currentLocation = setCurrentLocation(BaseMapFragment.this, locationA);
                LatLng defaultLatLng = getDefaultLatLng();
                updateLocationMarker(BaseMapFragment.this, defaultLatLng);
                double currentAccurancy = getAccuracy();
                updateAccuracyCircle(BaseMapFragment.this, defaultLatLng, currentAccurancy);
                updateMarkerFromLocation(BaseMapFragment.this, currentLocation);
                onLocationUpdated(currentLocation.getLatitude(), currentLocation.getLongitude(), defaultLatLng.latitude, defaultLatLng.longitude);
            }
        };
        // The settings check runs before the permission check, so it can prompt even when updates
        // are never requested.
        checkLocationSettings();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Each call registers a new listener, so calling this method again adds another stream of
        // updates.
        LocationServices.FusedLocationApi.requestLocationUpdates
                (googleApiClient, locationRequest, mLocationCallback);
    }


    /**
     * Expects a non-null location; it reads its coordinates directly.
     */
    public final void setLocation(Location location) {
        currentLatLng =
                new LatLng(location.getLatitude(), location.getLongitude());
        showCurrentMarker(currentLatLng);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragments get onActivityCreated before onStart, so the client already exists when
        // onStart first connects it.
        if (isMapReady()) {
            setupMap();
            createGoogleApi2();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(LOG_TAG, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    }



    @Override
    public void onConnected(Bundle bundle) {
        Log.d(LOG_TAG, "onConnected() called with: bundle = [" + bundle + "]");
        Log.i(LOG_TAG, "onConnected()");
        // Location work starts only after a connection, because getLastLocation and
        // requestLocationUpdates need a connected client.
        getLastKnownLocation2();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(LOG_TAG, "onConnectionFailed() called with: connectionResult = [" + connectionResult + "]");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(LOG_TAG, "onConnectionSuspended() called with: i = [" + i + "]");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d(LOG_TAG, "onMapReady() called with: googleMap = [" + googleMap + "]");
        // map must be assigned before showLocationMarker, which skips drawing while it is null.
        map  = googleMap;
        showLocationMarker(getDefaultLatLng());

    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects only if createGoogleApi2 has already built a client; onStop disconnects it
        // under the same checks.
        if (isMapReady()) {
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isMapReady()) {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        }
    }



    public void createGoogleApi2() {
        Log.d(LOG_TAG, "createGoogleApi()");
        // The client is built once and reused across later start and stop cycles.
        if (googleApiClient == null) {
            GoogleApiClient.Builder mBuilder = new GoogleApiClient.Builder(getActivity());
            mBuilder.addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API);
            googleApiClient = mBuilder.build();
        }
    }


}
