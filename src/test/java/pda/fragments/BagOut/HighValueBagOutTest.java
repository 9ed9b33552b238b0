package pda.fragments.BagOut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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
 * The PDA bag out of shipments by their ids (no screen opens it, so it is shown on its
 * own). A bag is searched, the scanned shipments are bagged out one after another and listed
 * with their status, and the bag's pending list then holds the rest; a number that is no XB bag
 * seal is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HighValueBagOutTest {

    private StubServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BagOutShipmentFragment()).commitNow();
    }

    private void searchBag(String bagNo) {
        ((EditText) activity.findViewById(R.id.edt_Bagout_bagNo)).setText(bagNo);
        HubScreens.click(activity.findViewById(R.id.btn_bulk_search));
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void scannedShipmentsAreBaggedOutAndLeaveThePendingList() {
        searchBag("XB-1001");
        assertTrue(HubScreens.await(() -> "XB-1001".equals(HubScreens.text(activity, R.id.txt_bagNo))));
        assertEquals("InScan", HubScreens.text(activity, R.id.txt_bagStatus));
        assertEquals("Pune Hadapsar Hub", HubScreens.text(activity, R.id.txt_destinHub));

        ((EditText) activity.findViewById(R.id.edt_scan_shipp_id)).setText("SH2001\nSH2002");
        HubScreens.click(activity.findViewById(R.id.btn_bulk_bag_out));
        RecyclerView bagged = activity.findViewById(R.id.rcy_invalid_scan_shipping_id_bag_out);
        assertTrue(HubScreens.await(() -> rows(bagged) == 2));
        bagged.measure(0, 0);
        bagged.layout(0, 0, 1080, 2000);
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "SH2002")));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "BagOut")));

        HubScreens.click(activity.findViewById(R.id.btn_reload_pending_summary1));
        assertTrue(HubScreens.await(() -> HubScreens.text(activity, R.id.txt_total_Count).equals("Total Pending Shipment : 1")));
        RecyclerView pending = activity.findViewById(R.id.rcy_scan_shipping_id_bag_out);
        assertEquals(1, rows(pending));
    }

    @Test
    public void aNumberThatIsNoBagSealIsRefused() {
        searchBag("AB-77");
        assertTrue(HubScreens.showsSoon(activity, "Please enter a valid bag or seal number"));
        assertEquals("", HubScreens.text(activity, R.id.edt_Bagout_bagNo));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_bulk_search).getVisibility());
        assertTrue(server.log.stream().noneMatch(l -> l.contains("bagoutsearch")));
    }
}
