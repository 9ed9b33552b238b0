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

import app.dashboard.P4Screens;
import stub.server.StubServer;

/**
 * Job 97: bag shortage. A bag number shows the bag's count with the shortage reasons; an unknown
 * bag is reported and its number cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class BagShortageTest {

    private ZalviVanActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        P4Screens.signInHubOperator(RuntimeEnvironment.getApplication(), "ZalviVan");
        activity = Robolectric.buildActivity(ZalviVanActivity.class).setup().get();
    }

    @Test
    public void aBagNumberShowsItsCountAndTheShortageReasons() {
        ((EditText) activity.findViewById(R.id.edt_bag_number)).setText("XB-1001");
        P4Screens.click(activity.findViewById(R.id.btn_search));
        assertTrue(P4Screens.await(() -> P4Screens.shown(activity, R.id.container) instanceof ZalviVanWithBagNoSearch));
        ZalviVanWithBagNoSearch counts = (ZalviVanWithBagNoSearch) P4Screens.shown(activity, R.id.container);
        assertEquals(1, counts.showCountAdapter.getItemCount());
        assertEquals("XB-1001", counts.listWithBagNo.get(0).getBagNo());
        assertEquals("3", counts.listWithBagNo.get(0).getTotShipments());
        assertTrue(P4Screens.await(() -> counts.shortageReasonList != null));
        assertEquals(2, counts.shortageReasonList.size());
    }

    @Test
    public void anUnknownBagIsReported() {
        EditText bag = activity.findViewById(R.id.edt_bag_number);
        bag.setText("XB-0000");
        P4Screens.click(activity.findViewById(R.id.btn_search));
        assertTrue(P4Screens.await(() -> P4Screens.shows(activity, "Bag not found")));
        assertEquals("", bag.getText().toString());
    }
}
