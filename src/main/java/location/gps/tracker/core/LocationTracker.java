package location.gps.tracker.core;

import android.content.Context;

/**
 * The GPS/network location tracker of {@link location.LocationTracker} without a listener: it reads
 * the last known fix when made, and again on {@link #update()}.
 */
public class LocationTracker extends location.LocationTracker {

    public LocationTracker(Context context) {
        super(context, null);
        startTracking(false);
    }

    /** Reads the last known fix again. */
    public void update() {
        startTracking(false);
    }
}
