package com.selterix.unified_new_arch.veldafen.common.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.bagout.screens.BagOutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dashboard.HubScreens;
import app.helpers.UserPrefs;
import pda.activities.DetailActivity;
import stub.server.StubServer;

/**
 * The hub home shows a tile per module of the login, in the order the code builds them;
 * a tile opens the detail host, which starts the module's own screen. Without a module list a
 * dialog asks the user to log out.
 */
@RunWith(RobolectricTestRunner.class)
public class HubHomeTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
    }

    private static RecyclerView grid(MainActivity home) {
        RecyclerView grid = home.findViewById(R.id.dbHubOprRecyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    @Test
    public void tilesFollowTheModulesAndOpenTheirScreens() {
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "ZalviVan", "Bagout", "ElsaLin");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = grid(home);
        // ElsaLin (2), Bagout (9), ZalviVan (8) and the always-present shipment search (24)
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(HubScreens.await(() -> HubScreens.shows(home, "Hub In Scan")));
        assertTrue(HubScreens.await(() -> HubScreens.shows(home, "Bag Out")));
        assertTrue(HubScreens.await(() -> HubScreens.shows(home, "Bag Shortage")));
        assertTrue(HubScreens.await(() -> HubScreens.shows(home, "Shipment Details")));
        assertTrue(HubScreens.await(() -> HubScreens.shows(home, "Hub : Mumbai Andheri Hub")));
        // the drawer's header names the app's version in words
        assertEquals("App Version : 1.0", ((TextView) home.findViewById(R.id.tv_nav_app_version)).getText().toString());

        HubScreens.click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_dashboard_hub_opr));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9, detail.getIntExtra("screen", 0));

        DetailActivity host = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        Intent module = shadowOf(host).getNextStartedActivity();
        assertEquals(BagOutActivity.class.getName(), module.getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    @Test
    public void withoutModulesTheUserIsAskedToLogOut() {
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication());
        UserPrefs.setDashboardScreens(RuntimeEnvironment.getApplication(), null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(HubScreens.await(() -> HubScreens.shows(home, "No hub module is assigned")));
    }
}
