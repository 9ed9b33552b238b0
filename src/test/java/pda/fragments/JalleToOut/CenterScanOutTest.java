package pda.fragments.JalleToOut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.trip.HubTripScreens;
import pda.activities.DetailActivity;
import stub.server.StubServer;

/**
 * Centre scan-out (hub module 5, which the hub home gives no tile: the detail host opens
 * it by its screen number). The connection type and connection are picked, then the route mode
 * and coloader; with no open schedule one is created and listed; a market-hired trip is started
 * for it (a malformed vehicle number is refused), a bag is scanned out and the connection
 * confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class CenterScanOutTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubTripScreens.signInHubOperator(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aScheduleIsCreatedAndItsBagScannedOutOnANewTrip() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("screen", 5);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        CenterBagoutscanFragment center = (CenterBagoutscanFragment) HubTripScreens.shown(activity, R.id.container);

        // loading bags before a connection type is picked stays on the screen
        HubTripScreens.click(activity.findViewById(R.id.btn_load_bags));
        assertTrue(HubTripScreens.shown(activity, R.id.container) == center);

        ((Spinner) activity.findViewById(R.id.spn_connection_type_bag_out)).setSelection(2);
        HubTripScreens.settle(300);
        HubTripScreens.click(activity.findViewById(R.id.txt_connection_bagout));
        assertTrue(HubTripScreens.pick(center, 0));
        assertEquals("BOMAND-PNQHAD LineHaul", ((TextView) activity.findViewById(R.id.txt_connection_bagout)).getText().toString());
        HubTripScreens.click(activity.findViewById(R.id.btn_load_bags));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof CreateScheduleFragment));

        ((Spinner) activity.findViewById(R.id.spn_route_mode_Canvasbagout)).setSelection(1);
        Spinner coloaders = activity.findViewById(R.id.spn_co_loader_Canvasbagout);
        assertTrue(HubTripScreens.await(() -> coloaders.getAdapter() != null && coloaders.getAdapter().getCount() == 2));
        HubTripScreens.click(activity.findViewById(R.id.btn_show_schedule));
        View create = activity.findViewById(R.id.btn_create_schedule_for_outscan);
        assertTrue(HubTripScreens.await(() -> create.getVisibility() == View.VISIBLE && create.isEnabled()));

        HubTripScreens.click(create);
        assertTrue(HubTripScreens.await(() -> activity.findViewById(R.id.btn_create_trip).isEnabled()));
        RecyclerView list = activity.findViewById(R.id.rcy_scan_shipping_id_bag_out);
        assertTrue(HubTripScreens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "BOMAND-PNQHAD LineHaul")));

        HubTripScreens.click(activity.findViewById(R.id.btn_create_trip));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof StartNewtripFragment));
        Spinner vehicles = activity.findViewById(R.id.spn_vehicle_name);
        assertTrue(HubTripScreens.await(() -> vehicles.getAdapter() != null && vehicles.getAdapter().getCount() == 2));
        ((Spinner) activity.findViewById(R.id.spn_trip_type)).setSelection(2);
        HubTripScreens.settle(50);
        android.widget.EditText vehicleNo = activity.findViewById(R.id.edt_vehicle_no);
        ((android.widget.EditText) activity.findViewById(R.id.edt_ext_open_km)).setText("1200");
        ((android.widget.EditText) activity.findViewById(R.id.edt_ext_amount)).setText("3500");
        vehicleNo.setText("MH121234");
        HubTripScreens.click(activity.findViewById(R.id.btn_start_new_trip));
        assertEquals("", vehicleNo.getText().toString());
        vehicleNo.setText("MH 12 AB 1234");
        HubTripScreens.click(activity.findViewById(R.id.btn_start_new_trip));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof CanvasOutScanFragment));

        ((android.widget.EditText) activity.findViewById(R.id.edt_create_bag_bag_no)).setText("XB-BAG-2001");
        HubTripScreens.click(activity.findViewById(R.id.btn_scan_out));
        android.widget.CheckBox confirm = activity.findViewById(R.id.check_confirm_connection);
        assertTrue(HubTripScreens.await(confirm::isEnabled));
        HubTripScreens.click(confirm);
        HubTripScreens.click(activity.findViewById(R.id.btn_confirm_Connection));
        assertTrue(HubTripScreens.await(() -> !confirm.isEnabled()));
        assertTrue(server.log.toString().contains("confirmconnectionschedule"));
    }

    @Test
    public void doneOnTheVendorNotAvailableScreenGoesBackToTheTrip() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("screen", 5);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        StartNewtripFragment trip = new StartNewtripFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("connectionID", 1);
        trip.setArguments(args);
        app.ui2.FragmentHelper.replaceFragment(activity.getSupportFragmentManager(), R.id.container, trip, true);
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) == trip && trip.getView() != null));

        // a market-hired trip for want of a vendor opens the vendor screen; Done there before any
        // vehicle number is loaded goes back to the trip
        ((Spinner) activity.findViewById(R.id.spn_trip_type)).setSelection(2);
        HubTripScreens.settle(300);
        ((Spinner) activity.findViewById(R.id.spn_reason)).setSelection(2);
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) instanceof VedorNotAvilableFragment));
        HubTripScreens.settle(300);
        HubTripScreens.click(activity.findViewById(R.id.btn_done));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.container) == trip));
    }
}
