/*
 * Shows the temp in-scan screen: it inflates the layout, sets up the toolbar and puts a new
 * InscanFragment into the container view through FragmentHelper.replaceFragment, passing false as
 * the last argument.
 */
package com.selterix.unified_new_arch.firstmile.elvavio.screens;

import android.os.Bundle;
import android.view.View;

import com.selterix.unified_new_arch.R;

import app.base.BaseActivity;
import app.shipment.map.InscanFragment;

import app.ui2.FragmentHelper;

/**
 * Hosts the temp in-scan fragment.
 */
public class TempInScanActivity extends BaseActivity implements  View.OnClickListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_in_scan);
        setupToolbar();
        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new InscanFragment(), false);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
