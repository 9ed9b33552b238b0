/*
 * Contract for submitting a start-trip model along with a Handler.
 */
package app.trip.flow;

import android.os.Handler;

import com.selterix.unified_new_arch.fm_rto.startTrip.model.StartTripModel;

public interface StartTripSender {
    void submit(Handler handler, StartTripModel tripData);
}
