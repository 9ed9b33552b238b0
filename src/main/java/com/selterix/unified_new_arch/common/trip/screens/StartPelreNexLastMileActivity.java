package com.selterix.unified_new_arch.common.trip.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.selterix.unified_new_arch.R;

import app.base.BaseActivity;
import app.helpers.DialogHelper;
import app.ui2.FragmentHelper;

public class StartPelreNexLastMileActivity extends BaseActivity {

    /**
     * Triggered when activty is created.
     * @param savedInstanceState Bundle - Saved instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_close_trip_last_mile);
        setupToolbar();
        Intent intent = getIntent();
        // The extra selects which fragment to show; it is expected to be "tripStart" or
        // "tripClose". A recreated activity keeps the fragment that the system restores.
        String tripEvent = intent.getStringExtra("tripEvent");
        if (savedInstanceState == null)
            handleTripEvent(tripEvent);
    }

    /**
     * When a user pushes the back button, we present him with a native dialog asking if he would really want to finish or not.
     */
    @Override
    public void onBackPressed() {

        // Choosing Yes finishes the activity; No only closes the dialog, so back never leaves
        // without confirmation.
        DialogHelper.showDialogWithListeners(this, "Alert", getString(R.string.alert_trip_details_reset), "Yes", "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Just to display proper fragments when redirecting from trip delivery list activity.
     * @param tripEvent String - The trip event type tripStart or tripClose.
     */
    private void handleTripEvent(String tripEvent) {
        // A null tripEvent throws in a string switch, and any other value leaves the container
        // empty.
        switch (tripEvent) {
            case "tripStart":
                // Both cases replace the container content; the false flag is passed the same way
                // for start and close.
                FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new StartLastMileTripFragment(), false);

                break;
            case "tripClose":
                FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new CloseLastMileTripFragment(), false);
                break;
        }
    }
}
