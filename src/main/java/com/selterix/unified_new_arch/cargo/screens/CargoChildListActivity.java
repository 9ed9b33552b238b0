/*
 * Shows the child list of one cargo pickup parent: createIntent packs the CargoPickupParentModel
 * as the "parentModel" extra, and onCreate reads it back to build a CargoChildListFragment in the
 * container. An offline notice is shown or hidden from NetworkUtil.isOnline in both onCreate and
 * onResume, so it reflects connectivity each time the screen comes back to the front.
 */
package com.selterix.unified_new_arch.cargo.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupParentModel;

import app.cargo.fragments.CargoChildListFragment;
import app.base.BaseActivity;
import app.helpers.FragmentHelper;
import app.ui.NetworkUtil;

public class CargoChildListActivity extends BaseActivity {
    public TextView txtOffline;

    /**
     * The extra key must match the one read in onCreate, so launch this screen through this
     * method.
     */
    public static Intent createIntent(Context context, CargoPickupParentModel cargoPickupParentModel) {
        Intent intent = new Intent(context, CargoChildListActivity.class);
        intent.putExtra("parentModel", cargoPickupParentModel);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_child_list);
        setupToolbar();
        this.txtOffline = (TextView) findViewById(R.id.txt_offline);
        if (!NetworkUtil.isOnline(this)) {
            this.txtOffline.setVisibility(View.VISIBLE);
        } else {
            this.txtOffline.setVisibility(View.GONE);
        }
        // If the extra is absent, getParcelableExtra returns null and the fragment is built with a
        // null model.
        if (getIntent() != null) {
            FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, CargoChildListFragment.newInstance((CargoPickupParentModel) getIntent().getParcelableExtra("parentModel")), false);
        }
    }

    @Override
    public void onResume() {
        // Rechecked here because connectivity can change while the screen is in the background.
        super.onResume();
        if (!NetworkUtil.isOnline(this)) {
            this.txtOffline.setVisibility(View.VISIBLE);
        } else {
            this.txtOffline.setVisibility(View.GONE);
        }
    }
}
