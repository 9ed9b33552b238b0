/*
 * Hosts the cargo pick-up flow. onCreate sets the layout, binds the toolbar and header text views,
 * and fills the header with the app version, hub name and user id. It then places
 * CargoPickUpFragment in the container. The toolbar's up arrow is handled like the back key.
 */
package com.selterix.unified_new_arch.veldafen.cargopickup.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;

import app.home.LocationActivity;
import app.helpers.AppUtils;
import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

public class CargoPickUpActivity extends LocationActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.txt_title)
    TextView mTitletext;

    @BindView(R.id.txt_sub_title)
    TextView mTitletext1;

    @BindView(R.id.txt_hub_name)
    TextView txtHubName;

    @BindView(R.id.txt_user_id)
    TextView txtUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cargo_pick_up);
        // Binding must follow setContentView, because the views are looked up in the layout it has
        // just set.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        setupToolbar();
        // If the version lookup throws NameNotFoundException, the hub and user lines are skipped
        // too, since they sit in the same try.
        try {
            mTitletext1.setText("XB-PDAToAndroid " + AnalyticsLogger.getVersionName(getApplicationContext()));
            txtHubName.setText(" Hub : " + AppUtils.getHubDetails(this).getHubName());
            txtUserId.setText(" User Id : " + AnalyticsLogger.getUserDetails(this).getUserId());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (mTitletext != null) {
            mTitletext.setText("Cargo Pick Up");
        }
        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new CargoPickUpFragment(), false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here, and every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the up arrow that onOptionsItemSelected turns into a back press.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

    }

}
