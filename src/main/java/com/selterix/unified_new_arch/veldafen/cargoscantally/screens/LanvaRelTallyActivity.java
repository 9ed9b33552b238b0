package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;

import app.helpers.AnalyticsHelper;
import app.helpers.CommonUtils;
import app.helpers.FragmentHelper;
import app.home.LocationActivity;
import app.ui2.AnalyticsLogger;

/**
 * Cargo scan tally of the hub: a toolbar with the hub name and the user id over the batch
 * screens, which start with LanvaRelTallyFragment (create or find a batch).
 */
public class LanvaRelTallyActivity extends LocationActivity {

    public static final String TAG = LanvaRelTallyActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.txt_title)
    public TextView mTitletext;
    @BindView(R.id.txt_hub_name)
    public TextView txtHubName;
    @BindView(R.id.txt_user_id)
    public TextView txtUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanva_rel_tally);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mTitletext.setText(getString(R.string.cargo_scan_tally));
        txtHubName.setText(" Hub : " + CommonUtils.getHubDetails(this).getName());
        txtUserId.setText(" User Id : " + AnalyticsLogger.getUserInfo(this).getUserId());
        AnalyticsHelper.trackScreen(this, TAG);
        if (savedInstanceState == null) {
            FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new LanvaRelTallyFragment(), false);
        }
    }

    /**
     * The toolbar up arrow behaves as back: the batch screens pop one by one, then the screen
     * closes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
