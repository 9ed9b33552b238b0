package com.selterix.unified_new_arch.common.extras.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.selterix.unified_new_arch.common.extras.gpstrack.NewLocationService;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** The tracking alarm (no screen) restarts location capture through NewLocationService. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRestartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
    }

    @Test
    public void theTrackingAlarmRestartsLocationCapture() {
        Intent alarm = new Intent().setComponent(new ComponentName(app, AlarmBroadCastReceiver.class));
        new AlarmBroadCastReceiver().onReceive(app, alarm);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NewLocationService.class.getName(), started.getComponent().getClassName());
        NewLocationService service = Robolectric.buildService(NewLocationService.class, started).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

}
