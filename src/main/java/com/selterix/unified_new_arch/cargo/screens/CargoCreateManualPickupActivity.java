/*
 * Hosts CreateManualPickupFragment and asks before leaving: the back key opens a confirmation
 * dialog instead of closing the screen, and the dialog's listener is what finishes the activity.
 */
package com.selterix.unified_new_arch.cargo.screens;

import android.content.DialogInterface;
import android.os.Bundle;

import com.selterix.unified_new_arch.R;

import app.cargo.fragments.CreateManualPickupFragment;
import app.base.BaseActivity;
import app.helpers.DialogHelper;
import app.helpers.FragmentHelper;

public class CargoCreateManualPickupActivity extends BaseActivity {
    /**
     * Passes yes and no labels along with one listener; that listener is the only path here that
     * calls finish.
     */
    public final void showCancelDialog() {
        DialogHelper.showSingleButtonDialog(this, getString(R.string.cancel_activity), getString(R.string.cancel_msg), getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i2) {
                CargoCreateManualPickupActivity.this.finish();
            }
        });
    }

    /**
     * super.onBackPressed is not called, so back never closes the activity directly.
     */
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_manual_pickup);
        setupToolbar();
        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new CreateManualPickupFragment(), false);
    }
}
