package com.selterix.unified_new_arch.fm_rto.markConfirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.FmScreens;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.trip.prefs.TripPrefs;
import stub.server.FirstMileRoutes;
import stub.server.StubServer;

/** A whole pickup is closed as not picked (NPR), confirmed by the vendor's OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BulkNprTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        FmScreens.signIn(RuntimeEnvironment.getApplication());
        FmScreens.loadReasons(RuntimeEnvironment.getApplication());
        TripPrefs.setStartTrip(RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void aPickupIsClosedNotPickedWithTheVendorsOtp() throws Exception {
        FMTransformationActivity flow = FmScreens.openPickups();
        FmScreens.click(FmScreens.row(flow, R.id.rvTaskList, 1).findViewById(R.id.clTaskItem));
        assertEquals(R.id.markBulkConfirmFragment, FmScreens.destination(flow));
        assertTrue(FmScreens.shows(flow, "Gupta Stores"));

        // a reason is needed
        FmScreens.click(flow.findViewById(R.id.btnConfirm));
        assertTrue(FmScreens.shows(flow, "Please select a no-pickup reason"));
        // "Vendor shop closed" asks the vendor's OTP
        ((Spinner) flow.findViewById(R.id.spinReason)).setSelection(1);
        FmScreens.click(flow.findViewById(R.id.btnConfirm));
        FmScreens.confirm();
        assertEquals(R.id.nordeRexCompleteCloseFragment, FmScreens.destination(flow));
        assertTrue(FmScreens.await(() -> server.log.toString().contains("v2/sendOTPtoVendor")));

        ((EditText) flow.findViewById(R.id.edtOtp)).setText("1111");
        FmScreens.click(flow.findViewById(R.id.btnCompleteClose));
        assertTrue(FmScreens.shows(flow, "Invalid OTP"));
        ((EditText) flow.findViewById(R.id.edtOtp)).setText("4321");
        FmScreens.click(flow.findViewById(R.id.btnCompleteClose));
        FmScreens.confirm();
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.taskListFragment));
        // sent with the sync; the server's list no longer holds it
        assertTrue(FmScreens.await(() -> server.log.toString().contains("pickup/submit")));
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "Sharma Traders") && !FmScreens.shows(flow, "Gupta Stores")));
        // the server keeps the pickup's shipments, not picked, with the reason
        assertFalse(FirstMileRoutes.submitted("BH20000001").optBoolean("IsScanned"));
        assertEquals("Vendor shop closed", FirstMileRoutes.submitted("BH20000001").optString("Reason"));
    }

    @Test
    public void aPickupClosedNotPickedIsListedUnderCompleted() throws Exception {
        FMTransformationActivity flow = FmScreens.openPickups();
        FmScreens.click(FmScreens.row(flow, R.id.rvTaskList, 1).findViewById(R.id.clTaskItem));
        ((Spinner) flow.findViewById(R.id.spinReason)).setSelection(1);
        FmScreens.click(flow.findViewById(R.id.btnConfirm));
        FmScreens.confirm();
        assertTrue(FmScreens.await(() -> server.log.toString().contains("v2/sendOTPtoVendor")));
        // closed out of coverage: the pickup waits on the phone to be sent
        shadowOf((ConnectivityManager) flow.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) flow.findViewById(R.id.edtOtp)).setText("4321");
        FmScreens.click(flow.findViewById(R.id.btnCompleteClose));
        FmScreens.confirm();
        assertTrue(FmScreens.await(() -> FmScreens.destination(flow) == R.id.taskListFragment));
        // the Completed tab lists it
        FmScreens.click(flow.findViewById(R.id.cvCompletedTask));
        assertTrue(FmScreens.await(() -> FmScreens.shows(flow, "Gupta Stores")));
    }
}
