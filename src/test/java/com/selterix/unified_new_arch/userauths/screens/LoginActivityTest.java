package com.selterix.unified_new_arch.userauths.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.MobileValidation;
import com.selterix.unified_new_arch.common.sceens.RoleSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.auth.AuthTokenProvider;
import app.helpers.AppUtils;
import app.helpers.NdrReasons;
import app.helpers.UserPrefs;
import stub.server.StubServer;

/** Logging in with id and password, and logging a delivery user out by id. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until an activity is started or a message dialog or toast shows, or 5 s pass. */
    private Intent waitForResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            boolean message = dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
            if (message || ShadowToast.getLatestToast() != null) return null;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void goodIdAndPasswordReachTheNextScreen() throws Exception {
        type(R.id.etLoginId, "SR1001");
        type(R.id.etPwd, "pass@123");
        click(R.id.btnLogin);

        Intent next = waitForResult();
        assertNotNull(next);
        assertEquals(RoleSelectorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(AppUtils.isLoggedIn(activity));
        assertEquals("1001", AppUtils.getLoggedInUser(activity).getUserId());
        assertEquals(6, UserPrefs.getRole(activity));
        assertNotNull(AuthTokenProvider.getToken(activity));
        // the reason lists of the process-code config are fetched once logged in
        long end = System.currentTimeMillis() + 5000;
        while (NdrReasons.getSavedNdrList(activity).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(server.log.toString().contains("userprocessmapping/get/processcode"));
        assertFalse(NdrReasons.getSavedNdrList(activity).isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        type(R.id.etLoginId, "SR1001");
        type(R.id.etPwd, "wrong");
        click(R.id.btnLogin);

        assertNull(waitForResult());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Invalid username or password", shadowOf(dialog).getMessage().toString());
        assertFalse(AppUtils.isLoggedIn(activity));
    }

    @Test
    public void emptyIdOrPasswordShowsTheFieldsError() {
        click(R.id.btnLogin);
        EditText id = activity.findViewById(R.id.etLoginId);
        assertEquals(activity.getString(R.string.err_msg_enter_sr_id), String.valueOf(id.getError()));

        type(R.id.etLoginId, "SR1001");
        click(R.id.btnLogin);
        EditText password = activity.findViewById(R.id.etPwd);
        assertEquals(activity.getString(R.string.err_msg_ente_your_password), String.valueOf(password.getError()));
        // nothing was sent
        for (String request : server.log) assertFalse(request, request.contains("getmobileusertoken"));
    }

    @Test
    public void userWithoutValidatedMobileGoesToMobileValidation() throws Exception {
        type(R.id.etLoginId, "SR1002");
        type(R.id.etPwd, "pass@123");
        click(R.id.btnLogin);

        Intent next = waitForResult();
        assertNotNull(next);
        assertEquals(MobileValidation.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("UPDATE_MOBILE_FROM_LOGIN", false));
    }

    @Test
    public void logsOutADeliveryUserById() throws Exception {
        type(R.id.etLoginId, "SR1001");
        click(R.id.btnLogout);

        assertNull(waitForResult());
        assertEquals("Delivery user logged out successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutOfAnUnknownIdOrAHubUserShowsNoSuccess() throws Exception {
        for (String id : new String[] {"SR9999", "HUB2001"}) {
            type(R.id.etLoginId, id);
            click(R.id.btnLogout);
            // the progress dialog stays until the stand-in's answer is handled
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog);
            long end = System.currentTimeMillis() + 5000;
            while (progress.isShowing() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertFalse(progress.isShowing());
            assertNull(ShadowToast.getLatestToast());
        }
        assertEquals(2, server.log.stream().filter(r -> r.contains("LogoutUser")).count());
    }

    @Test
    public void logoutWithoutIdShowsTheFieldsError() {
        click(R.id.btnLogout);
        EditText id = activity.findViewById(R.id.etLoginId);
        assertEquals(activity.getString(R.string.err_msg_enter_sr_id), String.valueOf(id.getError()));
        for (String request : server.log) assertFalse(request, request.contains("LogoutUser"));
    }
}
