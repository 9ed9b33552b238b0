package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import app.callback.StringCallback;

/**
 * Reads the last known GPS and network fixes, keeps requesting updates when asked to (needUpdates),
 * and reports coordinates to the listener as "latitude@longitude".
 */
public class LocationTracker implements LocationListener {
    public Context context;
    public double latitude;
    public double longitude;
    public android.location.LocationManager locationManager;

    public StringCallback listener;
    public Location lastLocation;

    public LocationTracker(Context context, StringCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    private static final int TWO_MINUTES = 1000 * 60 * 2;

    /**
     * Keeps the newer fix when the two are more than two minutes apart; otherwise lower accuracy
     * wins, then newer time, with a same-provider fix allowed to be up to 200 less accurate.
     */
    public Location pickBetterLocation(Location newLocation, Location currentLocation) {
        if (currentLocation == null) {
            // A new location is always better than no location
            return newLocation;
        }
        // Check whether the new location fix is newer or older
        long timeDelta = newLocation.getTime() - currentLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer) {
            return newLocation;
        } else if (isSignificantlyOlder) {
            return currentLocation;
        }
        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (newLocation.getAccuracy() - currentLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        // check the location providers
        boolean isFromSameProvider = isSameProvider(newLocation.getProvider(), currentLocation.getProvider());
        // determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return newLocation;
        } else if (isNewer && !isLessAccurate) {
            return newLocation;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return newLocation;
        }
        return currentLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCoordinates() {
        return latitude + "@" + longitude;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Returns true only when both GPS and network providers are enabled, whether or not a fix was
     * found.
     */
    public boolean startTracking(boolean needUpdates) {

        boolean result = false;
        Location locationNet;
        Location locationGps;

        locationManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Clears earlier registrations first so that repeated calls don't leave this listener
            // subscribed more than once.
            locationManager.removeUpdates(this);
            locationGps = getProviderLocation(android.location.LocationManager.GPS_PROVIDER);
            locationNet = getProviderLocation(android.location.LocationManager.NETWORK_PROVIDER);
            if (locationGps != null && locationNet != null) {
                // lastLocation is set to the GPS fix even when the network fix is the one picked
                // for the coordinates.
                lastLocation = locationGps;
                updateCoordinates(pickBetterLocation(locationGps, locationNet));
            } else if (locationGps != null) {
                lastLocation = locationGps;
                updateCoordinates(locationGps);
            } else if (locationNet != null) {
                lastLocation = locationNet;
                updateCoordinates(locationNet);
            }
            // Without needUpdates the fixes read above are all the caller wants, so the updates
            // asked for while reading them are not kept.
            if (!needUpdates) {
                locationManager.removeUpdates(this);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        result = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) &&
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return result;
    }


    public double getLongitude() {
        return longitude;
    }

    /**
     * Converts two strings (provider names) to boolean value telling whether two providers are equals.
     * Handles possible nulls.
     *
     * @param firstProvider  first location provider
     * @param secondProvider second location provider
     * @return true if both providers are equal, false otherwise
     */
    public final boolean isSameProvider(String firstProvider, String secondProvider) {
        if (firstProvider == null) {
            return secondProvider == null;
        }
        return firstProvider.equals(secondProvider);
    }


    /**
     * Registers for updates every 10 seconds or 10 metres and returns the cached fix; returns null
     * when the provider is disabled or any call throws.
     */
    public final Location getProviderLocation(String provider) {
        Location location = null;
        try {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(
                        provider,
                        10000,          // 10-second interval.
                        10,             // 10 meters.
                        this);
                location = locationManager.getLastKnownLocation(provider);
            }
        } catch (Exception e) {
        }

        return location;
    }

    public final void updateCoordinates(Location location) {

        // A null location lands in the catch and resets the coordinates to 0,0; the listener is
        // not called in that case.
        try {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
            latitude = 0.0d;
            longitude = 0.0d;
        }

        if (location != null) {
            onLocationChanged(location);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        if (listener != null)
            listener.onResult(latitude + "@" + longitude);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

}
