/*
 * Shows a tutorial splash and opens the learning dashboard after a two-second delay or when skip
 * is tapped, whichever comes first.
 */
package com.selterix.unified_new_arch.newlms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.selterix.unified_new_arch.R;

import androidx.appcompat.app.AppCompatActivity;

public class LMSSplashActivity extends AppCompatActivity {

    public Context appContext;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_lms_tutorial);
        appContext = this;

        findViewById(R.id.txtSkip).setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null); //remove pending callbacks if any
            openDashboard();
        });

        // Clicks are only delivered after onCreate returns, so the handler exists before skip can
        // run; clearing its callbacks there stops the delayed open from starting the dashboard a
        // second time.
        handler = new Handler();
        handler.postDelayed(this::openDashboard,2000);



    }

    /**
     * finish removes the splash, so back from the dashboard does not return to it.
     */
    public final void openDashboard() {
        Intent intent = new Intent(appContext,LMSDashboardActivity.class);
        startActivity(intent);
        finish();
    }
}
