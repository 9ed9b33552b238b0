package com.selterix.unified_new_arch.veldafen.validateTempNDR.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.selterix.unified_new_arch.veldafen.validateTempNDR.models.TmpShipmentCount;

import app.dashboard.P4Screens;
import stub.server.StubServer;

/**
 * Job 107: temporary NDR validation starts from the counts of each shipment type, pending and
 * closed.
 */
@RunWith(RobolectricTestRunner.class)
public class TempNdrTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        P4Screens.signInHubOperator(RuntimeEnvironment.getApplication(), "Validate Temp NDR");
    }

    @Test
    public void theCountsOfEachShipmentTypeAreShown() {
        ValidateTmpNDRActivity activity = Robolectric.buildActivity(ValidateTmpNDRActivity.class).setup().get();
        assertTrue(P4Screens.await(() -> P4Screens.shown(activity, R.id.container) instanceof TmpShipmentTypeListFragment));
        TmpShipmentTypeListFragment fragment = (TmpShipmentTypeListFragment) P4Screens.shown(activity, R.id.container);
        assertTrue(P4Screens.await(() -> fragment.tmpCountList != null && fragment.tmpCountList.size() == 2));
        for (TmpShipmentCount count : fragment.tmpCountList) {
            if ("Ecomm-Forward".equals(count.getShipmentType())) {
                assertEquals(Integer.valueOf(2), count.c());
                assertEquals(Integer.valueOf(0), count.b());
            } else {
                assertEquals("Ecomm-Reverse", count.getShipmentType());
                assertEquals(Integer.valueOf(1), count.c());
            }
        }
        RecyclerView counts = activity.findViewById(R.id.recycler_view_tmp_count);
        assertEquals(2, counts.getAdapter().getItemCount());
    }
}
