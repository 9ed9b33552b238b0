package com.selterix.unified_new_arch.veldafen.lhco.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;
import app.home.LocationActivity;
import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

/**
 * Host screen of the line-haul (LHCO) flow, opened from the hub dashboard: sets up the toolbar
 * and header texts and shows the connection picker first. The fragments hand it the trip number
 * (shown as the title) and the trip's opening km.
 */
public class NewLHCOActivity extends LocationActivity {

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

    /** The trip number, shown as the title once a trip exists. */
    public String hubName;
    /** The trip's opening km. */
    public String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lhco);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        try {
            mTitletext1.setText("XB-PDAToAndroid" + " " + AnalyticsLogger.getVersionName(getApplicationContext()));
            txtHubName.setText(" Hub : " + AppUtils.getHubDetails(this).getHubName());
            txtUserId.setText(" User Id : " + AnalyticsLogger.getUserDetails(this).getUserId());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTitletext.setText("LHCO");

        if (savedInstanceState == null) {
            FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new LhcoLoadBagFragment(), false);
        }
    }

    public String getHubName() {
        return hubName;
    }

    /** Keeps the trip number and shows it as the screen's title. */
    public void setHubName(String hubName) {
        this.hubName = hubName;
        if (mTitletext != null) {
            mTitletext.setText(hubName);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
