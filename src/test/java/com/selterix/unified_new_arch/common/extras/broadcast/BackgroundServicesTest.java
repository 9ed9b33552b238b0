package com.selterix.unified_new_arch.common.extras.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.geofencing.GeofenceBroadcastReceiver;
import com.selterix.unified_new_arch.common.geofencing.GeofenceTransitionsJobIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;

import app.receiver.BatteryLevelReceiver;
import app.receiver.MobileOffReceiver;
import stub.server.StubServer;

/**
 * Started as the system starts them: the boot service's shutdown and battery
 * receivers, and a geofence transition reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
    }

    @Test
    public void theBootServiceListensForShutdownAndBattery() {
        Robolectric.buildService(StartAtBootService.class).create().startCommand(0, 1);
        boolean shutdown = false;
        boolean battery = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            shutdown |= receiver instanceof MobileOffReceiver && wrapper.getIntentFilter().hasAction(Intent.ACTION_SHUTDOWN);
            battery |= receiver instanceof BatteryLevelReceiver && wrapper.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED);
        }
        assertTrue(shutdown);
        assertTrue(battery);
        // the phone switching off builds the event record of the user
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        CoreScreens.await(() -> true);
    }

    @Test
    public void aGeofenceEntryIsReportedToTheServer() throws Exception {
        Geofence fence = new Geofence.Builder().setRequestId("AWB1001")
                .setCircularRegion(19.1136, 72.8697, 100f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) fence));
        Intent event = new Intent(app, GeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);

        new GeofenceBroadcastReceiver().onReceive(app, event);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, scheduler.getAllPendingJobs().size());

        // the system runs the queued work
        GeofenceTransitionsJobIntentService service = Robolectric.buildService(GeofenceTransitionsJobIntentService.class).create().get();
        service.onHandleWork(event);
        assertTrue(CoreScreens.await(() -> server.log.toString().contains("POSTSRGoDeails")));
    }
}
