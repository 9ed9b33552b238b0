package com.selterix.unified_new_arch.cargo.normerio.startTrip;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selterix.unified_new_arch.R;

import app.trip.StartTripFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.FragmentHelper;
import app.home.LocationActivity;

/**
 * Start of a cargo trip: the SR trips of a date (StartTripFragment), then the trip details with its first and last mile tabs.
 */
public class CargoStartTripActivity extends LocationActivity {

    public static final String TAG = CargoStartTripActivity.class.getSimpleName();

    public Toolbar toolbar;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo_trip_host);
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.txt_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        titleText.setText(getString(R.string.start_trip));
        AnalyticsHelper.trackScreen(this, TAG);
        if (savedInstanceState == null) {
            FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new StartTripFragment(), false);
        }
    }

    /**
     * The toolbar up arrow behaves as back: it leaves the screen opened last.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
