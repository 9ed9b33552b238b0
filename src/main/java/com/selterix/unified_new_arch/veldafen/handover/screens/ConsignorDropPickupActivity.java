/*
 * Hosts the handover screen as two swipeable tabs, consignor drop and consignee pickup, under a
 * toolbar with the hub name and user id. Child screens hide the tab strip and header lines through
 * onChildFragmentShown. Back, whether from the key or the toolbar, goes through handleBack, which
 * brings them back once the framework fragment back stack empties. A completed handover or pickup
 * restarts the activity so both tabs are built again. Static flags let other screens, such as the
 * pickup proof activity, report results here.
 */
package com.selterix.unified_new_arch.veldafen.handover.screens;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;

import app.handover.consignee.ftc.FtcConsigneeFragment;
import app.helpers.CommonUtils;
import app.home.LocationActivity;
import app.ui2.AnalyticsLogger;
import ui.shipment.adapter.TabPagerAdapter;

public class ConsignorDropPickupActivity extends LocationActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public TextView titleText;
    @BindView(R.id.txt_hub_name)
    public TextView txt_hub_name;
    @BindView(R.id.txt_user_id)
    public TextView txtUserId;
    @BindView(R.id.tab_cd_drop)
    public TabLayout tabLayout;
    @BindView(R.id.pager_cd_drop)
    public ViewPager viewPager;
    /**
     * PickupProofActivity sets this to true when its success dialog is acknowledged. It sets it to
     * false on each of its activity results and on back. Being static, it keeps its value across
     * restartActivity within the same process.
     */
    public static boolean pickupCompleted;
    /** Set when the consignor drop tab should clear itself when it resumes. */
    public static boolean refreshRequired;
    /** True while a proof photo is being taken for the handover proof screen. */
    public static boolean isCapturingImage;

    /**
     * Owns the two tab pages and is created only in setupViews, before setupTabs adds pages to it.
     */
    public TabPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignor_drop_pickup);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * The views must already be bound by ButterKnife.bind in onCreate, because every step here
     * dereferences a bound field. The hub name and user id are read once, so the header does not
     * change until the activity is recreated.
     */
    public final void setupViews() {
        setupActionBar();
        // This listener only resets the title on selection; see onTabSelected.
        tabLayout.setOnTabSelectedListener(this);
        txt_hub_name.setText(" Hub : "+ CommonUtils.getHubDetails(this).getName());
        txtUserId.setText(" User Id : "+ AnalyticsLogger.getUserInfo(this).getUserId());
        setupActionBar();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        setupTabs();
    }

    /**
     * Page order fixes the tab order: consignor drop is index 0 and consignee pickup is index 1.
     * setupWithViewPager builds the tabs from the pager's adapter, so the adapter must be set
     * first.
     */
    public final void setupTabs() {
        pagerAdapter.addFragment(new ConsignorDropFragment(),"Consignor Drop");
        pagerAdapter.addFragment(new FtcConsigneeFragment(),"Consignee Pickup");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Finishing and then starting a fresh instance rebuilds both tab fragments from scratch.
     * Static flags are not reset by this.
     */
    public void restartActivity()
    {
        finish();
        startActivity(new Intent(this,ConsignorDropPickupActivity.class));
    }
    /**
     * Does nothing while the title view is not bound.
     */
    public void setTitleText(String titleText) {
        if (this.titleText != null) {
            this.titleText.setText(titleText);
        }
    }

    public final void setupActionBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }



    /**
     * Every tab switch puts the shared handover title back, replacing any title a child screen may
     * have set.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTitleText(getString(R.string.handover));

    }

    /**
     * Only handleBack makes these views visible again.
     */
    public void hideTabs() {
        tabLayout.setVisibility(View.GONE);
        txt_hub_name.setVisibility(View.GONE);
        txtUserId.setVisibility(View.GONE);

    }

    /**
     * The count is read before popping. With 1 entry, that last child is popped and the header and
     * tabs are restored. With 3 entries, one is popped and the header stays hidden. With 0
     * entries, the header is restored and the inherited back handling runs.
     */
    public void handleBack() {
        FragmentManager fm = getFragmentManager();
        int backCount = fm.getBackStackEntryCount();

        if (backCount > 0)
        {
            fm.popBackStack();
            if (backCount == 1) {
                setTitleText(getString(R.string.handover));
                tabLayout.setVisibility(View.VISIBLE);
                txt_hub_name.setVisibility(View.VISIBLE);
                txtUserId.setVisibility(View.VISIBLE);
            }
        }
        else{
            setTitleText(getString(R.string.handover));
            tabLayout.setVisibility(View.VISIBLE);
            txt_hub_name.setVisibility(View.VISIBLE);
            txtUserId.setVisibility(View.VISIBLE);
            super.onBackPressed();
        }
    }
    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, is treated as back before the
        // superclass result is returned.
        handleBack();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Static reader for pickupCompleted; there is no instance state involved.
     */
    public static boolean getPickupCompleted() {
        return pickupCompleted;

    }

    public static boolean isRefreshRequired() {
        return refreshRequired;
    }

    /**
     * A child screen (the handover proof) replaced the tab content: the tab strip and header lines
     * are hidden until back empties the stack.
     */
    public void onChildFragmentShown() {
        hideTabs();
    }

    /**
     * The consignor drop proof was saved and acknowledged: both tabs start again from scratch.
     */
    public void onHandoverCompleted() {
        restartActivity();
    }

    /**
     * The consignee pickup proof was saved and acknowledged: both tabs start again from scratch.
     */
    public void onPickupConfirmed() {
        restartActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }



}
