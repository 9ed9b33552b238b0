package app.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.NormeRioActivity;
import com.selterix.unified_new_arch.veldafen.cargoscantally.screens.LanvaRelTallyActivity;
import com.selterix.unified_new_arch.veldafen.common.screens.MainActivity;
import com.selterix.unified_new_arch.veldafen.handover.screens.ConsignorDropPickupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.dashboard.HubScreens;
import pda.activities.DetailActivity;
import stub.server.StubServer;

/**
 * How the hub reaches its cargo screens: the cargo modules of a login (scan tally 40, trip start/close 50,
 * handover drop 60) get their tiles on the hub home, and each tile opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CargoHubModulesTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
    }

    @Test
    public void cargoTilesOpenTheScanTallyTripAndHandoverScreens() {
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "Cargo scan tally", "CargoStartPelreNex", "Cargohandoverdrop");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.dbHubOprRecyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        assertTrue(HubScreens.await(() -> HubScreens.shows(home, "Cargo Scan Tally")));

        Map<Integer, String> opened = new HashMap<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            HubScreens.click(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_dashboard_hub_opr));
            Intent detail = shadowOf(home).getNextStartedActivity();
            DetailActivity host = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
            opened.put(detail.getIntExtra("screen", 0), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(LanvaRelTallyActivity.class.getName(), opened.get(40));
        assertEquals(NormeRioActivity.class.getName(), opened.get(50));
        assertEquals(ConsignorDropPickupActivity.class.getName(), opened.get(60));
    }
}
