package com.selterix.unified_new_arch.newlms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.sceens.RoleSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.helpers.AppUtils;
import app.helpers.UserPrefs;
import app.hub.model.UserProfile;
import app.lms.course.CourseListFragment;
import app.lms.course.pager.CoursePagerController;
import stub.server.StubServer;

/**
 * The rules of the training area: a new SR takes the sections in order; a course left half way
 * asks first; a hub without training ends the training of a new SR and tells the others.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TrainingRulesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
        UserPrefs.setRole(app, 6);
        CoreScreens.startWorkManager(app);
    }

    @After
    public void tearDown() {
        CoreScreens.stopWorkManager();
        CoursePagerController.courseInProgress = false;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void tapRow(LMSDashboardActivity dashboard, int position) {
        RecyclerView list = dashboard.findViewById(R.id.recycler_sections);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        CoreScreens.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Whether the screen has started the named screen (other started intents are passed over). */
    private static boolean opened(LMSDashboardActivity screen, String name) {
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && name.equals(next.getComponent().getClassName())) return true;
        }
        return false;
    }

    private LMSDashboardActivity openDashboard() {
        LMSDashboardActivity dashboard = Robolectric.buildActivity(LMSDashboardActivity.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.recycler_sections);
        assertTrue(CoreScreens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        return dashboard;
    }

    @Test
    public void aNewSrTakesTheSectionsInOrderAndIsAskedBeforeLeavingACourse() {
        CoreScreens.logIn("SR1005", "pass@123");
        LMSDashboardActivity dashboard = openDashboard();
        // the finish button waits for every section
        assertEquals(View.GONE, dashboard.findViewById(R.id.btn_sections_action).getVisibility());

        tapRow(dashboard, 1);
        assertEquals(app.getString(R.string.lms_prev_section_pending), dialogMessage());
        assertNull(dashboard.findViewById(R.id.txt_course_name));
        ShadowDialog.getLatestDialog().dismiss();

        tapRow(dashboard, 0);
        assertTrue(CoreScreens.await(() -> dashboard.findViewById(R.id.txt_course_name) != null));
        assertEquals(CourseListFragment.TAG, dashboard.currentScreen);
        // back in the middle of a course asks first; yes leaves it
        dashboard.onBackPressed();
        CoreScreens.await(() -> true);
        assertEquals(app.getString(R.string.msg_exit_quiz), dialogMessage());
        CoreScreens.click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertFalse(CoursePagerController.courseInProgress);
        assertTrue(CoreScreens.await(() -> dashboard.findViewById(R.id.txt_course_name) == null));
    }

    @Test
    public void aHubWithoutTrainingEndsItForANewSrAndTellsTheOthers() {
        // a user of a hub the training service does not serve
        UserProfile user = AppUtils.getLoggedInUser(app);
        user.setUserId("7001");
        AppUtils.saveLoggedInUser(app, user);

        LMSDashboardActivity other = Robolectric.buildActivity(LMSDashboardActivity.class).setup().get();
        assertTrue(CoreScreens.await(() -> app.getString(R.string.lms_no_content_desc).equals(dialogMessage())));

        // a new joiner (SR1005 of the stand-in), moved to the same hub; the screen above asked for permissions, and
        // that request is not the screen the login opens: passed over, the login is waited for until it has saved its user
        shadowOf(other).clearNextStartedActivities();
        CoreScreens.logIn("SR1005", "pass@123");
        user = AppUtils.getLoggedInUser(app);
        user.setUserId("7001");
        AppUtils.saveLoggedInUser(app, user);
        LMSDashboardActivity newSr = Robolectric.buildActivity(LMSDashboardActivity.class).setup().get();
        assertTrue(CoreScreens.await(() -> opened(newSr, RoleSelectorActivity.class.getName())));
        assertFalse(AppUtils.isNewSr(app));
    }
}
