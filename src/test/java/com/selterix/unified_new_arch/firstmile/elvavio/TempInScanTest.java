package com.selterix.unified_new_arch.firstmile.elvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.screens.PickupListActivity;
import com.selterix.unified_new_arch.firstmile.elvavio.screens.TempInScanActivity;
import com.selterix.unified_new_arch.fm_rto.FmScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.trip.prefs.TripPrefs;
import stub.server.StubServer;

/** Shipments taken in by temp in-scan from the legacy vendor pickup list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TempInScanTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        Context context = RuntimeEnvironment.getApplication();
        FmScreens.signIn(context);
        // a trip is running and the GPS is on
        TripPrefs.setStartTrip(context, true);
        TripPrefs.setFmTripStatus(context, "start");
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void aTempInScannedShipmentIsListed() {
        PickupListActivity pickups = Robolectric.buildActivity(PickupListActivity.class).setup().get();
        FmScreens.click(pickups.findViewById(R.id.tempInscanButton));
        Intent next = shadowOf(pickups).getNextStartedActivity();
        assertEquals(TempInScanActivity.class.getName(), next.getComponent().getClassName());
        TempInScanActivity temp = Robolectric.buildActivity(TempInScanActivity.class, next).setup().get();

        // nothing typed
        FmScreens.click(temp.findViewById(R.id.ivScanManual));
        assertEquals("Please enter the shipping ID", ShadowToast.getTextOfLatestToast());

        ((EditText) temp.findViewById(R.id.edt_bagno)).setText("TMP50000001");
        FmScreens.click(temp.findViewById(R.id.ivScanManual));
        assertTrue(FmScreens.await(() -> "Shipment in-scanned successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(FmScreens.shows(temp, "TMP50000001"));
        assertTrue(server.log.toString().contains("shipmentupdates"));
    }
}
