package com.selterix.unified_new_arch.firstmile.stockistpickup.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.screens.RoleSelectorForFirstMileActivity;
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

/**
 * Stockist (melvero) pickup, opened from the first-mile work chooser: the hub's stockists,
 * the shipments of the one chosen, and the melvero trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MelveroActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        FmScreens.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void stockistShipmentsAreListedAndTheTripStarts() {
        RoleSelectorForFirstMileActivity roles = Robolectric.buildActivity(RoleSelectorForFirstMileActivity.class).setup().get();
        FmScreens.click(roles.findViewById(R.id.card_melvero_pickup));
        Intent next = shadowOf(roles).getNextStartedActivity();
        assertEquals(MelveroActivity.class.getName(), next.getComponent().getClassName());

        MelveroActivity melvero = Robolectric.buildActivity(MelveroActivity.class, next).setup().get();
        Spinner stockists = melvero.findViewById(R.id.spnStockist);
        // the placeholder and the hub's two stockists
        assertTrue(FmScreens.await(() -> stockists.getAdapter() != null && stockists.getAdapter().getCount() == 3));
        stockists.setSelection(1);
        ListView pending = melvero.findViewById(R.id.lvPendingShipments);
        assertTrue(FmScreens.await(() -> pending.getAdapter() != null && pending.getAdapter().getCount() == 2));
        assertEquals("MV30000001", pending.getAdapter().getItem(0));
        ListView outForPickup = melvero.findViewById(R.id.lvOutForPickupShipments);
        assertTrue(FmScreens.await(() -> outForPickup.getAdapter() != null && outForPickup.getAdapter().getCount() == 1));

        // a trip needs a vehicle number first
        FmScreens.click(melvero.findViewById(R.id.btnMelveroTrip));
        assertFalse(server.log.toString().contains("SaveSupplierTripMelveroApp"));

        ((EditText) melvero.findViewById(R.id.edtVehicleNo)).setText("MH02AB1234");
        ((EditText) melvero.findViewById(R.id.edtOpeningKms)).setText("120");
        FmScreens.click(melvero.findViewById(R.id.btnMelveroTrip));
        assertTrue(FmScreens.await(() -> "start".equals(TripPrefs.getMelveroTripStatus(melvero))));
        assertTrue(FmScreens.shows(melvero, "Close Trip"));
    }

    @Test
    public void anOpeningKmWithADecimalPartIsAskedForAgain() {
        RoleSelectorForFirstMileActivity roles = Robolectric.buildActivity(RoleSelectorForFirstMileActivity.class).setup().get();
        FmScreens.click(roles.findViewById(R.id.card_melvero_pickup));
        MelveroActivity melvero = Robolectric.buildActivity(MelveroActivity.class, shadowOf(roles).getNextStartedActivity()).setup().get();

        ((EditText) melvero.findViewById(R.id.edtVehicleNo)).setText("MH02AB1234");
        ((EditText) melvero.findViewById(R.id.edtOpeningKms)).setText("120.5");
        FmScreens.click(melvero.findViewById(R.id.btnMelveroTrip));
        assertEquals(melvero.getString(R.string.pls_enter_opening_kms), ShadowToast.getTextOfLatestToast());
        assertFalse(server.log.toString().contains("SaveSupplierTripMelveroApp"));
        assertTrue(FmScreens.shows(melvero, "Start Trip"));
    }
}
