/*
 * Opens the reschedule screen for a parent pickup record. The record comes from the intent under
 * "markNdr" and the list position under "position". Both are passed on under "ndrNPR" and
 * "position" to a new NdrRescheduleFragment in the container.
 */
package com.selterix.unified_new_arch.cargo.screens;

import android.os.Bundle;

import app.base.BaseActivity;
import app.cargo.fragments.NdrRescheduleFragment;
import app.helpers.FragmentHelper;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupParentModel;

public class ClientMarkNDRNPRActivity extends BaseActivity {

    public CargoPickupParentModel parentModel;
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_ndr_npr);
        setupToolbar();

        if (getIntent()!= null) {
            parentModel = getIntent().getParcelableExtra("markNdr");
            // Defaults to 0 when the extra is absent, so a missing position points at the first
            // row.
            position = getIntent().getIntExtra("position", 0);
        }

        Bundle ndrReschedule = new Bundle();
        ndrReschedule.putParcelable("ndrNPR", parentModel);
        ndrReschedule.putInt("position", position);
        NdrRescheduleFragment rescheduleFragment = new NdrRescheduleFragment();
        rescheduleFragment.setArguments(ndrReschedule);
        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, rescheduleFragment, false);
    }
}
