package app.cargo.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cargo.awb.inbound.PelreNexFragment;
import app.cargo.trip.details.TripDetailsFragment;
import app.cargo.trip.start.StartTripFragment;
import app.normerio.CargoHubScreens;
import app.trip.prefs.TripPrefs;
import stub.server.CargoHubRoutes;
import stub.server.StubServer;

/**
 * The MPS still to scan on a cargo trip are marked short, one by one or all at
 * once, at the trip start (last mile) and at its close (first or last mile). Neither summary
 * screen has a host in the code base, so each is shown here as the trip list would open it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortageTest {

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        CargoHubScreens.signIn(RuntimeEnvironment.getApplication(), "2102", "HUB2102", 102, "Pune Hadapsar Hub");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void startShortageMarksOneMpsThenAllThatArePending() {
        show(new StartTripFragment(), trip("601", "CT601", "MH12AB1234", 2, 2));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Mps Not Scanned: 3")));
        assertTrue(CargoHubScreens.shows(activity, "CT601"));
        assertTrue(CargoHubScreens.shows(activity, "MH12AB1234"));

        CargoHubScreens.click(markButton(0));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "MPS marked short")));
        assertEquals(View.GONE, markButton(0).getVisibility());
        String marked = CargoHubRoutes.writes("markmpsshort").get(0);
        assertTrue(marked, marked.contains("\"mps\":\"LM2001001\"") && marked.contains("\"tripstatus\":\"start\""));

        CargoHubScreens.click(activity.findViewById(R.id.btn_mark_all_short));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "3 MPS marked short")));
        assertTrue(CargoHubRoutes.writes("markallmpsshort").get(0).contains("\"allocationtype\":\"LM\""));
        // the list is read again: every row is short now
        assertTrue(CargoHubScreens.await(() -> markButton(2) != null && markButton(2).getVisibility() == View.GONE));
        assertEquals(View.GONE, markButton(1).getVisibility());
    }

    @Test
    public void closeShortageListsTheFirstMileMpsNotScannedAtTheHub() {
        show(TripDetailsFragment.newInstance(PelreNexFragment.TAG, trip("602", "CT602", "MH12CD5678", 1, 3)), null);
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Mps Not Scanned: 2")));
        assertTrue(CargoHubScreens.shows(activity, "FM1101002"));

        CargoHubScreens.click(markButton(1));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "MPS marked short")));
        String marked = CargoHubRoutes.writes("markmpsshort").get(0);
        assertTrue(marked, marked.contains("\"mps\":\"FM1101002\"") && marked.contains("\"tripstatus\":\"close\"")
                && marked.contains("\"allocationtype\":\"FM\""));
        assertEquals(View.GONE, markButton(1).getVisibility());
        assertEquals(View.VISIBLE, markButton(0).getVisibility());
    }

    @Test
    public void leavingTheStartSummaryBeforeItsShortListArrivesKeepsTheAppRunning() {
        Fragment summary = new StartTripFragment();
        show(summary, trip("601", "CT601", "MH12AB1234", 2, 2));
        // the pager puts the shortage list up, which asks for its rows; the user leaves at once
        View pager = activity.findViewById(R.id.pager_DESP);
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 2000);
        assertTrue(activity.findViewById(R.id.recyclerView_Shortage) != null);
        activity.getSupportFragmentManager().beginTransaction().remove(summary).commitNow();
        app.dashboard.HubScreens.settle();
    }

    /** The trip as the SR trip list hands it on. */
    private NormeRioDetailsModel trip(String id, String name, String vehicle, int pickups, int deliveries) {
        TripPrefs.setCpTripId(activity, id);
        NormeRioDetailsModel trip = new NormeRioDetailsModel();
        trip.setNormeRioId(name);
        trip.setVehicleNumber(vehicle);
        trip.setPickupCount(pickups);
        trip.setDeliveryCount(deliveries);
        trip.setTripStatus(id.equals("601") ? "created" : "started");
        return trip;
    }

    private void show(Fragment fragment, NormeRioDetailsModel trip) {
        if (trip != null) {
            Bundle args = new Bundle();
            args.putParcelable("normeRioDetailsModel", trip);
            fragment.setArguments(args);
        }
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** The mark-short button of a row of the shortage list (null while the row isn't there). */
    private View markButton(int row) {
        RecyclerView list = activity.findViewById(R.id.recyclerView_Shortage);
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() <= row) return null;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        return holder == null ? null : holder.itemView.findViewById(R.id.btn_mps_mark_short);
    }
}
