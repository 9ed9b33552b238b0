/*
 * Displays a form image in a pinch-zoomable Zoom view and fills the header with the app name, a
 * version label and the logged-in user id. Tapping the user id opens ProfileActivity.
 */
package com.selterix.unified_new_arch.common.sceens;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;
import app.home.LocationActivity;
import app.ui2.AnalyticsLogger;

public class ActivityDeclarationCumDisclaimer extends LocationActivity {

    public Toolbar toolbar;
    public TextView title, subTitle;
    public TextView userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__declaration__cum_disclaimer);

        ImageView imgBack = (ImageView) findViewById(R.id.iv_pdf);

        ((Zoom) findViewById(R.id.iv_pdf)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.form));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        subTitle = (TextView) findViewById(R.id.txt_sub_title);
        userId = (TextView) findViewById(R.id.txt_user_id);
        title = (TextView) findViewById(R.id.txt_title);

        setSupportActionBar(toolbar);

        // If either call throws NameNotFoundException, the trace is printed and the rest of the
        // block is skipped. If the version lookup fails, the user id label is also left unset, but
        // the screen still opens.
        try {
            subTitle.setText("XB-Android " + AnalyticsLogger.getVersionName(getApplicationContext()));
            userId.setText("User Id : " + AppUtils.getLoginData(ActivityDeclarationCumDisclaimer.this).getUserId());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The layout may lack txt_title, so the title is set only when the view was found.
        if (title != null)
            title.setText(R.string.app_name);

        userId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMyProfile = new Intent(ActivityDeclarationCumDisclaimer.this, ProfileActivity.class);
                startActivity(intentMyProfile);
            }
        });

    }


}
