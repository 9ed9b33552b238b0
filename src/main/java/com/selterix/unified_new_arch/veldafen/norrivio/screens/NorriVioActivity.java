package com.selterix.unified_new_arch.veldafen.norrivio.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selterix.unified_new_arch.R;

import pda.fragments.ElsaLin.HubParentTordeVanFragment;

import app.helpers.AppUtils;
import app.home.LocationActivity;
import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

/**
 * RVP InScan module of the hub dashboard (module 29): hosts the reverse pickup (RVP) in-scan screen
 * of the hub in-scan.
 */
public class NorriVioActivity extends LocationActivity {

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
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.rvp_inscan);
        try {
            ((TextView) findViewById(R.id.txt_sub_title)).setText("XB-PDAToAndroid " + AnalyticsLogger.getAppVersion(getApplicationContext()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.txt_hub_name)).setText(" Hub : " + AppUtils.getHubDetails(this).getHubName());
        ((TextView) findViewById(R.id.txt_user_id)).setText(" User Id : " + AnalyticsLogger.getUser(this).getUserId());
        if (savedInstanceState == null) {
            FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new HubParentTordeVanFragment(), false);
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
