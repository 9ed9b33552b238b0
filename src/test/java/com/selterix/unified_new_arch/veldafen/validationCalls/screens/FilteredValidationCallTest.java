package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dashboard.HubScreens;
import stub.server.StubServer;

/**
 * NDR validation calls from the filter tab of the validation calls screen (hub module
 * 26). Shipment type, SR, client, NDR reason and call status are chosen in turn, each list loaded
 * for the choice before it; the shipments of the SR are listed, one is called through the call
 * bridge and its validation saved.
 */
@RunWith(RobolectricTestRunner.class)
public class FilteredValidationCallTest {

    private StubServer server;
    private ValidationCallsActivity activity;
    private SearchByFilterValidationCallFragment filter;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        HubScreens.signInHubOperator(RuntimeEnvironment.getApplication(), "ValidationCall");
        activity = Robolectric.buildActivity(ValidationCallsActivity.class).setup().get();
        Fragment calls = HubScreens.shown(activity, R.id.container);
        for (Fragment page : calls.getChildFragmentManager().getFragments()) {
            if (page instanceof SearchByFilterValidationCallFragment) filter = (SearchByFilterValidationCallFragment) page;
        }
        HubScreens.click(activity.findViewById(R.id.view_pager_validation_call));
    }

    private void choose(int spinnerId, int position) {
        Spinner spinner = filter.getView().findViewById(spinnerId);
        assertTrue(HubScreens.await(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position));
        HubScreens.settle();
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theShipmentsOfAFilterAreCalledAndValidated() {
        choose(R.id.spn_shipment_type, 1);
        View srName = filter.getView().findViewById(R.id.spn_sr_name);
        assertTrue(HubScreens.await(() -> srName.isShown()));
        HubScreens.settle();
        HubScreens.click(srName);
        DialogFragment picker = (DialogFragment) filter.getChildFragmentManager().findFragmentByTag("Connections");
        RecyclerView srs = picker.getDialog().findViewById(R.id.rcy_search_list);
        HubScreens.click(row(srs, 0));
        assertEquals("Ravi Kumar", ((android.widget.TextView) srName).getText().toString());

        choose(R.id.spn_client_name, 2);
        choose(R.id.spn_ndr_reason, 2);
        choose(R.id.spn_call_status, 1);
        View show = filter.getView().findViewById(R.id.btn_show_shipments);
        assertTrue(HubScreens.await(show::isShown));
        HubScreens.settle();
        HubScreens.click(show);

        assertTrue(HubScreens.await(() -> HubScreens.shown(activity, R.id.container) instanceof ValidationCallsShipmentListFragment));
        RecyclerView list = activity.findViewById(R.id.rv_validation_call_shipment_list);
        // of the SR's NDRs, only the chosen client's with the chosen reason, not called yet
        assertTrue(HubScreens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        View first = row(list, 0);
        assertTrue(HubScreens.await(() -> HubScreens.shows(activity, "SH3001")));
        assertFalse(HubScreens.shows(activity, "SH3002"));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("get/shipment/details")));

        HubScreens.click(first.findViewById(R.id.btn_vc_call));
        assertTrue(HubScreens.await(() -> server.log.stream().anyMatch(l -> l.contains("bookcall") && l.contains("AWB=SH3001"))));
        View called = row(list, 0);
        ((EditText) called.findViewById(R.id.edt_vc_comment)).setText("Customer confirmed");
        HubScreens.click(called.findViewById(R.id.btn_vc_save));
        assertTrue(HubScreens.await(() -> "Save successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("expose/ndrcalling/data/update")));
    }
}
