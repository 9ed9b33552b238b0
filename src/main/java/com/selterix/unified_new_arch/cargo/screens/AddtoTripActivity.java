/*
 * Hosts an AddTripFragment: onCreate sets the layout, sets up the toolbar and places a fresh
 * fragment in the container view.
 */
package com.selterix.unified_new_arch.cargo.screens;

import android.os.Bundle;

import com.selterix.unified_new_arch.R;

import app.cargo.fragments.AddTripFragment;
import app.base.BaseActivity;
import app.helpers.FragmentHelper;

public class AddtoTripActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_addto_trip);
        setupToolbar();
        // Runs on every onCreate, so a recreated activity also gets a new fragment.
        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new AddTripFragment(), false);
    }
}
