/*
 * Starts a SubmitTask from the confirm dialog's click, holding the activity and the coordinates
 * read when submit was tapped for that task to use.
 */
package com.selterix.unified_new_arch.firstmile.elvavio.screens;

import android.content.DialogInterface;

public class SubmitDialogListener implements DialogInterface.OnClickListener {
    final PickupDetailsActivity activity;
    final double latitude;
    final double longitude;

    public SubmitDialogListener(PickupDetailsActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SubmitTask(this).execute();
    }
}
