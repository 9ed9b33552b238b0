package app.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.material.navigation.NavigationView;
import com.selterix.unified_new_arch.R;

import app.helpers.UserPrefs;

/**
 * Base of the app's screens (BaseActivity and the hub host screens): while the screen is in front
 * and the location permission is granted, it keeps fused location updates running, so the screens
 * and their fragments have a fresh position for scans and trips. It also sets up the views that
 * all these screens share.
 */
public class LocationActivity extends AppCompatActivity {

    private static final String TAG = LocationActivity.class.getSimpleName();
    private static final long UPDATE_INTERVAL_MS = 10_000L;

    private FusedLocationProviderClient fusedLocationClient;
    private Location currentLocation;

    private final LocationCallback updatesCallback = new LocationCallback() {
        @Override
        public void onLocationResult(@NonNull LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            if (location != null) {
                currentLocation = location;
            }
        }
    };

    /** The latest position received while this screen was in front, or null. */
    public Location getCurrentLocation() {
        return currentLocation;
    }

    /** Sets up the views shared by the screens: the drawer menu for the user's shipment type. */
    public void initBaseViews() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            UserPrefs.updateDrawerMenu(this, navigationView);
        }
    }

    public void setupCommonViews() {
        initBaseViews();
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    @Override
    public void onPause() {
        stopLocationUpdates();
        super.onPause();
    }

    private void startLocationUpdates() {
        if (!hasLocationPermission()) {
            return;
        }
        try {
            if (fusedLocationClient == null) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            }
            LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY,
                    UPDATE_INTERVAL_MS).build();
            fusedLocationClient.requestLocationUpdates(request, updatesCallback, Looper.getMainLooper());
        } catch (SecurityException | IllegalStateException e) {
            Log.w(TAG, "location updates not started", e);
        }
    }

    private void stopLocationUpdates() {
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(updatesCallback);
        }
    }
}
