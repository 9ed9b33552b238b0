/*
 * Receives trip-detail and replace-vehicle taps, each with an int index.
 */
package app.elvavia.callback;

public interface TripCallback {
    void onTripDetailsClicked(int position);
    void onReplaceVehicleClicked(int position);

}
