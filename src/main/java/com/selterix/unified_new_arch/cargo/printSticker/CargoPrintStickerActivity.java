/*
 * Hosts a PrintStickerFragment: on creation it inflates its layout, sets up the toolbar, then puts
 * a new fragment into the container view.
 */
package com.selterix.unified_new_arch.cargo.printSticker;

import android.os.Bundle;

import com.selterix.unified_new_arch.R;

import app.base.BaseActivity;
import app.helpers.FragmentHelper;

public class CargoPrintStickerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo_print_sticker);
        setupToolbar();
        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new PrintStickerFragment(), false);
    }
}
