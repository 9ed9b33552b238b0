/*
 * Shows a map with five fixed markers and centers the camera on the second of them. The layout and
 * toolbar are set up before the map fragment is looked up. All map work happens in the
 * asynchronous ready callback, which also stores the map in the public field. Clicks and menu
 * items add no behavior beyond the base class.
 */
package com.selterix.unified_new_arch.common.extras.view.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selterix.unified_new_arch.R;

import app.base.BaseActivity;

public class MapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null until the ready callback assigns it, and nothing else in this class assigns it.
     */
    public GoogleMap map;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setupToolbar();
        // Relies on the layout set just above containing a SupportMapFragment with id map; if it
        // is missing, the cast result is null and getMapAsync fails.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;

                // the map can only be configured once it is ready
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // Each marker gets its own options object with only a position, so none of the
                // markers has a title.
                MarkerOptions markerOptions = new MarkerOptions();
                MarkerOptions markerOptions1 = new MarkerOptions();
                MarkerOptions markerOptions2 = new MarkerOptions();
                MarkerOptions markerOptions3 = new MarkerOptions();
                MarkerOptions markerOptions4 = new MarkerOptions();
                markerOptions.position(new LatLng(18.570888,73.769357));
                markerOptions1.position(new LatLng(18.532745,73.873803));
                markerOptions2.position(new LatLng(18.531687,73.874018));
                markerOptions3.position(new LatLng(18.532252,73.879307));
                markerOptions4.position(new LatLng(18.538676,73.882806));
                map.addMarker(markerOptions);
                map.addMarker(markerOptions1);
                map.addMarker(markerOptions2);
                map.addMarker(markerOptions3);
                map.addMarker(markerOptions4);
                // Zoom 13 centers on the same point as markerOptions1, so that marker sits in the
                // middle of the first view.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(18.532745,73.873803),13));
            }
        });

    }



    @Override
    public void onClick(View view) {

    }




    /**
     * Every menu item, including the toolbar's, is left to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }
}
