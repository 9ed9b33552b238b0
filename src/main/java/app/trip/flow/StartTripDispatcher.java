/*
 * Sends start-trip data by creating a CreateTripRequest with the context and the caller's handler,
 * then executing it with the model.
 */
package app.trip.flow;

import android.content.Context;
import android.os.Handler;

import com.selterix.unified_new_arch.fm_rto.startTrip.model.StartTripModel;

import quanovia.starttrip.requests.CreateTripRequest;

public class StartTripDispatcher implements StartTripSender {
    public Context context;

    public StartTripDispatcher(Context context) { this.context = context; }

    @Override
    public void submit(Handler handler, StartTripModel tripData) {
        try {
            CreateTripRequest createTripRequest = new CreateTripRequest(true, context, handler);
            createTripRequest.execute(tripData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
