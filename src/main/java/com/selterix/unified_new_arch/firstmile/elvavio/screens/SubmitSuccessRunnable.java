/*
 * Shows the data_submit toast on the activity reached through the task's listener; SubmitTask
 * posts it after starting an online sync.
 */
package com.selterix.unified_new_arch.firstmile.elvavio.screens;

import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;

public class SubmitSuccessRunnable implements Runnable {
    private final SubmitTask task;

    public SubmitSuccessRunnable(SubmitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppUtils.showToast(task.listener.activity, task.listener.activity.getString(R.string.data_submit));
    }
}
