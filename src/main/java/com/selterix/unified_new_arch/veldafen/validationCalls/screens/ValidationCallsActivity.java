/*
 * Hosts the validation-calls screen. onCreate inflates the layout, binds its views, sets up the
 * toolbar with an up arrow, fills the header with the app version, hub name and user id, and
 * places ValidationCallsFragment in the container. The up arrow is handled as a back press.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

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

public class ValidationCallsActivity extends LocationActivity {

    @BindView(R.id.txt_title)
    public TextView mTitletext;

    @BindView(R.id.txt_sub_title)
    public TextView mTitletext1;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.txt_hub_name)
    public TextView txtHubName;

    @BindView(R.id.txt_user_id)
    public TextView txtUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_calls);
        // Binding has to follow setContentView, since the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        setSupportActionBar(this.mToolbar);
        setupHomeUpButton();
        // If the version lookup throws NameNotFoundException, the hub and user-id lines after it
        // are skipped and those views keep their layout text; the error is only printed.
        try {
            this.mTitletext1.setText("AB-PDAToAndroid " + AnalyticsLogger.getAppVersion(getApplicationContext()));
            this.txtHubName.setText("Hub : " + AppUtils.getHubDetails(this).getHubName());
            this.txtUserId.setText("User Id : " + AnalyticsLogger.getCurrentUser(this).getUserId());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView textView = this.mTitletext;
        if (textView != null) {
            textView.setText("Validation Calls");
        }
        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new ValidationCallsFragment(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home/up item is handled here; any other item goes to the superclass,
        // and its result is returned.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    public final void setupHomeUpButton() {
        setSupportActionBar(this.mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
    }
}
