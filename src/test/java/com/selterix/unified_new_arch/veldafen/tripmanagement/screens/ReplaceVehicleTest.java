package com.selterix.unified_new_arch.veldafen.tripmanagement.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.trip.HubTripScreens;
import app.trip.dialogs.ReplaceVehicleDialog;
import app.trip.dialogs.TripVehicleFragment;
import stub.server.StubServer;

/**
 * Replacing the vehicle placed on an unscheduled connection from the trip vehicle list by
 * one of its vendor's free vehicles; the vehicle number and a reason must be picked first.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplaceVehicleTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubTripScreens.signInHubOperator(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPlacedVehicleIsReplacedAndTheListShowsTheNewOne() {
        TripManagementActivity activity = Robolectric.buildActivity(TripManagementActivity.class).setup().get();
        HubTripScreens.click(activity.findViewById(R.id.rb_network));
        ((EditText) activity.findViewById(R.id.edt_date_from)).setText("01-05-2024");
        ((EditText) activity.findViewById(R.id.edt_date_to)).setText("02-05-2024");
        HubTripScreens.click(activity.findViewById(R.id.btn_unscheduled_list));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Vehicle No : MH01AB1234")));

        RecyclerView list = activity.findViewById(R.id.fragment_trip_management_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        HubTripScreens.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_trip_management_replacevehicle_btn));
        ReplaceVehicleDialog<?> dialog = (ReplaceVehicleDialog<?>) activity.getSupportFragmentManager()
                .findFragmentByTag("replace_vehicle_dialog");
        assertEquals("Old Vehicle No : MH01AB1234", dialog.oldVehicleText.getText().toString());
        assertTrue(HubTripScreens.await(() -> server.log.toString().contains("vehilceListReplaceInUnschedule")));
        HubTripScreens.settle(200);

        // replacing before a vehicle number is picked is refused
        HubTripScreens.click(dialog.replaceButton);
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Please select vehicle number")));

        // the placed vehicle's vendor's free vehicles at the hub alone
        assertTrue(HubTripScreens.await(() -> java.util.Arrays.asList("MH01XY9001").equals(dialog.commentList)));
        HubTripScreens.click(dialog.spinnerVehicleText);
        assertTrue(HubTripScreens.pick(dialog, 0));
        assertEquals("New Vehicle No : MH01XY9001", dialog.newVehicleText.getText().toString());
        Spinner reasons = dialog.reasonSpinner;
        assertTrue(HubTripScreens.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3));
        reasons.setSelection(1);
        HubTripScreens.click(dialog.replaceButton);
        assertTrue(HubTripScreens.await(() -> server.log.toString().contains("replacePlacedVehicle")));
        HubTripScreens.settle(200);
        assertEquals("MH01XY9001", activity.getVehicleTag());

        // closing the dialog reloads the list, which now holds the new vehicle
        HubTripScreens.click(dialog.closeButton);
        assertTrue(HubTripScreens.shown(activity, R.id.trip_management_container) instanceof TripVehicleFragment);
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Vehicle No : MH01XY9001")));
    }
}
