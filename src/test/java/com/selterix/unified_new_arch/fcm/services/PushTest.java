package com.selterix.unified_new_arch.fcm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.userauths.screens.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.AppUtils;
import stub.server.StubServer;

/**
 * Started as the system starts them: a push message received by the FCM
 * service (a remote logout), and the registration of the device's push token.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
    }

    private void push(String type, String userId) {
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("server@push").addData("notification_type", type)
                .addData("userid", userId).addData("notification_id", "N-77").addData("title", "Notice").build());
    }

    @Test
    public void aLogoutPushSignsTheUserOut() {
        push("USFLOGOUT", "1001");
        assertTrue(CoreScreens.await(() -> server.log.toString().contains("userauth/mobilelogout")));
        assertTrue(CoreScreens.await(() -> !AppUtils.isLoggedIn(app)));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logged_out", false));
        assertTrue(CoreScreens.await(() -> server.log.toString().contains("updateMobilePushStatus")));
    }

    @Test
    public void aPushForAnotherUserIsOnlyAcknowledged() {
        push("USFLOGOUT", "1002");
        assertTrue(CoreScreens.await(() -> server.log.toString().contains("updateMobilePushStatus")));
        long end = System.currentTimeMillis() + 300;
        CoreScreens.await(() -> System.currentTimeMillis() > end);
        assertFalse(server.log.toString().contains("mobilelogout"));
        assertTrue(AppUtils.isLoggedIn(app));
    }

    @Test
    public void theDeviceRegistersItsPushToken() {
        Intent start = new Intent(app, RegistrationIntentService.class);
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, start).create().get();
        service.onHandleIntent(start);
        assertTrue(CoreScreens.await(() -> server.log.toString().contains("registerMobileEndPoint")));
    }
}
