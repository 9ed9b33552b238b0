package com.selterix.unified_new_arch.lastmile.common.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import app.db.tables.TaskTable;
import app.helpers.AppUtils;
import stub.server.StubServer;

/** The last-mile shipment list, taking over a shipment, calling the customer (from the list and the detail). */
@RunWith(RobolectricTestRunner.class)
public class LastmileShipmentListTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
    }

    /** Opens the list from the dashboard's "Total" count, as the user does. */
    private LastmileShipmentListActivity openList() {
        DashboardActivity dashboard = LastMileScreens.openDashboard();
        LastMileScreens.tripStarted(dashboard);
        return openList(dashboard, R.id.bt_total);
    }

    /** Opens the list from one of the dashboard's counts. */
    private static LastmileShipmentListActivity openList(DashboardActivity dashboard, int count) {
        CoreScreens.click(dashboard.findViewById(count));
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        while (!LastmileShipmentListActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(dashboard).getNextStartedActivity();
        }
        LastmileShipmentListActivity list = Robolectric.buildActivity(LastmileShipmentListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static int rows(LastmileShipmentListActivity list) {
        CoreScreens.await(() -> false || list.adapter.getItemCount() > 0);
        return list.adapter.getItemCount();
    }

    private static View row(LastmileShipmentListActivity list, String awb) {
        RecyclerView rv = list.recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            if (awb.equals(list.adapter.getItems().get(i).getUniqueShipmentId())) {
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + awb);
    }

    @Test
    public void theListIsFilteredAndSearched() {
        LastmileShipmentListActivity list = openList();
        assertEquals(5, rows(list));
        // the downloaded returns (two vendor groups) are still to be handed back
        assertEquals("RTO/DTO pending: 2", list.rtoDtoButton.getText().toString());

        // filter: "Delivery" is the first choice of the filter dialog
        CoreScreens.click(list.findViewById(R.id.iv_filter_by));
        ListView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        choices.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        CoreScreens.await(() -> list.adapter.getItemCount() == 2);
        assertEquals(2, list.adapter.getItemCount());
        assertTrue(((TextView) list.findViewById(R.id.txt_fliter_by)).getText().toString().contains("Delivery"));

        // search: picking the suggestion of an AWB
        TextView suggestion = new TextView(list);
        suggestion.setText("12345678903");
        list.searchInput.getOnItemClickListener().onItemClick(null, suggestion, 0, 0);
        CoreScreens.await(() -> list.adapter.getItemCount() == 1);
        assertEquals("Meena Shah", list.adapter.getItems().get(0).getCustomerName());
    }

    @Test
    public void completedListsTheDeliveredShipmentAndPendingTheOthers() {
        DashboardActivity dashboard = LastMileScreens.openDashboard();
        LastMileScreens.tripStarted(dashboard);
        // delivered, saved as the delivery screen saves it
        ShipmentTaskModel delivered = LastMileScreens.task("12345678902");
        delivered.setStatus(ShipmentTaskModel.statusPending);
        delivered.setCompletedTime(AppUtils.getCurrentDateTime());
        delivered.save(dashboard);

        LastmileShipmentListActivity completed = openList(dashboard, R.id.bt_completed);
        assertTrue(CoreScreens.await(() -> awbs(completed).equals(List.of("12345678902"))));
        // with its delivery time
        assertTrue(((TextView) row(completed, "12345678902").findViewById(R.id.tv_delivery_time)).getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        LastmileShipmentListActivity pending = openList(dashboard, R.id.bt_pending);
        assertTrue(CoreScreens.await(() -> awbs(pending).equals(List.of("12345678901", "12345678903", "12345678905", "12345678906"))));
        // Pending > Delivery leaves the delivered one out too
        CoreScreens.click(pending.findViewById(R.id.iv_filter_by));
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        assertTrue(CoreScreens.await(() -> awbs(pending).equals(List.of("12345678901"))));
    }

    private static List<String> awbs(LastmileShipmentListActivity list) {
        return list.adapter.getItems().stream().map(ShipmentTaskModel::getUniqueShipmentId).collect(Collectors.toList());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aSyncedShipmentMarkedForReassignmentIsTakenOver() {
        LastmileShipmentListActivity list = openList();
        rows(list);
        // the sync has marked this shipment as handed over to another courier
        ContentValues cv = new ContentValues();
        cv.put("is_reassign", 1);
        cv.put("is_synced", 1);
        list.getContentResolver().update(TaskTable.contentUri, cv, "unique_shipment_id = ?", new String[]{"12345678902"});
        CoreScreens.click(list.findViewById(R.id.txt_reset));
        CoreScreens.await(() -> list.adapter.getItems().stream().anyMatch(t -> t.isReassign()));
        View button = row(list, "12345678902").findViewById(R.id.button_reassign);
        assertEquals(View.VISIBLE, button.getVisibility());

        CoreScreens.click(button);
        assertTrue(CoreScreens.await(() -> "Data reassigned".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("expose/shipment/allocateconfirm")));
    }

    @Test
    public void theCallIconDialsTheMaskedNumberWithItsPin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        LastmileShipmentListActivity list = openList();
        rows(list);
        // a shipment still to be delivered shows its call and map icons
        View row = row(list, "12345678902");
        // the row (inflated without a parent) reads across the whole list
        assertEquals(list.recyclerView.getWidth(), row.getWidth());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_call_icon).getVisibility());
        assertTrue(row.findViewById(R.id.img_map_icon).isShown() && row.findViewById(R.id.img_map_icon).isClickable());
        CoreScreens.click(row.findViewById(R.id.img_call_icon));
        Intent call = shadowOf(list).getNextStartedActivity();
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) call = shadowOf(list).getNextStartedActivity();
        assertEquals("tel:02241234567,4321", call.getData().toString());

        // from the detail screen the courier picks the hub's masked-call number; its PIN follows
        DetailActivity detail = LastMileScreens.openDetail("12345678902");
        CoreScreens.click(detail.findViewById(R.id.iv_del_call));
        RecyclerView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_belnonor);
        numbers.measure(0, 0);
        numbers.layout(0, 0, 1000, 1000);
        CoreScreens.click(numbers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cc_primary_number));
        call = shadowOf(detail).getNextStartedActivity();
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) call = shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:02241234567,7302%23", call.getData().toString());
    }
}
