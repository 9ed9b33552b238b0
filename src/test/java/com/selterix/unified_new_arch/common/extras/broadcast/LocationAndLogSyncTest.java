package com.selterix.unified_new_arch.common.extras.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.models.TripLatLngModel;
import com.selterix.unified_new_arch.common.extras.view.activities.AttendanceActivity;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.extras.view.activities.SplashActivity;
import com.selterix.unified_new_arch.common.locationservice.LocationCaptureService;
import com.selterix.unified_new_arch.common.sceens.RoleSelectorActivity;

import com.google.android.gms.location.LocationResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.ServerSocket;
import java.util.Collections;

import app.core.feature.common.helpers.LocationProvider;
import app.helpers.AppUtils;
import app.helpers.AttendanceHelper;
import app.helpers.UserPrefs;
import app.trip.prefs.TripPrefs;
import stub.server.StubServer;

/**
 * Started as the system starts them: the GPS trail with its distance, the
 * device event log upload, the attendance location log, the tracking service (foreground
 * notification, trip positions sent), and the real-time sync job.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationAndLogSyncTest {

    private StubServer server;
    private Application app;
    private LocationManager locations;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        AttendanceHelper.setEnabled(false);
        AttendanceHelper.hubLocations.clear();
        AttendanceHelper.hubDistances.clear();
    }

    private void at(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The scheduled position job runs (an IntentService: its work on the service's own thread). */
    private void record() {
        Intent run = new Intent(app, PushLatLongService.class);
        Robolectric.buildService(PushLatLongService.class, run).create().get().onHandleIntent(run);
    }

    @Test
    public void theGpsTrailIsRecordedWithItsDistanceAndTheEventLogUploaded() {
        at(19.1136, 72.8697);
        record();
        at(19.1236, 72.8697);
        record();
        // two positions recorded, the second about 1.1 km from the first
        assertEquals(2, LocationProvider.getUnsyncedEvents(app).size());
        assertEquals(1110, LocationProvider.getUnsyncedEvents(app).get(1).getDistance(), 10);

        // the scheduled log sync sends each event; an accepted event leaves the device
        ServiceController<SyncLogService> sync = Robolectric.buildService(SyncLogService.class).create();
        sync.startCommand(0, 1);
        assertTrue(CoreScreens.await(() -> LocationProvider.getUnsyncedEvents(app).isEmpty()));
        assertTrue(server.log.toString().contains("MobileEventUserLog"));
        // and the next run is set
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void anEventLogThatCannotReachTheServerStaysForTheNextSync() throws Exception {
        at(19.1136, 72.8697);
        record();
        at(19.1236, 72.8697);
        record();
        assertEquals(2, LocationProvider.getUnsyncedEvents(app).size());

        // the server is out of reach: the sync fails and the events stay on the device
        String httpPort = System.getProperty("http.proxyPort"), httpsPort = System.getProperty("https.proxyPort");
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(deadPort));
        System.setProperty("https.proxyPort", String.valueOf(deadPort));
        try {
            Robolectric.buildService(SyncLogService.class).create().startCommand(0, 1);
            assertFalse(CoreScreens.await(() -> LocationProvider.getUnsyncedEvents(app).isEmpty()));
        } finally {
            System.setProperty("http.proxyPort", httpPort);
            System.setProperty("https.proxyPort", httpsPort);
        }
        assertEquals(2, LocationProvider.getUnsyncedEvents(app).size());
        assertFalse(server.log.toString().contains("MobileEventUserLog"));

        // the next sync reaches the server and sends them
        Robolectric.buildService(SyncLogService.class).create().startCommand(0, 2);
        assertTrue(CoreScreens.await(() -> LocationProvider.getUnsyncedEvents(app).isEmpty()));
        assertTrue(server.log.toString().contains("MobileEventUserLog"));
    }

    @Test
    public void theAttendanceLocationLogIsSentOnlyWhileAttendanceIsOn() {
        Robolectric.buildService(SyncLogAttendanceService.class).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 300;
        CoreScreens.await(() -> System.currentTimeMillis() > end);
        assertFalse(server.log.toString().contains("locationCatch"));

        // the work-area screen has fetched the hubs of the user's city
        UserPrefs.setRole(app, 6);
        Robolectric.buildActivity(RoleSelectorActivity.class, new Intent(app, RoleSelectorActivity.class).putExtra("role", 6)).setup();
        assertTrue(CoreScreens.await(() -> AppUtils.getLoggedInUser(app).getHubLocationsJson() != null));
        // marking attendance turns the log on and starts its service
        AttendanceActivity mark = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        CoreScreens.click(mark.findViewById(R.id.btn_mark_attendance));
        assertTrue(CoreScreens.await(AttendanceHelper::isEnabled));
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !SyncLogAttendanceService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        at(19.1136, 72.8697);
        Robolectric.buildService(SyncLogAttendanceService.class, started).create().startCommand(0, 2);
        assertTrue(CoreScreens.await(() -> server.log.toString().contains("locationCatch")));
    }

    @Test
    public void trackingRunsInTheForegroundAndItsNotificationOpensTheApp() {
        Intent start = new Intent(app, LocationCaptureService.class).setAction("start_service").putExtra("priority", 2);
        LocationCaptureService service = Robolectric.buildService(LocationCaptureService.class, start).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // the fused location provider reports a fix: it is kept as a trip position and sent;
        // once accepted the sent point leaves the device and the sync time is stamped
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.1136);
        fix.setLongitude(72.8697);
        service.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        assertTrue(CoreScreens.await(() -> TripPrefs.getLastLatLngSyncTime(app) > 0));
        assertTrue(server.log.toString().contains("SavelocalTriplatlongSrWise"));
        assertTrue(TripLatLngModel.loadUnsynced(app).isEmpty());
    }

    @Test
    public void aTripPointStoredWhileTheUploadIsOnItsWayStaysForTheNextOne() {
        TripLatLngModel sent = new TripLatLngModel();
        sent.setCaptureTime(System.currentTimeMillis() - 1000);
        TripLatLngModel.insertLocation(app, sent);
        TripPrefs.syncPendingLatLng(app);
        // a new fix is kept before the server accepts the one sent
        TripLatLngModel later = new TripLatLngModel();
        later.setCaptureTime(System.currentTimeMillis());
        TripLatLngModel.insertLocation(app, later);
        assertTrue(CoreScreens.await(() -> TripPrefs.getLastLatLngSyncTime(app) > 0));
        assertEquals(1, TripLatLngModel.loadUnsynced(app).size());
        assertEquals(later.getCaptureTime(), TripLatLngModel.loadUnsynced(app).get(0).getCaptureTime());
    }

    @Test
    public void theRealTimeSyncJobEndsAtOnce() {
        assertFalse(Robolectric.buildService(RealTimeSyncJobService.class).create().get().onStartJob(null));
        assertTrue(server.log.isEmpty());
    }
}
