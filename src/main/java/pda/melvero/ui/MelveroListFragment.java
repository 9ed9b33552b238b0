/*
 * Shows the shipment list handed over in its arguments, with a count and a label that depend on
 * whether the list is "Assigned" or "Pending". onCreateView inflates and binds the views, then
 * onViewCreated reads the arguments, fills the recycler and shows the confirm button only for
 * assigned lists. The confirm button sends a MelveroConfirmRequest built from clientVendorId. Its
 * reply is handled on messageHandler, where success shows a message and goes back one screen after
 * one second.
 */
package pda.melvero.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import androidx.core.view.ViewCompat;

import app.attendance.api.MelveroConfirmRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.melvero.adapter.MelveroAdapter;
import app.ui2.DialogHelper;

import java.util.ArrayList;

import org.json.JSONException;

import app.attendance.api.AppConfig;
import pda.models.stockist.StockistModel;

public class MelveroListFragment extends VersionCheckFragment implements View.OnClickListener {

    public static final String TAG=MelveroListFragment.class.getSimpleName();
    /**
     * Captured in onCreateView and used for the adapter and the layout manager.
     */
    private Context context;

    private MelveroAdapter melveroAdapter;
    private RecyclerView melveroRecycler;

    /**
     * Handed to the adapter as is.
     */
    private ArrayList<StockistModel> shipmentList;
    private String shipmentListType;
    private TextView totalAllocatedText;
    private TextView labelCountText;

    private NestedScrollView scrollView;

    private Button confirmButton;
    private LinearLayout confirmLayout;

    /**
     * Shown as the total; it comes from the arguments, not from shipmentList.size().
     */
    private int shipmentCount;
    /**
     * The only value sent when confirming.
     */
    private int clientVendorId;

    public MelveroListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_melvero_list, container, false);
        context = getActivity();
        // Binding here means the views exist before onViewCreated fills them.
        bindViews(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are set by MelveroAssignFragment. shipment_list_type must be present, or the
        // equals call below throws.
        Bundle bundle = getArguments();
        shipmentListType = bundle.getString("shipment_list_type");
        shipmentCount = bundle.getInt("shipment_count");
        clientVendorId = bundle.getInt("client_vendor_id");
        bundle.getInt("del_user_id");

        shipmentList = bundle.getParcelableArrayList("shipment_list");
        Log.d(TAG, "onViewCreated: "+shipmentList);
        // context is set in onCreateView, which runs before onViewCreated, so the adapter gets a non-null context.
        melveroAdapter = new MelveroAdapter(context, shipmentList);
        melveroRecycler.setAdapter(melveroAdapter);

        // Assigned lists show the confirm button and pending lists hide it; any other type leaves
        // the layout's own visibility and label.
        if (shipmentListType.equals("Assigned")) {
            confirmLayout.setVisibility(View.VISIBLE);
            labelCountText.setText(getString(R.string.tot_assign_ship) + " : ");
        } else if (shipmentListType.equals("Pending")) {
            confirmLayout.setVisibility(View.GONE);
            labelCountText.setText(getString(R.string.tot_pending_ship) + " : ");
        }

        // Example: an argument of 7 shows "7" after the label.
        totalAllocatedText.setText(String.valueOf(shipmentCount));


        // Nested scrolling is turned off on both the scroll view and the recycler.
        scrollView.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(melveroRecycler, false);
    }

    @Override
    public void onClick(View view) {
        // The confirm button is the only view wired to this listener.
        if (view.getId() == R.id.btn_show_confirm) {
            confirmShipment();
        }
    }
    /**
     * Confirms the melvero's assigned shipments by sending only clientVendorId. The reply arrives
     * as message 1 or 2.
     */
    private void confirmShipment() {
        StockistModel model = new StockistModel();
        model.setClientVendorId(clientVendorId);

        AppConfig hubReq = new MelveroConfirmRequest(true, getActivity(), messageHandler);

        try {
            hubReq.sendRequest(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 1 and 2 belong to the confirm request and are separate from the assign screen's codes.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the view is destroyed are dropped.
            if (getView() == null) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1://Success
                    String melvero_confirm_success_msg = bundle.getString("melvero_confirm_success_msg");

                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), melvero_confirm_success_msg,
                            null, null, null, true, false);

                    // The one-second delay gives the success snackbar time to show before the
                    // screen pops back. If the screen is gone by then, nothing is popped.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            getActivity().onBackPressed();
                        }
                    }, 1000);
                    break;

                // A failure leaves the screen open, so the user can confirm again.
                case 2://Failure
                    String melvero_confirm_other_msg = bundle.getString("melvero_confirm_other_msg");

                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), melvero_confirm_other_msg,
                            null, null, null, true, false);

                    break;
            }
        }
    };
    private void bindViews(View v) {
        scrollView = (NestedScrollView) v.findViewById(R.id.nestedMelvero);
        melveroRecycler = (RecyclerView) v.findViewById(R.id.melveroRecyclerView);
        totalAllocatedText = (TextView) v.findViewById(R.id.txt_total_allocated_count);
        labelCountText = (TextView) v.findViewById(R.id.txt_label_count);
        confirmButton = (Button) v.findViewById(R.id.btn_show_confirm);
        confirmLayout = (LinearLayout) v.findViewById(R.id.ll_btn_confirm);

        confirmButton.setOnClickListener(this);

        // A vertical linear list built with the context captured in onCreateView.
        melveroRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Fixed size is allowed because the list is set once in onViewCreated and not changed afterwards
        // here.
        melveroRecycler.setHasFixedSize(true);
    }
}
