package com.selterix.unified_new_arch.veldafen.zalvivan.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dashboard.HubScreens;
import stub.server.StubServer;

/**
 * Bag shortage. A bag number shows the bag's count with the shortage reasons; an unknown
 * bag is reported and its number cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class BagShortageTest {

    private ZalviVanActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "ZalviVan");
        activity = Robolectric.buildActivity(ZalviVanActivity.class).setup().get();
    }

    @Test
    public void aBagNumberShowsItsCountAndTheShortageReasons() {
        ((EditText) activity.findViewById(R.id.edt_bag_number)).setText("XB-1001");
        HubScreens.click(activity.findViewById(R.id.btn_search));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof ZalviVanWithBagNoSearch));
        ZalviVanWithBagNoSearch counts = (ZalviVanWithBagNoSearch) HubScreens.shown(activity, R.id.container);
        assertEquals(1, counts.showCountAdapter.getItemCount());
        assertEquals("XB-1001", counts.listWithBagNo.get(0).getBagNo());
        assertEquals("3", counts.listWithBagNo.get(0).getTotShipments());
        assertTrue(HubScreens.await(() -> counts.shortageReasonList != null));
        assertEquals(2, counts.shortageReasonList.size());
    }

    @Test
    public void anUnknownBagIsReported() {
        EditText bag = activity.findViewById(R.id.edt_bag_number);
        bag.setText("XB-0000");
        HubScreens.click(activity.findViewById(R.id.btn_search));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Bag not found")));
        assertEquals("", bag.getText().toString());
    }
}
