package com.selterix.unified_new_arch.common.extras.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stub.server.StubServer;

/**
 * Marking attendance (the drawer's "Attendance" screen) and the attendance history
 * of the last days (the drawer's "Attendance history", opened with the extras the drawer gives).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AttendanceTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        CoreScreens.signIn(RuntimeEnvironment.getApplication());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private AttendanceLogActivity openHistory(String from, String to) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceLogActivity.class);
        intent.putExtra("userid", "0");
        intent.putExtra("srid", "1001");
        intent.putExtra("todate", to);
        intent.putExtra("fromdate", from);
        return Robolectric.buildActivity(AttendanceLogActivity.class, intent).setup().get();
    }

    @Test
    public void markedAttendanceShowsInTheHistory() {
        AttendanceActivity mark = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        CoreScreens.click(mark.findViewById(R.id.btn_mark_attendance));
        TextView status = mark.findViewById(R.id.tv_attendance_status);
        assertTrue(CoreScreens.await(() -> "Attendance marked".contentEquals(status.getText())));

        AttendanceLogActivity history = openHistory("2000-01-01", today());
        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertTrue(CoreScreens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        assertTrue(CoreScreens.await(() -> CoreScreens.shows(history, today())));
        assertTrue(server.log.toString().contains("srid=1001"));
    }

    @Test
    public void theAttendanceScreenLeavesNoLocationUpdatesWhenClosed() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(AttendanceActivity.class).setup().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aRangeTheServerRefusesShowsTheServerError() {
        AttendanceLogActivity history = openHistory(today(), "2000-01-01");
        assertTrue(CoreScreens.await(() -> dialogSays("Server Error! Try Again Later")));
        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static boolean dialogSays(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        TextView message = dialog.findViewById(android.R.id.message);
        return message != null && message.getText().toString().contains(text);
    }

    @Test
    public void submitWithoutChoosingDatesAsksForOtherDates() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AttendanceLogActivity history = openHistory("2000-01-01", today());
        CoreScreens.await(() -> server.log.size() > 0);
        CoreScreens.click(history.findViewById(R.id.submit_button));
        assertEquals("Already Shown Data!Please Select another Date ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledFromPickerLeavesTheToPickerItsMonth() {
        AttendanceLogActivity history = openHistory("2000-01-01", today());
        CoreScreens.click(history.findViewById(R.id.from_date_picker));
        CoreScreens.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        CoreScreens.click(history.findViewById(R.id.from_date_picker));
        CoreScreens.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        CoreScreens.click(history.findViewById(R.id.to_date_picker));
        // a To date up to a month after the From date (today) can still be chosen
        assertTrue(((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate() > System.currentTimeMillis());
    }
}
