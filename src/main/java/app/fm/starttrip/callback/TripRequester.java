/*
 * Three start-trip network calls, each reporting its result as a message on the given Handler.
 */
package app.fm.starttrip.callback;

import android.os.Handler;

import com.selterix.unified_new_arch.fm_rto.startTrip.model.StartTripModel;

public interface TripRequester {
    void fetchSrMapping(Handler handler);
    void fetchVehicles(Handler handler);
    void createTrip(Handler handler, StartTripModel startTripModel);
}
