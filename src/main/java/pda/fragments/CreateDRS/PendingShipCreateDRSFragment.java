/*
 * Shows, inside the DRS creation flow, the list of pending shipments and their total count, and
 * hides the host toolbar's switch and title while this screen is attached. Once the view is
 * inflated and bound, a PendingShipmentListRequest is started that reports back through
 * messageHandler; a message with code 1 fills the RecyclerView with a PendingShipAdapter and
 * writes the list size into the count label. The bound view fields are shared between the
 * lifecycle methods and the handler, so the handler checks them for null after unbinding. The
 * close button leaves the screen through the activity's back handling.
 */
package pda.fragments.CreateDRS;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import org.json.JSONException;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.request.ApiRequest;
import app.request.delivery.PendingShipmentListRequest;
import app.shipment.adapter.PendingShipAdapter;
import app.ui2.AnalyticsLogger;

import pda.models.CreateDRSModel.PendingShipListCreateDRSModel;

public class PendingShipCreateDRSFragment extends VersionCheckFragment {

    @BindView(R.id.txt_pending_ship_label)
    public TextView txtPendingShipLabel;
    @BindView(R.id.txt_total_pending_label)
    public TextView txtTotalPendingLabel;
    @BindView(R.id.txt_total_pending_count)
    public TextView txtTotalPendingCount;
    @BindView(R.id.rcy_pendingShipment_create_drs)
    public RecyclerView rcyPendingShipmentCreateDrs;
    @BindView(R.id.nestedCreateDrs)
    public NestedScrollView nestedScrollView;
    public Unbinder unbinder;
    public static final String TAG = PendingShipCreateDRSFragment.class.getSimpleName();
    public TextView toolbarTitle;
    public SwitchCompat simpleSwitch;
    /**
     * Last list delivered by the request; set only from the handler.
     */
    public ArrayList<PendingShipListCreateDRSModel> pendingShipList;
    /**
     * Text form of the list size, e.g. a list of 12 shipments gives "12".
     */
    public String totalPendingCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        simpleSwitch = getActivity().findViewById(R.id.simpleSwitch);
        simpleSwitch.setVisibility(View.GONE);
        toolbarTitle = getActivity().findViewById(R.id.txt_Toolbar);
        toolbarTitle.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AnalyticsLogger.logScreen(PendingShipCreateDRSFragment.class.getSimpleName(), getActivity());
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_pending_ship_in_create_drs, null);
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Binding must come before the load, because the handler reads the bound fields when
        // results arrive.
        unbinder = ButterKnife.bind(this, view);
        loadPendingShipments();
        // Nested scrolling is turned off on both containers so the list scrolls as part of the
        // page instead of on its own.
        nestedScrollView.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(rcyPendingShipmentCreateDrs, false);
    }

    // Receives the pending shipment list loaded by the request and shows it
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Bundle bundle = msg.getData();

            // Only code 1 carries a list; messages with any other code are ignored.
            if (msg.what == 1) {
                pendingShipList = new ArrayList<>();
                pendingShipList = bundle.getParcelableArrayList("pendingshipmentindrs");
                Log.d(TAG, "pendingshipmentlistindrs " + pendingShipList);
                // Views are null once onDestroyView has unbound them, so late results are dropped.
                if (rcyPendingShipmentCreateDrs == null || txtTotalPendingCount == null)
                    return;

                rcyPendingShipmentCreateDrs.setLayoutManager(new LinearLayoutManager(getActivity()));
                rcyPendingShipmentCreateDrs.setAdapter(new PendingShipAdapter(pendingShipList));
                totalPendingCount = String.valueOf(pendingShipList.size());
                txtTotalPendingCount.setText(totalPendingCount);

            }
        }
    };


    public final void loadPendingShipments() {
        // The request is given messageHandler and reports its result as a message to it.
        ApiRequest request = new PendingShipmentListRequest(true, getContext(), messageHandler);
        try {
            request.execute(null);
        } catch (JSONException e) {
            // A JSON failure is only logged; no message follows, so the list and count stay unset.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a handler message arriving after this finds null views and
        // is ignored.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        ComponentActivity activity = getActivity();
        // getActivity is null when the fragment is detached, and then the click does nothing.
        if (activity != null)
            activity.onBackPressed();
    }
}
