package com.selterix.unified_new_arch.veldafen.primarysort.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selterix.unified_new_arch.R;

import pda.fragments.SecondarySort.SecondarySortFragment;

import app.helpers.AppUtils;
import app.home.LocationActivity;
import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

/**
 * Primary Sort module of the hub dashboard (module 30): hosts the shipment destination look-up, which
 * shows the hub a scanned shipment is sorted to (white on a hit, red otherwise).
 */
public class PrimarySortActivity extends LocationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_module);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.primary_sort);
        try {
            ((TextView) findViewById(R.id.txt_sub_title)).setText("XB-PDAToAndroid " + AnalyticsLogger.getAppVersion(getApplicationContext()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.txt_hub_name)).setText(" Hub : " + AppUtils.getHubDetails(this).getHubName());
        ((TextView) findViewById(R.id.txt_user_id)).setText(" User Id : " + AnalyticsLogger.getUser(this).getUserId());
        if (savedInstanceState == null) {
            FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new SecondarySortFragment(), false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
