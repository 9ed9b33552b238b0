package pda.fragments.ElsaLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.robolectric.shadows.ShadowToast;

import app.dashboard.HubScreens;
import pda.fragments.ElsaLinFragment;
import stub.server.StubServer;

/**
 * The PDA hub in-scan with its delivery and RP tabs (no screen opens it, so it is shown
 * on its own). A delivery shipment with its dimensions and weight is in-scanned; a missing length
 * is asked for before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PdaHubInScanTest {

    private StubServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "ElsaLin");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ElsalinNewFragment()).commitNow();
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.edt_hub_in_scan_shipment) != null));
    }

    private void inScan(String shipment, String length) {
        ((EditText) activity.findViewById(R.id.edt_length)).setText(length);
        ((EditText) activity.findViewById(R.id.edt_breadth)).setText("20");
        ((EditText) activity.findViewById(R.id.edt_height)).setText("10");
        ((EditText) activity.findViewById(R.id.edt_phywt)).setText("1.5");
        ((EditText) activity.findViewById(R.id.edt_hub_in_scan_shipment)).setText(shipment);
        for (int id : new int[] {R.id.cb_confirm_Phy_wt, R.id.cb_confirm_Volwt}) {
            CheckBox box = activity.findViewById(id);
            if (box.getVisibility() == View.VISIBLE) box.setChecked(true);
        }
        HubScreens.click(activity.findViewById(R.id.btn_hub_in_scan));
    }

    @Test
    public void aDeliveryShipmentIsInScannedWithItsWeight() {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("Delivery Shipment", tabs.getTabAt(0).getText().toString());
        assertEquals("RP Shipment", tabs.getTabAt(1).getText().toString());
        inScan("SH1001", "30");
        // the screen sends the in-scan a moment after the click: let the app's clock run on
        String done = activity.getString(R.string.ship_inscan_succeess);
        assertTrue(HubScreens.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return HubScreens.shows(activity, done);
        }));
        assertTrue(server.log.stream().anyMatch(l -> l.endsWith("inscan")));
    }

    @Test
    public void aMissingLengthIsAskedFor() {
        inScan("SH1001", "");
        assertTrue(HubScreens.showsSoon(activity, activity.getString(R.string.length)));
        assertEquals("", HubScreens.text(activity, R.id.edt_hub_in_scan_shipment));
        assertTrue(server.log.stream().noneMatch(l -> l.endsWith("inscan")));
    }

    @Test
    public void aLoneDecimalPointAsLengthIsRefusedOnThePdaInScan() {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new ElsaLinFragment()).commitNow();
        ((android.widget.Spinner) activity.findViewById(R.id.spn_weight_type)).setSelection(1);
        HubScreens.settle();
        ((EditText) activity.findViewById(R.id.edt_hub_in_scan_shipment)).setText("SH1001");
        ((EditText) activity.findViewById(R.id.edt_length)).setText(".");
        ((EditText) activity.findViewById(R.id.edt_breadth)).setText("20");
        ((EditText) activity.findViewById(R.id.edt_height)).setText("10");
        ((EditText) activity.findViewById(R.id.edt_phywt)).setText("1.5");
        HubScreens.click(activity.findViewById(R.id.btn_hub_in_scan));
        assertEquals("Please enter valid numbers", ShadowToast.getTextOfLatestToast());
        assertTrue(server.log.stream().noneMatch(l -> l.endsWith("inscan")));
    }
}
