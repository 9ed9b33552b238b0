/*
 * Implements the section screen's actions by combining network requests, dialogs, alarms and local
 * storage. The completion request and the section fetch first check connectivity. When offline
 * they only show a no-connection dialog and never call the callback. scheduleNotifications
 * registers up to three reminder alarms under ids 1111, 2222 and 3333. cancelNotifications removes
 * those alarms when showSectionsOrExit wipes the cached sections and courses.
 */
package app.network.training;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.newlms.sectionsList.LMSNotificationService;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.network.ResponseCallback;
import app.lms.LmsEntryRouter;
import app.lms.certificate.CertificateFragment;
import app.lms.course.CourseProvider;
import app.ui2.DateUtils;
import app.ui2.FragmentHelper;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class SectionActionsImpl implements SectionActions {
    /**
     * Exceptions thrown while building or running TrainingCompletedRequest are only printed, so
     * the callback may never be called.
     */
    @Override
    public void requestSectionCompletion(Context context, ResponseCallback<Integer> callback) {
        final Context weakContext = context;
        if (!NetworkUtils.isNetworkConnected(weakContext)) {
            DialogHelper.showResourceDialog(weakContext, R.string.no_internet_connection_title, R.string.turn_on_network,
                    R.string.ok, -1, null);
            return;
        }

        try {
            TrainingCompletedRequest req = new TrainingCompletedRequest(true, weakContext, callback);
            req.execute(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The duration notice is shown only when both dates fall on the same calendar day, judged by
     * their day starts.
     */
    @Override
    public void scheduleNotifications(Context context, String loginDate, String currentDate) {
        final Context weakContext = context;
        if (DateUtils.getDayStart(AppUtils.parseDate(loginDate)).getTime() == DateUtils.getDayStart(AppUtils.parseDate(currentDate)).getTime())
            DialogHelper.showResourceDialog(weakContext, R.string.lms_duration_title, R.string.lms_duration_desc, R.string.ok, -1, null);

        // Reminders fire 20h, 36h and 44h after the start of the login day
        long diff = AppUtils.parseDate(currentDate).getTime() - DateUtils.getDayStart(AppUtils.parseDate(loginDate)).getTime();
        // diff counts from the start of the login day, not the login time. Example: 10h into that
        // day diff is 36,000,000, so the first reminder is due in 36,000,000 ms; once diff reaches
        // the last offset nothing is scheduled.
        if (diff < 72000000L)
            NetworkUtils.scheduleNotification(weakContext, 72000000L - diff, LMSNotificationService.class,
                    1111, weakContext.getString(R.string.lms_notification_title), weakContext.getString(R.string.lms_notification_desc_1));
        if (diff < 129600000L)
            NetworkUtils.scheduleNotification(weakContext, 129600000L - diff, LMSNotificationService.class,
                    2222, weakContext.getString(R.string.lms_notification_title), weakContext.getString(R.string.lms_notification_desc_2));
        if (diff < 158400000L)
            NetworkUtils.scheduleNotification(weakContext, 158400000L - diff, LMSNotificationService.class,
                    3333, weakContext.getString(R.string.lms_notification_title), weakContext.getString(R.string.lms_notification_desc_3));

        // Clears the flag SectionListFragment checks before calling this, so later list loads do
        // not schedule the reminders again.
        AppUtils.setLmsReminders(weakContext, false);
    }

    /**
     * Local LMS state is reset before navigation: the sequential-mode flag, cached sections and
     * courses, and pending reminders.
     */
    @Override
    public void showSectionsOrExit(AppCompatActivity activity, boolean finishActivity) {
        final Context weakContext = activity;
        AppUtils.setNewSr(activity, false);
        SectionDao.clearSections(weakContext);
        CourseProvider.deleteAll(activity);
        cancelNotifications(weakContext);
        if (finishActivity) {
            //Exit the LMS flow
            LmsEntryRouter.exit(activity);
        } else {
            //Navigate to Certificates UI
            FragmentHelper.addFragment(activity.getSupportFragmentManager(), R.id.frame_training_content,
                    CertificateFragment.newInstance(), false);
        }
    }

    /**
     * Results arrive through SectionListRequest; a JSONException is only printed and leaves the
     * callback uncalled.
     */
    @Override
    public void fetchSections(Context context, ResponseCallback<SectionData> callback) {
        final Context weakContext = context;
        try {
            if (NetworkUtils.isNetworkConnected(weakContext)) {
                SectionListRequest request = new SectionListRequest(true, weakContext, callback);
                request.execute(null);
            } else {
                DialogHelper.showResourceDialog(weakContext, R.string.no_internet_connection_title, R.string.turn_on_network,
                        R.string.ok, -1, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void cancelNotifications(Context context) {
        final Context weakContext = context;

        //Remove any pending Alarms
        List<Integer> notificationIds = Arrays.asList(1111, 2222, 3333);
        for (Integer notificationId : notificationIds) {
            // AlarmManager cancels an alarm whose PendingIntent matches this one, so the request
            // code and target class here must match those used when scheduling.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(weakContext, notificationId,
                    new Intent(weakContext, LMSNotificationService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) weakContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }
}
