package com.selterix.unified_new_arch.veldafen.tripmanagement.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.trip.HubTripScreens;
import app.trip.dialogs.ConnectionScheduleFragment;
import app.trip.dialogs.TripVehicleFragment;
import stub.server.StubServer;

/**
 * Picking a connection type and date range, listing the trip vehicles and scheduling the
 * chosen vehicle's trip, which opens its bag scan-out.
 */
@RunWith(RobolectricTestRunner.class)
public class TripManagementTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubTripScreens.signInHubOperator(RuntimeEnvironment.getApplication());
    }

    private TripManagementActivity openWithDates() {
        TripManagementActivity activity = Robolectric.buildActivity(TripManagementActivity.class).setup().get();
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.trip_management_container) instanceof ConnectionScheduleFragment));
        HubTripScreens.click(activity.findViewById(R.id.rb_network));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_date_selection).getVisibility());
        assertEquals(2, activity.getCargoType());
        ((EditText) activity.findViewById(R.id.edt_date_from)).setText("01-05-2024");
        ((EditText) activity.findViewById(R.id.edt_date_to)).setText("02-05-2024");
        return activity;
    }

    @Test
    public void unscheduledVehicleIsScheduledAndOpensItsScanOut() {
        TripManagementActivity activity = openWithDates();
        HubTripScreens.click(activity.findViewById(R.id.btn_unscheduled_list));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.trip_management_container) instanceof TripVehicleFragment));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "Vehicle No : MH01AB1234")));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "UnScheduled Network Vehicle List")));

        RecyclerView list = activity.findViewById(R.id.fragment_trip_management_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_trip_management_mainLayout);
        // the row's texts are inside the part that takes the tap
        assertEquals("Vehicle No : MH01AB1234", ((android.widget.TextView) row.findViewById(R.id.item_trip_management_vehicle_no_tv)).getText().toString());
        assertTrue(row.getHeight() > 0);
        HubTripScreens.click(row);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        HubTripScreens.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.trip_management_container) instanceof TripScanoutFragment));
        assertTrue(activity.getTripId() > 0);
        assertTrue(activity.getConnectionScheduleId() > 0);
        assertEquals("MH01AB1234", activity.getVehicleTag());
        assertTrue(server.log.toString().contains("tripConnectionScheduleMaster"));
    }

    @Test
    public void aFromDateInALaterMonthThanTheToDateIsRefused() {
        TripManagementActivity activity = Robolectric.buildActivity(TripManagementActivity.class).setup().get();
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shown(activity, R.id.trip_management_container) instanceof ConnectionScheduleFragment));
        HubTripScreens.click(activity.findViewById(R.id.rb_network));
        EditText from = activity.findViewById(R.id.edt_date_from);
        EditText to = activity.findViewById(R.id.edt_date_to);
        HubTripScreens.click(to);
        pickDate(2024, 4, 2); // 2 May 2024
        assertEquals("2024-05-02", to.getText().toString());

        HubTripScreens.click(from);
        pickDate(2024, 5, 20); // 20 June 2024, after the to date
        assertEquals("", from.getText().toString());
        assertEquals(activity.getString(R.string.err_txtdate_cannot_greater_than_to_date), ShadowToast.getTextOfLatestToast());
    }

    /** Picks the date in the date picker on top and presses its OK. */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        HubTripScreens.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void scheduledListWithNoTripSaysSo() {
        TripManagementActivity activity = openWithDates();
        HubTripScreens.click(activity.findViewById(R.id.btn_scheduled_list));
        assertTrue(HubTripScreens.await(() -> HubTripScreens.shows(activity, "No vehicle found")));
        assertTrue(HubTripScreens.shown(activity, R.id.trip_management_container) instanceof ConnectionScheduleFragment);
    }
}
