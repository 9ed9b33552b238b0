/*
 * Shows a Google map with a marker for the device's position and one for a point the host activity
 * supplies, and tracks the device location. When the nested map is ready, onMapReady stores it and
 * checks location permission. If permission is held, it builds the API client and fused location
 * client, which starts updates. Either way it then calls the host's updateLocation. Each location
 * update moves the source marker and stores the fix in currentLocation, which the activity reads
 * for camera moves and geofence checks. Location settings are checked through the API client, a
 * resolution is launched with request code 11, and updates are removed in onDestroy.
 */
package app.shipment.map;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selterix.unified_new_arch.R;

public class ShipmentMapFragment extends Fragment implements OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Log tag, also exposed through getLogTag for the settings callback.
     */
    public static final String TAG = ShipmentMapFragment.class.getSimpleName();
    /**
     * Null until onMapReady; every marker, circle and camera method dereferences it.
     */
    public GoogleMap googleMap;
    /**
     * Created in buildGoogleApiClient together with fusedLocationClient; checkLocationSettings
     * returns early while it is null.
     */
    public GoogleApiClient googleApiClient;
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Built in startLocationUpdates and reused by checkLocationSettings.
     */
    public LocationRequest locationRequest;
    /**
     * Latest fix from the location callback; null until the first update arrives.
     */
    public Location currentLocation;
    /**
     * Kept so onDestroy can unregister the same callback instance.
     */
    private LocationCallback locationCallback;

    /**
     * At most one marker of each kind is on the map, because the add methods remove the old marker
     * before adding the new one.
     */
    public Marker srMarker;
    public Marker destinationMarker;


    public static String getLogTag() {
        return TAG;
    }


    /**
     * Static setter used from the location callback; returns the location it stored.
     */
    public static Location setCurrentLocation(ShipmentMapFragment mapFragment, Location location) {
        mapFragment.currentLocation = location;
        return location;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }



    /**
     * Hue 0 gives the red default marker. Requires googleMap to be set, so it only works after
     * onMapReady.
     */
    public void addDestinationMarker(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions destinationMarkerOptions = new MarkerOptions();
        destinationMarkerOptions.position(latLng);
        destinationMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(0.0F));
        if(destinationMarker!=null) {
            destinationMarker.remove();
        }
        destinationMarker = googleMap.addMarker(destinationMarkerOptions);
    }


    /**
     * Called on every location update, so the source icon follows the device.
     */
    public void addSourceMarker(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions srMarkerOptions = new MarkerOptions();
        srMarkerOptions.position(latLng);
        srMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_sr_map_icon));
        if(srMarker!=null) {
            srMarker.remove();
        }
        srMarker = googleMap.addMarker(srMarkerOptions);
    }


    /**
     * This depends on locationRequest and googleApiClient, which are set only after
     * buildGoogleApiClient and startLocationUpdates have run; until then it does nothing. Only
     * RESOLUTION_REQUIRED does anything. It launches the system dialog with request code 11, which
     * the activity's onActivityResult checks for. Every other status is ignored.
     */
    public void checkLocationSettings() {
        if (googleApiClient == null || locationRequest == null) {
            return;
        }

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                Log.d(ShipmentMapFragment.getLogTag(), "onResult: " + status.getStatusCode());
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(ShipmentMapFragment.this.getActivity(), 11);
                            return;
                        } catch (IntentSender.SendIntentException e) {
                            return;
                        }
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Requires fusedLocationClient, which buildGoogleApiClient assigns just before calling this.
     */
    public void startLocationUpdates() {


        // Create the location request
        locationRequest = new LocationRequest();
        // The updates are spaced between 2 s at the fastest and 60
        // s normally, and a fix is delivered only after the device moves at least 5 m.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(60000);
        locationRequest.setFastestInterval(2000);
        locationRequest.setSmallestDisplacement(5.0f);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        LocationSettingsRequest locationSettingsRequest = builder.build();

        // getActivity is null once the fragment is detached, and the settings client check is
        // skipped then.
        if (getActivity() != null) {
            LocationServices.getSettingsClient(getActivity()).checkLocationSettings(locationSettingsRequest);
        }

        // Asks for permission only when neither fine nor coarse location is held.
        requestLocationPermission();

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Log.d(TAG, "onLocationResult: ");
                //Location should be updated here
                ShipmentMapFragment.this.addSourceMarker(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());
                // getLastLocation is the newest fix in the result, used both for the marker above
                // and for currentLocation.
                setCurrentLocation(ShipmentMapFragment.this, locationResult.getLastLocation());

            }
        };
        // With a null looper, callbacks are delivered on the calling thread, here the main thread
        // reached from onMapReady.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so the callback stops reaching this fragment; nulling it makes
        // a repeated call skip the removal.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the Maps SDK so that factories such as BitmapDescriptorFactory, used by the
        // marker methods, work before the map is drawn.
        MapsInitializer.initialize(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // fragment_map contains the nested SupportMapFragment with id map that onViewCreated looks
        // up.
        View view = inflater.inflate(R.layout.fragment_map, null);

        return view;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates start here only when the fragment has no activity; with an activity attached,
        // buildGoogleApiClient has already started them.
        if (getActivity() == null) {
            startLocationUpdates();
        }
    }


    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        Log.d("map", "onMapReady:  map is ready");
        // Stored first because the permission branch and the host's updateLocation both draw on
        // the map.
        this.googleMap = googleMap;

        // If only one of fine or coarse location is granted, that counts as granted. The client is
        // built, and the my-location layer turned on, only when at least one is held. Either way,
        // the activity then places the destination; the settings check runs once the client exists.
        if (getActivity() != null) {

            // Below Android 6.0 permissions are granted at install time, so the client is built
            // without a runtime check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

                    requestLocationPermission();
                } else {
                    buildGoogleApiClient();//will start getting current location
                    this.googleMap.setMyLocationEnabled(true);
                }
            } else {
                buildGoogleApiClient();//will start getting current location
                this.googleMap.setMyLocationEnabled(true);
            }

            ((ShipmentMapActivity) getActivity()).updateLocation();
            checkLocationSettings();
        }
    }

    /**
     * Animates to zoom level 13; callers pass either the host's point or the last fix.
     */
    public void moveCamera(LatLng location) {
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(location, 13);
        googleMap.animateCamera(cu);
    }


    /**
     * connect is asynchronous and reports through onConnected. fusedLocationClient must be
     * assigned before startLocationUpdates, which uses it.
     */
    public synchronized void buildGoogleApiClient() {


        if (getActivity() != null) {
            GoogleApiClient.Builder googleApiClientbuilder = new GoogleApiClient.Builder(getActivity());
            googleApiClientbuilder.addConnectionCallbacks(this);
            googleApiClientbuilder.addOnConnectionFailedListener(this);
            googleApiClientbuilder.addApi(LocationServices.API);
            this.googleApiClient = googleApiClientbuilder.build();
            this.googleApiClient.connect();

            this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            startLocationUpdates();
        }
    }

    /**
     * Requests only when neither fine nor coarse location is granted. The explanation dialog
     * appears only when the system says a rationale is due for both permissions; otherwise the
     * request goes out directly. Both paths use request code 100.
     */
    public final void requestLocationPermission() {

        if (getActivity() != null) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {

                    new AlertDialog.Builder(getActivity())
                            .setTitle("Location Permission Needed")
                            .setMessage("This app needs the Location permission, please accept to use location functionality")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Prompt the user once explanation has been shown
                                    ActivityCompat.requestPermissions(ShipmentMapFragment.this.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                            100);
                                }
                            })
                            .create()
                            .show();


                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            100);
                }
            }
        }
    }

    /**
     * radius is in meters. Stroke and fill are translucent grey, alpha 50 and 100 out of 255, and
     * each call adds a new circle.
     */
    public void drawAccuracyCircle(LatLng center, double radius) {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(center);
        circleOptions.strokeColor(Color.argb(50, 70, 70, 70));
        circleOptions.fillColor(Color.argb(100, 150, 150, 150));
        circleOptions.radius(radius);
        googleMap.addCircle(circleOptions);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The nested map fragment comes from the layout inflated in onCreateView; getMapAsync
        // calls onMapReady once the map is ready.
        SupportMapFragment mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * currentLocation must be non-null; moveToCurrentLocation checks this before calling.
     */
    public LatLng getCurrentLatLng() {

        return new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
    }
}
