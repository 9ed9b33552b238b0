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

public abstract class BaseMapFragment extends Fragment implements e_2, f_2.b, f_2.c {
    public static final String LOG_TAG = BaseMapFragment.class.getSimpleName();
    public c map;


    public LatLng currentLatLng;
    public f_2 googleApiClient;
    public LocationRequest locationRequest;
    public Location currentLocation;
    //Map Fragment
    public SupportMapFragment mapFragment;


    public CircleOptions circleOptions;

    public float zoomLevel = 15;

    public d_2 currentMarker,locationMarker;

    public float circleRadius;

    public int initialZoomDone = 0;

    public static String getLogTag() {
        return LOG_TAG;
    }



    public abstract double getAccuracy();

    public abstract boolean isMapReady();

    public abstract LatLng getDefaultLatLng();

    public void onLocationUpdated(double currentLatitude, double
            currentLongitude, double lastLatitude,
                                     double lastLongitude) {
    }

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

    public final void drawCircle(LatLng defaultLatLng, double currentAccuracy) {
        if (map != null) {
            if (circleOptions != null) {
                circleOptions.s(defaultLatLng);
            } else {
                circleOptions = new CircleOptions();
                circleOptions.s(defaultLatLng);
                circleOptions.p0(Color.argb(50, 70, 70, 70));
                circleOptions.x(Color.argb(100, 150, 150, 150));
                circleOptions.n0(currentAccuracy);

                map.a(this.circleOptions);
            }

        }
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    //Get Last known location
    public final void getLastKnownLocation2() {
        Log.d(LOG_TAG, "getLastKnownLocation()");
        if (b.a(R(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && b.a(R(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        currentLocation = g_2.d.a(googleApiClient);
        if (currentLocation != null) {
            Log.i(LOG_TAG, "LasKnown location. " + "Long: " + currentLocation.getLongitude() +
                    " | Lat: " + currentLocation.getLatitude());

            setLocation(currentLocation);
            startLocationUpdates3();
        } else {
            Log.w(LOG_TAG, "No location retrieved yet");
            startLocationUpdates3();
        }
    }

    public void moveCameraToLocation() {
        float cameraZoom = zoomLevel;
        a updateCamera = com.google.android.gms.maps.CameraUpdateFactory.b(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), cameraZoom);
        this.map.c(updateCamera);
    }

    public void moveCameraToCurrentPosition() {
        float cameraZoom = zoomLevel;
        a updateCamera = com.google.android.gms.maps.CameraUpdateFactory.b(getDefaultLatLng(), cameraZoom);
        this.map.c(updateCamera);
    }

    public void setupMap() {
        if (isMapReady()) {
            mapFragment = (SupportMapFragment) e1().W(R.id.map);
            mapFragment.t3(this);
        }
    }


    @SuppressWarnings("unused")
    public boolean hasLocation() {
        return currentLocation != null;
    }

    public final void showCurrentMarker(LatLng latLng) {
        Log.i(LOG_TAG, "markerLocation(" + latLng + ")");
        String title = latLng.j + ", " + latLng.k;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.u0(latLng);
        markerOptions.j0(com.google.android.gms.maps.model.BitmapDescriptorFactory.b(R.drawable.ic_sr_map_icon));
        markerOptions.v0(title);
        if (map != null) {
            if (currentMarker != null) {
                currentMarker.a();
            }
            currentMarker = map.b(markerOptions);

        }
    }


    public final void showLocationMarker(LatLng defaultLatLng) {
        Log.i(LOG_TAG, "markerLocation(" + defaultLatLng + ")");
        String title = defaultLatLng.j + ", " + defaultLatLng.k;
        MarkerOptions currentMarkerOptions = new MarkerOptions();
        currentMarkerOptions.u0(defaultLatLng);
        currentMarkerOptions.j0(com.google.android.gms.maps.model.BitmapDescriptorFactory.a(30.0F));
        currentMarkerOptions.v0(title);
        if (map != null) {
            if (locationMarker != null) {
                locationMarker.a();
            }

            locationMarker = map.b(currentMarkerOptions);
            // zoom to the marker only the first time
            if (initialZoomDone == 0) {
                float cameraZoom = 16;
                a updateCamera = com.google.android.gms.maps.CameraUpdateFactory.b(defaultLatLng, cameraZoom);
                this.map.c(updateCamera);
                initialZoomDone =1;
            }
        }
    }

    public void showGpsDialog() {
        DialogHelper.showAlertDialog(R(),
                R.string.error, R.string.gps_dialog_alert, R.string.ok, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retryLocationSettings(BaseMapFragment.this);
                    }
                });

    }

    //Check location Settings
    public final void checkLocationSettings() {
        LocationSettingsRequest.a builder =
                new LocationSettingsRequest.a().a(locationRequest);
        builder.c(true);
        f_2 gApiClient = googleApiClient;
        g_2.e.a(gApiClient, builder.b()).d(new m_2<LocationSettingsResult>() {

            @Override
            public void a(LocationSettingsResult result) {
                final Status status = result.r();
                Log.d(getLogTag(), "onResult: " + status.x());
                // 6: the user can resolve the settings problem
                if (status.x() == 6) {
                    try {
                        status.N(R(), 132);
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
        LocationRequest mLocationRequest = LocationRequest.s().J(LocationRequest.PRIORITY_HIGH_ACCURACY).C(1000).y(900);
        locationRequest = mLocationRequest;
        com.google.android.gms.location.LocationListener mLocationCallback = new com.google.android.gms.location.LocationListener() {
            @Override
            public void onLocationChanged(Location locationA) {
                Log.d(getLogTag(), "onLocationChanged [" + locationA + "]");
                Location currentLocation = setCurrentLocation(BaseMapFragment.this, locationA);
                LatLng defaultLatLng = getDefaultLatLng();
                updateLocationMarker(BaseMapFragment.this, defaultLatLng);
                double currentAccurancy = getAccuracy();
                updateAccuracyCircle(BaseMapFragment.this, defaultLatLng, currentAccurancy);
                updateMarkerFromLocation(BaseMapFragment.this, currentLocation);
                onLocationUpdated(currentLocation.getLatitude(), currentLocation.getLongitude(), defaultLatLng.j, defaultLatLng.k);
            }
        };
        checkLocationSettings();
        if (b.a(R(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && b.a(R(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        g_2.d.b
                (googleApiClient, locationRequest, mLocationCallback);
    }


    public final void setLocation(Location location) {
        currentLatLng =
                new LatLng(location.getLatitude(), location.getLongitude());
        showCurrentMarker(currentLatLng);
    }

    @Override
    public void V1(Bundle savedInstanceState) {
        super.V1(savedInstanceState);
        if (isMapReady()) {
            setupMap();
            createGoogleApi2();
        }
    }

    @Override
    public void W1(int requestCode, int resultCode, Intent data) {
        super.W1(requestCode, resultCode, data);
        Log.d(LOG_TAG, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    }



    @Override
    public void onConnected(Bundle bundle) {
        Log.d(LOG_TAG, "onConnected() called with: bundle = [" + bundle + "]");
        Log.i(LOG_TAG, "onConnected()");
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
    public void v0(c googleMap) {
        Log.d(LOG_TAG, "onMapReady() called with: googleMap = [" + googleMap + "]");
        map  = googleMap;
        showLocationMarker(getDefaultLatLng());

    }

    @Override
    public void x2() {
        super.x2();
        if (isMapReady()) {
        if (googleApiClient != null) {
            googleApiClient.d();
        }
        }
    }

    @Override
    public void y2() {
        super.y2();
        if (isMapReady()) {
        if (googleApiClient != null) {
            googleApiClient.e();
        }
        }
    }



    public void createGoogleApi2() {
        Log.d(LOG_TAG, "createGoogleApi()");
        if (googleApiClient == null) {
            f_2.a mBuilder = new f_2.a(R());
            mBuilder.b(this).c(this).a(g_2.c);
            googleApiClient = mBuilder.d();
        }
    }


}
