package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import app.normerio.CargoHubScreens;
import stub.server.CargoHubRoutes;
import stub.server.StubServer;

/**
 * The hub's cargo scan tally, from creating a batch through its AWB, invoice,
 * MPS and POD scans and its summary to closing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTallyTest {

    private StubServer server;
    private LanvaRelTallyActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        CargoHubScreens.signIn(RuntimeEnvironment.getApplication(), "2001", "HUB2001", 101, "Mumbai Andheri Hub");
        activity = Robolectric.buildActivity(LanvaRelTallyActivity.class).setup().get();
    }

    @Test
    public void aBatchLeftOpenOnAnEarlierDayMustBeClosedFirst() {
        String old = CargoHubRoutes.openBatchSince(101, new Date(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));

        tap(R.id.ll_create_batch, "Create Batch");
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please close BatchID " + old + " first")));
    }

    @Test
    public void newBatchTakesAwbWithItsInvoiceCountAndMps() {
        ViewPager pager = createBatch();
        assertEquals("AWB", pager.getAdapter().getPageTitle(0));
        View awbPage = fragment(AwbFragment.class).getView();

        EditText awb = awbPage.findViewById(R.id.edt_scan_awb);
        awb.setText("ST3001");
        CargoHubScreens.click(awbPage.findViewById(R.id.ivScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("GetScanAWBDetails").size() == 1));
        assertTrue(CargoHubScreens.await(() -> awbPage.findViewById(R.id.ll_ebn_invoice).getVisibility() == View.VISIBLE));

        ((EditText) awbPage.findViewById(R.id.edt_no_invoices)).setText("2");
        CargoHubScreens.click(awbPage.findViewById(R.id.btn_save));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("scaninvoice").size() == 1));

        View mpsPage = fragment(MpsFragment.class).getView();
        ((EditText) mpsPage.findViewById(R.id.edt_scan_mps)).setText("ST3001001");
        CargoHubScreens.click(mpsPage.findViewById(R.id.ivScanManual));
        TextView condition = mpsPage.findViewById(R.id.txt_mps_condition);
        assertTrue(CargoHubScreens.await(() -> "Good".contentEquals(condition.getText())));

        CargoHubScreens.click(mpsPage.findViewById(R.id.btn_mark_damage));
        assertTrue(CargoHubScreens.await(() -> "Damaged".contentEquals(condition.getText())));
    }

    @Test
    public void unknownAwbIsRefusedAndNothingIsCounted() {
        createBatch();
        View awbPage = fragment(AwbFragment.class).getView();
        ((EditText) awbPage.findViewById(R.id.edt_scan_awb)).setText("XX0000");
        CargoHubScreens.click(awbPage.findViewById(R.id.ivScanManual));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Invalid AWB XX0000")));
        assertTrue(CargoHubRoutes.writes("GetScanAWBDetails").isEmpty());
    }

    @Test
    public void podScansShowInTheSummaryAndTheBatchCloses() {
        ViewPager pager = createBatch();
        pager.setCurrentItem(2);
        assertTrue(CargoHubScreens.await(() -> fragment(PodFragment.class) != null && fragment(PodFragment.class).getView() != null));
        View podPage = fragment(PodFragment.class).getView();
        ((EditText) podPage.findViewById(R.id.edt_scan_pod_awb)).setText("PD4001");
        CargoHubScreens.click(podPage.findViewById(R.id.ivScanManualPodAwb));
        assertTrue(CargoHubScreens.await(() -> CargoHubRoutes.writes("scanawbpod").size() == 1));

        CargoHubScreens.click(activity.findViewById(R.id.btn_batch_summary));
        assertTrue(CargoHubScreens.await(() -> fragment(BatchSummaryFragment.class) != null
                && "1".contentEquals(((TextView) activity.findViewById(R.id.txt_scan_count_pod)).getText())));
        assertEquals("3", ((TextView) activity.findViewById(R.id.txt_total_count_pod)).getText().toString());
        activity.onBackPressed();
        CargoHubScreens.await(() -> fragment(BatchSummaryFragment.class) == null);

        CargoHubScreens.click(activity.findViewById(R.id.btn_close_batch));
        assertTrue(CargoHubScreens.await(() -> fragment(CloseBatchDialogFragment.class) != null));
        View dialog = fragment(CloseBatchDialogFragment.class).getView();
        CargoHubScreens.click(dialog.findViewById(R.id.btn_yes));
        assertTrue(CargoHubScreens.await(() -> "2".contentEquals(((TextView) dialog.findViewById(R.id.txt_awb_count)).getText())));
        CargoHubScreens.click(dialog.findViewById(R.id.btn_confirm));
        assertTrue(CargoHubScreens.await(() -> Boolean.TRUE.equals(CargoHubRoutes.batchClosed("B1"))));
    }

    @Test
    public void aBatchIsFoundByItsIdOrItsDayAndAnOpenSearchNeedsItsDates() {
        String open = CargoHubRoutes.openBatchSince(101, new Date());
        tap(R.id.ll_search_batch, "Search Batch");
        assertTrue(CargoHubScreens.await(() -> activity.findViewById(R.id.btn_search) != null));

        CargoHubScreens.click(activity.findViewById(R.id.btn_search));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Please select the created from date")));
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(server.log.toString().contains("searchbatch"));

        ((EditText) activity.findViewById(R.id.edt_batch_id)).setText(open);
        CargoHubScreens.click(activity.findViewById(R.id.btn_search));
        assertTrue(CargoHubScreens.await(() -> fragment(SearchBatchListFragment.class) != null
                && fragment(SearchBatchListFragment.class).getView() != null));
        RecyclerView found = activity.findViewById(R.id.recycler_view_batch_list);
        assertTrue(CargoHubScreens.await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1));
        found.measure(0, 0);
        found.layout(0, 0, 1000, 1000);
        assertTrue(CargoHubScreens.shows(activity, open));

        tap(R.id.ll_filter, "Filter"); // back to the search form
        assertTrue(CargoHubScreens.await(() -> fragment(app.lanvarel.fragments.SearchBatchFragment.class) != null));

        // by the day it was created: a day with no batch is refused, today finds it
        searchCreated("2020-01-01");
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "No batch found")));
        ShadowDialog.getLatestDialog().dismiss();
        searchCreated(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new Date()));
        assertTrue(CargoHubScreens.await(() -> fragment(SearchBatchListFragment.class) != null && CargoHubScreens.shows(activity, open)));
    }

    private void searchCreated(String day) {
        ((EditText) activity.findViewById(R.id.edt_created_date_from)).setText(day);
        ((EditText) activity.findViewById(R.id.edt_created_date_to)).setText(day);
        CargoHubScreens.click(activity.findViewById(R.id.btn_search));
    }

    @Test
    public void aPodBagBringsInItsPodsAndAnUnknownBagIsRefused() {
        ViewPager pager = createBatch();
        pager.setCurrentItem(2);
        assertTrue(CargoHubScreens.await(() -> fragment(PodFragment.class) != null && fragment(PodFragment.class).getView() != null));
        View podPage = fragment(PodFragment.class).getView();
        CargoHubScreens.click(podPage.findViewById(R.id.radio_button_bag));
        EditText bag = podPage.findViewById(R.id.edt_scan_pod_bag);

        bag.setText("BAG0000");
        CargoHubScreens.click(podPage.findViewById(R.id.ivScanManualPodBag));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Invalid bag BAG0000")));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(CargoHubRoutes.writes("podinscanbag").isEmpty());

        bag.setText("BAG9001");
        CargoHubScreens.click(podPage.findViewById(R.id.ivScanManualPodBag));
        assertTrue(CargoHubScreens.await(() -> CargoHubScreens.shows(activity, "Bag scanned successfully")));
        RecyclerView pods = podPage.findViewById(R.id.recycler_view_awb_list);
        assertEquals(2, pods.getAdapter().getItemCount());
    }

    /** Creates today's batch from the tally screen; gives the scan pager (AWB, MPS, POD). */
    private ViewPager createBatch() {
        tap(R.id.ll_create_batch, "Create Batch");
        assertTrue(CargoHubScreens.await(() -> activity.findViewById(R.id.viewpager_scan_tally) != null));
        assertTrue(CargoHubScreens.shows(activity, "B1"));
        ViewPager pager = activity.findViewById(R.id.viewpager_scan_tally);
        assertTrue(CargoHubScreens.await(() -> pager.getAdapter() != null && fragment(AwbFragment.class) != null
                && fragment(AwbFragment.class).getView() != null));
        return pager;
    }

    /** Taps the tile by its label, as a user does: the label is inside the tile the screen listens to. */
    private void tap(int tile, String label) {
        android.view.ViewGroup view = activity.findViewById(tile);
        assertEquals(label, ((TextView) view.getChildAt(0)).getText().toString());
        CargoHubScreens.click(view);
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
