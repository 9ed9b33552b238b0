/*
 * Builds an attendance record for the logged-in user and flags whether the device is within 100
 * metres of a known hub. prepareAttendance fills the shared record from the user profile, reads
 * the device coordinates and parses the user's hub list into hubLocations. It then calls
 * findNearestHub, which measures the distance to each hub and sets the outside-hub flag. All state
 * lives in static fields, so every caller sees and changes the same record, coordinates and maps.
 */
package app.helpers;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import app.attendance.model.LocationPoint;
import app.attendance.model.TaskStatusModel;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceHelper {

    /**
     * A single shared record: prepareAttendance fills and returns this object itself, not a new
     * one per call.
     */
    public static TaskStatusModel attendanceRecord = new TaskStatusModel();

    public static boolean enabled = false;
    public static double [] currentCoords;
    public static LocationPoint userLocation = new LocationPoint();

    /**
     * Keyed by hub name and only added to, so entries from earlier calls persist and a repeated
     * name replaces its location.
     */
    public static HashMap<String, Location> hubLocations = new HashMap<>();
    /**
     * Distances in metres keyed by hub name, written by findNearestHub and never emptied here.
     */
    public static HashMap<String, Double> hubDistances = new HashMap<>();

    public static double distanceBetween(Location l1, Location l2){
        // distanceTo gives metres as a float, widened to double.
        return l1.distanceTo(l2);
    }

    public static boolean isEnabled() {return enabled;}

    public static void loadHubLocations(String locations){
        try {
            Location loc;
            Log.d("AttendanceUtils","on make hashmap");
            JSONArray jsonArray = new JSONArray(locations);
            for (int i = 0 ;i < jsonArray.length();i++){
                loc = new Location("");
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                // A literal null text, in any case and ignoring spaces, gives coordinate 0; other
                // non-numeric text throws NumberFormatException, which this catch does not handle.
                if (!jsonObject.getString("Latitude").trim().equalsIgnoreCase("null"))
                    loc.setLatitude(Double.valueOf(jsonObject.getString("Latitude")));
                else
                    loc.setLatitude(0);

                if (!jsonObject.getString("Longitude").trim().equalsIgnoreCase("null"))
                    loc.setLongitude(Double.valueOf(jsonObject.getString("Longitude")));
                else
                    loc.setLongitude(0);

                hubLocations.put(jsonObject.getString("HubName"), loc);
            }
        } catch (JSONException e) {
            // A JSONException ends the loop; hubs parsed before it stay in the map.
            e.printStackTrace();
        }
    }

    public static void findNearestHub(){
        // currentCoords must already hold latitude at index 0 and longitude at index 1, as
        // prepareAttendance sets it.
        Location currentLocation = new Location("");
        currentLocation.setLatitude(currentCoords[0]);
        currentLocation.setLongitude(currentCoords[1]);
        String nearest = "";

        //Find distance between all hubs and current location
        for (Map.Entry<String, Location> entry : hubLocations.entrySet()){
            double dist = distanceBetween(entry.getValue(), currentLocation);
            hubDistances.put(entry.getKey(), dist);
        }

        //Find the nearest hub based on the calculated distance
        double nearestDist = 10000000;
        // The search starts from 10,000,000 metres, so with no hubs, or none nearer, nearest stays
        // empty and the user counts as outside.
        for (Map.Entry<String, Double> dist : hubDistances.entrySet()){
            if (nearestDist > dist.getValue()) {
                Log.d("AttendanceUtils", "MINIMUM" + nearestDist + dist.getKey());
                nearestDist  = dist.getValue();
                nearest = dist.getKey();
            }
        }

        //Update attendance status based on the distance from the nearest hub
        if (nearestDist  < 100){
            // Example: hubs at 250 m and 80 m give 80, under 100, so outsideHub is false; exactly
            // 100 m counts as outside.
            attendanceRecord.setOutsideHub(false);
        } else
            attendanceRecord.setOutsideHub(true);

        if (hubLocations.get(nearest) != null) {
            LatLng nearestHubLoc = new LatLng(hubLocations.get(nearest).getLatitude(), hubLocations.get(nearest).getLongitude());
        }

    }

    public static void setEnabled(boolean enabled) {
            AttendanceHelper.enabled = enabled;

    }

    public static TaskStatusModel prepareAttendance(Context context) {

        // The user id must parse as an integer; it fills both the user id and the SR id.
        attendanceRecord.setUserId(Integer.valueOf(AppUtils.getLoggedInUser(context).getUserId()));
        attendanceRecord.setSrId(Integer.valueOf(AppUtils.getLoggedInUser(context).getUserId()));
        attendanceRecord.setEmailAddress(AppUtils.getLoggedInUser(context).getUserName());
        attendanceRecord.setEmployeeTypeId(25);

        double[] coords = NetworkUtils.getCoordinates(context);
        // Hubs must be loaded and currentCoords set before findNearestHub runs at the end.
        loadHubLocations(AppUtils.getLoggedInUser(context).getHubLocationsJson());
        currentCoords = coords;

        userLocation.setLatitude(String.valueOf(coords[0]));
        userLocation.setLongitude(String.valueOf(coords[1]));

        attendanceRecord.setHubId(Integer.valueOf(AppUtils.getLoggedInUser(context).getHubId()));


        List<LocationPoint> statusItems = new ArrayList<>();
        // The list holds the shared userLocation object itself, so later calls change what an
        // earlier record points to.
        statusItems.add(userLocation);
        attendanceRecord.setLocationDetails(statusItems);

        findNearestHub();

        return attendanceRecord;
    }


}
