package com.selterix.unified_new_arch.common.extras.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * Executive hub registration (hub module 18). Accepting before a position is known is
 * refused and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HubLocationTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        CoreScreens.signIn(app);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void acceptingWithoutAPositionIsRefused() {
        MarkMyHubLocationActivity hub = Robolectric.buildActivity(MarkMyHubLocationActivity.class).setup().get();
        CoreScreens.click(hub.findViewById(R.id.accept));
        assertEquals("Please Turn On Your GPS!", ShadowToast.getTextOfLatestToast());
        assertFalse(server.log.toString().contains("HubServiceCenterMasterLogDetailsAdd"));
    }
}
