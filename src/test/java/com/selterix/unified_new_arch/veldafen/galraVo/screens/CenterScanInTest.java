package com.selterix.unified_new_arch.veldafen.galraVo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.selterix.unified_new_arch.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.attendance.api.RequestQueueManager;
import app.dashboard.HubScreens;
import app.galravo.dialog.PaperworkFragment;
import stub.server.StubServer;

/**
 * Center scan-in. The vehicle's seal scans it in, each bag scanned in moves from
 * the bags to unload to the unloaded ones, and a seal that does not match asks for a reason first;
 * a schedule with paperwork has its paper bags scanned in first, and a bag that is not part of
 * the paperwork asks for its parent AWB, which scans in when it is one of that paper bag's; one bound
 * for another hub asks for a misroute reason.
 */
@RunWith(RobolectricTestRunner.class)
public class CenterScanInTest {

    private GalraVoActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "GalraVo");
        activity = Robolectric.buildActivity(GalraVoActivity.class).setup().get();
        HubScreens.await(() -> activity.findViewById(R.id.edtVehicleSealNo) != null);
    }

    @Test
    public void theVehicleAndItsBagsAreScannedIn() {
        field(R.id.edtVehicleSealNo).setText("VS-5001");
        HubScreens.click(activity.findViewById(R.id.btn_in_scan_vehicle_seal_no));
        assertTrue(HubScreens.await(() -> "3".equals(HubScreens.text(activity, R.id.tv_bags_to_be_unloaded))));
        assertEquals("MH12AB1234", HubScreens.text(activity, R.id.spn_vehicle_type));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_view_bag_details).getVisibility());

        field(R.id.edt_bag_seal_no).setText("XB-7001\n");
        assertTrue(HubScreens.await(() -> "2".equals(HubScreens.text(activity, R.id.tv_bags_to_be_unloaded))));
        assertEquals("1", HubScreens.text(activity, R.id.tv_bags_are_unloaded));
        assertEquals("Mumbai Andheri Hub", HubScreens.text(activity, R.id.tv_destination));
        assertEquals("Mumbai", HubScreens.text(activity, R.id.tv_secondary_sector));
        // a bag going on shows its own destination and sectors
        field(R.id.edt_bag_seal_no).setText("XB-7003\n");
        assertTrue(HubScreens.await(() -> "Delhi Okhla Hub".equals(HubScreens.text(activity, R.id.tv_destination))));
        assertEquals("North Delhi", HubScreens.text(activity, R.id.tv_primary_sector) + " " + HubScreens.text(activity, R.id.tv_secondary_sector));
    }

    @Test
    public void aSealThatDoesNotMatchAsksForAReason() throws Exception {
        field(R.id.edtVehicleSealNo).setText("VS-0000");
        HubScreens.click(activity.findViewById(R.id.btn_in_scan_vehicle_seal_no));
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.ll_invalid_seal_reason).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.card_view_bag_details).getVisibility());
        // scanning again without a reason is refused: nothing more is sent
        HubScreens.click(activity.findViewById(R.id.btn_in_scan_vehicle_seal_no));
        HubScreens.settle();
        assertEquals(1, StubServer.start().log.stream().filter(l -> l.contains("inscanVehicle")).count());
    }

    @Test
    public void aScheduleWithPaperworkScansItsPaperBagsFirst() throws Exception {
        field(R.id.edtVehicleSealNo).setText("VS-5002");
        HubScreens.click(activity.findViewById(R.id.btn_in_scan_vehicle_seal_no));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof PaperworkFragment));
        assertTrue(HubScreens.await(() -> "Pending paper bags: 3".equals(HubScreens.text(activity, R.id.pls_bag_count))));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_parent_awb).getVisibility());

        List<String> scans = sentBodies("paperlessScanIn");
        ((EditText) activity.findViewById(R.id.edt_paper_no)).setText("PLS9001");
        assertNotNull(((ImageView) activity.findViewById(R.id.img_scan_in)).getDrawable());
        HubScreens.click(activity.findViewById(R.id.img_scan_in));
        assertTrue(HubScreens.await(() -> HubScreens.text(activity, R.id.edt_paper_no).isEmpty()));
        // a paper bag of the vehicle goes out as no misroute: no reason was asked for
        JSONObject scan = new JSONObject(scans.get(0));
        assertFalse(scan.toString(), scan.optBoolean("IsMissingType"));
        assertFalse(scan.toString(), scan.has("MisrouteReason"));
        HubScreens.click(activity.findViewById(R.id.img_refresh_bag_count));
        assertTrue(HubScreens.await(() -> "Pending paper bags: 2".equals(HubScreens.text(activity, R.id.pls_bag_count))));

        ((EditText) activity.findViewById(R.id.edt_paper_no)).setText("PLS0000");
        HubScreens.click(activity.findViewById(R.id.img_scan_in));
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.ll_parent_awb).getVisibility() == View.VISIBLE));
        assertTrue(HubScreens.showsSoon(activity, "PLS0000 is not part of this paperwork"));
    }

    @Test
    public void aPaperBagNotOnTheListHasItsOwnParentAwbScannedIn() {
        field(R.id.edtVehicleSealNo).setText("VS-5002");
        HubScreens.click(activity.findViewById(R.id.btn_in_scan_vehicle_seal_no));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof PaperworkFragment));
        ((EditText) activity.findViewById(R.id.edt_paper_no)).setText("PLS9101");
        HubScreens.click(activity.findViewById(R.id.img_scan_in));
        assertTrue(HubScreens.await(() -> activity.findViewById(R.id.ll_parent_awb).getVisibility() == View.VISIBLE));

        // its details name its own parent AWB
        HubScreens.click(activity.findViewById(R.id.tv_reload_paperbag_details));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "PAWB1101")));
        assertFalse(HubScreens.shows(activity, "PAWB1001"));

        // another paper bag's AWB is refused, its own scans in (the refusal once the message before is gone: a
        // message that waits behind one on screen is held only weakly, and a garbage collection meanwhile drops it)
        assertTrue(HubScreens.await(() -> !HubScreens.shows(activity, "PLS9101 is not part of this paperwork")));
        ((EditText) activity.findViewById(R.id.edt_parent_awb)).setText("PAWB1001");
        HubScreens.click(activity.findViewById(R.id.img_scan_parent_awb));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "PAWB1001 is not a parent AWB of paper bag PLS9101")));
        ((EditText) activity.findViewById(R.id.edt_parent_awb)).setText("PAWB1101");
        HubScreens.click(activity.findViewById(R.id.img_scan_parent_awb));
        assertTrue(HubScreens.await(() -> HubScreens.text(activity, R.id.edt_paper_no).isEmpty()));
        HubScreens.click(activity.findViewById(R.id.tv_reload_paperbag_details));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "InScan")));
    }

    @Test
    public void aPaperBagMarkedMissingLeavesTheCountAsTheCloseCheck() {
        field(R.id.edtVehicleSealNo).setText("VS-5002");
        HubScreens.click(activity.findViewById(R.id.btn_in_scan_vehicle_seal_no));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof PaperworkFragment));
        assertTrue(HubScreens.await(() -> "Pending paper bags: 3".equals(HubScreens.text(activity, R.id.pls_bag_count))));

        HubScreens.click(activity.findViewById(R.id.btn_pending_list));
        Spinner paperBags = activity.findViewById(R.id.spn_paper_bag);
        assertTrue(HubScreens.await(() -> paperBags.getCount() == 4));
        paperBags.setSelection(2);
        ((Spinner) activity.findViewById(R.id.spn_paper_bag_reason)).setSelection(1);
        HubScreens.settle();
        HubScreens.click(activity.findViewById(R.id.btn_paper_bag_missing));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "Paper bag PLS9002 marked missing")));
        HubScreens.click(activity.findViewById(R.id.img_refresh_bag_count));
        assertTrue(HubScreens.await(() -> "Pending paper bags: 2".equals(HubScreens.text(activity, R.id.pls_bag_count))));

        // with the others scanned in none is pending, and the close check lets the vehicle's paperwork go
        ((EditText) activity.findViewById(R.id.edt_paper_no)).setText("PLS9001");
        HubScreens.click(activity.findViewById(R.id.img_scan_in));
        assertTrue(HubScreens.await(() -> HubScreens.text(activity, R.id.edt_paper_no).isEmpty()));
        // the misrouted one (bound for Pune) asks for a reason, and goes with it
        scanInTheMisroutedPaperBag();
        HubScreens.click(activity.findViewById(R.id.img_refresh_bag_count));
        assertTrue(HubScreens.await(() -> "Pending paper bags: 0".equals(HubScreens.text(activity, R.id.pls_bag_count))));
        HubScreens.click(activity.findViewById(R.id.btn_close_check));
        assertTrue(HubScreens.await(() -> !(HubScreens.shown(activity, R.id.container) instanceof PaperworkFragment)));
    }

    @Test
    public void backPressedTwiceWithEveryPaperBagInClosesThePaperworkOnce() throws Exception {
        field(R.id.edtVehicleSealNo).setText("VS-5002");
        HubScreens.click(activity.findViewById(R.id.btn_in_scan_vehicle_seal_no));
        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof PaperworkFragment));
        for (String paperBag : new String[] {"PLS9001", "PLS9002"}) {
            ((EditText) activity.findViewById(R.id.edt_paper_no)).setText(paperBag);
            HubScreens.click(activity.findViewById(R.id.img_scan_in));
            assertTrue(HubScreens.await(() -> HubScreens.text(activity, R.id.edt_paper_no).isEmpty()));
        }
        scanInTheMisroutedPaperBag();

        // back twice before the close check answers: each back sends one, the first answer closes the paperwork
        // and the second finds it closed
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(HubScreens.await(() -> !(HubScreens.shown(activity, R.id.container) instanceof PaperworkFragment)));
        HubScreens.settle();
        assertEquals(2, StubServer.start().log.stream().filter(l -> l.contains("getPendingParentmpsDetailsByCSMID")).count());
    }

    /** PLS9003, bound for Pune: scanned in, the misroute accepted and its reason chosen, it goes in. */
    private void scanInTheMisroutedPaperBag() {
        ((EditText) activity.findViewById(R.id.edt_paper_no)).setText("PLS9003");
        HubScreens.click(activity.findViewById(R.id.img_scan_in));
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "PLS9003 is misrouted")));
        HubScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ((Spinner) activity.findViewById(R.id.spinner_misroute_reasons)).setSelection(1);
        HubScreens.click(activity.findViewById(R.id.img_scan_in));
        assertTrue(HubScreens.await(() -> HubScreens.text(activity, R.id.edt_paper_no).isEmpty()));
    }

    /** The bodies of the app's requests to the path's end from now on, as they are queued. */
    private List<String> sentBodies(String pathEnd) {
        List<String> bodies = Collections.synchronizedList(new ArrayList<>());
        RequestQueueManager.getInstance(activity).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith(pathEnd)) {
                try {
                    bodies.add(new String(request.getBody(), StandardCharsets.UTF_8));
                } catch (AuthFailureError e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return bodies;
    }

    /** A seal field as the phone's screen shows it: scrolled into the window, with a size (one of 0 px takes no typing). */
    private EditText field(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        EditText field = activity.findViewById(id);
        field.requestRectangleOnScreen(new Rect(0, 0, field.getWidth(), field.getHeight()), true);
        assertTrue(field.getGlobalVisibleRect(new Rect()));
        return field;
    }
}
