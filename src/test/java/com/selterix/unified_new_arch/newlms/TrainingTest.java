package com.selterix.unified_new_arch.newlms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.newlms.sectionsList.LMSNotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.helpers.AppUtils;
import app.lms.course.CourseItem;
import app.lms.course.CourseProvider;
import app.lms.course.pager.CoursePagerController;
import app.lms.course.pager.CoursePagerFragment;
import app.lms.course.video.CourseVideoPlayerFragment;
import stub.server.StubServer;

/**
 * The training area (splash, section list, a course of slides, the section quiz,
 * the certificate of a new SR, the background progress sync and the reminders).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TrainingTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
        CoreScreens.startWorkManager(app);
    }

    @After
    public void tearDown() {
        CoreScreens.stopWorkManager();
        CoursePagerController.courseInProgress = false;
    }

    private LMSDashboardActivity openDashboard() {
        LMSDashboardActivity dashboard = Robolectric.buildActivity(LMSDashboardActivity.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recycler_sections);
        assertTrue(CoreScreens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        return dashboard;
    }

    /** Opens the section at the position of the list and waits for its first course. */
    private void openSection(LMSDashboardActivity dashboard, int position) {
        RecyclerView list = dashboard.findViewById(R.id.recycler_sections);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        CoreScreens.click(list.findViewHolderForAdapterPosition(position).itemView);
        assertTrue(CoreScreens.await(() -> dashboard.findViewById(R.id.txt_course_name) != null));
    }

    private static void waitSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Passes the quiz of a section at the stand-in, as if the user had taken it earlier. */
    private static void passedEarlier(int sectionId, String answers) throws Exception {
        URL url = new URL("http://127.0.0.1:" + Integer.getInteger("stub.port", 18080) + "/lmsnewjoining/submitquizresponse");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(java.net.Proxy.NO_PROXY);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"userId\":\"" + AppUtils.getLoggedInUser(RuntimeEnvironment.getApplication()).getUserId()
                    + "\",\"sectionId\":" + sectionId + ",\"responses\":\"" + answers + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void theSplashOpensTheSectionList() {
        LMSSplashActivity splash = Robolectric.buildActivity(LMSSplashActivity.class).setup().get();
        CoreScreens.click(splash.findViewById(R.id.txtSkip));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LMSDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LMSDashboardActivity dashboard = openDashboard();
        assertTrue(CoreScreens.shows(dashboard, "Safety first"));
        assertTrue(CoreScreens.shows(dashboard, "Delivering a shipment"));
        assertTrue(server.log.toString().contains("getsectionandcourselist"));
    }

    @Test
    public void aCourseOfSlidesIsStudiedToItsEndAndItsProgressSynced() {
        LMSDashboardActivity dashboard = openDashboard();
        openSection(dashboard, 0);
        TextView course = dashboard.findViewById(R.id.txt_course_name);
        assertTrue(course.getText().toString().contains("1/2"));
        assertTrue(course.getText().toString().contains("Riding safely"));
        assertTrue(CoursePagerController.courseInProgress);

        // each slide stays at least ten seconds before the next one unlocks
        View nextSlide = dashboard.findViewById(R.id.btn_next);
        assertEquals(View.GONE, nextSlide.getVisibility());
        waitSeconds(10);
        assertEquals(View.VISIBLE, nextSlide.getVisibility());
        // the slide's picture, from the stand-in, is shown (Picasso hands it over after a short delay)
        ImageView slide = dashboard.findViewById(R.id.img_course_slide);
        assertTrue(CoreScreens.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return slide.getDrawable() != null;
        }));
        assertEquals(View.GONE, dashboard.findViewById(R.id.txt_retry).getVisibility());
        CoreScreens.click(nextSlide);
        waitSeconds(10);

        // the last slide completes the course: the next course (a video) opens and the progress is sent
        assertTrue(CoreScreens.await(() -> ((TextView) dashboard.findViewById(R.id.txt_course_name)).getText().toString().contains("2/2")));
        Fragment courses = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_training_content);
        assertTrue(courses.getChildFragmentManager().findFragmentById(R.id.frame_course_content) instanceof CourseVideoPlayerFragment);
        assertTrue(CoreScreens.await(() -> server.log.toString().contains("updatecourseprogress")));
        // the video plays to the end of its length (45 s), which completes the section: its quiz can be taken
        View quiz = dashboard.findViewById(R.id.btn_take_quiz);
        assertTrue(CoreScreens.await(() -> {
            waitSeconds(1);
            return quiz.getVisibility() == View.VISIBLE;
        }));
        // the background sync marks the course synced
        assertTrue(CoreScreens.await(() -> CourseProvider.getCourses(app, 1).get(0).progressStatus == CourseItem.ProgressStatus.COMPLETED_AND_SYNCED));
    }

    @Test
    public void theFullScreenCopyOfTheSlidesCoversTheInlinePager() {
        LMSDashboardActivity dashboard = openDashboard();
        openSection(dashboard, 0);
        CoreScreens.click(dashboard.findViewById(R.id.img_full_screen));
        assertTrue(CoreScreens.await(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_training_content) instanceof CoursePagerFragment));
        // the copy lies over the inline pager in the same container: the page number and buttons below must not show through
        Drawable background = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_training_content).getView().getBackground();
        assertNotNull(background);
        assertEquals(PixelFormat.OPAQUE, background.getOpacity());
    }

    @Test
    public void aCourseEndedInFullScreenCompletesItAloneAndTheCopyTakesItsTaps() {
        LMSDashboardActivity dashboard = openDashboard();
        openSection(dashboard, 0);
        ViewPager inlinePager = dashboard.findViewById(R.id.view_pager_lms_course);
        View inlineNext = dashboard.findViewById(R.id.btn_next);
        waitSeconds(10);
        CoreScreens.click(dashboard.findViewById(R.id.img_full_screen));
        assertTrue(CoreScreens.await(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_training_content) instanceof CoursePagerFragment));
        View copy = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_training_content).getView();
        // a tap on the copy's blank area, over the inline pager's next button, moves nothing beneath
        int[] at = new int[2];
        inlineNext.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        float x = at[0] + inlineNext.getWidth() / 2f, y = at[1] + inlineNext.getHeight() / 2f;
        dashboard.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        dashboard.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitSeconds(10);
        assertEquals(0, inlinePager.getCurrentItem());

        // the last slide, shown ten seconds in full screen, then left: the slides course is completed, the video opens
        CoreScreens.click(copy.findViewById(R.id.btn_next));
        waitSeconds(10);
        dashboard.onBackPressed();
        assertTrue(CoreScreens.await(() -> ((TextView) dashboard.findViewById(R.id.txt_course_name)).getText().toString().contains("2/2")));
        assertTrue(CourseProvider.getCourses(app, 1).get(0).isCompleted());
        // the video, never played, is not completed ten seconds later, nor is the quiz offered
        waitSeconds(11);
        assertFalse(CourseProvider.getCourses(app, 1).get(1).isCompleted());
        assertEquals(View.GONE, dashboard.findViewById(R.id.btn_take_quiz).getVisibility());
    }

    @Test
    public void theLastSlideShownTwiceInFullScreenCompletesTheCourseOnLeaving() {
        LMSDashboardActivity dashboard = openDashboard();
        openSection(dashboard, 0);
        CoreScreens.click(dashboard.findViewById(R.id.img_full_screen));
        assertTrue(CoreScreens.await(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_training_content) instanceof CoursePagerFragment));
        View copy = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_training_content).getView();
        waitSeconds(10);

        // the last slide ten seconds, back to the first, then the last slide ten seconds again
        CoreScreens.click(copy.findViewById(R.id.btn_next));
        waitSeconds(10);
        assertEquals(View.VISIBLE, copy.findViewById(R.id.btn_prev).getVisibility());
        CoreScreens.click(copy.findViewById(R.id.btn_prev));
        assertEquals(View.VISIBLE, copy.findViewById(R.id.btn_next).getVisibility());
        CoreScreens.click(copy.findViewById(R.id.btn_next));
        waitSeconds(10);
        // leaving full screen completes the slides course at once: the video opens
        dashboard.onBackPressed();
        assertTrue(CoreScreens.await(() -> ((TextView) dashboard.findViewById(R.id.txt_course_name)).getText().toString().contains("2/2")));
        assertTrue(CourseProvider.getCourses(app, 1).get(0).isCompleted());
    }

    @Test
    public void theQuizOfASectionIsPassedOrOfferedAgain() {
        LMSDashboardActivity dashboard = openDashboard();
        openSection(dashboard, 1);
        // the one slide of the course completes it after ten seconds; then the quiz can be taken
        View quiz = dashboard.findViewById(R.id.btn_take_quiz);
        assertEquals(View.GONE, quiz.getVisibility());
        waitSeconds(10);
        assertTrue(CoreScreens.await(() -> quiz.getVisibility() == View.VISIBLE));
        CoreScreens.click(quiz);
        assertTrue(CoreScreens.await(() -> CoreScreens.shows(dashboard, "What proves a delivery?")));

        // a wrong answer fails the quiz, with a retake offered
        CoreScreens.click(dashboard.findViewById(R.id.rbt_opt_1));
        CoreScreens.click(dashboard.findViewById(R.id.btn_submit));
        CoreScreens.click(dashboard.findViewById(R.id.btn_next_question));
        assertTrue(CoreScreens.await(() -> dashboard.findViewById(R.id.txt_percentage) != null));
        assertEquals("0%", ((TextView) dashboard.findViewById(R.id.txt_percentage)).getText().toString());
        View retake = dashboard.findViewById(R.id.btn_retake_quiz);
        assertEquals(View.VISIBLE, retake.getVisibility());

        CoreScreens.click(retake);
        assertTrue(CoreScreens.await(() -> CoreScreens.shows(dashboard, "What proves a delivery?")));
        CoreScreens.click(dashboard.findViewById(R.id.rbt_opt_2));
        CoreScreens.click(dashboard.findViewById(R.id.btn_submit));
        CoreScreens.click(dashboard.findViewById(R.id.btn_next_question));
        assertTrue(CoreScreens.await(() -> CoreScreens.shows(dashboard, "100%")));
        assertTrue(CoreScreens.shows(dashboard, dashboard.getString(R.string.lms_quiz_passed)));
    }

    @Test
    public void aNewSrWhoPassedEverySectionGetsTheCertificate() throws Exception {
        // SR1005 of the stand-in is a new joiner: the login opens the training
        assertEquals(LMSSplashActivity.class.getName(), CoreScreens.logIn("SR1005", "pass@123").getComponent().getClassName());
        assertTrue(AppUtils.isNewSr(app));
        passedEarlier(1, "[{\\\"id\\\":1,\\\"selectedAnswer\\\":\\\"a\\\"},{\\\"id\\\":2,\\\"selectedAnswer\\\":\\\"b\\\"}]");
        passedEarlier(2, "[{\\\"id\\\":3,\\\"selectedAnswer\\\":\\\"b\\\"}]");

        LMSDashboardActivity dashboard = openDashboard();
        View finish = dashboard.findViewById(R.id.btn_sections_action);
        assertEquals(View.VISIBLE, finish.getVisibility());
        CoreScreens.click(finish);
        assertTrue(CoreScreens.await(() -> dashboard.findViewById(R.id.txt_certificate_date) != null));
        assertTrue(server.log.toString().contains("setTrainingCompleted"));
        assertTrue(!AppUtils.isNewSr(app));
    }

    @Test
    public void theScreenTurnedBeforeTheTrainingIsMarkedCompleteLetsTheNewScreenFinishIt() throws Exception {
        CoreScreens.logIn("SR1005", "pass@123");
        passedEarlier(1, "[{\\\"id\\\":1,\\\"selectedAnswer\\\":\\\"a\\\"},{\\\"id\\\":2,\\\"selectedAnswer\\\":\\\"b\\\"}]");
        passedEarlier(2, "[{\\\"id\\\":3,\\\"selectedAnswer\\\":\\\"b\\\"}]");
        org.robolectric.android.controller.ActivityController<LMSDashboardActivity> screen =
                Robolectric.buildActivity(LMSDashboardActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_sections);
        assertTrue(CoreScreens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // the phone is turned before the reply comes: it reaches the list that was taken down
        screen.get().findViewById(R.id.btn_sections_action).performClick();
        screen.recreate();
        assertTrue(CoreScreens.await(() -> server.log.toString().contains("setTrainingCompleted")));

        LMSDashboardActivity turned = screen.get();
        assertTrue(CoreScreens.await(() -> turned.findViewById(R.id.btn_sections_action) != null
                && turned.findViewById(R.id.btn_sections_action).getVisibility() == View.VISIBLE));
        CoreScreens.click(turned.findViewById(R.id.btn_sections_action));
        assertTrue(CoreScreens.await(() -> turned.findViewById(R.id.txt_certificate_date) != null));
    }

    @Test
    public void aNewSrGetsRemindersThatOpenTheTraining() {
        CoreScreens.logIn("SR1005", "pass@123");
        openDashboard();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertTrue(alarms.getScheduledAlarms().size() >= 1);
        assertTrue(!AppUtils.isLmsRemindersEnabled(app));

        // the alarm goes off
        new LMSNotificationService().onReceive(app, new Intent(app, LMSNotificationService.class)
                .putExtra("title", "Training").putExtra("description", "Finish your training"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(1000);
        assertNotNull(shown);
        assertEquals(LMSSplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
