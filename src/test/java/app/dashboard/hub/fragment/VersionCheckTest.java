package app.dashboard.hub.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.selterix.unified_new_arch.common.extras.view.activities.ImageActivity;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * Every screen built on VersionCheckFragment asks the server for the app version each time
 * it resumes; without the phone-state permission (needed from Android 6 on) nothing is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
    }

    private long configRequests() {
        synchronized (server.log) {
            return server.log.stream().filter(r -> r.contains("getmobileconfig")).count();
        }
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 300;
        CoreScreens.await(() -> System.currentTimeMillis() > end);
    }

    /** A screen built on VersionCheckFragment, shown in a host screen (whose own requests are left out). */
    private VersionCheckFragment showScreen(ImageActivity host) {
        VersionCheckFragment screen = new VersionCheckFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        return screen;
    }

    @Test
    public void theVersionIsAskedOnEveryResume() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ImageActivity host = Robolectric.buildActivity(ImageActivity.class).setup().get();
        settle();
        long before = configRequests();
        VersionCheckFragment screen = showScreen(host);
        assertTrue(CoreScreens.await(() -> configRequests() == before + 1));

        // the user leaves the screen and comes back
        host.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
        assertTrue(CoreScreens.await(() -> configRequests() == before + 2));
    }

    @Test
    public void withoutThePhoneStatePermissionNothingIsAsked() {
        ImageActivity host = Robolectric.buildActivity(ImageActivity.class).setup().get();
        settle();
        long before = configRequests();
        showScreen(host);
        settle();
        assertEquals(before, configRequests());
    }
}
