/*
 * Contract for the section screen's side effects: asking the server to mark sections complete,
 * scheduling reminders, leaving the flow and fetching the section list.
 */
package app.network.training;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.network.ResponseCallback;

public interface SectionActions {
    void requestSectionCompletion(Context context, ResponseCallback<Integer> callback);

    void scheduleNotifications(Context context, String loginDate, String currentDate);

    void showSectionsOrExit(AppCompatActivity activity, boolean finishActivity);

    void fetchSections(Context context, ResponseCallback<SectionData> callback);
}
