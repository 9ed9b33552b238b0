package pda.fragments.SupplierRP;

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
import org.robolectric.shadows.ShadowToast;

import app.dashboard.HubScreens;
import pda.activities.DetailActivity;
import stub.server.StubServer;

/**
 * The supplier reverse-pickup in-scan of hub module 20. The pickup date, time and receiver
 * are asked for in turn; with all three the dimensions and weight form opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplierReversePickupTest {

    private DetailActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(DetailActivity.class,
                DetailActivity.createIntent(RuntimeEnvironment.getApplication(), 20)).setup().get();
    }

    private void fill(String date, String time, String receiver) {
        ((EditText) activity.findViewById(R.id.edt_pickup_date)).setText(date);
        ((EditText) activity.findViewById(R.id.edt_time)).setText(time);
        ((EditText) activity.findViewById(R.id.edt_receiver_name)).setText(receiver);
        HubScreens.click(activity.findViewById(R.id.btn_start_in_scan));
    }

    @Test
    public void thePickupDetailsLeadToTheDimensionsForm() {
        assertTrue(HubScreens.shown(activity, R.id.container) instanceof SupplierTordeVanShipmentFragment);
        fill("14/12/2026", "10:30", "Ramesh Gupta");
        assertTrue(HubScreens.shown(activity, R.id.container) instanceof StartInscanSuplierRPFragment);
        assertTrue(activity.findViewById(R.id.edt_phywt).isShown());
    }

    @Test
    public void eachPickupDetailIsAskedFor() {
        fill("", "10:30", "Ramesh Gupta");
        assertEquals("Please select date", ShadowToast.getTextOfLatestToast());
        fill("14/12/2026", "", "Ramesh Gupta");
        assertEquals("Please enter time", ShadowToast.getTextOfLatestToast());
        fill("14/12/2026", "10:30", "");
        assertEquals("Please enter receiver name", ShadowToast.getTextOfLatestToast());
        assertTrue(HubScreens.shown(activity, R.id.container) instanceof SupplierTordeVanShipmentFragment);
    }
}
