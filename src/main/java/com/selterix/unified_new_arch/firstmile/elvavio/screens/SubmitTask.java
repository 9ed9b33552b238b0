/*
 * Saves the pickup off the main thread with the stored coordinates and clears stored data. Back on
 * the main thread, it starts a sync and shows the success toast only when the network is up, then
 * clears temporary inscan data, opens the pickup list and finishes the activity.
 */
package com.selterix.unified_new_arch.firstmile.elvavio.screens;

import android.content.Intent;
import android.os.AsyncTask;

import app.helpers.AppUtils;
import app.helpers.NetworkUtils;
import app.sync2.SyncManager;

public class SubmitTask extends AsyncTask<Void, Void, Void> {
    final SubmitDialogListener listener;

    public SubmitTask(SubmitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        listener.activity.submitWithCoordinates(listener.latitude, listener.longitude);
        listener.activity.clearData();
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Offline, the saved task keeps its offline flag, and only the sync and the toast are
        // skipped.
        if (NetworkUtils.isNetworkAvailable(listener.activity)) {
            SyncManager.getInstance().syncShipment(listener.activity.shipmentTask, listener.activity, false);
            listener.activity.runOnUiThread(new SubmitSuccessRunnable(this));
        }
        AppUtils.clearTempInscanData(listener.activity);
        Intent loadListData = new Intent(listener.activity, PickupListActivity.class);
        listener.activity.startActivity(loadListData);
        listener.activity.finish();
    }
}
