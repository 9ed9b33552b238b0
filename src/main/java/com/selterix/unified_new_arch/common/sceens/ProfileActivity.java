/*
 * Hosts ProfileFragment in the layout's container and refreshes the navigation drawer menu from
 * user preferences. Back closes this activity directly.
 */
package com.selterix.unified_new_arch.common.sceens;

import android.os.Bundle;

import com.google.android.material.navigation.NavigationView;
import com.selterix.unified_new_arch.R;

import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.helpers.UserPrefs;
import app.talberen.ui.ProfileFragment;

public class ProfileActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setupToolbar();
        // replace() swaps out whatever fragment is already in the container, so only one
        // ProfileFragment is shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new ProfileFragment());
        transaction.commit();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        UserPrefs.updateDrawerMenu(this,navigationView);

    }
}
