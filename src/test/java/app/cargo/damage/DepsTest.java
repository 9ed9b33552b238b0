package app.cargo.damage;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.pelreNex.depsPelreNex.DepsCloseActivity;
import com.selterix.unified_new_arch.cargo.normerio.startTrip.depsStartTrip.DepsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cargo.awb.inbound.PelreNexFragment;
import app.helpers.AppFlags;
import app.normerio.P7Screens;
import app.trip.prefs.TripPrefs;
import stub.server.StubServer;

/**
 * Job 154: damaged, excess, pilfered and short pieces (DEPS) of a trip; an MPS is checked against
 * the trip and the mile before a DEPS entry is made for it.
 */
@RunWith(RobolectricTestRunner.class)
public class DepsTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        // the production cargo host is https; the stand-in answers the plain-http staging host
        AppFlags.isEnabled = false;
        P7Screens.signIn(RuntimeEnvironment.getApplication(), "2102", "HUB2102", 102, "Pune Hadapsar Hub");
    }

    @After
    public void tearDown() {
        AppFlags.isEnabled = true;
    }

    @Test
    public void closeDepsChecksTheMpsOfTheFirstMile() {
        // the first mile close screen of trip 602 opens DEPS with its tag
        TripPrefs.setCpTripId(RuntimeEnvironment.getApplication(), "602");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepsCloseActivity.class)
                .putExtra("allocation", PelreNexFragment.TAG);
        DepsCloseActivity activity = Robolectric.buildActivity(DepsCloseActivity.class, intent).setup().get();
        assertTrue(P7Screens.await(() -> P7Screens.shows(activity, "No DEPS found")));
        assertTrue(P7Screens.shows(activity, "FM MPS"));

        EditText mps = activity.findViewById(R.id.etxtScanDamage);
        mps.setText("LM2102001");
        P7Screens.click(activity.findViewById(R.id.imgScanDamage));
        assertTrue(P7Screens.await(() -> P7Screens.shows(activity, "Invalid MPS LM2102001")));

        mps.setText("FM1101002");
        P7Screens.click(activity.findViewById(R.id.imgScanDamage));
        assertTrue(P7Screens.await(() -> P7Screens.shows(activity, "MPS FM1101002 of AWB FM1101")));
    }

    @Test
    public void savingAnEntryNeedsItsTypeAndPhotos() {
        TripPrefs.setCpTripId(RuntimeEnvironment.getApplication(), "601");
        DepsActivity activity = Robolectric.buildActivity(DepsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepsActivity.class)).setup().get();
        P7Screens.click(activity.findViewById(R.id.btn_save_demage));
        assertTrue(P7Screens.shows(activity, "Please enter the MPS"));

        ((EditText) activity.findViewById(R.id.etxtScanDamage)).setText("LM2001001");
        P7Screens.click(activity.findViewById(R.id.btn_save_demage));
        assertTrue(P7Screens.shows(activity, "Please select the DEPS type"));

        P7Screens.click(activity.findViewById(R.id.radio_damage));
        P7Screens.click(activity.findViewById(R.id.btn_save_demage));
        assertTrue(P7Screens.shows(activity, "Please capture the image first"));
    }
}
