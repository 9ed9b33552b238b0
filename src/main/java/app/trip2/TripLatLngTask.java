/*
 * Background task holding a trip location model and a trip type. doInBackground logs startTime, a
 * public field that stays 0 unless a caller sets it, and returns true. onPostExecute writes a log
 * line when that result is true.
 */
package app.trip2;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selterix.unified_new_arch.common.extras.models.TripLatLngModel;

public class TripLatLngTask extends AsyncTask<Void, Void, Boolean> {

    public TripLatLngModel tripLatLng;
    public long startTime;
    public String tripType;

    public TripLatLngTask(Context ctx, TripLatLngModel tripLatLng,String _tripType) {

        this.tripLatLng = tripLatLng;

        this.tripType = _tripType;

    }


    @Override
    public Boolean doInBackground(Void... params) {
        // Any exception, such as one from a null tripType, is swallowed, and the task still
        // returns true.
        try {

            // the comparison result is not used; the log is always written
            tripType.equalsIgnoreCase("TripLatLng");

            Log.e("ID ", "doInBackground: " + startTime);

        } catch (Exception e) {

        }

        return true;
    }

    @Override
    public void onPostExecute(Boolean isInserted) {

        if (isInserted){

            Log.e("", "ItemInserted: "+isInserted );

        }

    }

}
