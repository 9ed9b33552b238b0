/*
 * Builds the trip-close screen. onCreate inflates the layout, binds its views with ButterKnife and
 * installs the toolbar as an action bar with an up arrow. It then fills the header with the
 * version name, hub name and user id, and places a new BelbeZaFragment in the container. Pressing
 * the up arrow is handled as a back press.
 */
package com.selterix.unified_new_arch.veldafen.belbeza.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;

import app.home.LocationActivity;
import app.helpers.AppUtils;
import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

/**
 * Host screen for closing local trips; sets up the toolbar and header texts and shows the
 * trip close fragment.
 */
public class BelbeZaActivity extends LocationActivity {

	@BindView(R.id.toolbar)
	public Toolbar mToolbar;

	@BindView(R.id.container)
	public FrameLayout framelayout;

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
		setContentView(R.layout.activity_local_trip_close);

		// Binding must follow setContentView, because the views are looked up in the inflated
		// layout, and must precede setupActionBar, which reads mToolbar.
		ButterKnife.bind(this);

		setupActionBar();
		// If the version lookup throws NameNotFoundException, the remaining header lines are
		// skipped, since they sit in the same try block after it.
		try {
			mTitletext1.setText("XB-PDAToAndroid" + " "+ AnalyticsLogger.getVersionName(getApplicationContext()));
			txtHubName.setText(" Hub : "+AppUtils.getHubDetails(this).getHubName());

			txtUserId.setText(" User Id : "+AnalyticsLogger.getUserDetails(this).getUserId());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The title is set outside the try block, so it appears even when the header lookups fail.
		if (mTitletext != null)
			mTitletext.setText("BelbeZa");

		FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new BelbeZaFragment(), false);
	}


	/**
	 * Makes the bound toolbar the action bar and, when one exists, calls setDisplayHomeAsUpEnabled(true) and setDisplayShowHomeEnabled(true) on
	 * it.
	 */
	public final void setupActionBar() {
		setSupportActionBar(mToolbar);
		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the up arrow enabled in setupActionBar; it is treated as back and
		// consumed by returning true.
		if (item.getItemId() == android.R.id.home) {
			super.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
