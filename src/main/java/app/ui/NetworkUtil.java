package app.ui;

import android.content.Context;
import android.location.LocationManager;

import app.helpers.NetworkUtils;
import location.LocationTracker;

/**
 * Connectivity checks of the cargo and last-mile screens (they show their offline message when
 * these report false), and the location tracker used when no fix has been recorded.
 */
public class NetworkUtil {

    public static boolean isOnline(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * "wifi", "gprs" or "offline" for the active network; with withGps the GPS state is added,
     * e.g. "wifi|gps:on".
     */
    public static String getNetworkStatus(Context context, boolean withGps) {
        String status;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            status = "offline";
        } else if (NetworkUtils.isWifiConnected(context)) {
            status = "wifi";
        } else {
            status = "gprs";
        }
        if (withGps) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsOn = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            status = status + "|gps:" + (gpsOn ? "on" : "off");
        }
        return status;
    }

    /**
     * A tracker that has read the last GPS and network fixes (it keeps no updates); null when the
     * device has no location service.
     */
    public static LocationTracker getLocationTracker(Context context) {
        if (context.getSystemService(Context.LOCATION_SERVICE) == null)
            return null;
        LocationTracker tracker = new LocationTracker(context, null);
        tracker.startTracking(false);
        return tracker;
    }
}
