/*
 * Hosts the bag-in flow. It sets up the toolbar with an up arrow, fills the header texts with app
 * version, hub name and user id, and puts the first flow fragment into the container. It also
 * keeps a plain integer counter that callers can set, raise, lower and read.
 */
package com.selterix.unified_new_arch.veldafen.cymerix.screens;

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
import app.cymerix.search.CymeRixFlowChangeFragment;

import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

public class NewCymerixActivity extends LocationActivity {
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
  /**
   * Unbounded: decrementCount can take it below zero, and nothing here resets it.
   */
  public int count;

  public final void setupActionBar()
  {

    androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null)
    {

      supportActionBar.setDisplayHomeAsUpEnabled(true);
      supportActionBar.setDisplayShowHomeEnabled(true);

    }
  }

  public void setCount(int count) {
    this.count = count;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_cymerix);
    ButterKnife.bind(this);
    // Must come before setupActionBar, since getSupportActionBar returns null until a toolbar is
    // installed, and the up arrow would then be skipped.
    setSupportActionBar(mToolbar);
    setupActionBar();
    // Only NameNotFoundException is caught. If it is thrown, its stack trace is printed, the
    // header lines after the failing call stay unset, and setup continues.
    try {
      mTitletext1.setText("Acme-PDAToAndroid " + AnalyticsLogger.getAppVersion(getApplicationContext()));
      txtHubName.setText(" Hub : "+ AppUtils.getHubDetails(this).getHubName());
      txtUserId.setText(" User Id : "+ AnalyticsLogger.getUser(this).getUserId());
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (null != mTitletext)
      mTitletext.setText("Bag In");

    FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new CymeRixFlowChangeFragment(), false);

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow arrives as android.R.id.home and is handled as a Back press.
      case android.R.id.home: //ID of back button
        super.onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
  public void decrementCount() {
    this.count -= 1;
  }
  public int getCount(){
    return count;
  }
  public void incrementCount() {
    this.count += 1;
  }
}
