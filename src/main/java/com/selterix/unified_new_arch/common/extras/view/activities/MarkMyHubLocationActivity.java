/*
 * Lets the user pick a point on a map and save it as the hub location, together with a
 * reverse-geocoded address, through a network request. Startup binds the accept button, requests
 * the map asynchronously and checks internet and GPS; when both are on, a location client connects
 * and begins reading fixes. Map taps and the initial fix both go through placeMarker, which
 * records selectedLatLng. Pressing accept runs placeMarker with geocoding on, and the background
 * lookup then calls sendHubRequest. The request result arrives on handler, which shows the message
 * and closes the screen on success.
 */
package com.selterix.unified_new_arch.common.extras.view.activities;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selterix.unified_new_arch.R;

import androidx.appcompat.app.AppCompatActivity;

import app.attendance.api.HubLogDetailsRequest;
import app.ui.ApiUrls;
import app.attendance.model.HubModel;
import app.helpers.CommonUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class MarkMyHubLocationActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * Tag for the log lines in the location and connection callbacks.
     */
    public static final String logTag = AttendanceActivity.class.getSimpleName();

    /**
     * Built lazily by connectGoogleApi and null until the internet and GPS checks first pass,
     * which is why onStart and onStop check it for null.
     */
    public GoogleApiClient apiClient;

    /**
     * Replaced with a new request object on every call to startLocationUpdates2.
     */
    public LocationRequest locationRequest;
    /**
     * Zoom passed to the camera on every placeMarker call; the high value shows the chosen point
     * up close.
     */
    public float zoomLevel = 19;
    /**
     * Non-null from the start with coordinates 0,0; loadLastKnownLocation later overwrites it with
     * whatever the location API returns, which may be null.
     */
    public Location lastLocation = new Location("");
    public Button acceptButton;
    public GoogleMap map;

    public HubModel hubRequest;
    /**
     * Starts at 0,0, which onClick treats as no point chosen; placeMarker replaces it with each
     * point it marks.
     */
    public LatLng selectedLatLng = new LatLng(0.0, 0.0);

    /**
     * Filled by the background geocoding task and read by sendHubRequest, which uses only the
     * first address line of the first entry.
     */
    public List<Address> addresses = new ArrayList<Address>();

    /**
     * acceptButton is null until findAcceptButton runs, so onCreate calls that first.
     */
    public final void bindAcceptButton() {
        acceptButton.setOnClickListener(this);
    }

    /**
     * The map arrives later in onMapReady; until then map is null, and startLocationUpdates2
     * checks for that before placing a marker.
     */
    public final void setupMap() {
        final MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map_hub_Location);
        mapFragment.getMapAsync(this);
    }

    public final void findAcceptButton() {
        acceptButton = (Button) findViewById(R.id.accept);
    }

    /**
     * Called from both onCreate and onResume, so the GPS alert or settings dialog can appear again
     * each time the screen returns; with both on, it connects the location client, or reconnects
     * an existing one.
     */
    public final void checkPrerequisites() {
        if (NetworkUtils.isInternetAvailable(this)) {
            if (!CommonUtils.isGpsEnabled(this)) {
                CommonUtils.showGpsDisabledAlert(this);
            } else {
                connectGoogleApi();
            }
        } else {
            DialogHelper.showSettingsDialog(this, "NO INTERNET", "Please Enable INTERNET!");
        }
    }


    /**
     * Receives the hub request result; each case reads its message text from the bundle under a
     * key equal to its what code, for example key "11" for what 11.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msgData = null;
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // hub location saved
                case 11:
                    msgData = bundle.getString("11");
                    Toast.makeText(getApplicationContext(), msgData, Toast.LENGTH_LONG).show();
                    finish();
                    break;
                // saving failed, only show the message
                case 12:
                    msgData = bundle.getString("12");
                    Toast.makeText(getApplicationContext(), msgData, Toast.LENGTH_LONG).show();
                    break;

            }

        }
    };

    /**
     * Builds a HubModel from the logged-in user, the geocoded address, selectedLatLng and the
     * client code, then sends it; the outcome comes back later through handler.
     */
    public final void sendHubRequest() {

        hubRequest = new HubModel();

        // A missing email becomes NA, so the request always carries a creator value.
        if (TextUtils.isEmpty(CommonUtils.getLoggedInUser(this).getEmail())) {
            hubRequest.setCreatedBy("NA");
        } else {
            hubRequest.setCreatedBy(CommonUtils.getLoggedInUser(this).getEmail());
        }

        if (!addresses.isEmpty() && addresses.size()!= 0 && addresses != null) {
            hubRequest.setHubAddress(addresses.get(0).getAddressLine(0));
        } else {
            hubRequest.setHubAddress("No Address Captured");
        }

        // An empty hub id becomes 0; any other value is parsed with Integer.valueOf, which throws
        // NumberFormatException for non-numeric text.
        if (TextUtils.isEmpty(CommonUtils.getLoggedInUser(this).getHubId())) {
            hubRequest.setHubId(0);
        } else {
            hubRequest.setHubId(Integer.valueOf(CommonUtils.getLoggedInUser(this).getHubId()));
        }

        // Coordinates go out as decimal strings from String.valueOf of the double values.
        if (selectedLatLng != null) {

            Log.e("LOCATION_HUB",selectedLatLng.toString());
            hubRequest.setLatitude(String.valueOf(selectedLatLng.latitude));
            hubRequest.setLongitude(String.valueOf(selectedLatLng.longitude));

        } else {
            loadLastKnownLocation();
        }

        hubRequest.setXbKey(ApiUrls.getClientCode());

        // A JSONException from execute is only printed; then no message reaches handler and the
        // screen stays open.
        HubLogDetailsRequest request = new HubLogDetailsRequest(true, this, handler);
        try {
            request.execute(hubRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets latLng as the selected point, redraws the map with only this marker, whose title holds
     * both coordinates, and moves the camera there at zoomLevel. When b is true, reverse geocoding
     * starts, and that in turn submits the hub; only the accept click passes true.
     */
    public final void placeMarker(LatLng latLng, boolean b) {

        selectedLatLng = latLng;

        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.title("HUB - LATITUDE :" + latLng.latitude + "\n     LONGITUDE :" + latLng.longitude);

        // Clearing first keeps a single marker on the map.
        map.clear();
        map.addMarker(options);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), zoomLevel));

        if (b) {
            reverseGeocode(selectedLatLng.latitude, selectedLatLng.longitude);
        }

    }


    /**
     * Builds a high-accuracy request with a 100-second interval and an 80-second fastest interval
     * (the values are milliseconds). It then subscribes a listener that only stores each fix in
     * lastLocation. A marker is placed at once from lastLocation if the map is ready; later fixes
     * update lastLocation but do not move the marker.
     */
    public final void startLocationUpdates2() {
        Log.i(logTag, "startLocationUpdates()");
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(100000);
        locationRequest.setFastestInterval(80000);
        this.locationRequest = locationRequest;
        LocationListener locationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                Log.d(logTag, "onLocationChanged [" + location + "]");
                lastLocation = location;
            }
        };

        // Needs a connected apiClient; this method is reached through loadLastKnownLocation, from
        // onConnected or from sendHubRequest's fallback branch.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, this.locationRequest, locationListener);

        // Passes false, so this initial positioning never starts geocoding or a submission.
        if (lastLocation != null && map != null) {
            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            placeMarker(latLng, false);
        }

    }



    /**
     * Accept submits only when internet, GPS and a chosen point are all present; each failed check
     * shows a toast instead.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.accept:
                if (NetworkUtils.isInternetAvailable(this)) {

                    if (CommonUtils.isGpsEnabled(this)) {
                        // A latitude or longitude of exactly 0.0 counts as no point chosen,
                        // matching the 0,0 starting value of selectedLatLng.
                        if (selectedLatLng != null && (selectedLatLng.latitude != 0.0 && selectedLatLng.longitude != 0.0)) {
                            // Places the marker again on the same point with geocoding on, which
                            // leads to sendHubRequest after the address lookup.
                            placeMarker(selectedLatLng, true);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Turn On Your GPS!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Turn On Your GPS!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Turn On Your Internet!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The button must be found before its listener is bound; the map request and the client
     * connection both finish asynchronously, in either order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_my_hub_location);
        findAcceptButton();
        bindAcceptButton();
        setupMap();
        checkPrerequisites();
    }


    @Override
    public void onResume() {
        super.onResume();
        checkPrerequisites();
    }


    /**
     * Reconnects an existing client; a null client means the internet and GPS checks have not
     * passed yet.
     */
    @Override
    public void onStart() {
        if (apiClient != null) {
            apiClient.connect();
        }
        super.onStart();
    }

    /**
     * Pairs with the connect in onStart, so the client is not left connected while the screen is
     * hidden.
     */
    @Override
    public void onStop() {
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Location work starts only after the client connects, because getLastLocation and
     * requestLocationUpdates need a connected client.
     */
    @Override
    public void onConnected(Bundle bundle) {
        loadLastKnownLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(logTag, "onConnectionSuspended() called with: " + "i = [" + i + "]");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(logTag, "onConnectionFailed() called with: " + "connectionResult = [" + connectionResult + "]");
    }

    /**
     * Builds the client once, with this activity as both callback listeners and with the location
     * API added, then connects; later calls only call connect again on the existing client.
     */
    public final void connectGoogleApi() {
        Log.d("TAG", "on google api connect");
        if (apiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            builder.addApi(LocationServices.API);

            apiClient = builder.build();
            apiClient.connect();
        } else {
            apiClient.connect();
        }
    }

    /**
     * A tap moves the single marker to the tapped point without geocoding; nothing is submitted
     * until accept is pressed.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.map = googleMap;
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                if (latLng != null) {
                    map.clear();
                    placeMarker(latLng, false);
                    Log.e("MAP LOCATION", latLng.toString());

                } else {
                    Toast.makeText(getApplicationContext(), "PLease Wait!", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    /**
     * Looks up one address for the point on a background thread and stores the result in
     * addresses. Back on the main thread, it checks internet and GPS again before calling
     * sendHubRequest. The lookup uses the English locale; on an IOException, the list from any
     * earlier lookup is kept and passed on.
     */
    public final void reverseGeocode(double latitude, double longitude) {
        class AddressLookupTask extends AsyncTask<List<Address>, String, List<Address>> {

            @Override
            public void onPreExecute() {

            }

            @Override
            public List<Address> doInBackground(List<Address>... params) {
                Geocoder geo = new Geocoder(getApplicationContext(), Locale.ENGLISH);
                try {
                    // Asks for at most one result; a null reply becomes an empty list, so
                    // sendHubRequest sees an empty list rather than null.
                    addresses = geo.getFromLocation(latitude, longitude, 1);
                    if (addresses == null) {
                        addresses = new ArrayList<Address>();
                    }
                    if (addresses.size() > 0) {
                        Address address = addresses.get(0);
                        StringBuilder sb = new StringBuilder();

                        for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                            sb.append(address.getAddressLine(i));
                            sb.append(" ");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return addresses;
            }

            @Override
            public void onPostExecute(List<Address> result) {
                Log.e("rsult", "" + result);


                // Connectivity is checked again because it may have changed during the lookup; the
                // hub is sent only when both checks pass.
                if (NetworkUtils.isInternetAvailable(MarkMyHubLocationActivity.this)) {
                    if (!CommonUtils.isGpsEnabled(MarkMyHubLocationActivity.this)) {
                        CommonUtils.showGpsDisabledAlert(MarkMyHubLocationActivity.this);
                    } else {
                        sendHubRequest();
                    }
                } else {
                    DialogHelper.showSettingsDialog(MarkMyHubLocationActivity.this, "NO INTERNET", "Please Enable INTERNET!");
                }
            }
        }

        AddressLookupTask task = new AddressLookupTask();
        task.execute();
    }

    /**
     * Reads the cached fix from the connected client into lastLocation, which may be null, and
     * starts updates either way; the two branches differ only in what they log.
     */
    public final void loadLastKnownLocation() {
        Log.d(logTag, "getLastKnownLocation()");
        lastLocation = LocationServices.FusedLocationApi
                .getLastLocation(apiClient);
        if (lastLocation != null) {
            Log.i(logTag, "LasKnown location. " +
                    "Long: " + lastLocation.getLongitude() +
                    " | Lat: " + lastLocation.getLatitude());
            startLocationUpdates2();
        } else {
            Log.w(logTag, "No location retrieved yet");
            startLocationUpdates2();
        }
    }
}
