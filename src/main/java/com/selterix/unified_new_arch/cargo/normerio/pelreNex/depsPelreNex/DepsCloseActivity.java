package com.selterix.unified_new_arch.cargo.normerio.pelreNex.depsPelreNex;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;

import app.cargo.damage.DamageCloseFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.FragmentHelper;
import app.home.LocationActivity;

/**
 * Damaged, excess, pilfered and short pieces (DEPS) of a trip being closed; the intent extras ("tripData", and "allocation", the tag of the first or last mile close screen) become the arguments of DamageCloseFragment.
 */
public class DepsCloseActivity extends LocationActivity {

    public static final String TAG = DepsCloseActivity.class.getSimpleName();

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
        titleText.setText(getString(R.string.deps_title));
        AnalyticsHelper.trackScreen(this, TAG);
        if (savedInstanceState == null) {
            // The trip (and for a close, the screen it came from) travel on as the arguments.
            Fragment fragment = new DamageCloseFragment();
            fragment.setArguments(getIntent().getExtras());
            FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, fragment, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
