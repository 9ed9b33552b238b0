/*
 * Hosts the center scan-in screen. onCreate inflates the layout, binds its header views through
 * GalraVoActivity_ViewBinding, fills the version, hub and user labels, and places a
 * GalraVoFragment in R.id.container. The activity also keeps public per-screen values (hub, user,
 * center code, selected index, vehicle number, bag count and departure seal number) behind getters
 * and setters so other code can share them. Back handling depends on which fragment is in
 * R.id.container, and the toolbar's up arrow goes through the same path.
 */
package com.selterix.unified_new_arch.veldafen.galraVo.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;

import app.galravo.dialog.PaperworkFragment;
import app.helpers.AppUtils;
import app.home.LocationActivity;
import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

public class GalraVoActivity extends LocationActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * Both fields carry this annotation, but ButterKnife.bind uses GalraVoActivity_ViewBinding,
     * which assigns mTitletext from txt_title and mTitletext1 from txt_sub_title.
     */
    @BindView(R.id.txt_sub_title)
    public TextView mTitletext, mTitletext1;

    @BindView(R.id.txt_user_id)
    public TextView txtHubName, txtUserId;

    /**
     * These have no validation and stay null until the matching setter runs; nothing in this class
     * fills them from the intent or saved state.
     */
    public String hubName, userId, centerCode;

    public int selectedIndex;
    public String vehicleNumber;
    public int bagCount;
    /**
     * It is read only through getDepartureSealNumber and this class has no setter for it, so it
     * stays null unless something assigns the public field directly.
     */
    public String departureSealNumber;


    public int getBagCount() {
        return bagCount;
    }

    public String getHubName() {
        return hubName;
    }

    // Spelt getUserID: android-all's ContextWrapper has a hidden int getUserId() that a String
    // getUserId() here would clash with.
    public String getUserID() {
        return userId;
    }

    public String getCenterCode() {
        return centerCode;
    }

    /**
     * Installs mToolbar as the action bar and turns on the up arrow, whose clicks arrive as
     * android.R.id.home in onOptionsItemSelected. mToolbar must already be bound, so call this
     * only after ButterKnife.bind.
     */
    public final void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setBagCount(int bagCount) {
        this.bagCount = bagCount;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    @Override
    public void onBackPressed() {

        // Looks only at the fragment currently in R.id.container, the same container onCreate
        // fills.
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.container);

        // The paperwork screen handles back presses itself
        if (fragmentById instanceof PaperworkFragment) {

            // While the paperwork fragment is showing, super.onBackPressed is never reached,
            // whether runCloseCheck returns true or false, so the activity neither pops nor
            // finishes here.
            if (((PaperworkFragment) fragmentById).runCloseCheck())
                return;

        } else {

            // Any other fragment, or none, gets the default behaviour: the fragment back stack is
            // popped, or the activity finishes if that stack is empty.
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_in_scan);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout and throws if a required id is missing.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        setupToolbar();

        // If any call here throws PackageManager.NameNotFoundException, the remaining label
        // updates in this block are skipped and only the stack trace is printed.
        try {
            mTitletext1.setText("Acme-PDAToAndroid "+ AnalyticsLogger.getAppVersion(getApplicationContext()));

            txtHubName.setText(" Hub : "+ AppUtils.getHubDetails(this).getId());
            txtUserId.setText(" User Id : "+ AnalyticsLogger.getLoginDetails(this).getId());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (mTitletext != null)
            mTitletext.setText("Center Scan In");

        // Runs on every onCreate, so a recreated activity also gets a fresh GalraVoFragment placed
        // in R.id.container.
        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new GalraVoFragment(), false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, and it goes through onBackPressed so the paperwork check
        // applies to it too; other items fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public String getDepartureSealNumber() {
        return departureSealNumber;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }
}
