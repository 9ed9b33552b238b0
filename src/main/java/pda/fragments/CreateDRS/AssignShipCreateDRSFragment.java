/*
 * Shows the shipments assigned to one delivery user while a DRS is being created, and lets the
 * user go on to confirm the allocation or close the screen. onAttach hides the host activity's
 * switch and toolbar title. onViewCreated binds the views, reads the user id from the arguments
 * and sends a list request that carries the fragment's handler. In the handler, message 2 fills
 * the list and the total count, and message 3 pops the back stack. The unbinder set in
 * onViewCreated is released in onDestroyView, which nulls the view fields that the handler checks
 * before it touches them.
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

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.request.ApiRequest;
import app.request.delivery.AssignedShipmentListRequest;
import app.shipment.adapter.AssignedShipmentAdapter;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import java.util.ArrayList;

import org.json.JSONException;

import pda.models.CreateDRSModel.PendingShipListCreateDRSModel;

public class AssignShipCreateDRSFragment extends VersionCheckFragment {

    public static final String TAG = AssignShipCreateDRSFragment.class.getSimpleName();

    @BindView(R.id.txt_assign_ship_label)
    public TextView txtAssignShipLabel;
    @BindView(R.id.txt_total_allocated)
    public TextView txtTotalAllocated;
    @BindView(R.id.txt_total_allocated_count)
    public TextView txtTotalAllocatedCount;
    @BindView(R.id.rcy_assignedShipment_create_drs)
    public RecyclerView rcyAssignedShipmentCreateDrs;
    @BindView(R.id.nestedCreateDRS)
    public NestedScrollView nestedScrollView;
    /**
     * These are host activity views found in onAttach, not ButterKnife bindings, so unbind()
     * leaves them alone.
     */
    public TextView toolbarTitle;
    public SwitchCompat switchSimple;
    /**
     * Set in onViewCreated; onDestroyView dereferences it, so it depends on onViewCreated having
     * run.
     */
    public Unbinder unbinder;

    /**
     * Replaced whenever message 2 arrives; allocatedCount is its size as text, e.g. 5 shipments
     * give "5".
     */
    public ArrayList<PendingShipListCreateDRSModel> shipList;
    public String allocatedCount;
    /**
     * Read from the "DelUserId" argument and sent on to the confirmation screen.
     */
    public String delUserId;

    public AssignShipCreateDRSFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host layout must contain simpleSwitch and txt_Toolbar, or findViewById returns null
        // and setVisibility throws.
        switchSimple = getActivity().findViewById(R.id.simpleSwitch);
        switchSimple.setVisibility(View.GONE);

        toolbarTitle = getActivity().findViewById(R.id.txt_Toolbar);
        toolbarTitle.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // The cast fails unless the host activity is an AppCompatActivity.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        AnalyticsLogger.logScreen(AssignShipCreateDRSFragment.class.getSimpleName(), getActivity());
        return inflater.inflate(R.layout.fragment_assign_ship_in_create_drs, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_show_confirmation)
    public void onBtnShowConfirmationClick() {
        // Navigation happens only when the id is not the four-letter text "null"; otherwise a
        // snackbar asks the user to select one.
        if (!delUserId.equals("null")) {
            Fragment createDRS = new ShowConfirmAllocationCreateDRS();
            Bundle bundle = new Bundle(); //passing data to fragment
            // The key here is "delUserid", which differs in case from the "DelUserId" key this
            // fragment reads, so the next screen must read this exact spelling.
            bundle.putString("delUserid", delUserId);
            Log.d(TAG, "getDeliveryUserid: " + bundle);
            createDRS.setArguments(bundle);
            FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, createDRS, true);

        } else {

            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_select_sr),  null, getString(R.string.ok), null, false, true);
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding here fills the view fields before the request goes out. getArguments() must be
        // non-null and hold "DelUserId", or getString throws.
        unbinder = ButterKnife.bind(AssignShipCreateDRSFragment.this, view);
        Bundle bundle = getArguments();
        Log.d(TAG, "onViewCreated: " + bundle);
        delUserId = bundle.getString("DelUserId");
        loadShipsForUser(delUserId);

        nestedScrollView.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(rcyAssignedShipmentCreateDrs, false);

    }

    /**
     * Handler() with no Looper uses the thread that builds the fragment, so messages run on that
     * thread and may update views when it is the main thread.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            Bundle responseBundle = msg.getData();

            // Message 2 carries the list and message 3 closes the screen; any other code is
            // ignored.
            switch (msg.what) {

                // assigned shipment list received
                case 2:

                    shipList = new ArrayList<>();
                    // The parcelable list is read from the "assignshipindrs" key of the message
                    // data.
                    shipList = responseBundle.getParcelableArrayList("assignshipindrs");

                    Log.d("asignshiplist","assgnShipList"+shipList);

                    // After onDestroyView the bound fields are null, so a late response is stored
                    // in shipList but not shown.
                    if (rcyAssignedShipmentCreateDrs == null || txtTotalAllocatedCount == null) {
                        break;
                    }

                    rcyAssignedShipmentCreateDrs.setLayoutManager(new LinearLayoutManager(getActivity()));


                    AssignedShipmentAdapter assignedShipmentAdapter = new AssignedShipmentAdapter(shipList);
                    rcyAssignedShipmentCreateDrs.setAdapter(assignedShipmentAdapter);

                    allocatedCount = String.valueOf(shipList.size());
                    txtTotalAllocatedCount.setText(allocatedCount);
                    break;

                case 3:
                    // Message 3 leaves this screen by popping the fragment back stack.
                    getFragmentManager().popBackStack();
                    break;
            }
        }
    };

    /**
     * The request is given this fragment's handler, so its results come back through
     * handleMessage. A JSONException is only printed, which leaves the list empty with no message
     * to the user.
     */
    public final void loadShipsForUser(String deliveryUserid) {
        ApiRequest assignedShipmentListRequest = new AssignedShipmentListRequest(
                true, getContext(), handler
        );

        try {
            assignedShipmentListRequest.sendRequest(deliveryUserid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
