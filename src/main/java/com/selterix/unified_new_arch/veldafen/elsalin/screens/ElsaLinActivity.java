/*
 * Sets up the hub in-scan screen. After the layout is set, ButterKnife fills the view fields, the
 * toolbar becomes the action bar with an up arrow, and the subtitle, hub and user texts are
 * filled. ElsaLinParentFragment is then placed in the frame layout. Binding must run before the
 * toolbar and text calls, since those fields are null until ButterKnife.bind has run. The up arrow
 * is routed to onBackPressed() through onOptionsItemSelected.
 */
package com.selterix.unified_new_arch.veldafen.elsalin.screens;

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

import app.helpers.AppUtils;
import app.home.LocationActivity;
import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

/**
 * Hosts the hub in-scan screen: binds the toolbar and header texts, then shows
 * ElsaLinParentFragment in the frame layout.
 */
public class ElsaLinActivity extends LocationActivity {


    @BindView(R.id.framelayout)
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_inscan);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        setupActionBar();
        // One of these calls declares NameNotFoundException. If it is thrown, the texts after the
        // failing call keep their layout values, while the title and fragment steps below still
        // run.
        try {
            mTitletext1.setText("Acme-PDAToAndroid " + AnalyticsLogger.getAppVersion(getApplicationContext()));
            txtHubName.setText(" Hub : " + AppUtils.getHubDetails(ElsaLinActivity.this).getName());
            txtUserId.setText(" User Id : " + AnalyticsLogger.getUserInfo(ElsaLinActivity.this).getUserId());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (mTitletext != null) {
            mTitletext.setText("Hub InScan" );
        }
        // This runs on every onCreate, including after the activity is recreated, so a new
        // ElsaLinParentFragment instance is built each time.
        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.framelayout, new ElsaLinParentFragment(), false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // android.R.id.home is the up arrow enabled in setupActionBar(), and it acts like the
            // back button. Other items fall through to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * It calls setSupportActionBar again and then enables the up arrow; the null check covers an
     * activity whose action bar could not be obtained.
     */
    public final void setupActionBar() {
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }
}
