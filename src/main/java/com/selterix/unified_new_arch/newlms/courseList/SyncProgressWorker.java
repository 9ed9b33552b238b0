/*
 * Runs in the background to report a finished section of a course to the server. On success it
 * marks the course's local progress as completed and synced. The course and section ids come from
 * the input data, and a missing key reads as 0. When the request fails without an HTTP error
 * status, the worker enqueues a fresh copy of itself that waits for a network connection and is
 * named per course.
 */
package com.selterix.unified_new_arch.newlms.courseList;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import data.HttpStatus;
import app.lms.course.CourseItem;
import app.lms.course.CourseProvider;
import app.lms.course.UpdateProgressRequest;

import org.json.JSONException;

public class SyncProgressWorker extends Worker {

    public static String SECTION_ID_KEY = "sectionId";
    public static String COURSE_ID_KEY = "courseId";

    public SyncProgressWorker(Context context, WorkerParameters params) {
        super(context,params);
    }

    @Override
    public Result doWork() {

        Context context =  getApplicationContext();

        int courseId = getInputData().getInt(COURSE_ID_KEY,0);
        int sectionId = getInputData().getInt(SECTION_ID_KEY,0);

        try {
            // doWork returns success once execute returns without a JSONException; the outcome
            // reported to this callback never changes the worker's Result.
            new UpdateProgressRequest(context,false,sectionId,courseId, (success, action, httpResultCode, simpleServiceCaller) -> {

                if (success) {
                    CourseProvider.updateProgressStatus(context, courseId, CourseItem.ProgressStatus.COMPLETED_AND_SYNCED);
                } else if(!HttpStatus.isErrorStatus(httpResultCode)){

                    // Retry the sync once the device is connected again
                    Data inputData = new Data.Builder()
                            .putInt(SECTION_ID_KEY, sectionId)
                            .putInt(COURSE_ID_KEY, courseId)
                            .build();

                    OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(SyncProgressWorker.class).setInputData(inputData)
                            .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                            .build();

                    // The unique name is "work" plus the course id, so course 12 gives work12;
                    // REPLACE drops any pending retry with that name, leaving at most one queued
                    // retry per course.
                    WorkManager.getInstance(context)
                            .enqueueUniqueWork("work"+courseId, ExistingWorkPolicy.REPLACE,work);
                }

            }).execute(null);

        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return Result.failure();
        }

        return Result.success();
    }
}
