/*
 * Opens the NDR/NPR marking screen for one shipment. createIntent packs the shipment and its paid
 * flag into the intent, and onCreate reads both back and places an NdrFragment built from them in
 * the container.
 */
package com.selterix.unified_new_arch.cargo.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.BaseActivity;
import app.cargo.fragments.NdrFragment;
import app.helpers.FragmentHelper;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;

public class MarkNDRNPRActivity extends BaseActivity {

    /**
     * The "shipmentDetails" and "isPaid" keys must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, CargoPickupChildModel shipment, boolean isPaid) {
        Intent intent = new Intent(context, MarkNDRNPRActivity.class);
        intent.putExtra("shipmentDetails", shipment);
        intent.putExtra("isPaid", isPaid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_ndr_npr);
        setupToolbar();
        if (getIntent() != null) {
            // The fragment is added only when an intent exists. A missing "isPaid" extra counts as
            // unpaid, and a missing shipment is passed on as null.
            FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container,
                    NdrFragment.newInstance((CargoPickupChildModel) getIntent().getParcelableExtra("shipmentDetails"),
                            getIntent().getBooleanExtra("isPaid", false)
                    ), false);

        }
    }
}
