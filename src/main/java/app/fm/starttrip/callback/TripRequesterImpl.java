/*
 * Turns each TripRequester call into one new request object that receives the Handler, so the
 * request, not this class, posts the result message. Vehicle lookups run with a null parameter;
 * createTrip passes the trip model as the request parameter. Exceptions from execute are printed
 * and not rethrown, so callers get no error back from these methods.
 */
package app.fm.starttrip.callback;

import android.content.Context;
import android.os.Handler;

import com.selterix.unified_new_arch.fm_rto.startTrip.StartTripFragmentForFm;
import com.selterix.unified_new_arch.fm_rto.startTrip.model.StartTripModel;

import app.network.ApiRequest;

import quanovia.starttrip.requests.CreateTripRequest;
import quanovia.starttrip.requests.SrMappingRequest;
import quanovia.starttrip.requests.VehicleNumbersRequest;

import org.json.JSONException;

public class TripRequesterImpl implements TripRequester {
    public StartTripFragmentForFm fragment;
    public Context context;
    public TripRequesterImpl(StartTripFragmentForFm fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void fetchSrMapping(Handler handler) {
        ApiRequest srMappingRequest = new SrMappingRequest(true, context, handler);
        try {
            // SrMappingRequest.buildParams ignores its parameter and reads the user id and hub id
            // from the logged-in user, so null is enough here.
            srMappingRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchVehicles(Handler handler) {
        // The fragment is passed as well as the handler; the response is still delivered through
        // the handler message.
        ApiRequest vehicleNumbersRequest = new VehicleNumbersRequest(true, context, handler, fragment);
        try {
            vehicleNumbersRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createTrip(Handler handler, StartTripModel startTripModel) {
        ApiRequest createTripRequest = new CreateTripRequest(true, context, handler);
        try {
            createTripRequest.execute(startTripModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
