package com.selterix.unified_new_arch.firstmile.stockistpickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.screens.RoleSelectorForFirstMileActivity;
import com.selterix.unified_new_arch.firstmile.stockistpickup.screens.MelveroActivity;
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

/** A stockist's shipments are listed and the melvero trip is started. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MelveroPickupTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        FmScreens.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aStockistsShipmentsAreListedAndTheTripStarted() {
        RoleSelectorForFirstMileActivity roles = Robolectric.buildActivity(RoleSelectorForFirstMileActivity.class).setup().get();
        FmScreens.click(roles.findViewById(R.id.card_melvero_pickup));
        Intent next = shadowOf(roles).getNextStartedActivity();
        assertEquals(MelveroActivity.class.getName(), next.getComponent().getClassName());

        MelveroActivity melvero = Robolectric.buildActivity(MelveroActivity.class, next).setup().get();
        Spinner stockists = melvero.findViewById(R.id.spnStockist);
        assertTrue(FmScreens.await(() -> stockists.getCount() == 3));
        assertEquals("Om Medical Stockist", stockists.getItemAtPosition(1).toString());
        stockists.setSelection(1);
        assertTrue(FmScreens.await(() -> "2".equals(((TextView) melvero.findViewById(R.id.tvPendingCount)).getText().toString())
                && "1".equals(((TextView) melvero.findViewById(R.id.tvOutForPickupCount)).getText().toString())));
        assertTrue(FmScreens.shows(melvero, "MV30000001"));
        assertTrue(FmScreens.shows(melvero, "MV30000003"));

        // the trip needs a vehicle number
        Button trip = melvero.findViewById(R.id.btnMelveroTrip);
        FmScreens.click(trip);
        assertEquals("Please select the vehicle number", ShadowToast.getTextOfLatestToast());
        ((EditText) melvero.findViewById(R.id.edtVehicleNo)).setText("MH02EF4321");
        ((EditText) melvero.findViewById(R.id.edtOpeningKms)).setText("310");
        FmScreens.click(trip);
        assertTrue(FmScreens.await(() -> "start".equals(TripPrefs.getMelveroTripStatus(melvero))));
        assertTrue(server.log.toString().contains("SaveSupplierTripMelveroApp"));
        assertTrue(FmScreens.await(() -> FmScreens.shows(melvero, "Close Trip")));
    }
}
