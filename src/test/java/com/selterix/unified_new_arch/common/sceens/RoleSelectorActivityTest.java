package com.selterix.unified_new_arch.common.sceens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.lastmile.common.screens.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.auth.AuthTokenProvider;
import app.helpers.AppUtils;
import app.helpers.UserPrefs;
import app.hub.model.UserProfile;
import stub.server.StubServer;

/** Choosing the work area after login. */
@RunWith(RobolectricTestRunner.class)
public class RoleSelectorActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        UserProfile user = new UserProfile();
        user.setUserId("1001");
        user.setHubId("101");
        user.setMobileVerified(true);
        user.setLoggedIn(true);
        AppUtils.saveLoggedInUser(app, user);
        AppUtils.setLoggedIn(app, true);
        AuthTokenProvider.saveToken("tok", app);
    }

    private RoleSelectorActivity open(int role) {
        UserPrefs.setRole(app, role);
        Intent intent = new Intent(app, RoleSelectorActivity.class).putExtra("role", role);
        RoleSelectorActivity activity = Robolectric.buildActivity(RoleSelectorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void deliveryUserChoosesLastMile() throws Exception {
        RoleSelectorActivity activity = open(6);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llMainLastMile).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llMainVeldafen).getVisibility());

        // the hubs of the user's city arrive from the server and are kept with the user
        long end = System.currentTimeMillis() + 5000;
        while (AppUtils.getLoggedInUser(app).getHubLocationDetails() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(AppUtils.getLoggedInUser(app).getHubLocationDetails());
        assertTrue(AppUtils.getLoggedInUser(app).getHubLocationDetails().contains("BOMAND"));

        activity.findViewById(R.id.llMainLastMile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("GET_SHIPMENTS", false));
        assertEquals("Delivery", UserPrefs.getShipmentType(activity));
    }

    @Test
    public void tilesFollowTheRoleAndTheUsersScreens() {
        RoleSelectorActivity activity = open(53);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llMainVeldafen).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llMainCargo).getVisibility());

        UserPrefs.setDashboardScreens(app, Collections.singleton("CargoPickupDelivery"));
        activity = open(6);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llMainCargo).getVisibility());
    }
}
