/*
 * Sets up the secondary sort screen. It inflates the layout, binds its views, makes the toolbar
 * the action bar with an Up button, fills the header with the app version, hub name and user id,
 * and places SecondarySortWithRackFragment in the container, where all scanning happens.
 */
package com.selterix.unified_new_arch.veldafen.secondarysort.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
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

public class SecondarySortActivity extends LocationActivity {


    @BindView(R.id.container)
    public FrameLayout framelayout;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.txt_title)
    public TextView mTitletext;
    @BindView(R.id.txt_sub_title)
    public TextView mTitletext1;

    @BindView(R.id.txt_hub_name)
    public TextView txtHubName;
    @BindView(R.id.txt_user_id)
    public TextView txtUserId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_sort);
        // Must follow setContentView, since the generated binding looks up each view by id in the
        // inflated layout. The returned Unbinder is not kept, so the fields stay set for the
        // activity's life.
        ButterKnife.bind(this);
        // Setting the toolbar first is what lets enableHomeButton find a non-null support action
        // bar.
        setSupportActionBar(mToolbar);
        enableHomeButton();
        // A NameNotFoundException from any call here skips the remaining header lines and is only
        // logged; the title and the fragment below are still set up.
        try {
            mTitletext1.setText("XB-PDAToAndroid " + AnalyticsLogger.getAppVersion(getApplicationContext()));
            txtHubName.setText(" Hub : " + AppUtils.getHubDetails(SecondarySortActivity.this).getHubName());
            txtUserId.setText(" User Id : " + AnalyticsLogger.getUser(SecondarySortActivity.this).getUserId());
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (mTitletext != null) {
            mTitletext.setText("SecondarySort");
        }
        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new SecondarySortWithRackFragment(), false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The Up arrow acts like Back, and returning true marks the tap as handled.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void enableHomeButton() {
        ActionBar supportActionBar = getSupportActionBar();
        if (null != supportActionBar) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
    }

}
