package com.selterix.unified_new_arch.common.extras.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.selterix.unified_new_arch.common.extras.view.app.XBAppController;
import com.selterix.unified_new_arch.common.sceens.RoleSelectorActivity;
import com.selterix.unified_new_arch.userauths.screens.LoginActivity;
import com.selterix.unified_new_arch.veldafen.common.screens.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.auth.AuthTokenProvider;
import app.helpers.AppUtils;
import app.helpers.UserPrefs;
import app.hub.model.UserProfile;
import stub.server.StubServer;

/** The process starts with XBAppController, and the launcher routes by login state and role. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    private void logIn(int role) {
        UserProfile user = new UserProfile();
        user.setUserId("1001");
        user.setHubId("101");
        user.setMobileVerified(true);
        user.setLoggedIn(true);
        AppUtils.saveLoggedInUser(app, user);
        AppUtils.setLoggedIn(app, true);
        AuthTokenProvider.saveToken("tok", app);
        UserPrefs.setRole(app, role);
    }

    @Test
    public void startsTheAppAndShowsLoginWhenLoggedOut() {
        assertTrue(app instanceof XBAppController);
        // the clock and GPS-provider receivers are registered at process start
        assertTrue(shadowOf(app).getRegisteredReceivers().size() >= 1);

        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInUserGoesToTheHomeOfTheRole() {
        logIn(6);
        Intent next = launch();
        assertEquals(RoleSelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("role", -1));

        logIn(4);
        next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
