/*
 * Shows a fixed layout and sets its toolbar as the support action bar.
 */
package com.selterix.unified_new_arch.common.extras.view.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.selterix.unified_new_arch.R;

import app.base.BaseActivity;

public class ImageActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
