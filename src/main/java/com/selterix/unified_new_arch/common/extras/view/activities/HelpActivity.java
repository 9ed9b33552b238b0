/*
 * Shows the help content by placing a new HelpFragment into the container of its layout. It then
 * refreshes the navigation drawer menu through UserPrefs.
 */
package com.selterix.unified_new_arch.common.extras.view.activities;

import android.os.Bundle;

import com.google.android.material.navigation.NavigationView;
import com.selterix.unified_new_arch.R;

import androidx.fragment.app.FragmentTransaction;

import app.talberen.ui.HelpFragment;
import app.base.BaseActivity;
import app.helpers.UserPrefs;

public class HelpActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setupToolbar();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        HelpFragment helpFragment = new HelpFragment();
        // replace removes any fragment already in the container, so the container holds only this
        // HelpFragment.
        fragmentTransaction.replace(R.id.container, helpFragment);
        fragmentTransaction.commit();
        UserPrefs.updateDrawerMenu(this, (NavigationView)findViewById(R.id.nav_view));
    }
}
