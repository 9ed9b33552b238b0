package com.selterix.unified_new_arch.common.extras.view.activities;

import android.os.Bundle;

import com.google.android.material.navigation.NavigationView;
import com.selterix.unified_new_arch.R;

import d.o.d.s;

import app.talberen.ui.HelpFragment;
import app.base.BaseActivity;
import app.helpers.UserPrefs;

public class HelpActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setupToolbar();
        s fragmentTransaction = getSupportFragmentManager().i();
        HelpFragment helpFragment = new HelpFragment();
        fragmentTransaction.r(R.id.container, helpFragment);
        fragmentTransaction.j();
        UserPrefs.updateDrawerMenu(this, (NavigationView)findViewById(R.id.nav_view));
    }
}
