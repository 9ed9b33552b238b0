/*
 * Hosts a detail fragment for one pickup child record, taken from the launching intent under
 * "ChildData". The record is re-wrapped under the "childValues" key and handed to a new
 * MpsDetailFragment placed in the container. Because launched screens return results to this
 * activity, onActivityResult passes each result on to the hosted fragments.
 */
package com.selterix.unified_new_arch.cargo.screens;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.cargo.fragments.MpsDetailFragment;
import app.helpers.FragmentHelper;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;

import java.util.List;

public class CargoQeCheckActivity extends BaseActivity {

    public CargoPickupChildModel pickupChild;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qe_check);
        setupToolbar();

        if (getIntent() != null) {
            // Stays null when the intent has no "ChildData" extra, and the fragment then receives
            // a null "childValues" argument.
            pickupChild = getIntent().getParcelableExtra("ChildData");
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("childValues", pickupChild);
        MpsDetailFragment pickUpFragment = new MpsDetailFragment();
        pickUpFragment.setArguments(bundle);
        // The final false argument is passed through to FragmentHelper.replaceFragment unchanged.
        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, pickUpFragment, false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward the result to every hosted fragment
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Each fragment the manager currently holds gets the same request code, result code and
        // data, so each fragment must ignore request codes it did not start.
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
